package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A big name the user marked as favourite, kept locally under the big name's user id (column
 * "id").
 */
public class FavoriteBigcast {

    /**
     * id = true makes userid the primary key, so saving the same user twice updates one row.
     */
    @DatabaseField(columnName = "id", id = true)
    private String userid;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows.
     */
    public FavoriteBigcast() {
    }

    public FavoriteBigcast(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
