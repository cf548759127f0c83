/*
 * Shows the document for the current case. The Historico is loaded by the id from the intent, and
 * its case number, code name, total hours and description are written as one block of text. The
 * single back menu item and the back key both reopen CasoActivity with the same historico id and
 * close this screen.
 */
package com.gallero.detdroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.HashMap;

/**
 * 
 * <p>
 * Activity que apresenta documento do caso atual
 * </p>
 * 
 */
public class DocumentoActivity extends SherlockActivity {
	private static final String TAG = "DocumentoActivity";
	private HashMap<String, Object> parametros;
	private int historicoAtual;
	private Historico historico;
	private TextView textDocumento;
	private Context context;

	/**
	 * Gerencia todas as acoes na OnCreate, desde botoes a componentes nativos
	 * na interface
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_documento);
		Log.i(TAG, "DocumentoActivity");
		Log.i(TAG, "Recuperando param");
		parametros = DetDroidUtil.getParams(getIntent());
		// The "historicoAtual" key must be present, or unboxing the null value throws a
		// NullPointerException.
		historicoAtual = (Integer) parametros.get("historicoAtual");

		// Stored because onCreateOptionsMenu reads the "back" label through this field.
		context = getApplicationContext();

		HistoricoDAO hisDao = new HistoricoDAO(context);
		historico = hisDao.getById(historicoAtual);

		Log.i(TAG, "Criando texto do documento para apresentar na tela");
		String texto = "";
		// The number of tab characters differs per label so the values line up. The hours value is
		// followed directly by the horas string with no space. For example, case 3 with time 48
		// gives "#3" on the first line and "48" plus the horas text on the third line.
		texto += context.getString(R.string.caso) + ": \t\t\t#"
				+ historico.getCaso().getNumero() + "\n"
				+ context.getString(R.string.codinome) + ": \t"
				+ historico.getCaso().getNome() + "\n"
				+ context.getString(R.string.tempo) + ": \t\t"
				+ historico.getCaso().getTempo()
				+ context.getString(R.string.horas) + " \n\n"
				+ historico.getCaso().getDescricao();

		textDocumento = (TextView) findViewById(R.id.textDocumento);
		textDocumento.setText(texto);

	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "Menu acionado");

		MenuItem item = menu.add(context.getString(R.string.voltar));
		item.setIcon(R.drawable.abs__ic_ab_back_holo_dark).setTitle(
				context.getString(R.string.voltar)).setTitleCondensed(
						context.getString(R.string.voltar)).setShowAsAction(
								MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Every menu item goes back, since back is the only item added.
		onBackPressed();
		return true;
	}

	/**
	 * Gerencia a acao de pressionar o botao back, nesta tela eh interceptado e
	 * direciona para tela de caso
	 */
	@Override
	public void onBackPressed() {
		Log.i(TAG,	"Botão voltar pressioado e intercepatado, direcionando para de de caso");
		Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
		// Passes the historico id in the same first-parameter form CasoActivity's buttons use, so
		// that screen reloads the same record.
		startActivity(DetDroidUtil.setParams(intent, historico.getId(), null,
				null));
		finish();
	}
}
