/*
 * Registers a new detective from a single name field. When the save button is clicked, the trimmed
 * name is checked. An empty name or one that already exists shows a message in textAlert and the
 * screen stays open. Otherwise a Detetive is inserted with the Cargo record whose id is 1, and the
 * app returns to MainActivity and closes this screen.
 */
package com.gallero.detdroid.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.CargoDAO;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.db.entities.Detetive;
import com.gallero.detdroid.main.MainActivity;

import java.util.List;

/**
 * 
 * <p>
 * Activity que possibilita cadastro de novos detetives
 * </p>
 * 
 */

public class CadastroActivity extends SherlockActivity {

	private static final String TAG = "CadastroActivity";
	/**
	 * Set again on every click from the application context, then used for string lookups and for
	 * building both DAOs.
	 */
	protected Context context;
	private Button botaoSalvar;

	/**
	 * Gerencia todas as acoes na OnCreate, desde botoes a componentes nativos
	 * na interface
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cadastro);
		Log.i(TAG, "CadastroActivity");

		botaoSalvar = (Button) findViewById(R.id.botaoSalvar);
		botaoSalvar.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				Log.i(TAG, "Botão Salvar acionado");
				context = getApplicationContext();
				EditText cadastroNome = (EditText) findViewById(R.id.cadastroNome);
				// Trimming means a name made only of spaces becomes empty and takes the error
				// branch below.
				String nome = cadastroNome.getText().toString().trim();

				TextView textAlert = (TextView) findViewById(R.id.textAlert);

				if (nome.isEmpty()) {
					Log.e(TAG, "Campo texto vazio");
					textAlert.setText(context.getString(R.string.digite_nome_valido));
				} else {
					Log.i(TAG, "Campo texto com algum valor");
					DetetiveDAO detDao = new DetetiveDAO(context);
					List<Detetive> detetives = detDao.getByNome(nome);
					// Any existing match, even one, blocks the insert.
					if (detetives.size() >= 1) {
						Log.e(TAG, "Nome já existe");
						textAlert.setText(context.getString(R.string.usuario_ja_existe));
						detDao.close();
					} else {
						Log.i(TAG, "Salvando novo detetive");
						CargoDAO carDao = new CargoDAO(context);
						Detetive detetive = new Detetive();
						detetive.setNome(nome);
						// Every detective created here starts with the role record whose id is 1.
						detetive.setCargo(carDao.getById(1));

						detDao.insert(detetive);
						detDao.close();

						// Runs only after the insert and the DAO close. finish() removes this
						// registration screen from the back stack.
						Intent intent = new Intent(context,	MainActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}
}
