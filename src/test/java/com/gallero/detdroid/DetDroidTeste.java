package com.gallero.detdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.gallero.detdroid.activities.CadastroActivity;
import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.MandatoActivity;
import com.gallero.detdroid.activities.PartirActivity;
import com.gallero.detdroid.db.DatabaseHelper;
import com.gallero.detdroid.db.dao.CasoDAO;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.main.MainActivity;
import com.gallero.detdroid.util.DetDroidUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the tests: a new database for each test, and the screens started and played as the app
 * joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DetDroidTeste {

	protected Context context;

	@Before
	public void novoBanco() {
		// AsyncTasks run at once on the calling thread, so their database work is done before the
		// test checks it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each test uses a new application, and with it a new database.
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * The shared helper would otherwise outlive this test's data folder.
	 */
	@After
	public void fechaBanco() {
		// Closes the connection of the current shared helper.
		OpenHelperManager.getHelper(context, DatabaseHelper.class).close();
		// Drops the shared instance, so the next test's getHelper builds a new helper on its own
		// database.
		OpenHelperManager.setHelper(null);
	}

	/**
	 * Controllers are kept so a screen can later be paused, stopped and destroyed.
	 */
	private final Map<Activity, ActivityController<?>> telas = new HashMap<Activity, ActivityController<?>>();

	protected <A extends Activity> A inicia(Class<A> classe, Intent intent) {
		// setup takes the screen through create, start, resume and visible.
		ActivityController<A> controle = Robolectric.buildActivity(classe, intent).setup();
		telas.put(controle.get(), controle);
		return controle.get();
	}

	/**
	 * Starts the screen that the given one asked for, with the intent it built.
	 */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A proxima(Activity atual) throws Exception {
		// Runs posted work first, so the screen has started its next screen before the intent is
		// read.
		ocioso();
		// Null when the screen started nothing, which then fails at getComponent.
		Intent intent = shadowOf(atual).getNextStartedActivity();
		// A screen that finished itself is destroyed, as the system does.
		if (atual.isFinishing()) {
			telas.remove(atual).pause().stop().destroy();
		}
		// The intent must name its target class explicitly.
		return inicia((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	protected void ocioso() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks an item of the action bar's list, as the player does.
	 */
	protected void navega(SherlockActivity tela, int posicao) {
		// Selecting the item fires the navigation listener; idling lets what it posted run.
		tela.getSupportActionBar().setSelectedNavigationItem(posicao);
		ocioso();
	}

	protected void clicaItem(AdapterView<?> lista, int posicao) {
		// A new row view stands in for the clicked one, and the id equals the position.
		lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, posicao);
	}

	protected String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	protected static final int[] BOTOES = { R.id.buttonInterrogarOpc1, R.id.buttonInterrogarOpc2,
			R.id.buttonInterrogarOpc3 };

	protected Button botao(Activity tela, int id) {
		return (Button) tela.findViewById(id);
	}

	protected AlertDialog dialogo() {
		ocioso();
		// Idles first, so a dialog posted by the last click already exists.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Presses a button of the dialog on screen.
	 */
	protected void responde(int botao) {
		dialogo().getButton(botao).performClick();
		ocioso();
	}

	/**
	 * Registers a detective from the start screen and returns the start screen shown after it.
	 */
	protected MainActivity cadastra(String nome) throws Exception {
		MainActivity main = inicia(MainActivity.class, new Intent(context, MainActivity.class));
		// Row 0 of the start screen opens registration.
		clicaItem((AdapterView<?>) main.findViewById(R.id.listDetetives), 0);
		CadastroActivity cadastro = proxima(main);
		((EditText) cadastro.findViewById(R.id.cadastroNome)).setText(nome);
		botao(cadastro, R.id.botaoSalvar).performClick();
		// Saving a valid name returns to the start screen.
		return proxima(cadastro);
	}

	/**
	 * Opens the case list of the detective on the given row of the start screen.
	 */
	protected CasosActivity casos(MainActivity main, int linha) throws Exception {
		clicaItem((AdapterView<?>) main.findViewById(R.id.listDetetives), linha);
		return proxima(main);
	}

	/**
	 * Starts the case on the given cell and confirms its dialog.
	 */
	protected CasoActivity abreCaso(CasosActivity casos, int celula) throws Exception {
		clicaItem((AdapterView<?>) casos.findViewById(R.id.gridView1), celula);
		// The positive button confirms starting the case.
		responde(AlertDialog.BUTTON_POSITIVE);
		return proxima(casos);
	}

	/**
	 * A new detective, Ana, starts the first case.
	 */
	protected CasoActivity iniciaCaso() throws Exception {
		// Ana is the only detective, so she is row 1.
		return abreCaso(casos(cadastra("Ana"), 1), 0);
	}

	protected Historico historico(Activity tela) {
		// "historicoAtual" holds the id of the current step.
		return new HistoricoDAO(context).getById((Integer) DetDroidUtil.getParams(tela.getIntent())
				.get("historicoAtual"));
	}

	protected List<String> rota(int numeroCaso) {
		List<String> nomes = new ArrayList<String>();
		// The route comes back in id order, starting city first.
		for (CasoCidades casoCidade : new CasoDAO(context).getByNumero(numeroCaso).getCasoCidades()) {
			nomes.add(casoCidade.getCidade().getNome());
		}
		return nomes;
	}

	/**
	 * From the case screen, travels to the city whose button has the given name.
	 */
	protected Activity viaja(CasoActivity caso, String cidade) throws Exception {
		botao(caso, R.id.buttonPartir).performClick();
		PartirActivity partir = proxima(caso);
		for (int id : new int[] { R.id.buttonPartirOpc1, R.id.buttonPartirOpc2, R.id.buttonPartirOpc3 }) {
			// Destination buttons are matched by their exact text.
			if (botao(partir, id).getText().toString().equals(cidade)) {
				botao(partir, id).performClick();
				return proxima(partir);
			}
		}
		// Fails the test when no button offers the city.
		throw new AssertionError("Sem opção para " + cidade);
	}

	/**
	 * Travels along the first case's route to its last city.
	 */
	protected CasoActivity ultimaCidade(CasoActivity caso) throws Exception {
		List<String> rota = rota(1);
		// Starts at 1 because index 0 is the starting city: a route of 4 cities makes 3 trips.
		for (int i = 1; i < rota.size(); i++) {
			caso = (CasoActivity) viaja(caso, rota.get(i));
		}
		return caso;
	}

	protected static final int[] SPINNERS = { R.id.spinnerMandatoSexo, R.id.spinnerMandatoOlhos,
			R.id.spinnerMandatoCabelo, R.id.spinnerMandatoPele, R.id.spinnerMandatoComida,
			R.id.spinnerMandatoMusica, R.id.spinnerMandatoOutro };

	/**
	 * Opens the warrant from the case screen and picks the given traits, in the order of
	 * SPINNERS; a null trait is left as it is.
	 */
	protected MandatoActivity preencheMandato(CasoActivity caso, String... tracos) throws Exception {
		botao(caso, R.id.buttonMandato).performClick();
		MandatoActivity mandato = proxima(caso);
		for (int i = 0; i < tracos.length; i++) {
			if (tracos[i] != null) {
				Spinner spinner = (Spinner) mandato.findViewById(SPINNERS[i]);
				int posicao = 0;
				// The text must be one of the spinner's items; the search starts at position 0.
				while (!tracos[i].equals(spinner.getItemAtPosition(posicao))) {
					posicao++;
				}
				spinner.setSelection(posicao);
				// Lets each selection's listener run before the next spinner changes.
				ocioso();
			}
		}
		return mandato;
	}

	/**
	 * Issues the warrant for the one criminal with these traits and goes back to the case.
	 */
	protected CasoActivity expede(CasoActivity caso, String... tracos) throws Exception {
		MandatoActivity mandato = preencheMandato(caso, tracos);
		botao(mandato, R.id.buttonExpedirMandato).performClick();
		// Confirms issuing the warrant.
		responde(AlertDialog.BUTTON_POSITIVE);
		// Back from the warrant leads to the case screen.
		mandato.onBackPressed();
		return proxima(mandato);
	}

	/**
	 * Spends hours of the current step, as questions and trips do.
	 */
	protected void gastaHoras(Activity tela, int horas) {
		// Uses the same update the game uses, so a test can jump ahead in time without playing.
		DetDroidUtil.updateTempoRestante(new HistoricoDAO(context), historico(tela), horas);
	}
}
