/*
 * Gives data access to Cargo rows by handing the context and Cargo class to GenericDAO.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Cargo;

public class CargoDAO extends GenericDAO<Cargo> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public CargoDAO(Context context)
	{
		super(context, Cargo.class);
	}
	
}
