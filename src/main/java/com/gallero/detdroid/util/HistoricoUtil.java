/*
 * Builds and stores one step of a detective's case history, either the opening step of a case when
 * no current history is given or a travel step to a chosen city. The new Historico is inserted and
 * read back with getLast, and that stored row is what the clue and city-option records are
 * attached to. Which clues and options are written depends on whether the destination lies on the
 * case's city route with a further city after it. Every DAO is created up front and closed after
 * the last insert.
 */
package com.gallero.detdroid.util;

import android.content.Context;

import com.gallero.detdroid.db.dao.CasoDAO;
import com.gallero.detdroid.db.dao.CidadeDAO;
import com.gallero.detdroid.db.dao.DetetiveDAO;
import com.gallero.detdroid.db.dao.DicaBandidoDAO;
import com.gallero.detdroid.db.dao.DicaCidadeDAO;
import com.gallero.detdroid.db.dao.HistoricoDAO;
import com.gallero.detdroid.db.dao.HistoricoDicasBandidosDAO;
import com.gallero.detdroid.db.dao.HistoricoDicasCidadesDAO;
import com.gallero.detdroid.db.dao.HistoricoOpcoesCidadesDAO;
import com.gallero.detdroid.db.dao.MandatoDAO;
import com.gallero.detdroid.db.entities.Caso;
import com.gallero.detdroid.db.entities.CasoCidades;
import com.gallero.detdroid.db.entities.Cidade;
import com.gallero.detdroid.db.entities.Detetive;
import com.gallero.detdroid.db.entities.Historico;
import com.gallero.detdroid.db.entities.HistoricoDicasBandidos;
import com.gallero.detdroid.db.entities.HistoricoDicasCidades;
import com.gallero.detdroid.db.entities.HistoricoOpcoesCidades;
import com.gallero.detdroid.db.entities.Mandato;

import java.util.List;

public class HistoricoUtil {
    /**
     * With historicoAtual null, casoNumero must parse as an int and the case route needs at least
     * two cities; otherwise idCidadeDestino names the city being travelled to.
     */
    public static Historico preparaGravaHistorico( Context context , String casoNumero , Integer idDetetive , Historico historicoAtual, Integer idCidadeDestino ){
        //Dados
        Historico historico = new Historico();
        boolean controleCidadeCerta = false;

        //DAOs
        CasoDAO casDao = new CasoDAO(context);
        HistoricoDAO hisDao = new HistoricoDAO(context);
        DicaBandidoDAO dicBandDAO = new DicaBandidoDAO(context);
        DicaCidadeDAO dicCidadeDAO = new DicaCidadeDAO(context);
        HistoricoDicasBandidosDAO hisDicBandDAO = new HistoricoDicasBandidosDAO(context);
        HistoricoDicasCidadesDAO hisDicCidadeDAO = new HistoricoDicasCidadesDAO(context);
        HistoricoOpcoesCidadesDAO hisOpcCidadeDAO = new HistoricoOpcoesCidadesDAO(context);
        CidadeDAO cidadeDao = new CidadeDAO(context);
        DetetiveDAO detDao = new DetetiveDAO(context);
        MandatoDAO manDao = new MandatoDAO(context);


        //Preenche histórico
        Caso caso;
        Detetive detetive;
        Cidade cidadeDestino;
        if( historicoAtual == null ){// procura caso e detetive
            //Buscando
            caso = casDao.getByNumero(Integer.parseInt(casoNumero));
            detetive = detDao.getById( idDetetive );
            // A new case always starts in the route's city at index 0.
            cidadeDestino = caso.getCasoCidades().get( 0 ).getCidade();//primeira cidade do caso

            //Setando
            historico.setTempo_restante( caso.getTempo() );

        } else {
            caso = historicoAtual.getCaso();
            detetive = historicoAtual.getDetetive();
            cidadeDestino = cidadeDao.getById( idCidadeDestino );
            // Links the new step to the one it follows, forming a chain of steps.
            historico.setHistorico_pai( historicoAtual );

            //Calculando
            historico.setTempo_restante( DetDroidUtil.getNewTempoRestante( historicoAtual.getTempo_restante() , DetDroidUtil.TEMPO_VIAJEM) );
        }
        //Setando
        historico.setCaso( caso );
        historico.setDetetive( detetive );
        historico.setCidadeAtual( cidadeDestino );

        //Calculando
        historico.setNrAleatorio( DetDroidUtil.getNumeroAleatorio( 3 ) + 1);

        //Cria Mandato
        Mandato mandato = new Mandato();

        //Novo mandato no início do caso, senão mantém o mandato do histórico atual
        if (historicoAtual == null) {
            // The mandate is inserted and then read back through getLast, so the history points at
            // the stored row; no other mandate insert may happen in between.
            manDao.insert(mandato);
            historico.setMandato( manDao.getLast() );

        } else {
            // Later steps share the first step's mandate, so one mandate spans the whole case.
            historico.setMandato( historicoAtual.getMandato() );
        }


        //Inserindo histórico
            hisDao.insert( historico );
        // Replaces the unsaved object with the row read back, so the child records below reference
        // the stored history.
        historico = hisDao.getLast();


        //Procura a próxima cidade do caso
        Cidade proximaCidade = null;
        List<CasoCidades> cidadesCaso;

        if( historicoAtual != null ){
            cidadesCaso = historico.getCaso().getCasoCidades();
            Integer idListaControle = null;

            for( int i = 0; i < cidadesCaso.size(); i ++){
                // Marks the destination as correct only when it belongs to the case route, and
                // records its position; the loop ends at the first match.
                if( cidadesCaso.get( i ).getCidade().getId() == idCidadeDestino ){
                    controleCidadeCerta = true;
                    idListaControle = i;
                    break;
                }
            }
            //verifica se existe próxima cidade no caso
            if( idListaControle != null &&  (idListaControle.intValue() < ( cidadesCaso.size() - 1 )) ){
                proximaCidade = cidadesCaso.get( idListaControle.intValue() + 1 ).getCidade();
            }
        } else {
            // On the opening step the player stands in city 0, so the route's city 1 is the next
            // target and the step counts as correct.
            proximaCidade = caso.getCasoCidades().get(1).getCidade();//segunda cidade do caso
            controleCidadeCerta = true;
        }

        // Both branches below use the full route list when picking options.
        cidadesCaso = caso.getCasoCidades();
        HistoricoDicasBandidos histDicaBandido;
        HistoricoDicasCidades histDicaCidade;
        HistoricoDicasCidades histDicaCidade2;
        HistoricoOpcoesCidades histOpcCidadeCerta;
        HistoricoOpcoesCidades histOpcCidadeErrada;
        HistoricoOpcoesCidades histOpcCidadeErrada1;
        HistoricoOpcoesCidades histOpcCidadeErrada2;

        // Runs when the player is on the route and it continues; otherwise the else branch writes
        // clues looked up with null arguments and three wrong options, so no correct choice is
        // offered.
        if(controleCidadeCerta &&  ( proximaCidade != null)){

            //Gravando dicas do bandido
            histDicaBandido = new HistoricoDicasBandidos( historico , dicBandDAO.getByBandido( caso.getBandido().getId() ) );
            hisDicBandDAO.insert( histDicaBandido );

            //Gravando dicas da cidade
            histDicaCidade = new HistoricoDicasCidades( historico , dicCidadeDAO.getByCidade( proximaCidade.getId() , null , null ) );
            hisDicCidadeDAO.insert( histDicaCidade );

            // The first clue's id is passed into the second lookup for the same city.
            histDicaCidade2 = new HistoricoDicasCidades( historico , dicCidadeDAO.getByCidade( proximaCidade.getId() , histDicaCidade.getDicaCidade().getId() , null ) );
            hisDicCidadeDAO.insert( histDicaCidade2 );

            //Gravando opcoes de cidade
            histOpcCidadeCerta = new HistoricoOpcoesCidades(hisDao.getLast(), proximaCidade);
            hisOpcCidadeDAO.insert( histOpcCidadeCerta );

            // Each lookup for a wrong option receives the correct city's id and the route list.
            histOpcCidadeErrada = new HistoricoOpcoesCidades(hisDao.getLast(), cidadeDao.getNotEqId(proximaCidade.getId(), cidadesCaso, null, null));
            hisOpcCidadeDAO.insert(histOpcCidadeErrada);

            // The first wrong option's id is passed into the second lookup.
            histOpcCidadeErrada1 = new HistoricoOpcoesCidades(hisDao.getLast(), cidadeDao.getNotEqId(proximaCidade.getId(), cidadesCaso, histOpcCidadeErrada.getCidade().getId(), null));
            hisOpcCidadeDAO.insert(histOpcCidadeErrada1);


        } else {
            //Gravando dicas do bandido
            histDicaBandido = new HistoricoDicasBandidos( historico , dicBandDAO.getByBandido( null ));
            hisDicBandDAO.insert( histDicaBandido );

            //Gravando dicas da cidade
            histDicaCidade = new HistoricoDicasCidades( historico , dicCidadeDAO.getByCidade( null , null , null ));
            hisDicCidadeDAO.insert(histDicaCidade);

            histDicaCidade2 = new HistoricoDicasCidades( historico , dicCidadeDAO.getByCidade( null , null , null ));
            hisDicCidadeDAO.insert( histDicaCidade2 );

            //Gravando opcoes de cidade erradas

            histOpcCidadeErrada = new HistoricoOpcoesCidades(hisDao.getLast(), cidadeDao.getNotEqId( null , cidadesCaso, null, null));
            hisOpcCidadeDAO.insert(histOpcCidadeErrada);

            histOpcCidadeErrada1 = new HistoricoOpcoesCidades(hisDao.getLast(), cidadeDao.getNotEqId( null , cidadesCaso, histOpcCidadeErrada.getCidade().getId(), null));
            hisOpcCidadeDAO.insert( histOpcCidadeErrada1 );

            // The third wrong option receives the ids of both earlier wrong options.
            histOpcCidadeErrada2 = new HistoricoOpcoesCidades(hisDao.getLast(), cidadeDao.getNotEqId( null , cidadesCaso, histOpcCidadeErrada.getCidade().getId(), histOpcCidadeErrada1.getCidade().getId()));
            hisOpcCidadeDAO.insert( histOpcCidadeErrada2 );

        }

        //fecha as conexoes
        casDao.close();
        hisDao.close();
        dicBandDAO.close();
        dicCidadeDAO.close();
        hisDicBandDAO.close();
        hisDicCidadeDAO.close();
        hisOpcCidadeDAO.close();
        cidadeDao.close();
        detDao.close();
        manDao.close();


        // Returns the stored history as read back by getLast, not the object built at the start.
        return historico;
    }

}
