package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Outro;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class OutroDAO extends GenericDAO<Outro> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public OutroDAO(Context context)
	{
		super(context, Outro.class);
	}
	
	/**
	 * Builds spinner labels: the current item first, then an empty entry, then all other items.
	 */
	public List<String> getAllForList(Outro outroAtual) {
		List<Outro> outrosList = new ArrayList<Outro>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Outro, Integer> queryBuilder = dao.queryBuilder();
			
			outrosList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		List<String> typesListItems = new ArrayList<String>(); 
		if(outroAtual != null) 
			typesListItems.add(outroAtual.getDescricao());
		typesListItems.add("");
		for(Outro outro: outrosList) {
			if(outroAtual != null) {
				// The current item is left out by id so that it does not show twice.
				if(outro.getId() != outroAtual.getId())
					typesListItems.add(outro.getDescricao());
			} else {
				typesListItems.add(outro.getDescricao());
			}
		}
		
		return typesListItems;
	}
	
	/**
	 * Exact match on descricao; returns the first match, or null when none matches or the query
	 * fails.
	 */
	public Outro getByDesc(String nome) {
		List<Outro> outrosList = new ArrayList<Outro>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Outro, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("descricao", nome);
			
			outrosList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return outrosList.size() >= 1 ? outrosList.get(0) : null;
	}
	
}
