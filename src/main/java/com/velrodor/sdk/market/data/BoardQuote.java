/*
 * Adds to the base stock fields one buy-side RankDetail and one sell-side RankDetail, each holding
 * a count, a volume and a total amount.
 */
package com.velrodor.sdk.market.data;

/**
 * 龙虎榜的股票: 买入和卖出的统计
 */
public class BoardQuote extends BaseMarketData {
    public RankDetail buyDetail;
    public RankDetail sellDetail;

    public static class RankDetail {
        /** 次数 */
        public int times;
        /** 成交量 */
        public long volume;
        /** 金额 */
        public double total;
    }
}
