/*
 * Groups three sets of stock data as nested static classes with public fields: lists of OrgInvests
 * and ProfitForcasts, and an Upspace holding its own list plus three floats.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class OrgView {
    public List<OrgInvests> orgInvests;
    public List<ProfitForcasts> profitForcasts;
    public Upspace upspace;

    public static class Upspace{
        public List<Upspacelist> upspacelist;
        public float upspace;
        public float highestPrice;
        public float lastPrice;

        public static class Upspacelist{
            public String fbrq;
            public String infoPublDate;
            public float mbj;
            public float spj;
            public float zdf;
            public String innerCode;
            public String jgmc;
        }
    }

    public static class ProfitForcasts{
        public String endDate;
        /**
         * Starts as NaN so an unset value differs from 0; test with Float.isNaN, since NaN == NaN
         * is false.
         */
        public float ePSls =Float.NaN;
        public String innerCode;
        public String year;
    }

    public static class OrgInvests{
        public String dycs;
        public String innerCode;
    }
}
