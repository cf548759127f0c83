/*
 * Holds one text hint about a Bandido tied to a LocalDica, saved as a description column plus two
 * foreign id columns. Reading it also loads the referenced LocalDica and Bandido through
 * foreignAutoRefresh.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name = "dica_bandido")
public class DicaBandido {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * The field is named local, so ORMLite's default foreign column name is local_id, not one
     * derived from the LocalDica type.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private LocalDica local;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Bandido bandido;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public LocalDica getLocal() {
        return local;
    }

    public void setLocal(LocalDica local) {
        this.local = local;
    }

    public Bandido getBandido() {
        return bandido;
    }

    public void setBandido(Bandido bandido) {
        this.bandido = bandido;
    }
}
