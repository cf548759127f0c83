/*
 * Picks a random Cidade whose id matches none of the given ids and none of the cities already
 * linked in the supplied CasoCidades list, using the dao inherited from GenericDAO.
 */
package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.Cidade;
import com.gallero.detdroid.util.DetDroidUtil;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class CidadeDAO extends GenericDAO<Cidade> {

	/**
	 * Constructor.
	 * 
	 * @param context	- Application context.
	 */
	public CidadeDAO(Context context)
	{
		super(context, Cidade.class);
	}
	
	public Cidade getNotEqId(Integer id, List<CasoCidades> cidadesCaso, Integer cidade1, Integer cidade2) {
		List<Cidade> cidade = new ArrayList<Cidade>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Cidade, Integer> queryBuilder = dao.queryBuilder();
			Where<Cidade, Integer> where = queryBuilder.where();
			// When id is given, its ne test is followed by and() here because the notIn test below
			// is always added and needs a left operand.
			if(id != null) {
				where.ne("id", id);
				where.and();
			}
			List<Integer> cidades = new ArrayList<Integer>();
			for(CasoCidades cidadeAtualLista: cidadesCaso) {
				cidades.add(cidadeAtualLista.getCidade().getId());
			}
			where.notIn("id", cidades);
			if(cidade1 != null) {
				where.and();
				where.ne("id", cidade1);
			}
			if(cidade2 != null) {
				where.and();
				where.ne("id", cidade2);
			}
			cidade = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		// The index comes from DetDroidUtil.getNumeroAleatorio called with the result size; an
		// empty result, including one left by a caught error, gives null.
		return cidade.size() >= 1 ? cidade.get(DetDroidUtil.getNumeroAleatorio(cidade.size())) : null;
	}
	
}
