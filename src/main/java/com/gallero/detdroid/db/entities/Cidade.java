package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A city of the game; nome matches the *_NOME strings that pick its picture.
 */
@Entity(name = "cidades")
public class Cidade {

    @Id
    @GeneratedValue
    private int id;

    /**
     * Shown as the city title and compared as text against the route and the destination button
     * labels, so it must match exactly.
     */
    @Column(name = "nome", nullable = false)
    private String nome;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    public int getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getDescricao() {
        return descricao;
    }
}
