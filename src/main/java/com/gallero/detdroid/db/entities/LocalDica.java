package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The place where a clue is heard (named on a witness button) and the witness there.
 */
@Entity(name = "local_dica")
public class LocalDica {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * Every place needs a witness, because the column is NOT NULL.
     */
    @Column(name = "testemunha", nullable = false)
    private String testemunha;

    public String getDescricao() {
        return descricao;
    }

    public String getTestemunha() {
        return testemunha;
    }
}
