/*
 * About screen: shows a short credits text and returns to the main screen on Back or from its menu
 * item.
 */
package com.gallero.detdroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.main.MainActivity;

public class SobreActivity extends SherlockActivity {

	private Context context;
	private TextView textSobre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sobre);

		Log.i("DossierActivity", "DossierActivity");

		context = this.getApplicationContext();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i("DossierActivity", "Menu acionado");
		menu.add(context.getString(R.string.voltar)).setIcon(R.drawable.abs__ic_ab_back_holo_dark)
				.setTitle(context.getString(R.string.voltar))
				.setTitleCondensed(context.getString(R.string.voltar)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		
		// The credits are built and set inside onCreateOptionsMenu, so the text appears only once
		// the options menu is created, not in onCreate; Html.fromHtml turns the br tags into line
		// breaks.
		String html = "DetDroid - Beta v0.2.5<br/><br/>";
		html += context.getString(R.string.desenvolvedor);
		html += "<br/>Joao Exemplo";
		textSobre = (TextView) findViewById(R.id.desenvolvedor);
		textSobre.setText(Html.fromHtml(html));
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item is handled as Back.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		Log.i("DossierActivity", "Botão boltar intercepatado e direcionando para tela de caso");
		// Opens MainActivity instead of returning to the previous screen, then finishes this one.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}

}
