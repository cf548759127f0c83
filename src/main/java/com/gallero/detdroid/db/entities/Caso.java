package com.gallero.detdroid.db.entities;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A case: the criminal to catch, the hours it starts with and its route of cities.
 */
@Entity(name = "casos")
public class Caso {

    @Id
    @GeneratedValue
    private int id;

    /**
     * numero is the number shown as "#" + numero and used to look a case up; it is kept apart from
     * id.
     */
    @Column(name = "numero", nullable = false)
    private int numero;

    @Column(name = "nome", nullable = false)
    private String nome;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * Starting hours of the case. The first step's remaining time is set to this value.
     */
    @Column(name = "tempo", nullable = false)
    private int tempo;

    /**
     * Reading a case also loads its whole Bandido row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Bandido bandido;

    /**
     * The route, ordered by id: the first city is where the case starts, the last is where the
     * criminal is caught.
     */
    @ForeignCollectionField(orderColumnName = "id")
    private ForeignCollection<CasoCidades> casoCidades;

    public int getId() {
        return id;
    }

    public int getNumero() {
        return numero;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getTempo() {
        return tempo;
    }

    public Bandido getBandido() {
        return bandido;
    }

    /**
     * Copies the foreign collection into a new list. Each call walks the collection again, which
     * queries the database.
     */
    public List<CasoCidades> getCasoCidades() {
        List<CasoCidades> casoCidadesList = new ArrayList<>();
        for (CasoCidades casoCidadesItem : this.casoCidades) {
            casoCidadesList.add(casoCidadesItem);
        }
        return casoCidadesList;
    }
}
