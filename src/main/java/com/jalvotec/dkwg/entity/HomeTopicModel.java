/*
 * Holds one theme with its description, market change and hot index as doubles, and a list of
 * ThemeStockList rows; the nested class is final and cannot be subclassed.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class HomeTopicModel {
    public String event;
    public String themeDesc;
    public String themeId;
    public String themeName;
    public double curMktDelta;
    public double curHotIndex;
    public List<ThemeStockList> themeStockList;

    public static final class ThemeStockList {
        public int suspension;
        public String tickerSymbol;
        public String secShortName;
    }

}
