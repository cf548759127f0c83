package com.gallero.detdroid.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.gallero.detdroid.R;
import com.gallero.detdroid.adapters.GridviewAdapter;
import com.gallero.detdroid.db.dao.CasoConcluidoDetetiveDAO;
import com.gallero.detdroid.db.dao.CasoDAO;
import com.gallero.detdroid.db.entities.Caso;
import com.gallero.detdroid.db.entities.CasoConcluidoDetetive;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.main.MainActivity;
import com.gallero.detdroid.util.DetDroidUtil;
import com.gallero.detdroid.util.HistoricoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * <p>
 * Activity que lista e permite listar os casos ja feitos pelo jogador e os que
 * ainda sao possiveis
 * </p>
 * 
 */
public class CasosActivity extends SherlockActivity {

	private static final String TAG = "CasosActivity";
	private ArrayList<String> listCasos;
	private ArrayList<Integer> listFlag;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private ProgressDialog pDialog;
	private int idDetetive;
	private HashMap<String, Object> parametros;
	private Context context;
	protected String casoNumero;

	/**
	 * Gerencia todas as acoes na OnCreate, desde botoes a componentes nativos
	 * na interface
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casos);
		Log.i(TAG, "CasosActivity");

		Log.i(TAG, "Recuperando param");
		parametros = DetDroidUtil.getParams(getIntent());
		// The caller must pass an Integer under "detetive_id"; it selects which finished cases are
		// shown.
		idDetetive = (Integer) parametros.get("detetive_id");

		prepareList();
		mAdapter = new GridviewAdapter(this, listCasos, listFlag);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.i(TAG, "onItemClick acionado");

				context = view.getContext();
				// Only the cell showing the available flag can start a case.
				if (DetDroidUtil.isDisponivel(mAdapter.getFlag(position))) {
					// Labels are "#" plus the case number, so removing "#" gives back the number.
					casoNumero = mAdapter.getItem(position).replace("#", "");
					Log.i(TAG, "Carregando caso");
					new CarregaCaso().execute();
				}
			}
		});
	}

	/**
	 * 
	 * <p>
	 * classe que implementa AsyncTask, responsavel por executar em segundo
	 * plano o metodo para preparar e gravar um historico no banco e apresentar
	 * alert com informacoes do caso selecionado
	 * </p>
	 * 
	 */
	class CarregaCaso extends AsyncTask<String, String, String> {
		/**
		 * Shadows the activity TAG so logs from this task are told apart.
		 */
		private static final String TAG = "CarregaCaso AsyncTask";
		private Historico historico;

		/**
		 * Antes de iniciar a thread em segundo plano mostra um alerta de
		 * carregamento para o usuário
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.i(TAG, "onPreExecute");

			// The dialog is kept in the activity field so onDestroy can dismiss it.
			pDialog = new ProgressDialog(CasosActivity.this);

			// context is set by the click listener before execute, so it is not null here.
			pDialog.setMessage(Html.fromHtml(context.getString(R.string.carregando_caso) + "..."));
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Metodo de execucao do AsyncTask, em outra thread o historico eh
		 * gravado no banco de dados e também o tempo de execucao ate inserir
		 * tudo não sobrecarregue o metodo principal, assim gerando travamento
		 * nao esperado ou mal estar na experiencia do usuario. Esta tarefa tem
		 * um peso grande na thread.
		 */
		@Override
		protected String doInBackground(String... args) {
			Log.i(TAG, "doInBackground");

			// Writing the new history runs off the UI thread because it is slow.
			historico = HistoricoUtil.preparaGravaHistorico(context,
					casoNumero, idDetetive, null, null);

			return null;
		}

		/**
		 * Apos terminar a thread em segundo plano efetua algum processamento.
		 */
		@Override
		protected void onPostExecute(String resultado) {
			Log.i(TAG, "onPostExecute");
			pDialog.dismiss();

			// executado apos doInBackground, codigos de execucao usuais fazem
			// referencia a elementos da UI, o thread receberá nao fara esta
			// tarefa, entao poderemos fazer este procedimento

			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread; the Runnable only wraps the dialog
				// build.
				public void run() {

					// Builder do Alert Dialog
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// Configurando alerta
					builder.setTitle(historico.getCaso()
							.getNome())
							.setMessage(
									historico.getCaso()
											.getDescricao()).setCancelable(
									false).setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
											Log.i(TAG, "Chamando activity Caso");
											Intent intent = new Intent(context,
													CasoActivity.class);
											startActivity(DetDroidUtil.setParams(
													intent,
													historico
															.getId(),
													null, null));
											// Finishing after OK keeps the case list off the back
											// stack.
											finish();
										}
									});
					// criando alert
					AlertDialog alert = builder.create();
					// exibindo
					alert.show();
				}

			});
		}

	}

	public void prepareList() {
		Log.i(TAG, "Carregando Lista de Casos");
		listCasos = new ArrayList<String>();
		listFlag = new ArrayList<Integer>();

		CasoDAO casDao = new CasoDAO(getApplicationContext());
		CasoConcluidoDetetiveDAO casConDetDao = new CasoConcluidoDetetiveDAO(getApplicationContext());
		List<CasoConcluidoDetetive> casosConcluidosDetetive = casConDetDao.getByIdDetetive(idDetetive);
		List<Caso> casos = casDao.getAll();

		// Only the first case with no finished record is shown as available; all later ones are
		// locked.
		boolean jaMostrouUmDisponivel = false;
		boolean verificaTabelaConcluido = false;
		int tipoConcluido = 0;
		for (Caso caso : casos) {
			listCasos.add("#" + caso.getNumero());

			// Se o detetive ja possuir caso concluido, atualizar array de
			// concluidos
			if (casosConcluidosDetetive != null) {
				// If a case appears more than once, the last matching record decides its type.
				for (CasoConcluidoDetetive casoConc : casosConcluidosDetetive) {
					if (casoConc.getCaso().getId() == caso.getId()) {
						tipoConcluido = casoConc.getTipoConcluido();
						verificaTabelaConcluido = true;
					}
				}
			}

			// The three FIM_CASO_MOTIVO types map to the three finished images; any other type adds
			// no flag, which shifts later flags out of line with their labels.
			if (verificaTabelaConcluido) {
				// Regra que coloca qual imagem de status mostrar, ( concluido,
				// disponivel, nao disponivel
				if (tipoConcluido == DetDroidUtil.FIM_CASO_MOTIVO_TEMPO) {
					listFlag.add(R.drawable.concluido_tempo);
				}
				if (tipoConcluido == DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU) {
					listFlag.add(R.drawable.concluido_bandido_escapou);
				}
				if (tipoConcluido == DetDroidUtil.FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO) {
					listFlag.add(R.drawable.concluido_bandido_preso);
				}
				// The flag is reset for every case, but tipoConcluido keeps its old value until
				// the next match.
				verificaTabelaConcluido = false;
			} else {
				// Deixa um disponivel, entao ate ele finalizar o caso, os outro
				// serao indisponiveis
				if (jaMostrouUmDisponivel) {
					listFlag.add(R.drawable.indisponivel);
				} else {
					listFlag.add(R.drawable.disponivel);
					jaMostrouUmDisponivel = true;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// pDialog is null if no case was ever opened; the exception is swallowed for that case.
		try {
			pDialog.dismiss();
			pDialog = null;
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Gerencia a acao de pressionar o botao back, nesta tela eh interceptado e
	 * redirecionado para main
	 */
	@Override
	public void onBackPressed() {
		// Back always goes to the main screen, not to the previous activity.
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		Log.i(TAG, "Botão Back pressionado, ação interceptada e enviado para tela main ");
		finish();
	}

}
