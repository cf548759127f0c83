package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.CasoConcluidoDetetive;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class CasoConcluidoDetetiveDAO extends GenericDAO<CasoConcluidoDetetive> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public CasoConcluidoDetetiveDAO(Context context)
	{
		super(context, CasoConcluidoDetetive.class);
	}

	/**
	 * Obtém os casos concluídos pertencendo a este detetive.
	 * 
	 * @param idDetetive id do detetive
	 * @return casosConc - Casos concluídos pelo detetive.
	 */
	public List<CasoConcluidoDetetive> getByIdDetetive(int idDetetive) {
		List<CasoConcluidoDetetive> casosConc = new ArrayList<CasoConcluidoDetetive>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<CasoConcluidoDetetive, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("detetive_id", idDetetive);
			
			casosConc = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return casosConc;
	}
	
	/**
	 * Obtém o CasoConcluidoDetetive através do
	 * id do detetive e caso concluido.
	 * 
	 * @param idCaso
	 * @param idDetetive
	 * @return CasoConcluidoDetetive
	 */
	public CasoConcluidoDetetive getCasoConcluido(int idCaso, int idDetetive) {
		List<CasoConcluidoDetetive> caso = new ArrayList<CasoConcluidoDetetive>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<CasoConcluidoDetetive, Integer> queryBuilder = dao.queryBuilder();
			Where<CasoConcluidoDetetive, Integer> where = queryBuilder.where();
			where.eq("caso_id", idCaso);
			where.and();
			where.eq("detetive_id", idDetetive);
			
			caso = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		// If more than one row matches the pair, only the first is used.
		return caso.size() >= 1 ? caso.get(0) : null;
	}
	
	/**
	 * Obtém pontos dos casos concluidos.
	 * 
	 * @param idDetetive
	 * @return Integer pontos
	 */
	public Integer getPontos(int idDetetive) {
		List<CasoConcluidoDetetive> caso = new ArrayList<CasoConcluidoDetetive>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<CasoConcluidoDetetive, Integer> queryBuilder = dao.queryBuilder();
			Where<CasoConcluidoDetetive, Integer> where = queryBuilder.where();
			where.eq("detetive_id", idDetetive);
			
			caso = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		Integer pontos = 0;
		for(CasoConcluidoDetetive casoConcluidoDetetive: caso) {
			// Unboxing fails here if getPontos returns null.
			pontos += casoConcluidoDetetive.getPontos();
		}
		
		return pontos;
	}
}
