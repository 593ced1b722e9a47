/*
 * Money-flow snapshot for a product. Current holds one set of inflow and outflow figures, split
 * into the Xl, L, M and S groups, while recent holds a series of dated mainInflow values. The main
 * and retail percentages are floats and the group figures are doubles.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品 资金流向
 */
public class ProductFund {

    public Current current;
    /**
     * Starts as an empty list, so iteration works before anything is added unless the field is
     * reassigned.
     */
    public List<Recent> recent = new ArrayList<>();

    public static class Current {

        public float mainOutflowPct;
        public float mainInflowPct;
        public float retailOutflowPct;
        public float retailInflowPct;
        public double totalInflow;
        public double totalOutflow;
        public double netInflowXl;
        public double inflowXl;
        public double outflowXl;
        public double inflowXlPct;
        public double outflowXlPct;
        public double inflowL;
        public double outflowL;
        public double inflowLPct;
        public double outflowLPct;
        public double inflowM;
        public double outflowM;
        public double inflowMPct;
        public double outflowMPct;
        public double inflowS;
        public double outflowS;
        public double inflowSPct;
        public double outflowSPct;
        public double netInflowL;
        public double netInflowM;
        public double netInflowS;
    }

    public static class Recent {

        public float mainInflow;
        public long tradeDate;
    }
}
