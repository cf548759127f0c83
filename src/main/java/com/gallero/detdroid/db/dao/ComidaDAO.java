package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Comida;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class ComidaDAO extends GenericDAO<Comida> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public ComidaDAO(Context context)
	{
		super(context, Comida.class);
	}
	
	/**
	 * Builds spinner labels: the current food first, then an empty entry, then all other foods.
	 */
	public List<String> getAllForList(Comida comidaAtual) {
		List<Comida> comidasList = new ArrayList<Comida>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Comida, Integer> queryBuilder = dao.queryBuilder();
			
			comidasList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		List<String> typesListItems = new ArrayList<String>(); 
		if(comidaAtual != null) 
			typesListItems.add(comidaAtual.getDescricao());
		typesListItems.add("");
		for(Comida comida: comidasList) {
			if(comidaAtual != null) {
				// The current food is left out by id so that it does not show twice.
				if(comida.getId() != comidaAtual.getId())
					typesListItems.add(comida.getDescricao());
			} else {
				typesListItems.add(comida.getDescricao());
			}
		}
		
		return typesListItems;
	}
	
	/**
	 * Exact match on descricao; returns the first match or null.
	 */
	public Comida getByDesc(String nome) {
		List<Comida> comidasList = new ArrayList<Comida>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Comida, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("descricao", nome);
			
			comidasList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return comidasList.size() >= 1 ? comidasList.get(0) : null;
	}
	
}
