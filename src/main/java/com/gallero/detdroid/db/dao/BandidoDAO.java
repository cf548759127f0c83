/*
 * Looks up Bandido rows that match the traits set on a Mandato, through the dao inherited from
 * GenericDAO. getByMandato adds an AND-joined equality test for each trait that is set and counts
 * the traits left unset; with too few traits set it drops the filter and returns every row.
 */
package com.gallero.detdroid.db.dao;

import android.annotation.SuppressLint;
import android.content.Context;

import com.gallero.detdroid.db.entities.Bandido;
import com.gallero.detdroid.db.entities.Mandato;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.List;

public class BandidoDAO extends GenericDAO<Bandido> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public BandidoDAO(Context context)
	{
		super(context, Bandido.class);
	}
	
	@SuppressLint("NewApi")
	public List<Bandido> getByMandato(Mandato mandatoAtual) {
		List<Bandido> bandidos = new ArrayList<Bandido>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Bandido, Integer> queryBuilder = dao.queryBuilder();
			// An id IS NOT NULL test opens the clause so that each trait test below can start with
			// and(), whichever traits came before it; with a null mandatoAtual this test stands
			// alone.
			Where<Bandido, Integer> where = queryBuilder.where();
			where.isNotNull("id");
			int contador = 0;
			if(mandatoAtual!=null) {
				if(mandatoAtual.getComida()!=null) {
					where.and();
					where.eq("comida_id", mandatoAtual.getComida().getId());
				} else {
					contador++;
				}
				if(mandatoAtual.getCorCabelo()!=null) {
					where.and();
					where.eq("corCabelo_id", mandatoAtual.getCorCabelo().getId());
				} else {
					contador++;
				}
				if(mandatoAtual.getCorOlhos()!=null) {
					where.and();
					where.eq("corOlhos_id", mandatoAtual.getCorOlhos().getId());
				} else {
					contador++;
				}
				if(mandatoAtual.getCorPele()!=null) {
					where.and();
					where.eq("corPele_id", mandatoAtual.getCorPele().getId());
				} else {
					contador++;
				}
				if(mandatoAtual.getMusica()!=null) {
					where.and();
					where.eq("musica_id", mandatoAtual.getMusica().getId());
				} else {
					contador++;
				}
				if(mandatoAtual.getOutro()!=null) {
					where.and();
					where.eq("outro_id", mandatoAtual.getOutro().getId());
				} else {
					contador++;
				}
				if(!mandatoAtual.getSexo().isEmpty()) {
					where.and();
					where.eq("sexo", mandatoAtual.getSexo());
				} else {
					contador++;
				}
				
				// With five or more of the seven traits unset, the WHERE is removed and all
				// Bandido rows come back; for example, only comida and sexo set gives contador 5
				// and no filter.
				if(contador >= 5)
					queryBuilder.setWhere(null);
			}
			
			PreparedQuery<Bandido> queryPrepare = queryBuilder.prepare();
			bandidos = dao.query(queryPrepare);
		}
		catch (Exception exception)
		{
			// On an error the empty list created above is returned instead of a partial result.
			exception.printStackTrace();
		}
		
		return bandidos;
	}
}
