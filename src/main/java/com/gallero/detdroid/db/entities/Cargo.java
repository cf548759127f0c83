/*
 * Read-only mapping of the cargos table, filled by the seed SQL; the database assigns id, and
 * there are no setters.
 */
package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A detective's rank; ordem rises with the points needed to reach it.
 */
@Entity(name = "cargos")
public class Cargo {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "nome", nullable = false)
    private String nome;

    @Column(name = "ordem", nullable = false)
    private int ordem;

    /**
     * The score a detective needs to hold this rank.
     */
    @Column(name = "pontos_minimos", nullable = false)
    private int pontosMinimos;

    public String getNome() {
        return nome;
    }

    public int getOrdem() {
        return ordem;
    }

    public int getPontosMinimos() {
        return pontosMinimos;
    }
}
