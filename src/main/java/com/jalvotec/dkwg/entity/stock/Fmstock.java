package com.jalvotec.dkwg.entity.stock;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of the local security code list (table "fmstock") that stock search runs on: code,
 * name, market type code and the pinyin of the name.
 */
@DatabaseTable(tableName = "fmstock")
public class Fmstock {

    @DatabaseField(generatedId = true)
    private int localId;
    @DatabaseField
    private String code;
    /**
     * The market type is a String here, unlike the int type of Stock.
     */
    @DatabaseField
    private String type;
    @DatabaseField
    private String name;
    @DatabaseField
    private String namePinyin;
    @DatabaseField
    private String namePinyinShort;

    /**
     * ORMLite builds rows read from the table through this no-argument constructor, so it must
     * stay.
     */
    public Fmstock() {
    }

    /**
     * Leaves namePinyin null; rows built this way store only the short pinyin.
     */
    public Fmstock(String name, String code, String type, String namePinyinShort) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.namePinyinShort = namePinyinShort;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getNamePinyinShort() {
        return namePinyinShort;
    }
}
