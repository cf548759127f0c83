/*
 * Chooses a random DicaBandido hint, either one tied to a given bandido or one tied to no bandido.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.DicaBandido;
import com.gallero.detdroid.util.DetDroidUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class DicaBandidoDAO extends GenericDAO<DicaBandido> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public DicaBandidoDAO(Context context)
	{
		super(context, DicaBandido.class);
	}

	public DicaBandido getByBandido(Integer id) {
		List<DicaBandido> dica = new ArrayList<DicaBandido>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<DicaBandido, Integer> queryBuilder = dao.queryBuilder();
			Where<DicaBandido, Integer> where = queryBuilder.where();
			// A given id keeps only hints for that bandido; a null id instead replaces the clause
			// with one matching hints whose bandido_id is null.
			if(id != null) {
				where.eq("bandido_id", id);
				where.and();
				where.isNotNull("bandido_id");
			} else
				queryBuilder.where().isNull("bandido_id");
			dica = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		// One matching hint is picked at an index from DetDroidUtil.getNumeroAleatorio over the
		// result size; no rows give null.
		return dica.size() >= 1 ? dica.get(DetDroidUtil.getNumeroAleatorio(dica.size())) : null;
	}
	
}
