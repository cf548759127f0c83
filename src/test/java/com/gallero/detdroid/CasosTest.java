/*
 * Robolectric tests of the case grid for a new detective. The first checks the cells' labels and
 * status images and that a locked cell does nothing. It then opens case 1 and checks the first
 * history step: the start city, the full time, no parent, the random number, an empty warrant, the
 * clues and the three destination options. The second runs case 1 out of time and checks the grid
 * afterwards.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.EncerraCasoActivity;
import com.gallero.detdroid.activities.InterrogarActivity;
import com.gallero.detdroid.adapters.GridviewAdapter;
import com.gallero.detdroid.db.entities.Caso;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;
import com.gallero.detdroid.main.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CasosTest extends DetDroidTeste {

	private GridviewAdapter grade(CasosActivity casos) {
		return (GridviewAdapter) ((GridView) casos.findViewById(R.id.gridView1)).getAdapter();
	}

	@Test
	public void iniciaPrimeiroCasoDaGrade() throws Exception {
		CasosActivity casos = casos(cadastra("Ana"), 1);
		GridviewAdapter grade = grade(casos);
		// Three cases in the grid; only the first is available at the start, and the last is
		// locked.
		assertEquals(3, grade.getCount());
		assertEquals("#1", grade.getItem(0));
		assertEquals(Integer.valueOf(R.drawable.disponivel), grade.getFlag(0));
		assertEquals(Integer.valueOf(R.drawable.indisponivel), grade.getFlag(2));

		// A locked case does not react.
		clicaItem((GridView) casos.findViewById(R.id.gridView1), 1);
		// Runs the posted work first, so a screen started by the click would have been recorded.
		ocioso();
		assertNull(shadowOf(casos).getNextStartedActivity());

		// Opening a case asks for confirmation; abreCaso accepts the dialog.
		CasoActivity tela = abreCaso(casos, 0);

		Historico passo = historico(tela);
		Caso caso = passo.getCaso();
		List<String> rota = rota(1);
		assertEquals(1, caso.getNumero());
		assertEquals(rota.get(0), passo.getCidadeAtual().getNome());
		assertEquals(caso.getTempo(), passo.getTempo_restante());
		// The first step of a case has no parent step.
		assertNull(passo.getHistorico_pai());
		// The step keeps a random number from 1 to 3.
		assertTrue(passo.getNrAleatorio() >= 1 && passo.getNrAleatorio() <= 3);
		// The warrant starts with no suspect.
		assertNull(passo.getMandato().getBandidoSuspeito());
		// The first criminal clue belongs to the case's own criminal.
		assertEquals(caso.getBandido().getId(),
				passo.getHistoricoDicasBandidos().get(0).getDicaBandido().getBandido().getId());

		List<HistoricoDicasCidades> dicas = passo.getHistoricoDicasCidades();
		assertEquals(2, dicas.size());
		// Two city clues, and they must not be the same clue.
		assertNotEquals(dicas.get(0).getDicaCidade().getId(), dicas.get(1).getDicaCidade().getId());
		List<String> opcoes = new ArrayList<String>();
		for (HistoricoOpcoesCidades opcao : passo.getHistoricoOpcoesCidades()) {
			opcoes.add(opcao.getCidade().getNome());
		}
		// Three options: the next city on the route comes first, then two different cities that
		// are not on the route.
		assertEquals(3, opcoes.size());
		assertEquals(rota.get(1), opcoes.get(0));
		assertTrue(!rota.contains(opcoes.get(1)) && !rota.contains(opcoes.get(2)));
		assertNotEquals(opcoes.get(1), opcoes.get(2));

		// Back on the case list returns to the start screen.
		casos = casos(inicia(MainActivity.class, null), 1);
		casos.onBackPressed();
		assertTrue(proxima(casos) instanceof MainActivity);
	}

	@Test
	public void casoEncerradoMostraResultadoEProximoDisponivel() throws Exception {
		CasoActivity caso = iniciaCaso();
		// Leaves one hour, so the single question that follows uses up the time and ends the case.
		gastaHoras(caso, historico(caso).getTempo_restante() - 1);
		botao(caso, R.id.buttonInterrogar).performClick();
		InterrogarActivity interrogar = proxima(caso);
		botao(interrogar, R.id.buttonInterrogarOpc1).performClick();
		EncerraCasoActivity fim = proxima(interrogar);
		fim.onBackPressed();
		CasosActivity casos = proxima(fim);

		GridviewAdapter grade = grade(casos);
		// Ending by running out of time marks case 1 with its own image and unlocks case 2, while
		// case 3 stays locked.
		assertEquals(Integer.valueOf(R.drawable.concluido_tempo), grade.getFlag(0));
		assertEquals(Integer.valueOf(R.drawable.disponivel), grade.getFlag(1));
		assertEquals(Integer.valueOf(R.drawable.indisponivel), grade.getFlag(2));
	}
}
