package com.gallero.detdroid.db.dao;

import android.content.Context;

import com.gallero.detdroid.db.entities.Musica;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MusicaDAO extends GenericDAO<Musica> {

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Application context.
	 */
	public MusicaDAO(Context context)
	{
		super(context, Musica.class);
	}
	
	/**
	 * Builds spinner labels: the current song first, then an empty entry, then all other songs.
	 */
	public List<String> getAllForList(Musica musicaAtual) {
		List<Musica> musicasList = new ArrayList<Musica>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Musica, Integer> queryBuilder = dao.queryBuilder();
			
			musicasList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		List<String> typesListItems = new ArrayList<String>(); 
		if(musicaAtual != null) 
			typesListItems.add(musicaAtual.getDescricao());
		typesListItems.add("");
		for(Musica musica: musicasList) {
			if(musicaAtual != null) {
				// The current song is left out by id so that it does not show twice.
				if(musica.getId() != musicaAtual.getId())
					typesListItems.add(musica.getDescricao());
			} else {
				typesListItems.add(musica.getDescricao());
			}
		}
		
		return typesListItems;
	}
	
	/**
	 * Exact match on descricao; returns the first match, or null when none matches or the query
	 * fails.
	 */
	public Musica getByDesc(String nome) {
		List<Musica> musicasList = new ArrayList<Musica>();
		try
		{
			// Obtém o builder que será utilizado para construir a query
			QueryBuilder<Musica, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("descricao", nome);
			
			musicasList = dao.query(queryBuilder.prepare());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		
		return musicasList.size() >= 1 ? musicasList.get(0) : null;
	}
	
}
