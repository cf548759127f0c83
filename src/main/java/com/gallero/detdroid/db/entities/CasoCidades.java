/*
 * Join row linking one Caso to one Cidade, stored as two foreign id columns under a generated key;
 * the no-argument constructor lets ORMLite build instances when reading rows.
 */
package com.gallero.detdroid.db.entities;

import com.j256.ormlite.field.DatabaseField;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity(name = "caso_cidades")
public class CasoCidades {

    @GeneratedValue
    @Id
    private int id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Caso caso;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Cidade cidade;


    public CasoCidades(){
        super();
    }

    public CasoCidades(Caso caso, Cidade cidade){
        super();
        this.caso = caso;
        this.cidade = cidade;
    }

    public Cidade getCidade() {
        return cidade;
    }
}
