/*
 * Persists a suspect as an ORMLite row: columns for name, description and sex, one foreign id
 * column each for eye, skin and hair Cor, Comida, Musica and Outro, and a lazy collection of Caso
 * rows that point back at it. The foreign fields are marked foreignAutoRefresh, so reading a
 * Bandido also loads those referenced rows. getCaso turns the lazy collection into a plain list,
 * so the collection must already be set, either by the DAO when the row is read or through
 * setCaso.
 */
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

@Entity(name = "bandidos")
public class Bandido {
    @Id
    @GeneratedValue
    private int id;

    @Column(name = "nome", nullable = false)
    private String nome;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * Lazy by default: nothing is loaded until iteration, and each iteration runs a query for Caso
     * rows whose foreign field refers to this Bandido's id.
     */
    @ForeignCollectionField
    private ForeignCollection<Caso> caso;

    /**
     * Stored as the referenced Cor's id; the three Cor fields are separate columns that may all
     * point at the same Cor row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corOlhos;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corPele;

    @Column(name = "sexo", nullable = false)
    private String sexo;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Comida comida;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Musica musica;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Outro outro;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corCabelo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setCaso(ForeignCollection<Caso> caso) {
        this.caso = caso;
    }

    /**
     * Copies the collection into a new ArrayList by iterating it to the end, which runs the query
     * once. If the collection is null, as on a Bandido built with new and never given one, the
     * loop throws NullPointerException. Edits to the returned list do not touch the database.
     */
    public List<Caso> getCaso() {
        List<Caso> casoList = new ArrayList<>();
        for (Caso casoItem : this.caso) {
            casoList.add(casoItem);
        }
        return casoList;
    }

    public Cor getCorOlhos() {
        return corOlhos;
    }

    public void setCorOlhos(Cor corOlhos) {
        this.corOlhos = corOlhos;
    }

    public Cor getCorPele() {
        return corPele;
    }

    public void setCorPele(Cor corPele) {
        this.corPele = corPele;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public Comida getComida() {
        return comida;
    }

    public void setComida(Comida comida) {
        this.comida = comida;
    }

    public Musica getMusica() {
        return musica;
    }

    public void setMusica(Musica musica) {
        this.musica = musica;
    }

    public Outro getOutro() {
        return outro;
    }

    public void setOutro(Outro outro) {
        this.outro = outro;
    }

    public Cor getCorCabelo() {
        return corCabelo;
    }

    public void setCorCabelo(Cor corCabelo) {
        this.corCabelo = corCabelo;
    }
}
