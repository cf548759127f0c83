package com.gallero.detdroid.db.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A colour of eyes, hair or skin; tipo holds one of the DetDroidUtil.TIPO_COR_* codes.
 */
@Entity(name = "cores")
public class Cor {

    @Id
    @GeneratedValue
    private int id;

    @Column(name = "descricao", nullable = false)
    private String descricao;

    /**
     * tipo has no getter here. Only queries on the "tipo" column separate eye, hair and skin
     * colours.
     */
    @Column(name = "tipo", nullable = false)
    private int tipo;

    public int getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }
}
