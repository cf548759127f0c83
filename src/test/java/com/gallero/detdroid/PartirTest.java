/*
 * Tests travel from the departure screen: going to the right city creates a child step that keeps
 * the warrant and costs TEMPO_VIAJEM hours, and the next route city becomes the first option. A
 * wrong city gives clues with no criminal and no city and offers only cities off the route; going
 * back returns to the parent step. Warnings appear at the last two cities, and a trip that uses
 * the remaining time ends the case by time.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.EncerraCasoActivity;
import com.gallero.detdroid.activities.PartirActivity;
import com.gallero.detdroid.db.DatabaseHelper;
import com.gallero.detdroid.db.dao.DicaCidadeDAO;
import com.gallero.detdroid.db.entities.DicaCidade;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;
import com.gallero.detdroid.util.DetDroidUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PartirTest extends DetDroidTeste {

	private PartirActivity partir(CasoActivity caso) throws Exception {
		botao(caso, R.id.buttonPartir).performClick();
		return proxima(caso);
	}

	@Test
	public void viagemParaCidadeCerta() throws Exception {
		CasoActivity caso = iniciaCaso();
		Historico primeiro = historico(caso);
		PartirActivity partir = partir(caso);
		// At the first city there is no previous city, so the back button is hidden.
		assertEquals(View.GONE, botao(partir, R.id.buttonPartirVoltar).getVisibility());
		List<String> rota = rota(1);

		// A new case screen is started from the same intent so travel begins from a fresh screen
		// after the departure screen was opened.
		caso = (CasoActivity) viaja(inicia(CasoActivity.class, caso.getIntent()), rota.get(1));
		Historico passo = historico(caso);
		assertEquals(rota.get(1), passo.getCidadeAtual().getNome());
		assertEquals(primeiro.getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM, passo.getTempo_restante());
		// The new step points to the first as its parent and shares its warrant.
		assertEquals(primeiro.getId(), passo.getHistorico_pai().getId());
		assertEquals(primeiro.getMandato().getId(), passo.getMandato().getId());
		// Option 0 of each correct step is the next city on the route.
		assertEquals(rota.get(2), passo.getHistoricoOpcoesCidades().get(0).getCidade().getNome());
		assertEquals(caso.getTitle().toString(), "Caso #1");

		partir = partir(caso);
		// From the second city the back button is labelled with the previous city.
		assertEquals(rota.get(0), botao(partir, R.id.buttonPartirVoltar).getText().toString());

		// The second-to-last and the last city warn the detective.
		caso = (CasoActivity) viaja(inicia(CasoActivity.class, caso.getIntent()), rota.get(2));
		// Reaching route city 3, the second-to-last, shows the attention toast but not the caution
		// toast.
		caso = (CasoActivity) viaja(caso, rota.get(3));
		assertTrue(ShadowToast.shownToastCount() >= 2);
		assertTrue(ShadowToast.showedToast(context.getString(R.string.atencao)));
		assertFalse(ShadowToast.showedToast(context.getString(R.string.cuidado)));
		viaja(caso, rota.get(4));
		// The caution toast appears only on reaching route city 4, the last one.
		assertTrue(ShadowToast.showedToast(context.getString(R.string.cuidado)));
	}

	@Test
	public void cidadeErradaEVolta() throws Exception {
		CasoActivity caso = iniciaCaso();
		Historico primeiro = historico(caso);
		List<String> rota = rota(1);
		// Option 1 is used because option 0 is the correct next city.
		String errada = primeiro.getHistoricoOpcoesCidades().get(1).getCidade().getNome();
		caso = (CasoActivity) viaja(caso, errada);

		Historico passo = historico(caso);
		assertEquals(errada, passo.getCidadeAtual().getNome());
		// At a wrong city the criminal clue has no criminal, and every city clue is one stored
		// with no city.
		assertNull(passo.getHistoricoDicasBandidos().get(0).getDicaBandido().getBandido());
		List<Integer> semCidade = new ArrayList<Integer>();
		for (DicaCidade dica : OpenHelperManager.getHelper(context, DatabaseHelper.class)
				.getDao(DicaCidade.class).queryBuilder().where().isNull("cidade_id").query()) {
			semCidade.add(dica.getId());
		}
		for (HistoricoDicasCidades dica : passo.getHistoricoDicasCidades()) {
			assertTrue(semCidade.contains(dica.getDicaCidade().getId()));
		}
		// A clue with no city can be drawn again without the one already given.
		DicaCidadeDAO dicaDao = new DicaCidadeDAO(context);
		// Each of 100 draws of a cityless clue, excluding the one already given, returns a
		// different clue.
		for (int i = 0; i < 100; i++) {
			assertTrue(dicaDao.getByCidade(null, semCidade.get(0), null).getId() != semCidade.get(0));
		}
		List<HistoricoOpcoesCidades> opcoes = passo.getHistoricoOpcoesCidades();
		// A wrong city offers three options, none of them on the route.
		assertEquals(3, opcoes.size());
		for (HistoricoOpcoesCidades opcao : opcoes) {
			assertFalse(rota.contains(opcao.getCidade().getNome()));
		}

		PartirActivity partir = partir(caso);
		botao(partir, R.id.buttonPartirVoltar).performClick();
		CasoActivity volta = proxima(partir);
		Historico anterior = historico(volta);
		// Back leads to the same first step, not a copy, and that trip also costs TEMPO_VIAJEM
		// hours.
		assertEquals(primeiro.getId(), anterior.getId());
		assertEquals(passo.getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM, anterior.getTempo_restante());

		// The departure screen's first menu item is clicked to check it runs without error.
		shadowOf(partir(volta)).clickMenuItem(0);
	}

	@Test
	public void viagemSemTempoEncerraCaso() throws Exception {
		CasoActivity caso = iniciaCaso();
		// Leaves exactly TEMPO_VIAJEM hours, so one trip uses all remaining time and the case ends
		// by time.
		gastaHoras(caso, historico(caso).getTempo_restante() - DetDroidUtil.TEMPO_VIAJEM);
		PartirActivity partir = partir(caso);
		botao(partir, R.id.buttonPartirOpc1).performClick();
		EncerraCasoActivity fim = proxima(partir);
		assertEquals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO.intValue(), fim.getIntent().getExtras().getInt("motivoFim"));
	}
}
