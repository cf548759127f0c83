/*
 * Exercises the interrogation screen opened from a case: the criminal's witness shows the place
 * clue, another witness points to the next city, and every question costs one hour. The later
 * tests check how questioning ends a case: the right witness at the last city starts the end
 * screen with motive 0, and spending the last hour starts it with the time motive, exactly once
 * even at the last city.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.EncerraCasoActivity;
import com.gallero.detdroid.activities.InterrogarActivity;
import com.gallero.detdroid.db.entities.DicaBandido;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.util.DetDroidUtil;

import org.junit.Test;

import java.util.List;

public class InterrogarTest extends DetDroidTeste {

	/**
	 * Clicks the case screen's interrogate button and returns the interrogation screen it starts.
	 */
	private InterrogarActivity interroga(CasoActivity caso) throws Exception {
		botao(caso, R.id.buttonInterrogar).performClick();
		return proxima(caso);
	}

	@Test
	public void perguntaMostraPistaEGastaUmaHora() throws Exception {
		CasoActivity caso = iniciaCaso();
		Historico passo = historico(caso);
		InterrogarActivity interrogar = interroga(caso);
		DicaBandido dica = passo.getHistoricoDicasBandidos().get(0).getDicaBandido();
		// The button at index nrAleatorio - 1 belongs to the witness holding the criminal's clue,
		// and its label is that clue's place.
		int botaoBandido = BOTOES[passo.getNrAleatorio() - 1];
		assertEquals(dica.getLocal().getDescricao(), botao(interrogar, botaoBandido).getText().toString());

		botao(interrogar, botaoBandido).performClick();
		// The answer reads the witness name, " -", then the clue text; the time left drops by one.
		assertEquals(dica.getLocal().getTestemunha() + " -" + dica.getDescricao(), texto(interrogar, R.id.textInterrogarDescricao));
		assertEquals(passo.getTempo_restante() - 1, historico(interrogar).getTempo_restante());
		assertTrue(!interrogar.isFinishing());

		// Another witness tells where the criminal went.
		int outro = BOTOES[passo.getNrAleatorio() % 3];
		botao(interrogar, outro).performClick();
		// Removes the witness name up to " -" so the rest can be compared with either of the
		// step's two city clues, as either may be the one shown.
		String pista = texto(interrogar, R.id.textInterrogarDescricao).substring(texto(interrogar, R.id.textInterrogarDescricao).indexOf(" -") + 2);
		List<HistoricoDicasCidades> dicas = passo.getHistoricoDicasCidades();
		assertTrue(pista.equals(dicas.get(0).getDicaCidade().getDescricao())
				|| pista.equals(dicas.get(1).getDicaCidade().getDescricao()));
		assertEquals(passo.getTempo_restante() - 2, historico(interrogar).getTempo_restante());

		shadowOf(interrogar).clickMenuItem(0);
		CasoActivity volta = proxima(interrogar);
		// The case screen reached through menu item 0 shows the two hours spent on questions.
		assertTrue(texto(volta, R.id.textTempoRestante)
				.contains((passo.getTempo_restante() - 2) + " Hora(s)"));
	}

	@Test
	public void ultimaCidadeEncerraCaso() throws Exception {
		Activity tela = iniciaCaso();
		List<String> rota = rota(1);
		for (int i = 1; i < rota.size(); i++) {
			tela = viaja((CasoActivity) tela, rota.get(i));
		}
		Historico passo = historico(tela);
		assertEquals(rota.get(rota.size() - 1), passo.getCidadeAtual().getNome());

		InterrogarActivity interrogar = interroga((CasoActivity) tela);
		int outro = BOTOES[passo.getNrAleatorio() % 3];
		botao(interrogar, outro).performClick();
		String mensagem = texto(interrogar, R.id.textInterrogarDescricao);
		// At the last city a non-criminal witness still answers in "name - text" form and the case
		// stays open.
		assertTrue(mensagem, mensagem.matches("[^-]+ - .+"));
		assertTrue(!interrogar.isFinishing());

		botao(interrogar, BOTOES[passo.getNrAleatorio() - 1]).performClick();
		EncerraCasoActivity fim = proxima(interrogar);
		// Questioning the criminal's witness at the last city ends the case with motive 0.
		assertEquals(0, fim.getIntent().getExtras().getInt("motivoFim"));
	}

	@Test
	public void ultimaHoraNaUltimaCidadeEncerraCasoUmaVez() throws Exception {
		CasoActivity caso = ultimaCidade(iniciaCaso());
		Historico passo = historico(caso);
		gastaHoras(caso, passo.getTempo_restante() - 1);
		InterrogarActivity interrogar = interroga(caso);
		botao(interrogar, BOTOES[passo.getNrAleatorio() - 1]).performClick();
		// After pending work runs, the first started activity carries the time motive; the second
		// read being null shows the end screen was started only once.
		ocioso();
		assertEquals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO.intValue(),
				shadowOf(interrogar).getNextStartedActivity().getExtras().getInt("motivoFim"));
		assertNull(shadowOf(interrogar).getNextStartedActivity());
	}

	@Test
	public void tempoEsgotadoEncerraCaso() throws Exception {
		CasoActivity caso = iniciaCaso();
		gastaHoras(caso, historico(caso).getTempo_restante() - 1);
		InterrogarActivity interrogar = interroga(caso);
		// With one hour left, even a non-criminal witness ends the case by time and closes the
		// interrogation screen.
		botao(interrogar, R.id.buttonInterrogarOpc2).performClick();
		EncerraCasoActivity fim = proxima(interrogar);
		assertEquals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO.intValue(), fim.getIntent().getExtras().getInt("motivoFim"));
		assertTrue(interrogar.isFinishing());
	}
}
