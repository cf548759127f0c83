/*
 * Gives data access to HistoricoOpcoesCidades rows by passing the context and that entity class to
 * the GenericDAO constructor.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;

public class HistoricoOpcoesCidadesDAO extends GenericDAO<HistoricoOpcoesCidades> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public HistoricoOpcoesCidadesDAO(Context context)
	{
		super(context, HistoricoOpcoesCidades.class);
	}
	
}
