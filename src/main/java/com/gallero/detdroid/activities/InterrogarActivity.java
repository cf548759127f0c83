/*
 * Runs the interrogation screen for one saved game history, whose id arrives in the intent
 * parameters. onCreate loads that Historico and uses its random number to decide which of the
 * three buttons carries the bandit clue and which two carry city clues. Each press passes 1 to
 * DetDroidUtil.updateTempoRestante, ends the case when the remaining time reaches zero, and
 * otherwise shows that button's witness statement. In the case's last city, only the button
 * holding the bandit clue ends the case; the other two show a random last-city message instead.
 * The click listeners share the fields set in onCreate, so onCreate must fill them before any
 * press.
 */
package com.gallero.detdroid.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.Cidade;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasBandidos;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.util.DetDroidUtil;

import java.util.HashMap;
import java.util.List;

public class InterrogarActivity extends SherlockActivity {

	private TextView textTempo;
	private TextView textIDesc;
	private Button botaoIOpc1;
	private Button botaoIOpc2;
	private Button botaoIOpc3;
	private Context context;
	private Historico historico;
	private HistoricoDAO hisDao;
	/**
	 * History id read from the intent. verificaTempoZerado, the menu and back navigation pass it
	 * to the next screen.
	 */
	private int historicoAtual;
	private List<HistoricoDicasBandidos> dicaBandido;
	private List<HistoricoDicasCidades> dicasCidades;
	/**
	 * Decides button layout and which button finishes the case. 1 and 2 put the bandit clue on
	 * that button; any other value puts it on button 3.
	 */
	private int nrLogica;
	/**
	 * Labels hold the place description. Descriptions have the form "witness -clue", which
	 * dicaUltimaCidade depends on.
	 */
	private String txtBtn1, descBtn1, txtBtn2, descBtn2, txtBtn3, descBtn3;
	private static final String TAG = "InterrogarActivity";
	private HashMap<String, Object> parametros;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interrogar);
		Log.i(TAG, "InterrogarActivity");

		Log.i(TAG, "Recuperando param");
		parametros = DetDroidUtil.getParams(getIntent());
		// The parameter map must hold this key as an Integer; unboxing a missing value throws
		// NullPointerException.
		historicoAtual = (Integer) parametros.get("historicoAtual");

		// pegando historico atual
		context = getApplicationContext();
		hisDao = new HistoricoDAO(context);
		historico = hisDao.getById(historicoAtual);

		// pegando dicas
		nrLogica = historico.getNrAleatorio();
		// The branches below read index 0 of the bandit list and indexes 0 and 1 of the city list,
		// so these must hold at least one and two entries.
		dicaBandido = historico.getHistoricoDicasBandidos();
		dicasCidades = historico.getHistoricoDicasCidades();

		txtBtn1 = "";
		descBtn1 = "";
		txtBtn2 = "";
		descBtn2 = "";
		txtBtn3 = "";
		descBtn3 = "";

		/* populando informaçoes dos botoes */
		Log.i(TAG, "Preparando Buttons - nrLogica=" + nrLogica);
		// Example: with nrLogica 2, button 1 gets city clue 0, button 2 the bandit clue, and
		// button 3 city clue 1. The two city clues always fill the remaining buttons in list
		// order.
		if (nrLogica == 1) {
			txtBtn1 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getDescricao();
			descBtn1 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getTestemunha()
					+ " -" + dicaBandido.get(0).getDicaBandido().getDescricao();
			txtBtn2 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getDescricao();
			descBtn2 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(0).getDicaCidade().getDescricao();
			txtBtn3 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getDescricao();
			descBtn3 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(1).getDicaCidade().getDescricao();
		} else if (nrLogica == 2) {
			txtBtn2 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getDescricao();
			descBtn2 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getTestemunha()
					+ " -" + dicaBandido.get(0).getDicaBandido().getDescricao();
			txtBtn1 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getDescricao();
			descBtn1 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(0).getDicaCidade().getDescricao();
			txtBtn3 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getDescricao();
			descBtn3 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(1).getDicaCidade().getDescricao();
		} else {
			txtBtn3 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getDescricao();
			descBtn3 = dicaBandido.get(0).getDicaBandido().getLocal()
					.getTestemunha()
					+ " -" + dicaBandido.get(0).getDicaBandido().getDescricao();
			txtBtn1 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getDescricao();
			descBtn1 = dicasCidades.get(0).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(0).getDicaCidade().getDescricao();
			txtBtn2 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getDescricao();
			descBtn2 = dicasCidades.get(1).getDicaCidade().getLocal()
					.getTestemunha()
					+ " -"
					+ dicasCidades.get(1).getDicaCidade().getDescricao();
		}

		/* setando textView com informaçoes */
		textTempo = ((TextView) findViewById(R.id.textTempoRestante));
		textTempo.setText(context.getString(R.string.tempo_restante) + ":"
				+ historico.getTempo_restante() + " "
				+ context.getString(R.string.horas));
		textIDesc = ((TextView) findViewById(R.id.textInterrogarDescricao));

		/* preenchendo botao 1 */
		botaoIOpc1 = (Button) findViewById(R.id.buttonInterrogarOpc1);
		botaoIOpc1.setText(txtBtn1);
		botaoIOpc1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc1 Pressionado");

				// Reassigned so the time and city checks below see the values returned by the
				// update.
				historico = updateTempoRestante(hisDao, historico, 1);
				// When time runs out this starts the end screen and finishes, and the handler stops
				// there, so the last city cannot start a second end screen.
				if (verificaTempoZerado(historico.getTempo_restante())) {
					return;
				}

				textTempo.setText(context.getString(R.string.tempo_restante)
						+ ": " + historico.getTempo_restante() + " "
						+ context.getString(R.string.horas));
				// Outside the last city every button just shows its witness statement.
				if (!verificaUltimaCidade(historico)) {
					textIDesc.setText(descBtn1);
				} else {
					// Only the button matching nrLogica ends the case here. It passes a null
					// reason, unlike the time-out path, which passes FIM_CASO_MOTIVO_TEMPO.
					if (nrLogica == 1) {
						Log.i(TAG, "direcionando para tela de caso finalizado");
						Intent intentFim = new Intent(getApplicationContext(),
								EncerraCasoActivity.class);
						startActivity(DetDroidUtil.setParams(intentFim,
								historico.getId(), null, null));
						finish();
					} else {
						// Keeps the witness name but swaps the clue for a last-city message.
						textIDesc.setText(dicaUltimaCidade(descBtn1));
					}
				}

			}
		});

		/* preenchendo botao 2 */
		botaoIOpc2 = (Button) findViewById(R.id.buttonInterrogarOpc2);
		botaoIOpc2.setText(txtBtn2);
		botaoIOpc2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc2 Pressionado");
				historico = updateTempoRestante(hisDao, historico, 1);
				if (verificaTempoZerado(historico.getTempo_restante())) {
					return;
				}

				textTempo.setText(context.getString(R.string.tempo_restante)
						+ ": " + historico.getTempo_restante() + " Hora(s)");
				// Same flow as button 1, but this button ends the case only when nrLogica is 2.
				if (!verificaUltimaCidade(historico)) {
					textIDesc.setText(descBtn2);
				} else {
					if (nrLogica == 2) {
						Log.i(TAG, "direcionando para tela de caso finalizado");
						Intent intentFim = new Intent(getApplicationContext(),
								EncerraCasoActivity.class);
						startActivity(DetDroidUtil.setParams(intentFim,
								historico.getId(), null, null));
						finish();
					} else {
						textIDesc.setText(dicaUltimaCidade(descBtn2));
					}
				}
			}
		});

		/* preenchendo botao 3 */
		botaoIOpc3 = (Button) findViewById(R.id.buttonInterrogarOpc3);
		botaoIOpc3.setText(txtBtn3);
		botaoIOpc3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.i(TAG, "botaoIOpc3 Pressionado");
				historico = updateTempoRestante(hisDao, historico, 1);
				if (verificaTempoZerado(historico.getTempo_restante())) {
					return;
				}

				textTempo.setText(context.getString(R.string.tempo_restante)
						+ ": " + historico.getTempo_restante() + " Hora(s)");
				// Same flow again; this button ends the case only when nrLogica is 3.
				if (!verificaUltimaCidade(historico)) {
					textIDesc.setText(descBtn3);
				} else {
					if (nrLogica == 3) {
						Log.i(TAG, "direcionando para tela de caso finalizado");
						Intent intentFim = new Intent(getApplicationContext(),
								EncerraCasoActivity.class);
						startActivity(DetDroidUtil.setParams(intentFim,
								historico.getId(), null, null));
						finish();
					} else {
						textIDesc.setText(dicaUltimaCidade(descBtn3));
					}
				}
			}
		});

	}

	/**
	 * Cuts at the first "-", keeps the witness part and appends a random message. Example: "Ana
	 * -saw a car" gives "Ana - " plus the message. A "-" inside the witness name would cut there,
	 * and text with no "-" makes substring throw.
	 */
	protected String dicaUltimaCidade(String descBtn) {
		int i = descBtn.indexOf("-");
		return descBtn.substring(0, i) + "- "
				+ getMsgInterrogarUltimaCidade(getApplicationContext());
	}

	/**
	 * Treats the last CasoCidades entry of the case as the final city and compares its id with the
	 * current city's id. The list must not be empty.
	 */
	protected boolean verificaUltimaCidade(Historico historicoParaVerificacao) {
		int sizeCidades = historicoParaVerificacao.getCaso().getCasoCidades()
				.size();
		List<CasoCidades> cidadesList = historicoParaVerificacao.getCaso()
				.getCasoCidades();
		Cidade cidadeAtual = historicoParaVerificacao.getCidadeAtual();
		Cidade cidadeUltimaCidade = cidadesList.get(sizeCidades - 1)
				.getCidade();

		return cidadeAtual.getId() == cidadeUltimaCidade.getId();
	}

	/**
	 * Zero or negative time both end the case. Returning true tells the caller to stop, since this
	 * activity has already finished.
	 */
	protected boolean verificaTempoZerado(int tempo_restante) {
		/* verificando se acabou o tempo */
		if (tempo_restante <= 0) {
			Log.i(TAG, "direcionando para tela de caso finalizado");
			Intent intent = new Intent(getApplicationContext(),
					EncerraCasoActivity.class);
			startActivity(DetDroidUtil.setParams(intent, historicoAtual, null,
					DetDroidUtil.FIM_CASO_MOTIVO_TEMPO));
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Adds a single "back" item, shown in the action bar when there is room.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "Menu acionado");
		menu.add(
				getApplicationContext().getString(R.string.voltar)).setIcon(
				R.drawable.abs__ic_ab_back_holo_dark).setTitle(
				getApplicationContext().getString(R.string.voltar))
				.setTitleCondensed(
						getApplicationContext().getString(R.string.voltar))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	/**
	 * Any selected item leads back to the case screen, since the menu only holds that one item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.i(TAG, "direcionando para tela de caso");
		/* direcionando para tela de caso */
		Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
		startActivity(DetDroidUtil.setParams(intent, historicoAtual, null, null));
		finish();
		return true;
	}

	/**
	 * Replaces the default back behaviour: it starts CasoActivity with the history id, then
	 * finishes this screen.
	 */
	public void onBackPressed() {
		Log.i(TAG, "direcionando para tela de caso");
		/* direcionando para tela de caso */
		Intent intent = new Intent(getApplicationContext(), CasoActivity.class);
		startActivity(DetDroidUtil.setParams(intent, historicoAtual, null, null));
		finish();
	}

	/**
	 * Delegates to DetDroidUtil; callers must use the returned Historico in place of the one they
	 * passed.
	 */
	protected Historico updateTempoRestante(HistoricoDAO hisDao,
			Historico historico, int i) {
		return DetDroidUtil.updateTempoRestante(hisDao, historico, i);
	}
	
	/**
	 * Builds the four localized messages on every call. getNumeroAleatorio(4) must return an index
	 * from 0 to 3 for the array access to succeed.
	 */
	public static String getMsgInterrogarUltimaCidade(Context context) {
		String[] MSG_INTERROGAR_ULTIMA_CIDADE = {
				context.getString(R.string.MSG_INTERROGAR_ULTIMA_CIDADE_1),
				context.getString(R.string.MSG_INTERROGAR_ULTIMA_CIDADE_2),
				context.getString(R.string.MSG_INTERROGAR_ULTIMA_CIDADE_3),
				context.getString(R.string.MSG_INTERROGAR_ULTIMA_CIDADE_4) };
		
		int id = DetDroidUtil
				.getNumeroAleatorio(MSG_INTERROGAR_ULTIMA_CIDADE.length);

		return MSG_INTERROGAR_ULTIMA_CIDADE[id];
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds drawables from the root view after the superclass cleanup, then requests a
		// garbage collection.
		DetDroidUtil.unbindDrawables(findViewById(R.id.activity_interrogar_view));
		System.gc();
		Log.i(TAG, "onDestroy");
	}

}
