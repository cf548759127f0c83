package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Caso;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CasoDAO extends GenericDAO<Caso> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public CasoDAO(Context context)
	{
		super(context, Caso.class);
	}

	/**
	 * Obtém o caso do detetive através do
	 * numero do caso.
	 * 
	 * @param numero do caso
	 * @return Caso
	 */
	public Caso getByNumero(int numero) {
		List<Caso> caso = new ArrayList<Caso>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Caso, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("numero", numero);
			
			caso = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return caso.size() >= 1 ? caso.get(0) : null;
	}
}
