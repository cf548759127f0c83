/*
 * Join row tying a DicaCidade to a Historico step. Historico's eager dicasCidades collection loads
 * these rows, matched through the historico field below.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name = "historico_dicas_cidades")
public class HistoricoDicasCidades {

    @Id
    @GeneratedValue
    private int id;

    /**
     * When a row is read through its own DAO, this Historico is filled in from the stored id.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Historico historico;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DicaCidade dicaCidade;

    public HistoricoDicasCidades(){
        super();
    }

    /**
     * Leaves id at 0 so that the generated key is assigned on create. Both arguments should
     * already be saved so their ids can be written.
     */
    public HistoricoDicasCidades(Historico historico, DicaCidade dicaCidade){
        super();
        this.historico = historico;
        this.dicaCidade = dicaCidade;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Historico getHistorico() {
        return historico;
    }

    public void setHistorico(Historico historico) {
        this.historico = historico;
    }

    public DicaCidade getDicaCidade() {
        return dicaCidade;
    }

    public void setDicaCidade(DicaCidade dicaCidade) {
        this.dicaCidade = dicaCidade;
    }


}
