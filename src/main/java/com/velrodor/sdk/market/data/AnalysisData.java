package com.velrodor.sdk.market.data;

/**
 * 资金分析: 主力、超大单、大单、中单、小单和净流入的统计
 */
public class AnalysisData extends BaseMarketData {
    public PriceStat mainFlow;
    public PriceStat superLargeFlow;
    public PriceStat largeFlow;
    public PriceStat mediumFlow;
    public PriceStat smallFlow;
    public PriceStat netInflow;

    /**
     * Six value/ratio pairs, in the order the server sends them; each ratio is in percent.
     */
    public static class PriceStat {
        /**
         * valueN pairs with ratioN. For example, a ratio1 of 12.5 means 12.5 percent.
         */
        public double value1;
        public double ratio1;
        public double value2;
        public double ratio2;
        public double value3;
        public double ratio3;
        public double value4;
        public double ratio4;
        public double value5;
        public double ratio5;
        public double value6;
        public double ratio6;
        /**
         * 净额 and 净占比: the same values as value1 and ratio1 (dkwg shows them as the net inflow
         * and its percent)
         */
        public double netAmount;
        public double netRatio;
    }
}
