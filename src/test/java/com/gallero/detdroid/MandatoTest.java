/*
 * Tests the warrant screen: picking traits and issuing a warrant searches the criminals, and
 * dialogs report one match, two matches, too few traits or no match. The stored warrant on the
 * case's current step keeps the choices and suspect, so reopening the screen shows them, and once
 * a suspect is set the issue button and the trait fields are hidden.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.gallero.detdroid.activities.CasoActivity;
import com.gallero.detdroid.activities.MandatoActivity;
import com.gallero.detdroid.db.entities.Mandato;

import org.junit.Test;

import java.util.Arrays;

public class MandatoTest extends DetDroidTeste {

	/**
	 * Traits in the order of SPINNERS; together they match only "Valéria Vigarista".
	 */
	private static final String[] VALERIA = { "F", "Verdes", "Ruivo", "Clara", "Pizza", "Jazz", "Tatuagem" };

	private String titulo(AlertDialog dialogo) {
		return shadowOf(dialogo).getTitle().toString();
	}

	private Mandato mandato(Activity tela) {
		return historico(tela).getMandato();
	}

	@Test
	public void expedeMandatoParaUmBandido() throws Exception {
		CasoActivity caso = iniciaCaso();
		MandatoActivity mandato = preencheMandato(caso, VALERIA);
		assertEquals(context.getString(R.string.mandato_nao_expedido), texto(mandato, R.id.textViewStatusMandato));

		// The choices are kept: reopened, each list starts with the stored value, then a blank.
		mandato.onBackPressed();
		mandato = preencheMandato(proxima(mandato));
		for (int i = 0; i < SPINNERS.length; i++) {
			Spinner spinner = (Spinner) mandato.findViewById(SPINNERS[i]);
			assertEquals(VALERIA[i], spinner.getItemAtPosition(0));
			assertEquals("", spinner.getItemAtPosition(1));
		}
		assertEquals(Arrays.asList("Verdes", "", "Castanhos"), Arrays.asList(
				((Spinner) mandato.findViewById(R.id.spinnerMandatoOlhos)).getItemAtPosition(0),
				((Spinner) mandato.findViewById(R.id.spinnerMandatoOlhos)).getItemAtPosition(1),
				((Spinner) mandato.findViewById(R.id.spinnerMandatoOlhos)).getItemAtPosition(2)));

		botao(mandato, R.id.buttonExpedirMandato).performClick();
		AlertDialog dialogo = dialogo();
		assertEquals(context.getString(R.string.bandido_encontrato), titulo(dialogo));
		// The positive button confirms the single match and stores it as the warrant's suspect.
		responde(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Valéria Vigarista", mandato(mandato).getBandidoSuspeito().getNome());

		mandato.onBackPressed();
		mandato = preencheMandato(proxima(mandato));
		assertEquals(context.getString(R.string.mandato_ja_expedido), texto(mandato, R.id.textViewStatusMandato));
		assertEquals("Valéria Vigarista", texto(mandato, R.id.textViewNomeBandidoProcurado));
		// With a suspect stored, issuing again and changing traits are hidden.
		assertEquals(View.GONE, botao(mandato, R.id.buttonExpedirMandato).getVisibility());
		assertEquals(View.GONE, mandato.findViewById(R.id.spinnerMandatoSexo).getVisibility());
		assertEquals(View.GONE, mandato.findViewById(R.id.textViewMandatoSexo).getVisibility());
	}

	@Test
	public void doisBandidosDeixamEscolher() throws Exception {
		MandatoActivity mandato = preencheMandato(iniciaCaso(), "F", "Verdes", "Ruivo");
		botao(mandato, R.id.buttonExpedirMandato).performClick();
		AlertDialog dialogo = dialogo();
		assertEquals(context.getString(R.string.dois_bandidos_encontratos), titulo(dialogo));
		String mensagem = shadowOf(dialogo).getMessage().toString();
		// The second suspect's name is taken from the text after "2 - " in the dialog message.
		String segundo = mensagem.substring(mensagem.indexOf("2 - ") + 4);

		// The neutral button closes without a suspect; issuing again and pressing the negative
		// button picks the second name.
		responde(AlertDialog.BUTTON_NEUTRAL);
		assertNull(mandato(mandato).getBandidoSuspeito());

		botao(mandato, R.id.buttonExpedirMandato).performClick();
		responde(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(segundo, mandato(mandato).getBandidoSuspeito().getNome());
		assertEquals(segundo, texto(mandato, R.id.textViewNomeBandidoProcurado));
	}

	@Test
	public void buscaComPoucosTracosOuNenhumBandido() throws Exception {
		CasoActivity caso = iniciaCaso();
		// Only two traits are filled, which the search rejects as too few.
		MandatoActivity mandato = preencheMandato(caso, "F", null, null, null, null, "Jazz");
		botao(mandato, R.id.buttonExpedirMandato).performClick();
		assertEquals(context.getString(R.string.filtragem_insuficiente), titulo(dialogo()));

		// A trait combination no criminal has yields the no-match dialog and leaves the suspect
		// unset.
		mandato = preencheMandato(inicia(CasoActivity.class, caso.getIntent()), "F", "Verdes", "Ruivo", "Negra");
		botao(mandato, R.id.buttonExpedirMandato).performClick();
		assertEquals(context.getString(R.string.filtragem_erro), titulo(dialogo()));
		assertNull(mandato(mandato).getBandidoSuspeito());
	}
}
