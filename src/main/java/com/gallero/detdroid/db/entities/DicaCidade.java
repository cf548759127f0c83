package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A clue that points to the city the criminal went to; with no city it is given in a wrong city.
 */
@Entity(name = "dica_cidade")
public class DicaCidade {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * Loaded with the clue, so the place and its witness are available without another query.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private LocalDica local;

    /**
     * May be null: a clue with no city is the one given in a wrong city.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cidade cidade;

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    public LocalDica getLocal() {
        return local;
    }
}
