/*
 * Join row recording that a DicaBandido belongs to a Historico step. Historico's dicasBandidos
 * collection is filled from these rows by matching the historico foreign field.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name = "historico_dicas_bandidos")
public class HistoricoDicasBandidos {

    @Id
    @GeneratedValue
    private int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Historico historico;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private DicaBandido dicaBandido;

    public HistoricoDicasBandidos(){
        super();
    }

    /**
     * Only the ids of the two objects are stored, so both should already be saved rows with their
     * generated ids set. The id stays 0 here, leaving the key to be generated on create.
     */
    public HistoricoDicasBandidos(Historico historico, DicaBandido dicaBandido){
        super();
        this.historico = historico;
        this.dicaBandido = dicaBandido;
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

    public DicaBandido getDicaBandido() {
        return dicaBandido;
    }

    public void setDicaBandido(DicaBandido dicaBandido) {
        this.dicaBandido = dicaBandido;
    }


}
