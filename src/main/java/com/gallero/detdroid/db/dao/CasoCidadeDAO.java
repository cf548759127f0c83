/*
 * Gives data access to CasoCidades rows by handing the context and the CasoCidades class to
 * GenericDAO.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.CasoCidades;

public class CasoCidadeDAO extends GenericDAO<CasoCidades> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public CasoCidadeDAO(Context context)
	{
		super(context, CasoCidades.class);
	}
}
