/*
 * Read-only mapping of the musicas table, filled by the seed SQL; the database assigns id, and
 * only getters are exposed.
 */
package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A criminal's favourite music.
 */
@Entity(name = "musicas")
public class Musica {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
