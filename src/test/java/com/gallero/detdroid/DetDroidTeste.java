package com.gallero.detdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: a new database for each test, and the screens started as the app starts
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DetDroidTeste {

	protected Context context;

	@Before
	public void novoBanco() {
		// The helper of an earlier test points at that test's data folder.
		OpenHelperManager.setHelper(null);
		context = RuntimeEnvironment.getApplication();
	}

	protected <A extends Activity> A inicia(Class<A> classe, Intent intent) {
		return Robolectric.buildActivity(classe, intent).setup().get();
	}

	/**
	 * Starts the screen that the given one asked for, with the intent it built.
	 */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A proxima(Activity atual) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(atual).getNextStartedActivity();
		return inicia((Class<A>) Class.forName(intent.getComponent().getClassName()), intent);
	}
}
