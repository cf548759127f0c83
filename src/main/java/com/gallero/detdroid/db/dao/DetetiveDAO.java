/*
 * Provides Detetive access through GenericDAO plus a lookup by name.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Detetive;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DetetiveDAO extends GenericDAO<Detetive> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public DetetiveDAO(Context context)
	{
		super(context, Detetive.class);
	}

	/**
	 * Returns every Detetive whose nome equals the argument exactly, so duplicate names all
	 * appear; no match or a caught error gives an empty list.
	 */
	public List<Detetive> getByNome(String nome) {
		List<Detetive> detetive = new ArrayList<Detetive>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Detetive, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("nome", nome);
			
			detetive = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return detetive;
	}

}
