/*
 * Robolectric tests of registration and of the start screen's action bar, each run on a new
 * database through the DetDroidTeste helpers. The first registers two detectives, checks the list
 * row and that blank and repeated names are refused, then checks that opening a row passes that
 * detective's id onward. The second walks through the about, how-to-play, share and exit items.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.detdroid.activities.CadastroActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.ComoJogarActivity;
import com.gallero.detdroid.activities.SobreActivity;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.main.MainActivity;

import org.junit.Test;

public class CadastroTest extends DetDroidTeste {

	private String texto(View linha, int id) {
		return ((TextView) linha.findViewById(id)).getText().toString();
	}

	@Test
	public void cadastraDetetivesERecusaNomesInvalidos() throws Exception {
		cadastra("Ana");
		MainActivity main = cadastra("Bruno");
		ListView lista = (ListView) main.findViewById(R.id.listDetetives);
		ListAdapter adapter = lista.getAdapter();
		// Two detectives give three rows, because row 0 is the entry that opens registration
		// (cadastra clicks it); so Bruno, registered second, is at position 2.
		assertEquals(3, adapter.getCount());
		View bruno = adapter.getView(2, null, lista);
		assertEquals("Bruno", texto(bruno, R.id.nome));
		// A new detective starts at the lowest rank with zero points.
		assertEquals("Recruta - 0 pontos", texto(bruno, R.id.cargo));

		// Each name gets its own registration screen; the empty and whitespace-only names must get
		// the invalid-name alert, and the existing "Ana" must get the duplicate alert.
		for (String nome : new String[] { "", "   ", "Ana" }) {
			CadastroActivity cadastro = inicia(CadastroActivity.class, new Intent(context, CadastroActivity.class));
			((EditText) cadastro.findViewById(R.id.cadastroNome)).setText(nome);
			botao(cadastro, R.id.botaoSalvar).performClick();
			int alerta = nome.equals("Ana") ? R.string.usuario_ja_existe : R.string.digite_nome_valido;
			assertEquals(context.getString(alerta), texto(cadastro.getWindow().getDecorView(), R.id.textAlert));
			// A refused name keeps the registration screen open.
			assertTrue(!cadastro.isFinishing());
		}
		// Still two detectives, so none of the refused names was saved.
		assertEquals(2, new DetetiveDAO(context).getAll().size());

		// Row 2 is Bruno, so the case list must receive his stored id as detetive_id.
		CasosActivity casos = casos(main, 2);
		assertEquals(new DetetiveDAO(context).getByNome("Bruno").get(0).getId(),
				casos.getIntent().getExtras().getInt("detetive_id"));
	}

	@Test
	public void menuAbreSobreEComoJogarECompartilha() throws Exception {
		MainActivity main = inicia(MainActivity.class, new Intent(context, MainActivity.class));
		navega(main, 1);
		SobreActivity sobre = proxima(main);
		assertTrue(texto(sobre.getWindow().getDecorView(), R.id.desenvolvedor).startsWith("DetDroid - Beta"));
		// The start screen finishes when it opens another screen, so going back is a new start
		// screen started by intent.
		assertTrue(main.isFinishing());
		sobre.onBackPressed();
		main = proxima(sobre);

		navega(main, 2);
		ComoJogarActivity comoJogar = proxima(main);
		String instrucoes = texto(comoJogar.getWindow().getDecorView(), R.id.instrucoes);
		assertTrue(instrucoes.contains(context.getString(R.string.mandado_txt)));
		// Menu item 0 of the how-to-play screen leads back to the start screen.
		shadowOf(comoJogar).clickMenuItem(0);
		main = proxima(comoJogar);

		navega(main, 3);
		// Sharing opens a chooser that wraps a plain-text send intent carrying the share text.
		Intent escolha = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
		Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", envio.getType());
		assertEquals(context.getString(R.string.share_txt), envio.getStringExtra(Intent.EXTRA_TEXT));

		navega(main, 4);
		assertTrue(main.isFinishing());
	}
}
