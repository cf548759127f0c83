/*
 * Maps the detetives table. Unlike the seed-only entities it has setters, so a new player can be
 * named and given a rank before being inserted.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A player: the detective's name and current rank.
 */
@Entity(name = "detetives")
public class Detetive {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "nome", nullable = false)
    private String nome;

    /**
     * Stored as the Cargo's id column; foreignAutoRefresh loads the whole Cargo when a Detetive is
     * read, so getCargo() returns its name and points without a separate query.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cargo cargo;

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }
}
