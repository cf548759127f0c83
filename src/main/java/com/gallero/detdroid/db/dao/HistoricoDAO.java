/*
 * Manages Historico rows and removes the ones that belong to one case and one detective.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Historico;
import com.j256.ormlite.stmt.DeleteBuilder;

public class HistoricoDAO extends GenericDAO<Historico> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public HistoricoDAO(Context context)
	{
		super(context, Historico.class);
	}
	
	public Integer deleteByCasoDetetive(int idCaso, int idDetetive) {
		Integer retorno = null;
		try
		{
			// Obtém o builder que será utilizado para construir o delete
			DeleteBuilder<Historico, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("caso_id", idCaso).and().eq("detetive_id", idDetetive);
			
			// Holds the number of deleted rows reported by dao.delete; it stays null if building
			// or running the delete throws.
			retorno = dao.delete(deleteBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return retorno;
	}

}
