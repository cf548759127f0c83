/*
 * Drives whole cases through the real screens under Robolectric to check how a case ends: by time
 * running out, by arresting the wrong suspect, or by arresting the criminal named in the warrant.
 * Each test starts a case, reaches the ending through the interrogation screen, then checks the
 * end screen's title, image, points and message, and the rows stored in the database. The last
 * test also checks the detective's promotion in the main list, the case grid flags, and that
 * replaying a case replaces its stored result.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.EncerraCasoActivity;
import com.gallero.detdroid.activities.InterrogarActivity;
import com.gallero.detdroid.adapters.GridviewAdapter;
import com.gallero.detdroid.db.dao.CasoConcluidoDetetiveDAO;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.CasoConcluidoDetetive;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.main.MainActivity;
import com.gallero.detdroid.util.DetDroidUtil;

import org.junit.Test;

import java.util.List;

public class EncerraCasoTest extends DetDroidTeste {

	/**
	 * Returns the resource id that the end screen's image drawable was built from, so tests can
	 * compare it with R.drawable constants instead of bitmaps.
	 */
	private int imagem(Activity tela) {
		return shadowOf(((ImageView) tela.findViewById(R.id.imageMotivoConcluido)).getDrawable())
				.getCreatedFromResId();
	}

	/**
	 * At the last city, the witness with the criminal's clue closes the case.
	 */
	private EncerraCasoActivity prende(CasoActivity caso) throws Exception {
		// The step is read before clicking because its nrAleatorio picks which of BOTOES holds the
		// criminal's clue; it must lie between 1 and BOTOES.length for the index to be valid.
		Historico passo = historico(caso);
		botao(caso, R.id.buttonInterrogar).performClick();
		InterrogarActivity interrogar = proxima(caso);
		botao(interrogar, BOTOES[passo.getNrAleatorio() - 1]).performClick();
		return proxima(interrogar);
	}

	/**
	 * Spends all hours but one, then a single question uses the last hour, so the case ends by
	 * time whichever witness answers.
	 */
	private EncerraCasoActivity esgotaTempo(CasoActivity caso) throws Exception {
		gastaHoras(caso, historico(caso).getTempo_restante() - 1);
		botao(caso, R.id.buttonInterrogar).performClick();
		InterrogarActivity interrogar = proxima(caso);
		botao(interrogar, R.id.buttonInterrogarOpc1).performClick();
		return proxima(interrogar);
	}

	/**
	 * A new DAO and query on every call, so each assertion sees the rows as they stand at that
	 * moment.
	 */
	private List<CasoConcluidoDetetive> concluidos() {
		return new CasoConcluidoDetetiveDAO(context).getAll();
	}

	@Test
	public void tempoAcabaSemPontos() throws Exception {
		// With no time left, no points are given, exactly one result row is stored with the time
		// motive, and every history step is deleted.
		EncerraCasoActivity fim = esgotaTempo(iniciaCaso());
		assertEquals(context.getString(R.string.tempo_acabou), fim.getTitle().toString());
		assertEquals(context.getString(R.string.tempo_acabou), texto(fim, R.id.msgMotivoConcluido));
		assertEquals(R.drawable.tempo_fim, imagem(fim));
		assertEquals(context.getString(R.string.pontos) + ":0", texto(fim, R.id.textPontos));
		assertEquals(1, concluidos().size());
		assertEquals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO.intValue(), concluidos().get(0).getTipoConcluido());
		assertEquals(Integer.valueOf(0), concluidos().get(0).getPontos());
		assertTrue(new HistoricoDAO(context).getAll().isEmpty());

		// The end screen's first menu item opens the case list for the same detective whose result
		// was just stored.
		shadowOf(fim).clickMenuItem(0);
		CasosActivity casos = proxima(fim);
		assertEquals(concluidos().get(0).getDetetive().getId(), casos.getIntent().getExtras().getInt("detetive_id"));
	}

	@Test
	public void mandatoErradoDeixaBandidoEscapar() throws Exception {
		// The warrant's last traits differ from the ones in the next test, so the person arrested
		// is not the criminal.
		CasoActivity caso = ultimaCidade(expede(iniciaCaso(), "F", "Verdes", "Ruivo", "Clara", "Sushi", "Ópera", "Anel de ouro"));
		// One hour is taken off because the arresting question itself spends an hour before the
		// score is computed.
		int horas = historico(caso).getTempo_restante() - 1;
		EncerraCasoActivity fim = prende(caso);
		// Escape score is 5 plus 0.4 per remaining hour, truncated: with 7 hours it is (int) 7.8 =
		// 7.
		int pontos = (int) (5 + horas * 0.4);
		assertEquals(context.getString(R.string.bandido_escapou), fim.getTitle().toString());
		assertEquals(R.drawable.bandido_escapou, imagem(fim));
		assertEquals(context.getString(R.string.pontos) + ": " + pontos, texto(fim, R.id.textPontos));
		assertEquals(context.getString(R.string.fim_caso_bandido_solto), texto(fim, R.id.textMsgConclusaoCaso));
		assertEquals(Integer.valueOf(pontos), concluidos().get(0).getPontos());
		// Without a correct arrest the detective keeps the starting rank.
		assertEquals("Recruta", new DetetiveDAO(context).getByNome("Ana").get(0).getCargo().getNome());
	}

	@Test
	public void bandidoPresoPromoveERepeticaoSubstituiResultado() throws Exception {
		// The same traits as VALERIA in MandatoTest, which resolve to the criminal of the first
		// case.
		CasoActivity caso = ultimaCidade(expede(iniciaCaso(), "F", "Verdes", "Ruivo", "Clara", "Pizza", "Jazz", "Tatuagem"));
		int horas = historico(caso).getTempo_restante() - 1;
		EncerraCasoActivity fim = prende(caso);
		// Arrest score is 10 plus 0.4 per remaining hour, truncated: with 7 hours it is (int) 12.8
		// = 12.
		int pontos = (int) (10 + horas * 0.4);
		assertEquals(context.getString(R.string.bandido_capturado), fim.getTitle().toString());
		assertEquals(R.drawable.bandido_preso, imagem(fim));
		assertEquals(context.getString(R.string.pontos) + ": " + pontos, texto(fim, R.id.textPontos));
		// The message joins the promotion text, the new rank name and the arrest message with the
		// exact spacing shown.
		assertEquals(context.getString(R.string.promocao_txt) + " Detetive \n\n "
				+ context.getString(R.string.fim_caso_bandido_preso), texto(fim, R.id.textMsgConclusaoCaso));
		assertEquals("Detetive", new DetetiveDAO(context).getByNome("Ana").get(0).getCargo().getNome());

		MainActivity main = inicia(MainActivity.class, new Intent(context, MainActivity.class));
		ListView lista = (ListView) main.findViewById(R.id.listDetetives);
		// Row 1 is read because row 0 is the identify-yourself entry that InicioTest checks on a
		// fresh start.
		View linha = lista.getAdapter().getView(1, null, lista);
		assertEquals("Detetive - " + pontos + " pontos", ((TextView) linha.findViewById(R.id.cargo)).getText().toString());

		// Going back from the end screen leads to the case grid, where case 0 shows the arrest
		// flag and case 1 is available.
		fim.onBackPressed();
		CasosActivity casos = proxima(fim);
		GridviewAdapter grade = (GridviewAdapter) ((GridView) casos.findViewById(R.id.gridView1)).getAdapter();
		assertEquals(Integer.valueOf(R.drawable.concluido_bandido_preso), grade.getFlag(0));
		assertEquals(Integer.valueOf(R.drawable.disponivel), grade.getFlag(1));

		// Replaying the case starts afresh and replaces its result.
		caso = abreCaso(casos, 0);
		assertEquals(rota(1).get(0), historico(caso).getCidadeAtual().getNome());
		esgotaTempo(caso);
		// Still one row, now holding the time-out result with 0 points, so a replay overwrites
		// even a better earlier result.
		assertEquals(1, concluidos().size());
		assertEquals(DetDroidUtil.FIM_CASO_MOTIVO_TEMPO.intValue(), concluidos().get(0).getTipoConcluido());
		assertEquals(Integer.valueOf(0), concluidos().get(0).getPontos());
	}
}
