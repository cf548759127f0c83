/*
 * Gives data access to HistoricoDicasCidades rows by passing the context and that entity class to
 * the GenericDAO constructor.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.HistoricoDicasCidades;

public class HistoricoDicasCidadesDAO extends GenericDAO<HistoricoDicasCidades> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public HistoricoDicasCidadesDAO(Context context)
	{
		super(context, HistoricoDicasCidades.class);
	}
	
}
