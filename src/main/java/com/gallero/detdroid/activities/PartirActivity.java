/*
 * Shows three destination cities for the current history entry and moves the player on when one is
 * chosen. onCreate loads the entry whose id came in the intent. It puts the entry's three city
 * options on the buttons in an order set by the entry's stored random number, and shows the
 * remaining hours. A destination button either ends the case, when the trip would use up the
 * remaining time, or stores the destination and runs GravaViagem. GravaViagem saves a new history
 * entry off the UI thread and opens CasoActivity with its id. The return button, the menu item and
 * the Back key each lead to CasoActivity, and onDestroy warns when the chosen city is the case's
 * last or next-to-last.
 */
package com.gallero.detdroid.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;
import com.gallero.detdroid.util.DetDroidUtil;
import com.gallero.detdroid.util.HistoricoUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Screen where the player picks the next city to travel to. Each option costs TEMPO_VIAJEM (3)
 * hours of the case time; returning to the previous city also advances the clock by TEMPO_VIAJEM.
 */
public class PartirActivity extends SherlockActivity {

	// Progress Dialog
	private ProgressDialog pDialog;
	/**
	 * Key/value data unpacked from the launching intent; only the "historicoAtual" key is read
	 * here.
	 */
	private HashMap<String, Object> parametros;
	private Historico historicoAtual;
	private Historico historicoPai;
	private HistoricoDAO hisDao;
	private TextView textTempo;

	private List<HistoricoOpcoesCidades> opcoesCidades;

	private Context context;

	private Button botaoVoltar;
	private Button botaoIOpc1;
	private Button botaoIOpc2;
	private Button botaoIOpc3;
	
	private String txtBtn1;
	private String txtBtn2;
	private String txtBtn3;
		
	/**
	 * Set by mudarCidade just before GravaViagem runs and stays 0 otherwise; onDestroy compares it
	 * with the case's last two cities.
	 */
	private int idCidadeDestino;
	private int idHistoricoAtual;
	/**
	 * Random number stored on the current entry, so the button order is the same every time this
	 * screen opens for that entry.
	 */
	private int nrLogica;
	private int idCidadeBtn1;
	private int idCidadeBtn2;
	private int idCidadeBtn3;

	private static final String TAG = "PartirActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partir);

		Log.i(TAG, "PartirActivity");

		/*
		 * Recebendo parametros
		 */
		Log.i(TAG, "Recuperando param");
		parametros = DetDroidUtil.getParams(getIntent());
		// Unboxing cast: the intent must carry an Integer under this key, or onCreate fails here.
		idHistoricoAtual = (Integer) parametros.get("historicoAtual");

		context = this.getApplicationContext();
		hisDao = new HistoricoDAO(context);
		historicoAtual = hisDao.getById(idHistoricoAtual);
		
		nrLogica = historicoAtual.getNrAleatorio();
		
		Log.i(TAG, "Preparando Buttons - nrLogica=" + nrLogica);
		
		txtBtn1 = "";
		txtBtn2 = "";
		txtBtn3 = "";		
						
		// nrLogica define em que ordem as opções de cidade aparecem nos botões
		opcoesCidades = historicoAtual.getHistoricoOpcoesCidades();
		// Maps option indexes to buttons 1, 2 and 3: nrLogica 1 gives options 1, 0, 2; nrLogica 2
		// gives 1, 2, 0; any other value gives 0, 1, 2. For example, options A, B, C with nrLogica
		// 2 show B, C, A. Every branch reads indexes 0 to 2, so the entry needs at least three
		// options.
		if (nrLogica == 1) {			
			txtBtn2 = opcoesCidades.get(0).getCidade().getNome();
			idCidadeBtn2 = opcoesCidades.get(0).getCidade().getId();
			
			txtBtn1 = opcoesCidades.get(1).getCidade().getNome();
			idCidadeBtn1 = opcoesCidades.get(1).getCidade().getId();			
			
			txtBtn3 = opcoesCidades.get(2).getCidade().getNome();			
			idCidadeBtn3 = opcoesCidades.get(2).getCidade().getId();
			
		} else if (nrLogica == 2) {			
			txtBtn3 = opcoesCidades.get(0).getCidade().getNome();
			idCidadeBtn3 = opcoesCidades.get(0).getCidade().getId();
			
			txtBtn1 = opcoesCidades.get(1).getCidade().getNome();
			idCidadeBtn1 = opcoesCidades.get(1).getCidade().getId();
			
			txtBtn2 = opcoesCidades.get(2).getCidade().getNome();
			idCidadeBtn2 = opcoesCidades.get(2).getCidade().getId();
		} else {
			txtBtn1 = opcoesCidades.get(0).getCidade().getNome();
			idCidadeBtn1 = opcoesCidades.get(0).getCidade().getId();
			
			txtBtn2 = opcoesCidades.get(1).getCidade().getNome();
			idCidadeBtn2 = opcoesCidades.get(1).getCidade().getId();
			
			txtBtn3 = opcoesCidades.get(2).getCidade().getNome();
			idCidadeBtn3 = opcoesCidades.get(2).getCidade().getId();
		}

		// carregar tempo
		textTempo = (TextView) findViewById(R.id.textTempoRestante);
		textTempo.setText(context.getString(R.string.tempo_restante) + ":" + historicoAtual.getTempo_restante() + " " + context.getString(R.string.horas));

		historicoPai = historicoAtual.getHistorico_pai();
		botaoVoltar = (Button) findViewById(R.id.buttonPartirVoltar);

		// With no parent entry there is nowhere to go back to, so the button is hidden.
		if (historicoPai == null) {
			botaoVoltar.setVisibility(View.GONE);

		} else {
			botaoVoltar.setText(historicoPai.getCidadeAtual().getNome());
			botaoVoltar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i(TAG, "botaoVoltar acionado");
					Log.i(TAG, "Chamando activity caso");
					Intent intent = new Intent(context, CasoActivity.class);					
					
					Historico his = historicoAtual.getHistorico_pai();
					// The parent entry's clock is set from the current entry's remaining time with
					// the travel cost applied, so going back is charged like a trip forward and
					// does not restore the parent's earlier time.
					his.setTempo_restante(DetDroidUtil.getNewTempoRestante(historicoAtual.getTempo_restante(), DetDroidUtil.TEMPO_VIAJEM));
					
					// Saved before the time check, so the charged time is stored even when the
					// case ends.
					hisDao.update(his);
					
					// At zero or fewer hours the end screen is opened with the current entry's id,
					// not the parent's.
					if (his.getTempo_restante() <= 0) {
						Log.i(TAG, "direcionando para tela de caso finalizado");						
						Intent intentFim = new Intent(getApplicationContext(), EncerraCasoActivity.class);
						startActivity(DetDroidUtil.setParams(intentFim, historicoAtual.getId(), null, DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
						finish();
					} else {
					
						startActivity(DetDroidUtil.setParams(intent, his.getId(), null, null));
						finish();
					}
				}
			});
		}

		/**
		 * Carregando botões
		 */

		botaoIOpc1 = (Button) findViewById(R.id.buttonPartirOpc1);
		botaoIOpc1.setText(txtBtn1);
		botaoIOpc1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc1 Pressionado");
				// Checks the cost before travelling. With 5 hours left and a cost of 3, 5 - 3 = 2,
				// so the trip goes ahead; with 3 left, the result is 0 and the case ends. Nothing
				// is deducted in this handler.
				if (historicoAtual.getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM <= 0) {
					Log.i(TAG, "direcionando para tela de caso finalizado");
					Intent intent = new Intent(getApplicationContext(), EncerraCasoActivity.class);
					startActivity(DetDroidUtil.setParams(intent, historicoAtual.getId(), null, DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
					finish();
				} else {
					mudarCidade(idCidadeBtn1);
				}
			}
		});

		botaoIOpc2 = (Button) findViewById(R.id.buttonPartirOpc2);
		botaoIOpc2.setText(txtBtn2);
		botaoIOpc2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc2 Pressionado");
				// Same time check as the first button, for the second button's city.
				if (historicoAtual.getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM <= 0) {
					Log.i(TAG, "direcionando para tela de caso finalizado");
					Intent intent = new Intent(getApplicationContext(), EncerraCasoActivity.class);
					startActivity(DetDroidUtil.setParams(intent, historicoAtual.getId(), null, DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
					finish();
				} else {
					mudarCidade(idCidadeBtn2);
				}
			}
		});

		botaoIOpc3 = (Button) findViewById(R.id.buttonPartirOpc3);
		botaoIOpc3.setText(txtBtn3);
		botaoIOpc3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc3 Pressionado");
				// Same time check, for the third button's city.
				if (historicoAtual.getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM <= 0) {
					Log.i(TAG, "direcionando para tela de caso finalizado");
					Intent intent = new Intent(getApplicationContext(), EncerraCasoActivity.class);
					startActivity(DetDroidUtil.setParams(intent, historicoAtual.getId(), null, DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
					finish();
				} else {
					mudarCidade(idCidadeBtn3);
				}
			}
		});	
	}

	protected void mudarCidade(int idCidade) {
		
		// Kept in a field because the background task and onDestroy read it instead of taking a
		// parameter.
		idCidadeDestino = idCidade;

		// Grava o novo histórico em segundo plano
		new GravaViagem().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "Menu acionado");
		menu.add(getApplicationContext().getString(R.string.voltar)).setIcon(R.drawable.abs__ic_ab_back_holo_dark)
				.setTitle(getApplicationContext().getString(R.string.voltar))
				.setTitleCondensed(getApplicationContext().getString(R.string.voltar)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the single back item added above, is handled as Back.
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG, "Botão Back pressionado, ação interceptada e direcionando para tela de caso ");
		Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
		// Returns to the case screen for the same entry, with no time charged.
		startActivity(DetDroidUtil.setParams(intent, idHistoricoAtual, null, null));
		finish();
	}

	/**
	 * Opens the end screen with the time reason when the given hours are zero or fewer, and does
	 * nothing otherwise.
	 */
	protected void verificaTempoZerado(int tempo_restante) {
		if (tempo_restante <= 0) {
			Log.i(TAG, "direcionando para tela de caso finalizado");
			Intent intent = new Intent(getApplicationContext(), EncerraCasoActivity.class);
			startActivity(DetDroidUtil.setParams(intent, historicoAtual.getId(), null, DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
			finish();
		}
	}

	@Override
	public void onDestroy() {
		try {
			// pDialog is null when no trip was started; the resulting exception, like any failure
			// while dismissing, is caught and ignored.
			pDialog.dismiss();
			pDialog = null;
		} catch (Exception exception) {
		}

		List<CasoCidades> cidades = historicoAtual.getCaso().getCasoCidades();

		// Treats the last city in the case's list as the final one: choosing it shows a warning
		// plus a random message, and choosing the one before it shows a milder pair. When no trip
		// was chosen, idCidadeDestino is still 0 when it is compared.
		if (idCidadeDestino == cidades.get(cidades.size() - 1).getCidade().getId()) {
			tToast(context.getString(R.string.cuidado));
			tToast(getMsgUltimaCidade(getApplicationContext()));

		} else if (idCidadeDestino == cidades.get(cidades.size() - 2).getCidade().getId()) {
			tToast(context.getString(R.string.atencao));
			tToast(getMsgPenultimaCidade(getApplicationContext()));
		}

		super.onDestroy();
		// Runs after super.onDestroy and releases the drawables under the screen's root view.
		DetDroidUtil.unbindDrawables(findViewById(R.id.activity_partir_view));
	}

	private void tToast(String s) {
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, s, duration);
		toast.show();
	}

	public static String getMsgPenultimaCidade(Context context) {
		String[] MSG_PARTIR_PENULTIMA_CIDADE = {	context.getString(R.string.MSG_PARTIR_PENULTIMA_CIDADE_1), 
													context.getString(R.string.MSG_PARTIR_PENULTIMA_CIDADE_2), 
													context.getString(R.string.MSG_PARTIR_PENULTIMA_CIDADE_3), 
													context.getString(R.string.MSG_PARTIR_PENULTIMA_CIDADE_4) }; 

		// getNumeroAleatorio receives the array length, 4, and its result is used as the index of
		// the message returned.
		return MSG_PARTIR_PENULTIMA_CIDADE[DetDroidUtil.getNumeroAleatorio(MSG_PARTIR_PENULTIMA_CIDADE.length)];
	}

	public static String getMsgUltimaCidade(Context context) {
		String[] MSG_PARTIR_ULTIMA_CIDADE = { 	context.getString(R.string.MSG_PARTIR_ULTIMA_CIDADE_1),
												context.getString(R.string.MSG_PARTIR_ULTIMA_CIDADE_2), 
												context.getString(R.string.MSG_PARTIR_ULTIMA_CIDADE_3), 
												context.getString(R.string.MSG_PARTIR_ULTIMA_CIDADE_4) }; 

		// Same random pick as above, over the four final-city messages.
		return MSG_PARTIR_ULTIMA_CIDADE[DetDroidUtil.getNumeroAleatorio(MSG_PARTIR_ULTIMA_CIDADE.length)];
	}

	/**
	 * Tarefa em segundo plano que grava o histórico da viagem para a cidade destino
	 * */
	class GravaViagem extends AsyncTask<String, String, String> {

		private Historico historico;

		/**
		 * Exibe o Progress Dialog antes de iniciar a tarefa
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the player cannot act while the trip is being
			// saved; onDestroy dismisses it.
			pDialog = new ProgressDialog(PartirActivity.this);
			pDialog.setMessage(Html.fromHtml(context.getString(R.string.viajando_para_destino_tempo) + " " + DetDroidUtil.TEMPO_VIAJEM + " " + context.getString(R.string.horas)));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Grava o novo histórico
		 * */
		protected String doInBackground(String... args) {
			Log.i(TAG, "doInBackground");
			// Builds and saves the new entry from the current one and the destination; the result
			// is kept in the field for onPostExecute.
			historico = HistoricoUtil.preparaGravaHistorico(context, null, null, historicoAtual, idCidadeDestino);

			// Retorna para o onPostExecute
			return null;
		}

		/**
		 * Após a tarefa, abre a tela de caso com o novo histórico
		 * **/
		protected void onPostExecute(String resultado) {
			Log.i(TAG, "onPostExecute");
			// onPostExecute already runs on the UI thread, so this Runnable only posts the work.
			// It opens the case screen for the saved entry and finishes this one, after which
			// onDestroy shows the city warnings.
			runOnUiThread(new Runnable() {
				public void run() {
					// Chamando activity caso
					Log.i(TAG, "Chamando activity caso");
					Intent intent = new Intent(context, CasoActivity.class);
					startActivity(DetDroidUtil.setParams(intent, historico.getId(), null, null));
					finish();
				}
			});

		}
	}

}
