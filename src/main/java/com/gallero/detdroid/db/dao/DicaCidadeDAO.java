/*
 * Chooses a random DicaCidade hint for a city, with optional exclusions by hint id and by city id.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.DicaCidade;
import com.gallero.detdroid.util.DetDroidUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class DicaCidadeDAO extends GenericDAO<DicaCidade> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public DicaCidadeDAO(Context context)
	{
		super(context, DicaCidade.class);
	}

	public DicaCidade getByCidade(Integer proximaCidade, Integer dicaCidade1, Integer cidade2) {
		List<DicaCidade> dica = new ArrayList<DicaCidade>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<DicaCidade, Integer> queryBuilder = dao.queryBuilder();
			Where<DicaCidade, Integer> where = queryBuilder.where();
			where.isNotNull("id");
			// A non-null proximaCidade limits hints to that city; a null one selects hints with no
			// city.
			if(proximaCidade != null) {
				where.and();
				where.eq("cidade_id", proximaCidade);
				where.and();
				where.isNotNull("cidade_id");
			} else
				where.and().isNull("cidade_id");
			// dicaCidade1 excludes one hint by its id, while cidade2 excludes every hint of that
			// city.
			if(dicaCidade1 != null) {
				where.and();
				where.ne("id", dicaCidade1);
			}
			if(cidade2 != null) {
				where.and();
				where.ne("cidade_id", cidade2);
			}
			dica = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		// Returns null when nothing matches or the query failed, else a row at an index from
		// DetDroidUtil.getNumeroAleatorio.
		return dica.size() <= 0 ? null : dica.get(DetDroidUtil.getNumeroAleatorio(dica.size()));
	}
}
