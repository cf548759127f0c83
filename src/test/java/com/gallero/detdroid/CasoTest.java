/*
 * Robolectric tests of the case screen and of the screens it reaches, each started from Ana's
 * first case. They check what the screen shows, that back is refused with a toast, and that each
 * button and action bar item opens the right screen with the same history step. The dossier and
 * document screens are checked against case 1's data, and returning from them must come back to
 * the same step.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.DocumentoActivity;
import com.gallero.detdroid.activities.DossierActivity;
import com.gallero.detdroid.activities.InterrogarActivity;
import com.gallero.detdroid.activities.MandatoActivity;
import com.gallero.detdroid.activities.PartirActivity;
import com.gallero.detdroid.db.entities.Caso;
import com.gallero.detdroid.db.entities.Historico;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CasoTest extends DetDroidTeste {

	@Test
	public void telaDoCasoEMenu() throws Exception {
		CasoActivity caso = iniciaCaso();
		Historico passo = historico(caso);
		assertEquals("Caso #1", caso.getTitle().toString());
		assertEquals(passo.getCaso().getNome(), texto(caso, R.id.textNomeCaso));
		// In the seed data case 1 starts in this city, and the image matches the city by name.
		assertEquals("Londres", texto(caso, R.id.textNomeCidade));
		assertEquals(passo.getCidadeAtual().getDescricao(), texto(caso, R.id.textDescricaoCaso));
		assertTrue(texto(caso, R.id.textTempoRestante).contains(passo.getCaso().getTempo() + " Hora(s)"));
		assertEquals(R.drawable.img_cidade_london,
				shadowOf(((ImageView) caso.findViewById(R.id.imageCidade)).getDrawable()).getCreatedFromResId());

		// Back does not leave a running case; it only shows a toast naming the exits.
		caso.onBackPressed();
		assertFalse(caso.isFinishing());
		assertEquals(context.getString(R.string.selecione_sair_ou_abandonar), ShadowToast.getTextOfLatestToast());

		int[] botoes = { R.id.buttonInterrogar, R.id.buttonPartir, R.id.buttonMandato };
		Class<?>[] telas = { InterrogarActivity.class, PartirActivity.class, MandatoActivity.class };
		for (int i = 0; i < botoes.length; i++) {
			// Each button is pressed on a fresh screen built from the same intent, because
			// pressing a button moves away from the previous screen; each target must receive the
			// same step id.
			CasoActivity outro = inicia(CasoActivity.class, caso.getIntent());
			botao(outro, botoes[i]).performClick();
			Activity tela = proxima(outro);
			assertEquals(telas[i], tela.getClass());
			assertEquals(passo.getId(), historico(tela).getId());
		}

		// Action bar positions: 4 shares, 1 returns to the case list for the same detective, 5
		// exits, 2 opens the dossier and 3 opens the document.
		navega(caso, 4);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(caso).getNextStartedActivity().getAction());
		navega(caso, 1);
		CasosActivity casos = proxima(caso);
		assertEquals(passo.getDetetive().getId(), casos.getIntent().getExtras().getInt("detetive_id"));

		// A new case screen, since the previous one left for the case list.
		caso = inicia(CasoActivity.class, caso.getIntent());
		navega(caso, 5);
		assertTrue(caso.isFinishing());
	}

	@Test
	public void dossierEDocumento() throws Exception {
		CasoActivity caso = iniciaCaso();
		Caso dadosCaso = historico(caso).getCaso();
		navega(caso, 2);
		DossierActivity dossier = proxima(caso);
		String dossies = texto(dossier, R.id.textDossier);
		// Case 1's criminal is expected in the dossier with these name, eye and hair lines.
		assertTrue(dossies.contains(context.getString(R.string.name) + ": Valéria Vigarista\n"
				+ context.getString(R.string.cor_olho) + ": Verdes\n"
				+ context.getString(R.string.cor_cabelo) + ": Ruivo\n"));
		// Splitting on the "other" label gives one more piece than there are labels, so a length
		// of 6 means five such traits are listed.
		assertEquals(5, dossies.split(context.getString(R.string.outro) + ": ").length - 1);
		shadowOf(dossier).clickMenuItem(0);
		caso = proxima(dossier);
		// Menu item 0 returns from the dossier to the case screen, still on the same step.
		assertEquals(historico(dossier).getId(), historico(caso).getId());

		navega(caso, 3);
		DocumentoActivity documento = proxima(caso);
		String doc = texto(documento, R.id.textDocumento);
		// The document opens with the case label, three tabs and the case number, then includes
		// the name and hours and ends with the description.
		assertTrue(doc.startsWith(context.getString(R.string.caso) + ": \t\t\t#1\n"));
		assertTrue(doc.contains(dadosCaso.getNome()));
		assertTrue(doc.contains(dadosCaso.getTempo() + context.getString(R.string.horas)));
		assertTrue(doc.endsWith(dadosCaso.getDescricao()));
		documento.onBackPressed();
		assertEquals(historico(caso).getId(), historico(proxima(documento)).getId());
	}
}
