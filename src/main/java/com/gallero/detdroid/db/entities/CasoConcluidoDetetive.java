/*
 * Records one Detetive's outcome on one Caso, with an int type code and a points value, keyed by a
 * generated id. The Caso and Detetive rows are loaded along with it on read.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name = "caso_concluido_detetive")
public class CasoConcluidoDetetive {

    @Id
    @GeneratedValue
    private int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Caso caso;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Detetive detetive;

    @Column(name = "tipo_concluido", nullable = false)
    private int tipoConcluido;

    @Column(name="pontos", nullable = false)
    private Integer pontos;

    public CasoConcluidoDetetive(){
        super();
    }

    /**
     * Leaves tipoConcluido at 0 and pontos null. Because pontos is declared not null, setPontos
     * must be called before the row is inserted.
     */
    public CasoConcluidoDetetive(Caso caso, Detetive detetive){
        super();
        this.caso = caso;
        this.detetive = detetive;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Caso getCaso() {
        return caso;
    }

    public void setCaso(Caso caso) {
        this.caso = caso;
    }

    public Detetive getDetetive() {
        return detetive;
    }

    public void setDetetive(Detetive detetive) {
        this.detetive = detetive;
    }

    /**
     * An int field can never be null, so a row saved without setTipoConcluido stores 0.
     */
    public int getTipoConcluido() {
        return tipoConcluido;
    }

    public void setTipoConcluido(int tipoConcluido) {
        this.tipoConcluido = tipoConcluido;
    }

    public Integer getPontos() {
        return pontos;
    }

    public void setPontos(Integer pontos) {
        this.pontos = pontos;
    }
}
