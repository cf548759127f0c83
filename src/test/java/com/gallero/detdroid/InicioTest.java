/*
 * Checks that the launcher intent for the package resolves to MainActivity, and that on a fresh
 * start the detective list holds a single row showing the identify-yourself text and the screen
 * stays open.
 */
package com.gallero.detdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallero.detdroid.main.MainActivity;

import org.junit.Test;

public class InicioTest extends DetDroidTeste {

	@Test
	public void lancadorAbreTelaInicialComNovoDetetive() throws Exception {
		Intent lancador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		String classe = context.getPackageManager().resolveActivity(lancador, 0).activityInfo.name;
		assertEquals(MainActivity.class.getName(), classe);

		MainActivity main = inicia(MainActivity.class, lancador);
		ListView lista = (ListView) main.findViewById(R.id.listDetetives);
		assertEquals(1, lista.getAdapter().getCount());
		// The list creates no child views until it is measured and laid out, so getChildAt(0)
		// needs these two calls.
		lista.measure(0, 0);
		lista.layout(0, 0, 480, 800);
		TextView nome = (TextView) lista.getChildAt(0).findViewById(R.id.nome);
		assertEquals(context.getString(R.string.identifique_se), nome.getText().toString());
		assertTrue(!main.isFinishing());
	}
}
