package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Another trait of a criminal, such as a mark or an accessory.
 */
@Entity(name = "outros")
public class Outro {

    @Id
    @GeneratedValue
    private int id;

    /**
     * descricao is the only text of this trait and is NOT NULL.
     */
    @Column(name = "descricao", nullable = false)
    private String descricao;

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
