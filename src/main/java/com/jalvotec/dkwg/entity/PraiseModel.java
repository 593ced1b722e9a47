package com.jalvotec.dkwg.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * Whether the user has praised the item with this id (kept locally, table "praisemodel").
 */
public class PraiseModel {

    /**
     * ORMLite fills localId when the row is inserted; it is the table's key.
     */
    @DatabaseField(generatedId = true)
    private int localId;
    /**
     * id has no unique constraint, so callers must look up an existing row before adding another
     * one for the same item.
     */
    @DatabaseField
    private int id;
    @DatabaseField
    private boolean has_praise;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHas_praise() {
        return has_praise;
    }

    public void setHas_praise(boolean has_praise) {
        this.has_praise = has_praise;
    }
}
