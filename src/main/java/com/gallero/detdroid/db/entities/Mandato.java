/*
 * Describes a warrant as a set of suspect traits of the same kinds a Bandido has (sex, Comida,
 * Musica, Outro and three Cor references), plus the Bandido it names as suspect. Unlike in
 * Bandido, the sex column here allows null. The historico collection is the reverse side of
 * Historico's mandato field and is loaded lazily, so getHistorico queries for every Historico row
 * that points at this Mandato.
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

@Entity(name = "mandatos")
public class Mandato {

    @GeneratedValue
    @Id
    private int id;

    /**
     * Nullable, so a warrant can be saved with sex unset; ORMLite foreign columns such as the ones
     * below also allow null by default.
     */
    @Column(name = "sexo", nullable = true)
    private String sexo;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Comida comida;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Musica musica;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Outro outro;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corOlhos;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corPele;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cor corCabelo;

    /**
     * Stored as the referenced Bandido's id; when a Mandato is read, that Bandido's fields are
     * loaded as well.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Bandido bandidoSuspeito;

    @ForeignCollectionField
    private ForeignCollection<Historico> historico;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHistorico(ForeignCollection<Historico> historico) {
        this.historico = historico;
    }

    /**
     * Iterates the lazy collection once to the end, running one query, and returns an independent
     * ArrayList. A null collection makes the loop throw NullPointerException.
     */
    public List<Historico> getHistorico() {
        List<Historico> hisList = new ArrayList<>();
        for(Historico hisItem : this.historico){
            hisList.add(hisItem);
        }
        return hisList;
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

    public Bandido getBandidoSuspeito() {
        return bandidoSuspeito;
    }

    public void setBandidoSuspeito(Bandido bandidoSuspeito) {
        this.bandidoSuspeito = bandidoSuspeito;
    }
}
