/*
 * Shows the state of one game record (Historico), loaded by the id passed in the intent. It shows
 * the case, the current city, its image, its description and the hours left. Three buttons open
 * the interrogation, travel and warrant screens. Each passes the same historico id through
 * DetDroidUtil.setParams and then finishes this screen, so only one game screen is open at a time.
 * The action bar list, built from the locations array, handles abandon, dossier, document, exit
 * and share. The back key is blocked, and onDestroy releases the city image.
 */
package com.gallero.detdroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.HashMap;

/**
 * 
 * <p>
 * Activity que apresenta informacoes sobre o caso atual, vindas do banco de
 * dados, e direciona o jogador para à interrogacao ou partir para outra
 * cidade.
 * </p>
 * 
 */
public class CasoActivity extends SherlockActivity implements ActionBar.OnNavigationListener {

	private static final String TAG = "CasoActivity";
	private HashMap<String, Object> parametros;
	/**
	 * Filled from the same R.array.locations that feeds the adapter, so a navigation itemPosition
	 * indexes this array directly.
	 */
	private String[] itensMenu;
	/**
	 * Read from the "historicoAtual" key. Unboxing the Object to int throws a NullPointerException
	 * if the key is absent.
	 */
	private int historicoAtual;
	private Historico historico;
	private ImageView imgCidade;
	private TextView textDescricao, textTempoRestante, textNomeCaso, textNomeCidade;
	private Button botaoInterrogar, botaoPartir, botaoMandato;

	/**
	 * Gerencia todas as acoes na OnCreate, desde botoes a componentes nativos
	 * na interface
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If inflating the normal layout throws, the emergency layout is used instead, so the view
		// ids below must exist in both layouts.
		try {
			setContentView(R.layout.activity_caso);
		} catch (Exception e) {
			Log.i(TAG, "Erro ao carregar a Layout: " + e.getMessage());
			setContentView(R.layout.activity_caso_emergency);
		}
		Log.i(TAG, "CasoActivity");

		Log.i(TAG, "Carregando List Menu");
		itensMenu = getResources().getStringArray(R.array.locations);

		// A context themed for the action bar, so the spinner items match its style. It is also
		// reused for the string and image lookups below.
		Context context = getSupportActionBar().getThemedContext();
		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(context, R.array.locations,
				R.layout.sherlock_spinner_item);

		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);

		Log.i(TAG, "Recuperando param");

		parametros = DetDroidUtil.getParams(getIntent());

		historicoAtual = (Integer) parametros.get("historicoAtual");

		HistoricoDAO hisDao = new HistoricoDAO(getApplicationContext());
		historico = hisDao.getById(historicoAtual);

		// With no record, nothing is filled in and no button listeners are attached.
		if (historico == null)
			Log.e(TAG, "Param historico vazio");
		else {

			setTitle("Caso #" + historico.getCaso().getNumero());

			imgCidade = (ImageView) findViewById(R.id.imageCidade);
			// The drawable is resolved by city name, so the image depends on the current city
			// rather than on the case.
			imgCidade.setImageResource(DetDroidUtil.getImagemCidade(historico
					.getCidadeAtual().getNome(), context));

			textNomeCaso = (TextView) findViewById(R.id.textNomeCaso);
			textNomeCaso.setText(historico.getCaso().getNome());

			textNomeCidade = (TextView) findViewById(R.id.textNomeCidade);
			textNomeCidade.setText(historico.getCidadeAtual().getNome());

			textTempoRestante = (TextView) findViewById(R.id.textTempoRestante);
			// For example, 12 hours left shows the tempo_restante label, a colon, a line break,
			// then "12 Hora(s)".
			textTempoRestante.setText(context.getString(R.string.tempo_restante) + ":\n"
					+ historico.getTempo_restante() + " Hora(s)");

			textDescricao = (TextView) findViewById(R.id.textDescricaoCaso);
			textDescricao.setText(historico.getCidadeAtual().getDescricao());

			botaoInterrogar = (Button) findViewById(R.id.buttonInterrogar);
			botaoInterrogar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i(TAG, "Botão Interrogar Pressionado");

					Intent intent = new Intent(getApplicationContext(),	InterrogarActivity.class);
					startActivity(DetDroidUtil.setParams(intent,	historico.getId(), null, null));

					finish();
				}
			});

			botaoPartir = (Button) findViewById(R.id.buttonPartir);
			botaoPartir.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i(TAG, "Botão Partir Pressionado");

					Intent intent = new Intent(getApplicationContext(), PartirActivity.class);
					startActivity(DetDroidUtil.setParams(intent, historico.getId(), null, null));

					finish();
				}
			});

			botaoMandato = (Button) findViewById(R.id.buttonMandato);

			botaoMandato.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i(TAG, "Botão mandato Pressionado");

					Intent intent = new Intent(getApplicationContext(), MandatoActivity.class);
					startActivity(DetDroidUtil.setParams(intent,	historico.getId(), null, null));
					finish();
				}
			});
		}

	}

	/**
	 * Gerencia todas as acoes ao selecionar algum item no menu
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// Actions are matched by the item's text against string resources, ignoring case. An entry
		// in locations only triggers an action if it equals one of these strings. Each check is
		// separate, so every matching branch runs.
		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext().getString(R.string.abandonar))) {
			Intent intent = new Intent(getApplicationContext(), CasosActivity.class);
			// Abandoning also passes the detective id, because the case list screen builds its
			// list from that detective's finished cases.
			startActivity(DetDroidUtil.setParams(intent, historicoAtual, historico.getDetetive().getId(), null));
			finish();
		} 

		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext().getString(R.string.dossier))) {
			Intent intent = new Intent(getApplicationContext(), DossierActivity.class);
			startActivity(DetDroidUtil.setParams(intent, historico.getId(), null, null));
			finish();
		} 

		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext().getString(R.string.documento))) {
			Intent intent = new Intent(getApplicationContext(), DocumentoActivity.class);
			startActivity(DetDroidUtil.setParams(intent, historico.getId(), null, null));
			finish();
		} 

		// Exit only finishes this screen.
		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext().getString(R.string.sair))) {
			finish();
		}
		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext().getString(R.string.share))) {
			// Sharing opens a plain-text chooser and, unlike the other actions, leaves this screen
			// open.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			String shareBody = getApplicationContext().getString(R.string.share_txt);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "DetDroid");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent, getApplicationContext().getString(R.string.share)));
		}
		Log.i(TAG, "Selected: " + itensMenu[itemPosition]);

		// Returns true for every position, including labels that matched no action.
		return true;
	}

	/**
	 * Gerencia a acao de pressionar o botao back, nesta tela eh interceptado e
	 * nao eh permitido
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed() is not called, so the key only shows a hint to use exit or
		// abandon.
		Log.i(TAG, "Botão Back pressionado, ação interceptada e cancelada ");
		Toast.makeText(this, getApplicationContext().getString(R.string.selecione_sair_ou_abandonar), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the city drawable and unbinds the drawables of the root view before requesting
		// garbage collection, so the bitmaps can be freed sooner.
		imgCidade.setImageDrawable(null);
		imgCidade.destroyDrawingCache();
		DetDroidUtil.unbindDrawables(findViewById(R.id.activity_caso_view));
		System.gc();
		Log.i(TAG, "onDestroy");
	}

}
