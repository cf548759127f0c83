/*
 * Shows the how-to-play instructions. The text is built in onCreateOptionsMenu rather than
 * onCreate, so it appears once the options menu is created. The single back menu item and the back
 * key both open MainActivity and close this screen. The log calls use the "DossierActivity" tag.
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
import com.gallero.detdroid.main.MainActivity;

/**
 * 
 * <p>
 * Activity que mostra as instrucoes para jogar
 * </p>
 * 
 */
public class ComoJogarActivity extends SherlockActivity {
	private Context context;
	private TextView textInstrucoes;

	/**
	 * Gerencia todas as acoes na OnCreate, desde botoes a componentes nativos
	 * na interface
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_como_jogar);
		Log.i("DossierActivity", "DossierActivity");

		// Kept in a field because onCreateOptionsMenu, which runs after onCreate, reads strings
		// through it.
		context = getApplicationContext();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i("DossierActivity", "Menu acionado");

		MenuItem item = menu.add(context.getString(R.string.voltar));
		item.setIcon(R.drawable.abs__ic_ab_back_holo_dark).setTitle(
				context.getString(R.string.voltar)).setTitleCondensed(
						context.getString(R.string.voltar)).setShowAsAction(
								MenuItem.SHOW_AS_ACTION_IF_ROOM);

		// Five sections (objective, case, interrogate, depart, warrant) are appended in order.
		// Each is a heading line, then its body, then a blank line.
		String texto = "";
		texto += context.getString(R.string.objetivo) + "\n"
				+ context.getString(R.string.objetivo_txt) + "\n\n";
		texto += context.getString(R.string.caso) + "\n"
				+ context.getString(R.string.caso_txt) + "\n\n";
		texto += context.getString(R.string.interrogar) + "\n"
				+ context.getString(R.string.interrogar_txt) + "\n\n";
		texto += context.getString(R.string.partir) + "\n"
				+ context.getString(R.string.partir_txt) + "\n\n";
		texto += context.getString(R.string.mandato) + "\n"
				+ context.getString(R.string.mandado_txt) + "\n\n";

		// The TextView is looked up here rather than in onCreate, so it stays empty until the menu
		// is built.
		textInstrucoes = (TextView) findViewById(R.id.instrucoes);
		textInstrucoes.setText(texto);

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		// Any selected item, and only the back item is ever added, is treated as the back key.
		onBackPressed();
		return true;
	}

	/**
	 * Gerencia a acao de pressionar o botao back, nesta tela eh interceptado e
	 * direciona para main
	 */
	@Override
	public void onBackPressed() {
		Log.i("DossierActivity", "Botão boltar intercepatado e direcionando para tela de caso");
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}
}
