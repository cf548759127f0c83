/*
 * Gives data access to Mandato rows by handing the context and Mandato class to GenericDAO.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Mandato;

public class MandatoDAO extends GenericDAO<Mandato> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public MandatoDAO(Context context)
	{
		super(context, Mandato.class);
	}

}
