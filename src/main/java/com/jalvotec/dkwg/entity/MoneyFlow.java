/*
 * Holds a list of money-flow rows and an int auction flag. Each row is a MoneyFlowValue with a
 * name, a code, and float inflow, outflow and net figures split across S, M, L and Xl suffixes
 * plus main totals.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向
 */
public class MoneyFlow {
    public static final int DEF = 1;
    //正值：净流入（蓝色）
    //负值：净流出（红色）
    public List<MoneyFlowValue> data = new ArrayList<>();
    /**
     * An int flag rather than a boolean, and 0 when absent.
     */
    public int isAuctionTime; //1 是

    /**
     * Every amount is a float with about seven significant digits. At the size of the sample
     * -414905457.49, values round to the nearest multiple of 32, so it is held as -414905472.0.
     */
    public static class MoneyFlowValue {

        /**
         * netInflowL : -414905457.49
         * inflowS : 0
         * name : 融资融券
         * mainOutflow : 109884452
         * netInflowM : 0
         * netInflowS : 0
         * netMainInflow : -435166601
         * netInflowXl : -109884452
         * outflowS : 0
         * inflowL : 224323794.72
         * inflowM : 0
         * mainInflow : 202264167
         * code : 399501.sz
         * netInflow : -414905457.49
         * outflowXl : 0
         * outflowM : 0
         * outflowL : 639229252.21
         * inflowXl : 24848365
         */

        public float netInflowL;
        public float inflowS;
        public String name;
        public float mainOutflow;
        public float netInflowM;
        public float netInflowS;
        public float netMainInflow;
        public float netInflowXl;
        public float outflowS;
        public float inflowL;
        public float inflowM;
        public float mainInflow;
        public String code;
        public float netInflow;
        public float outflowXl;
        public float outflowM;
        public float outflowL;
        public float inflowXl;
    }
}
