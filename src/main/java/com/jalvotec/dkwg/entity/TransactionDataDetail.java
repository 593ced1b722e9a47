/*
 * Groups a stock's LSI series, its ranking statistics with chart points, and a rank date.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class TransactionDataDetail {

    public List<StockLSI> stockLSI;

    /**
     * The nested classes are inner, not static, so each instance needs an enclosing
     * TransactionDataDetail to be created.
     */
    public class StockLSI {
        public double lSI;
        public double closePrice;
        public int innerCode;
        public String tradingDay;

    }

    public Rank rank;

    public class Rank {
        public double avgProfit;
        public int historyInRankTimes;
        public double inRankUpChance;
        public List<RankListChart> rankListChart;

        public String oneMonthInRankTimes;
        public String oneMonthInRankChangeSum;
    }

    public class RankListChart {
        public String changeSum;
        public int innerCode;
        public String tradingDay;
    }


    public String rankdate;
}
