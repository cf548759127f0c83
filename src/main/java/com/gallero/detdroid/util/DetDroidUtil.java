/*
 * Static helpers with no state of their own beyond constants. They pick random numbers and deduct
 * time from a Historico, saving the change through HistoricoDAO. They also write and read the
 * three intent extras historicoAtual, detetive_id and motivoFim. Other helpers map a city name to
 * its image, decide from a status drawable whether a case is available, and detach view
 * backgrounds recursively. setParams and getParams are a pair: the extras keys must match in both,
 * or the reader gets 0 for any key it cannot find.
 */
package com.gallero.detdroid.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.gallero.detdroid.R;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.entities.Historico;

import java.util.HashMap;
import java.util.Random;

public class DetDroidUtil {
	
	/**
	 * Tag used when getParams logs a missing extras bundle.
	 */
	private final static String TAG = "CadastroActivity";

	/**
	 * ERRO_003 is the message getParams logs when the intent carries no extras.
	 */
	public final static String ERRO_003 = "Param vazio";
	public final static String ERRO_004 = "Param historico vazio";
	
	public final static int TEMPO_VIAJEM = 3;
	
	/**
	 * Reason codes carried as the motivoFim extra; the points constants below share their names,
	 * giving 0, 5 and 10 points respectively.
	 */
	public final static Integer FIM_CASO_MOTIVO_TEMPO = 1;
	public final static Integer FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU = 2;
	public final static Integer FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO = 3;
	
	public final static Integer FIM_CASO_MOTIVO_TEMPO_PONTOS = 0;	
	public final static Integer FIM_CASO_MOTIVO_SOLUCI_BANDIDO_ESCAPOU_PONTOS = 5;
	public final static Integer FIM_CASO_MOTIVO_SOLUCI_BANDIDO_PRESO_PONTOS = 10;
	
	// LEGENDA
	public final static Integer TIPO_COR_OLHOS = 1;
	public final static Integer TIPO_COR_CABELO = 2;
	public final static Integer TIPO_COR_PELE = 3;	
	
	/**
	 * nextInt returns a value from 0 up to qtdMax - 1, so qtdMax 5 yields 0 to 4. A qtdMax of zero
	 * or less makes nextInt throw IllegalArgumentException. A new Random is created on each call.
	 */
	public static int getNumeroAleatorio(int qtdMax) {
		Random random = new Random();

		return random.nextInt(qtdMax); // primeiro eh sorteado um numero
	}
	
	/**
	 * Changes the given historico in place, saves it through hisDao and returns the same object.
	 * For example, 10 remaining minus tempo 3 stores 7. There is no lower bound, so the remaining
	 * time can go below zero.
	 */
	public static Historico updateTempoRestante(HistoricoDAO hisDao, Historico historico, int tempo){
		historico.setTempo_restante(getNewTempoRestante(historico.getTempo_restante(), tempo));
		
		//atualizando tempo restante no banco de dados
		hisDao.update(historico);
		
		return historico;		
	}	
	
	/**
	 * Both arguments are unboxed, so a null for either one throws NullPointerException.
	 */
	public static Integer getNewTempoRestante(Integer tempoAtual, Integer tempoDescontar){		
		return tempoAtual - tempoDescontar;
	}	
	
	
	/**
	 * TODO: Implementar alguma estrutura que permita a obtenção da lista de parametros de forma mais legível (Ideia: Json)
	 */
	public static HashMap<String, Object> getParams(Intent intent){
		// getExtras returns null when the intent has no extras; that case leaves the map empty.
		Bundle params = intent.getExtras();
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if (params != null) {
			// Bundle.getInt returns 0 for an absent key, so a value setParams skipped as null
			// reads back as 0. When extras exist, the map always holds all three keys.
			map.put("historicoAtual", params.getInt("historicoAtual"));
			map.put("detetive_id", params.getInt("detetive_id"));
			map.put("motivoFim", params.getInt("motivoFim"));
		}else{
			Log.e(TAG, ERRO_003);
		}
		
		return map;
	}	
	
	/**
	 * Null arguments are left out of the bundle. putExtras merges these values into any extras the
	 * intent already has, and the same intent is returned for chaining.
	 */
	public static Intent setParams(Intent intent, Integer historicoAtual, Integer detetiveId, Integer fimCasoMotivoTempo){
		Bundle params = new Bundle();
		
		if(historicoAtual != null)
			params.putInt("historicoAtual", historicoAtual);
		
		if(detetiveId != null)
			params.putInt("detetive_id", detetiveId);
		
		if(fimCasoMotivoTempo != null)
			params.putInt("motivoFim", fimCasoMotivoTempo);
		
		intent.putExtras(params);
		
		return intent;		
	}
	
	/**
	 * Compares nome, ignoring case, against each localized city name in turn; the first match
	 * picks the drawable, and a name matching none gets img_cidade_default. Because every name is
	 * read with context.getString, the match follows the device language. A null nome throws
	 * NullPointerException at the first equalsIgnoreCase.
	 */
	public static int getImagemCidade(String nome, Context context){
		return nome.equalsIgnoreCase(context.getString(R.string.LONDRES_NOME)) ? 
				R.drawable.img_cidade_london : 
				nome.equalsIgnoreCase(context.getString(R.string.AFEGANISTAO_NOME)) ? 
				R.drawable.img_cidade_cabul : 
				nome.equalsIgnoreCase(context.getString(R.string.CIDADEDOCABO_NOME)) ? 
				R.drawable.img_cidade_cidade_do_cabo :
				nome.equalsIgnoreCase(context.getString(R.string.BERLIN_NOME)) ? 
				R.drawable.img_cidade_berlin :
				nome.equalsIgnoreCase(context.getString(R.string.HAMBURGO_NOME)) ? 
				R.drawable.img_cidade_hamburgo :
				nome.equalsIgnoreCase(context.getString(R.string.RIADE_NOME)) ? 
				R.drawable.img_cidade_riade :
				nome.equalsIgnoreCase(context.getString(R.string.BUENOS_AIRES_NOME)) ? 
				R.drawable.img_cidade_buenos_aires :
				nome.equalsIgnoreCase(context.getString(R.string.SYDNEY_NOME)) ? 
				R.drawable.img_cidade_sidney :
				nome.equalsIgnoreCase(context.getString(R.string.GRAZ_NOME)) ? 
				R.drawable.img_cidade_graz :
				nome.equalsIgnoreCase(context.getString(R.string.SAO_PAULO_NOME)) ? 
				R.drawable.img_cidade_sao_paulo :
				nome.equalsIgnoreCase(context.getString(R.string.RIO_DE_JANEIRO_NOME)) ? 
				R.drawable.img_cidade_rio :
				nome.equalsIgnoreCase(context.getString(R.string.SOFIA_NOME)) ? 
				R.drawable.img_cidade_sofia :
				nome.equalsIgnoreCase(context.getString(R.string.TORONTO_NOME)) ? 
				R.drawable.img_cidade_toronto :
				nome.equalsIgnoreCase(context.getString(R.string.MONTREAL_NOME)) ? 
				R.drawable.img_cidade_montreal :
				nome.equalsIgnoreCase(context.getString(R.string.SANTIAGO_NOME)) ? 
				R.drawable.img_cidade_santiago :
				nome.equalsIgnoreCase(context.getString(R.string.XANGAI_NOME)) ? 
				R.drawable.img_cidade_xangai :
				nome.equalsIgnoreCase(context.getString(R.string.PEQUIM_NOME)) ? 
				R.drawable.img_cidade_pequin :
				nome.equalsIgnoreCase(context.getString(R.string.SEUL_NOME)) ? 
				R.drawable.img_cidade_seoul :
				nome.equalsIgnoreCase(context.getString(R.string.ZANGREB_NOME)) ? 
				R.drawable.img_cidade_zamgreb :
				nome.equalsIgnoreCase(context.getString(R.string.SPLIT_NOME)) ? 
				R.drawable.img_cidade_split :
				nome.equalsIgnoreCase(context.getString(R.string.HAVANA_NOME)) ? 
				R.drawable.img_cidade_havana :
				nome.equalsIgnoreCase(context.getString(R.string.CAIRO_NOME)) ? 
				R.drawable.img_cidade_cairo :
				nome.equalsIgnoreCase(context.getString(R.string.MADRID_NOME)) ? 
				R.drawable.img_cidade_madrid :
				nome.equalsIgnoreCase(context.getString(R.string.BARCELONA_NOME)) ? 
				R.drawable.img_cidade_barcelona :
				nome.equalsIgnoreCase(context.getString(R.string.LOS_ANGELES_NOME)) ? 
				R.drawable.img_cidade_los_angeles :
				nome.equalsIgnoreCase(context.getString(R.string.PARIS_NOME)) ? 
				R.drawable.img_cidade_los_paris :
				nome.equalsIgnoreCase(context.getString(R.string.LYON_NOME)) ? 
				R.drawable.img_cidade_lyon :
				nome.equalsIgnoreCase(context.getString(R.string.BUSAN_NOME)) ? 
				R.drawable.img_cidade_busan :
				nome.equalsIgnoreCase(context.getString(R.string.DELI_NOME)) ? 
				R.drawable.img_cidade_deli :
				nome.equalsIgnoreCase(context.getString(R.string.JERUSALEM_NOME)) ? 
				R.drawable.img_cidade_jerusalem :
				nome.equalsIgnoreCase(context.getString(R.string.ROMA_NOME)) ? 
				R.drawable.img_cidade_roma :
				nome.equalsIgnoreCase(context.getString(R.string.MILAO_NOME)) ? 
				R.drawable.img_cidade_milao :
				nome.equalsIgnoreCase(context.getString(R.string.TOQUIO_NOME)) ? 
				R.drawable.img_cidade_toquio :
				nome.equalsIgnoreCase(context.getString(R.string.CASABLANCA_NOME)) ? 
				R.drawable.img_cidade_rabat :
				nome.equalsIgnoreCase(context.getString(R.string.MONTE_CARLO_NOME)) ? 
				R.drawable.img_cidade_monte_carlo :
				nome.equalsIgnoreCase(context.getString(R.string.ASSUNSAO_NOME)) ? 
				R.drawable.img_cidade_assunssao :
				nome.equalsIgnoreCase(context.getString(R.string.LIMA_NOME)) ? 
				R.drawable.img_cidade_lima :
				nome.equalsIgnoreCase(context.getString(R.string.LISBOA_NOME)) ? 
				R.drawable.img_cidade_lisboa :
				nome.equalsIgnoreCase(context.getString(R.string.PORTO_NOME)) ? 
				R.drawable.img_cidade_porto :
				nome.equalsIgnoreCase(context.getString(R.string.MOSCOU_NOME)) ? 
				R.drawable.img_cidade_moscou :
				nome.equalsIgnoreCase(context.getString(R.string.ISTANBUL_NOME)) ? 
				R.drawable.img_cidade_istambul :
				nome.equalsIgnoreCase(context.getString(R.string.QUIEVE_NOME)) ? 
				R.drawable.img_cidade_kiev :
				nome.equalsIgnoreCase(context.getString(R.string.CIDADE_DO_VATICANO_NOME)) ? 
				R.drawable.img_cidade_vaticano :				
				R.drawable.img_cidade_default;
	}
	
	/**
	 * Returns true for the three concluded-case drawables and for disponivel, and false for
	 * indisponivel or any other id. The equals call unboxes nothing, but it throws
	 * NullPointerException on a null flag.
	 */
	public static Boolean isDisponivel(Integer flag){		
		return				
				flag.equals(R.drawable.concluido_bandido_preso) ? 
				true :
				flag.equals(R.drawable.concluido_tempo) ? 
				true :
				flag.equals(R.drawable.concluido_bandido_escapou) ? 
				true :
				flag.equals(R.drawable.disponivel) ? 
				true :
				flag.equals(R.drawable.indisponivel) ? 
				false :
				false;	
	}
	
	/**
	 * Libera imagens presentes na tela do Android para liberar memória da imagem.
	 */
	public static void unbindDrawables(View view) {
	    // Clearing the callback stops the drawable from keeping a reference back to this view.
	    if (view.getBackground() != null) {
	    	view.getBackground().setCallback(null);
	    }
	    // Each child is unbound depth-first while it is still attached; removeAllViews runs only
	    // after the loop, so the indexes and getChildCount stay stable during the pass.
	    if (view instanceof ViewGroup) {
	        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	            unbindDrawables(((ViewGroup) view).getChildAt(i));
	        }
	        ((ViewGroup) view).removeAllViews();
	    }
	}
	
}
