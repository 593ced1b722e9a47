package com.velrodor.market.grail;

import android.text.TextUtils;

import com.velrodor.market.model.FundBrief;

/**
 * Holds three display strings for a fund brief. Each one falls back to "--" when missing.
 */
public class GrailTextInfo {

    private String primary = "--";
    private String secondary = "--";
    private String tertiary = "--";

    /**
     * data must be non-null; only null or empty fields fall back to the placeholder.
     */
    GrailTextInfo(FundBrief data) {
        if (!TextUtils.isEmpty(data.primary)) {
            primary = data.primary;
        }
        if (!TextUtils.isEmpty(data.secondary)) {
            secondary = data.secondary;
        }
        if (!TextUtils.isEmpty(data.tertiary)) {
            tertiary = data.tertiary;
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
