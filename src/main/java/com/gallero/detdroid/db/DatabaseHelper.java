/*
 * Creates the SQLite schema through ORMLite and fills it from the raw resource the first time the
 * database is opened. onCreate runs only when the file has no schema yet. It creates a table for
 * each class in ENTIDADES, then runs each non-blank line of the resource that does not start with
 * "--" as one SQL statement. Any failure in either step is rethrown unchecked out of onCreate.
 * onUpgrade is empty, so raising DATABASE_VERSION would keep the existing tables and rows
 * unchanged.
 */
package com.gallero.detdroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gallero.detdroid.R;
import com.gallero.detdroid.db.entities.Bandido;
import com.gallero.detdroid.db.entities.Cargo;
import com.gallero.detdroid.db.entities.Caso;
import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.CasoConcluidoDetetive;
import com.gallero.detdroid.db.entities.Cidade;
import com.gallero.detdroid.db.entities.Comida;
import com.gallero.detdroid.db.entities.Cor;
import com.gallero.detdroid.db.entities.Detetive;
import com.gallero.detdroid.db.entities.DicaBandido;
import com.gallero.detdroid.db.entities.DicaCidade;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasBandidos;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;
import com.gallero.detdroid.db.entities.LocalDica;
import com.gallero.detdroid.db.entities.Mandato;
import com.gallero.detdroid.db.entities.Musica;
import com.gallero.detdroid.db.entities.Outro;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Creates the game's tables from the entities and fills them once with the data in
 * res/raw/dados.sql, one INSERT a line.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "DatabaseHelper";
	private static final String DATABASE_NAME = "detdroid.db";
	/**
	 * Stored as the SQLite user version; a new file gets onCreate, and a file at a lower version
	 * gets the empty onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Only the classes listed here get a table; an entity left out can still get a DAO, but its
	 * queries fail because the table is missing.
	 */
	private static final Class<?>[] ENTIDADES = { Cargo.class, Detetive.class, Cidade.class,
			Cor.class, Comida.class, Musica.class, Outro.class, LocalDica.class, Bandido.class,
			Caso.class, CasoCidades.class, DicaCidade.class, DicaBandido.class, Mandato.class,
			Historico.class, HistoricoDicasBandidos.class, HistoricoDicasCidades.class,
			HistoricoOpcoesCidades.class, CasoConcluidoDetetive.class };

	/**
	 * Kept because onCreate runs later, on the first database access, and needs it to open the raw
	 * resource.
	 */
	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		Log.i(TAG, "Criando banco de dados");
		try {
			for (Class<?> entidade : ENTIDADES) {
				TableUtils.createTable(connectionSource, entidade);
			}
			// Decoding as UTF-8 keeps accented seed text, such as criminal names, intact whatever
			// the platform's default charset is.
			BufferedReader leitor = new BufferedReader(new InputStreamReader(context
					.getResources().openRawResource(R.raw.dados), "UTF-8"));
			String linha;
			// One statement per line: a statement split over several lines would reach execSQL in
			// pieces and fail. A whole-line "--" comment is skipped, while blank lines are dropped
			// after trimming.
			while ((linha = leitor.readLine()) != null) {
				linha = linha.trim();
				if (!linha.isEmpty() && !linha.startsWith("--")) {
					database.execSQL(linha);
				}
			}
			leitor.close();
		} catch (Exception exception) {
			// onCreate cannot throw checked exceptions, so SQLException and IOException are
			// wrapped here and stop the database from opening.
			throw new IllegalStateException("Erro ao criar banco de dados", exception);
		}
	}

	/**
	 * There is only the first version of the database so far.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}
}
