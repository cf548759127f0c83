package com.gallero.detdroid.db.dao;

import android.content.Context;
import android.util.Log;

import com.gallero.detdroid.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the DAOs: opens the shared database helper and offers the generic operations; each
 * subclass queries its own table through dao.
 */
public abstract class GenericDAO<T> {

	private static final String TAG = "GenericDAO";
	private DatabaseHelper helper;
	protected Dao<T, Integer> dao;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 * @param type
	 *            - Entity class of the table.
	 */
	public GenericDAO(Context context, Class<T> type)
	{
		// OpenHelperManager counts every getHelper call, so each DAO must call close once to give
		// its share back.
		helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
		try
		{
			dao = helper.getDao(type);
		}
		catch (SQLException exception)
		{
			// A DAO without its Dao cannot work at all, so construction fails instead of leaving
			// dao null.
			throw new IllegalStateException(exception);
		}
	}

	public List<T> getAll() {
		try
		{
			return dao.queryForAll();
		}
		catch (SQLException exception)
		{
			// Callers get an empty list either way and cannot tell a failed query from an empty
			// table.
			Log.e(TAG, "Erro ao listar", exception);
			return new ArrayList<T>();
		}
	}

	/**
	 * Returns null when no row has this id.
	 */
	public T getById(Integer id) {
		try
		{
			return dao.queryForId(id);
		}
		catch (SQLException exception)
		{
			Log.e(TAG, "Erro ao buscar por id", exception);
			return null;
		}
	}

	/**
	 * The row with the highest id, that is the one inserted last.
	 */
	public T getLast() {
		try
		{
			// Depends on the entity having a column named "id". queryForFirst gives null when the
			// table is empty.
			return dao.queryBuilder().orderBy("id", false).limit(1L).queryForFirst();
		}
		catch (SQLException exception)
		{
			Log.e(TAG, "Erro ao buscar o último", exception);
			return null;
		}
	}

	public void insert(T objeto) {
		try
		{
			dao.create(objeto);
		}
		catch (SQLException exception)
		{
			// Failures are only logged, so the caller is never told the row was not stored.
			Log.e(TAG, "Erro ao inserir", exception);
		}
	}

	public void update(T objeto) {
		try
		{
			dao.update(objeto);
		}
		catch (SQLException exception)
		{
			// As in insert, a failed update is only logged.
			Log.e(TAG, "Erro ao atualizar", exception);
		}
	}

	/**
	 * Gives the helper back; the database closes when no DAO holds it any more.
	 */
	public void close() {
		if (helper != null) {
			OpenHelperManager.releaseHelper();
			// Clearing helper makes a second close do nothing, so the manager's count drops only
			// once for each DAO.
			helper = null;
		}
	}
}
