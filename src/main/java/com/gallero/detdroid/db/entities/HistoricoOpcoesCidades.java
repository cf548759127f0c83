/*
 * Maps one destination city offered at one history step; a step's options are the rows that share
 * its historico.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Join row recording a city offered as a destination at a history step.
 */
@Entity(name = "historico_opcoes_cidades")
public class HistoricoOpcoesCidades {

    @Id
    @GeneratedValue
    private int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Historico historico;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cidade cidade;

    /**
     * No-argument constructor that ORMLite uses to build instances when it reads rows.
     */
    public HistoricoOpcoesCidades(){
        super();
    }

    /**
     * Builds a row that links a step to one offered city, ready to insert.
     */
    public HistoricoOpcoesCidades(Historico historico, Cidade cidade){
        super();
        this.historico = historico;
        this.cidade = cidade;
    }

    public Cidade getCidade() {
        return cidade;
    }
}
