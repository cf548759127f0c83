/*
 * Reads Cor rows filtered by tipo, both to build selection lists of descriptions and to map a
 * chosen description back to its Cor.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Cor;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class CorDAO extends GenericDAO<Cor> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public CorDAO(Context context)
	{
		super(context, Cor.class);
	}
	
	/**
	 * Returns descriptions for a selection list: the current colour first when corAtual is set,
	 * then an empty string, then each colour of the given tipo whose id differs from corAtual's;
	 * for example colours A, B, C with current B give B, "", A, C.
	 */
	public List<String> getByTipo(Integer tipo, Cor corAtual) {
		List<Cor> coresList = new ArrayList<Cor>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Cor, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("tipo", tipo);
			
			coresList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		List<String> typesListItems = new ArrayList<String>(); 
		if(corAtual != null) 
			typesListItems.add(corAtual.getDescricao());
		typesListItems.add("");
		for(Cor cor: coresList) {
			if(corAtual != null) {
				if(corAtual.getId() != cor.getId())
					typesListItems.add(cor.getDescricao());
			} else {
				typesListItems.add(cor.getDescricao());
			}
		}
		
		return typesListItems;
	}
	
	public Cor getByDescAndType(String nome, Integer tipo) {
		List<Cor> coresList = new ArrayList<Cor>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Cor, Integer> queryBuilder = dao.queryBuilder();
			// Where
			Where<Cor, Integer> where = queryBuilder.where();
			where.eq("descricao", nome);
			where.and();
			where.eq("tipo", tipo);
			
			coresList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		// Returns the first Cor matching both description and tipo, or null when none matches or
		// the query failed.
		return coresList.size() >= 1 ? coresList.get(0) : null;
	}
	
}
