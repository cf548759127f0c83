/*
 * Stores one step of a Detetive's progress on a Caso: the current Cidade, remaining time, a
 * Mandato, a random number column and a link to a previous step through historico_pai, so each row
 * can point at the one before it. HistoricoDicasCidades and HistoricoDicasBandidos rows that
 * reference this step are loaded eagerly, while HistoricoOpcoesCidades rows are loaded lazily.
 * Each collection has two accessor pairs: one pair returns the live ForeignCollection and the
 * other copies it into a List.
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

@Entity(name = "historico")
public class Historico {

    @Id
    @GeneratedValue
    private int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Caso caso;

    /**
     * Self-reference stored as the parent row's id; with foreignAutoRefresh, loading a Historico
     * also loads its parent's fields.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Historico historico_pai;

    /**
     * The Java name differs from the column name, so raw queries and query builders must use
     * nr_aleatorio_calculo_ordem.
     */
    @Column(name = "nr_aleatorio_calculo_ordem", nullable = false)
    private int nrAleatorio;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cidade cidadeAtual;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Detetive detetive;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Mandato mandato;

    /**
     * Eager: filled when the Historico is read, so iterating it later does not query the database
     * again.
     */
    @ForeignCollectionField(eager = true)
    ForeignCollection<HistoricoDicasCidades> dicasCidades;

    @ForeignCollectionField(eager = true)
    ForeignCollection<HistoricoDicasBandidos> dicasBandidos;

    /**
     * Lazy, unlike the two above: each full iteration runs a new query for rows that refer to this
     * Historico.
     */
    @ForeignCollectionField
    ForeignCollection<HistoricoOpcoesCidades> opcoesCidades;

    /**
     * Declared not null, but as an int it defaults to 0, so an unset value is saved as 0 rather
     * than rejected.
     */
    @Column(name = "tempo_restante", nullable = false)
    private int tempo_restante;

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

    public Historico getHistorico_pai() {
        return historico_pai;
    }

    public void setHistorico_pai(Historico historico_pai) {
        this.historico_pai = historico_pai;
    }

    public int getNrAleatorio() {
        return nrAleatorio;
    }

    public void setNrAleatorio(int nrAleatorio) {
        this.nrAleatorio = nrAleatorio;
    }

    /**
     * Writes the same field as setDicasCidades, so the two setters are interchangeable.
     */
    public void setHistoricoDicasCidades(ForeignCollection<HistoricoDicasCidades> dicasCidades) {
        this.dicasCidades = dicasCidades;
    }

    /**
     * Returns a new ArrayList copy of the eager collection. It throws NullPointerException if the
     * collection was never set, as on an instance made with new.
     */
    public List<HistoricoDicasCidades> getHistoricoDicasCidades() {
        List<HistoricoDicasCidades> dicasCidadesList = new ArrayList<>();
        for (HistoricoDicasCidades dicasCidadesItem : this.dicasCidades) {
            dicasCidadesList.add(dicasCidadesItem);
        }
        return dicasCidadesList;
    }

    public void setHistoricoDicasBandidos(ForeignCollection<HistoricoDicasBandidos> dicasBandidos) {
        this.dicasBandidos = dicasBandidos;
    }

    public List<HistoricoDicasBandidos> getHistoricoDicasBandidos() {
        List<HistoricoDicasBandidos> dicasBandidosList = new ArrayList<>();
        for (HistoricoDicasBandidos dicasBandidosItem : this.dicasBandidos) {
            dicasBandidosList.add(dicasBandidosItem);
        }
        return dicasBandidosList;
    }

    public void setHistoricoOpcoesCidades(ForeignCollection<HistoricoOpcoesCidades> opcoesCidades) {
        this.opcoesCidades = opcoesCidades;
    }

    /**
     * Iterating the lazy collection queries the database on every call, so a caller that needs the
     * list more than once should keep the result.
     */
    public List<HistoricoOpcoesCidades> getHistoricoOpcoesCidades() {
        List<HistoricoOpcoesCidades> opcoesCidadesList = new ArrayList<>();
        for (HistoricoOpcoesCidades opcoesCidadesItem : this.opcoesCidades) {
            opcoesCidadesList.add(opcoesCidadesItem);
        }
        return opcoesCidadesList;
    }

    public Cidade getCidadeAtual() {
        return cidadeAtual;
    }

    public void setCidadeAtual(Cidade cidadeAtual) {
        this.cidadeAtual = cidadeAtual;
    }

    /**
     * Returns the live collection, not a copy. Adding to or removing from an ORMLite foreign
     * collection creates or deletes rows in the database.
     */
    public ForeignCollection<HistoricoDicasCidades> getDicasCidades() {
        return dicasCidades;
    }

    public void setDicasCidades(ForeignCollection<HistoricoDicasCidades> dicasCidades) {
        this.dicasCidades = dicasCidades;
    }

    public ForeignCollection<HistoricoDicasBandidos> getDicasBandidos() {
        return dicasBandidos;
    }

    public void setDicasBandidos(ForeignCollection<HistoricoDicasBandidos> dicasBandidos) {
        this.dicasBandidos = dicasBandidos;
    }

    public ForeignCollection<HistoricoOpcoesCidades> getOpcoesCidades() {
        return opcoesCidades;
    }

    public void setOpcoesCidades(ForeignCollection<HistoricoOpcoesCidades> opcoesCidades) {
        this.opcoesCidades = opcoesCidades;
    }

    public int getTempo_restante() {
        return tempo_restante;
    }

    public void setTempo_restante(int tempo_restante) {
        this.tempo_restante = tempo_restante;
    }

    public Detetive getDetetive() {
        return detetive;
    }

    public void setDetetive(Detetive detetive) {
        this.detetive = detetive;
    }

    public Mandato getMandato() {
        return mandato;
    }

    public void setMandato(Mandato mandato) {
        this.mandato = mandato;
    }

}
