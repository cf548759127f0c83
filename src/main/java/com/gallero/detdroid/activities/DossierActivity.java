/*
 * Shows a read-only dossier listing every bandit stored in the database, then sends the player
 * back to the case screen. onCreate reads the current history id from the launching intent, loads
 * all bandits through BandidoDAO and writes their traits into one text view. Both the action-bar
 * item and the Back key end in onBackPressed, which relaunches CasoActivity with that same history
 * id so the case can continue.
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
import com.gallero.detdroid.db.dao.BandidoDAO;
import com.gallero.detdroid.db.entities.Bandido;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.HashMap;
import java.util.List;

/**
 * DossierActivity representa a tela que ira apresentar os Dossiers dos Bandidos atuais do jogo.
 *
 */
public class DossierActivity extends SherlockActivity {

  private static final String TAG = "DossierActivity";
	private Context context;
	private TextView textDossies;
	private BandidoDAO banDao;
	private List<Bandido> bandidos;
	private HashMap<String,Object> parametros;
	/**
	 * Id of the history being played; it is only kept so it can be handed back to CasoActivity
	 * when this screen is left.
	 */
	private int historicoAtual;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dossier);
		
		Log.i(TAG, "DossierActivity");

		Log.i(TAG, "Recuperando param");
		parametros = DetDroidUtil.getParams(getIntent());
		// The intent must carry a historicoAtual entry, because the value is cast and unboxed
		// straight into an int field.
		historicoAtual= (Integer)parametros.get("historicoAtual");

		context = getApplicationContext();
		banDao = new BandidoDAO(context);
		bandidos = banDao.getAll();

		Log.i(TAG, "Criando texto do dossier para apresentar na tela");
		String dossies = "";
		// Each bandit becomes seven "label: value" lines followed by two blank lines; with no
		// bandits the view is given an empty string.
		for (Bandido ban : bandidos) {			
			dossies+= context.getString(R.string.name)+": "+ban.getNome()+"\n"+
			context.getString(R.string.cor_olho)+": "+ban.getCorOlhos().getDescricao()+"\n"+
			context.getString(R.string.cor_cabelo)+": "+ban.getCorCabelo().getDescricao()+"\n"+
			context.getString(R.string.cor_pele)+": "+ban.getCorPele().getDescricao()+"\n"+
			context.getString(R.string.sexo)+": "+ban.getSexo()+"\n"+
			context.getString(R.string.comida)+": "+ban.getComida().getDescricao()+"\n"+
			context.getString(R.string.musica)+": "+ban.getMusica().getDescricao()+"\n"+
			context.getString(R.string.outro)+": "+ban.getOutro().getDescricao()+"\n\n\n";
		}

		textDossies = (TextView)findViewById(R.id.textDossier);
		textDossies.setText(dossies);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	  Log.i(TAG, "Menu acionado");
		menu.add(context.getString(R.string.voltar))
		.setIcon(R.drawable.abs__ic_ab_back_holo_dark)
		.setTitle(context.getString(R.string.voltar))
		.setTitleCondensed(context.getString(R.string.voltar))		
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, not just the back one, is treated as a request to go back.
		onBackPressed();
		return true;
	}
	
	@Override
  public void onBackPressed() {
	  Log.i(TAG, "Botão boltar intercepatado e direcionando para tela de caso");
    Intent next = new Intent(getApplicationContext(), CasoActivity.class);
    next = DetDroidUtil.setParams(next, historicoAtual, null, null);
    startActivity(next);
    // finish removes the dossier, so a later Back from the case screen does not land here again.
    finish();
    
  }
}
