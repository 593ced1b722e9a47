/*
 * Turns a FundBrief into three display strings taken from its code, name and remark, and puts "--"
 * in place of any field that is null or empty, so the getters never return a blank value.
 */
package com.velrodor.market.grail;

import android.text.TextUtils;

import com.velrodor.market.model.FundBrief;

public class GrailTextInfo {

    private String primary = "--";
    private String secondary = "--";
    private String tertiary = "--";

    /**
     * Only the fields are checked for emptiness; the brief itself must not be null.
     */
    GrailTextInfo(FundBrief data) {
        if (!TextUtils.isEmpty(data.code)) {
            primary = data.code;
        }
        if (!TextUtils.isEmpty(data.name)) {
            secondary = data.name;
        }
        if (!TextUtils.isEmpty(data.remark)) {
            tertiary = data.remark;
        }
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public String getTertiary() {
        return tertiary;
    }

}
