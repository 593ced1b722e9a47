/*
 * A rectangle carrying market figures (a title, aggregate values, a score, a level and a leading
 * stock) for laying out blocks, with the long-to-short side ratio kept in aspectRatio. Nodes sort
 * by score, highest first, through compareTo.
 */
package com.velrodor.market.stock.entity;

import android.graphics.RectF;
import android.support.annotation.NonNull;

public class MarketTreeNode extends RectF implements Comparable {
    public String title;
    public double sumValue;
    public double minValue;
    public double maxValue;
    public double avgValue;
    public double ratioValue;
    public float score;
    public int level = 0;
    public String summary = "";
    /** The block's leading stock: set code, code and name. */
    public int subSetCode;
    public String subCode;
    public String subName;

    public float aspectRatio;

    public MarketTreeNode() {
    }

    public MarketTreeNode(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    @Override
    public void set(float left, float top, float right, float bottom) {
        // aspectRatio is recomputed on every set, so set(0, 0, 200, 50) gives 200 / 50 = 4, and a
        // 50 by 200 rectangle also gives 4.
        super.set(left, top, right, bottom);
        float width = width();
        float height = height();
        // 长边与短边之比
        aspectRatio = width < height ? height / width : width / height;
    }

    // 按score降序排列
    public int compareByScore(@NonNull MarketTreeNode another) {
        // The arguments are swapped so a higher score compares as smaller; with scores 3 and 5,
        // the node scoring 5 comes first.
        return Double.compare(another.score, score);
    }

    @Override
    public int compareTo(@NonNull Object node) {
        // The cast is unchecked, so only other MarketTreeNode instances may be compared.
        return compareByScore((MarketTreeNode) node);
    }
}
