/*
 * Gives data access to LocalDica rows by handing the context and LocalDica class to GenericDAO.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.LocalDica;

public class LocalDicaDAO extends GenericDAO<LocalDica> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public LocalDicaDAO(Context context)
	{
		super(context, LocalDica.class);
	}

}
