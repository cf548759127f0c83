/*
 * Builds the main screen from two sources: an action-bar drop-down filled from the menu_main
 * string array, and a list of detectives read through DetetiveDAO. The list's first row is a fixed
 * placeholder with an empty ID that leads to registration. Each stored detective follows it,
 * showing its cargo name and its points from CasoConcluidoDetetiveDAO. Tapping a row reads that
 * row's hidden ID view: an empty ID opens CadastroActivity, and any other ID opens CasosActivity
 * with the ID as "detetive_id". Menu choices are matched against localized labels, and every
 * choice except share finishes this activity.
 */
package com.gallero.detdroid.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.gallero.detdroid.R;
import com.gallero.detdroid.activities.CadastroActivity;
import com.gallero.detdroid.activities.CasosActivity;
import com.gallero.detdroid.activities.ComoJogarActivity;
import com.gallero.detdroid.activities.SobreActivity;
import com.gallero.detdroid.db.dao.CasoConcluidoDetetiveDAO;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.db.entities.Detetive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends SherlockActivity implements
		ActionBar.OnNavigationListener {

	private DetetiveDAO detDao;
	private ListView listDetetives;
	/**
	 * Rows backing the SimpleAdapter; each map holds the keys ID, NOME and CARGO.
	 */
	private ArrayList<HashMap<String, String>> detetivesListItems = new ArrayList<HashMap<String, String>>();
	private List<Detetive> detetives;

	private final static String TAG = "MainActivity";

	/**
	 * Drop-down labels, loaded from the same array as the adapter, so an itemPosition indexes both
	 * alike.
	 */
	private String[] itensMenu;
	/**
	 * Application context, kept so the click listener and the share branch can reach it after
	 * onCreate returns.
	 */
	private Context context;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.i(TAG, "MainActivity");

		itensMenu = getResources().getStringArray(R.array.menu_main);

		ArrayAdapter<CharSequence> list = ArrayAdapter.createFromResource(
				getSupportActionBar().getThemedContext(), R.array.menu_main,
				R.layout.sherlock_spinner_item);
		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(list, this);

		context = getApplicationContext();
		detDao = new DetetiveDAO(context);
		// The full list is read before detDao is closed, so everything below works from memory.
		detetives = this.detDao.getAll();

		listDetetives = (ListView) findViewById(R.id.listDetetives);

		HashMap<String, String> map = new HashMap<String, String>();

		// adicionando item para cadastro de novos detetives
		Log.i(TAG, "Adicionando opção para cadastro de novo detetive");

		// The empty ID marks this as the registration row; the click handler tests for exactly
		// this with isEmpty.
		map.put("ID", "");
		map.put("NOME", context.getString(R.string.identifique_se));
		map.put("CARGO", context.getString(R.string.novo_detetive));

		detetivesListItems.add(map);

		CasoConcluidoDetetiveDAO casConcDetDao = new CasoConcluidoDetetiveDAO(
				context);

		if (!detetives.isEmpty()) {
			Log.i(TAG, "Carregando lista de detetives cadastrados");
			
			for (Detetive d : detetives) {

				map = new HashMap<String, String>();

				// The numeric id becomes a string here and is turned back into an int by
				// Integer.parseInt in the click handler.
				map.put("ID", d.getId() + "");
				map.put("NOME", d.getNome());
				// Gives a subtitle such as "<cargo name> - 40 <pontos label>" when the detective
				// has 40 points.
				map.put("CARGO",
						d.getCargo().getNome()
								+ " - "
								+ casConcDetDao.getPontos(d.getId())
								+ " "
								+ context.getString(R.string.pontos));

				detetivesListItems.add(map);
			}
		}

		// SimpleAdapter binds each key to the view at the same index: ID to R.id.id, NOME to
		// R.id.nome and CARGO to R.id.cargo.
		ListAdapter adapter = new SimpleAdapter(this, detetivesListItems,
				R.layout.list_item, new String[] { "ID", "NOME", "CARGO" },
				new int[] { R.id.id, R.id.nome, R.id.cargo });

		listDetetives.setAdapter(adapter);
		listDetetives.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Log.i(TAG, "Item clicado na lista de detetives");

				// get values selected
				String idDetetive = ((TextView) view.findViewById(R.id.id))
						.getText().toString();

				// The ID comes from the tapped row's view, not from detetivesListItems by
				// position; only the placeholder row has an empty one.
				if(idDetetive.isEmpty()){
					Log.i(TAG, "Chamando Activity de cadastro de novo detetive");
					
					startActivity(new Intent(context, CadastroActivity.class));
					
					//encerrando activity
					finish();
				}else{
					Log.i(TAG, "Chamando Activity com lista de casos para o detetive " + idDetetive);

					Intent intent = new Intent(context, CasosActivity.class);
	
					Bundle params = new Bundle();
					// parseInt succeeds here because every non-empty ID was built from d.getId().
					params.putInt("detetive_id", Integer.parseInt(idDetetive));
					intent.putExtras(params);
	
					startActivity(intent);
	
					//encerrando activity
					finish();
				}
			}
		});

		// Closing is safe at this point because the detectives are already in memory and the
		// listener never queries detDao.
		detDao.close();
		
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// The four checks are separate ifs on case-insensitive label matches; a label that matches
		// none only reaches the log line and the return.
		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext()
				.getString(R.string.sobre))) {
			Intent intent = new Intent(getApplicationContext(),
					SobreActivity.class);
			startActivity(intent);

			// encerrando activity aberta
			finish();
		}

		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext()
				.getString(R.string.como_jogar))) {
			Intent intent = new Intent(getApplicationContext(),
					ComoJogarActivity.class);
			startActivity(intent);

			// encerrando activity aberta
			finish();
		}

		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext()
				.getString(R.string.sair))) {
			// finalizando somente a activity atual
			finish();
		}

		if (itensMenu[itemPosition].equalsIgnoreCase(getApplicationContext()
				.getString(R.string.share))) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			// Uses the context field set in onCreate.
			String shareBody = context.getString(R.string.share_txt);
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "DetDroid");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(sharingIntent,
					context.getString(R.string.share)));
		}

		Log.i(TAG, "Selected: " + itensMenu[itemPosition]);
		// Returning true reports the selection as handled.
		return true;
	}

	@Override
	public void onBackPressed() {
		Log.i(TAG,
				"Botão Back pressionado na tela principal, ação interceptada e fechando aplicativo.");

		// Finishes this activity instead of calling super.onBackPressed.
		finish();

		return;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
