/*
 * Holds a stock's finance data: one Indexs object of text indicators, plus lists of Valuation and
 * Performance rows.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class F10Finance {

    public static class Indexs {

        public String innerCode;
        public String publishdate;
        public String endDate;
        public String year;
        public String month;
        public String operatingReenue;
        public String grossIncomeRatio;
        public String netProfit;
        public String basicEPS;
        public String basicEPSCut;
        public String undividedProfit;
        public String netAssetPS;
        public String cashFlowPS;
        public String pE;
        public String pB;
        public String totalShareholderEquity;
        public String rOEWeighted;

    }

    public static class Valuation {

        public String secondIndustryName;
        /**
         * NaN defaults mark values that were never filled in. NaN is unequal even to itself, so
         * test with Float.isNaN, and any arithmetic with it gives NaN.
         */
        public float pB = Float.NaN;
        public float pCF = Float.NaN;
        public float pE = Float.NaN;
        public float pS = Float.NaN;
        public String innerCode;


    }


    public static class Performance {

        public String endDate;
        public String innerCode;
        public String reportType;
        /**
         * The same NaN default, so a missing growth rate is not mistaken for 0%.
         */
        public float netProfitGrowRate = Float.NaN;
        public float operatingRevenueGrowRate = Float.NaN;

    }

    public Indexs target;
    public List<Valuation> valuation;
    public List<Performance> compares;

}
