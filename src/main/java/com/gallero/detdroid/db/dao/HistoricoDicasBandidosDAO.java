/*
 * Gives data access to HistoricoDicasBandidos rows by passing the context and that entity class to
 * the GenericDAO constructor.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.HistoricoDicasBandidos;

public class HistoricoDicasBandidosDAO extends GenericDAO<HistoricoDicasBandidos> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public HistoricoDicasBandidosDAO(Context context)
	{
		super(context, HistoricoDicasBandidos.class);
	}
	
}
