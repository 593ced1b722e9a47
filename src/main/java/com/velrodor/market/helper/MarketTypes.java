/*
 * Integer filter categories, plus a test of whether an item's tag falls into a category.
 */
package com.velrodor.market.helper;

import com.velrodor.common.theme2.ColorUtils;

public class MarketTypes {
    
    public static final int TYPE_ALL = 0;
    
    public static final int TYPE_CUSTOM = 1;
    
    public static final int TYPE_LEVEL2 = 2;
    
    public static final int TYPE_CONSIGN = 3;
    
    public static final int TYPE_BOARD = 4;
    
    public static final int TYPE_ST = 5;
    
    public static final int TYPE_GROUP = 6;
    
    public static final int TYPE_FUND = 7;
    
    /**
     * TYPE_INDEX and TYPE_HK have no branch in isMatchType, so for them it returns false on every
     * tag.
     */
    public static final int TYPE_INDEX = 8;
    
    public static final int TYPE_HK = 9;

    
    /**
     * TYPE_ALL matches any tag, TYPE_CUSTOM defers to ColorUtils.isCustomTag, and the rest compare
     * against fixed tag values; TYPE_LEVEL2, for example, accepts 10 or 11.
     */
    public static boolean isMatchType(int type, int tag) {
        if (type == TYPE_ALL) {
            return true;
        } else if (type == TYPE_CUSTOM) {
            return ColorUtils.isCustomTag(tag);
        } else if (type == TYPE_LEVEL2) {
            return tag == 10 || tag == 11;
        } else if (type == TYPE_CONSIGN) {
            return tag == 12;
        } else if (type == TYPE_ST) {
            return tag == 13;
        } else if (type == TYPE_GROUP) {
            return tag == 14;
        } else if (type == TYPE_FUND) {
            return tag == 9;
        } else if (type == TYPE_BOARD) {
            return tag == 5;
        }
        return false;
    }
}
