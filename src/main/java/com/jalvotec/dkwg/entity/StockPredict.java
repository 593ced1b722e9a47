package com.jalvotec.dkwg.entity;

//    | 字段 | 说明 | 备注 |
//    | id | 活动ID |  |
//    | status | 参与状态 | 0:可参与,1:未开始,2:已结束 |
//    | forecastDate | 应参与时间 |  |
//    | nextTradingDay | 下一交易日 |  |
//    | balance | 我的金币 |  |
//    | serverTime | 服务器当前时间 |  |
//    | createTime | 活动开始时间 |  |
//    | upNum | 看多人数 |  |
//    | downNum | 看空人数 |  |
//    | configuration | 参与注意事项 |  |
//    | bonusPool | 奖池金额 |  |
//    | forecastResult | 预测结果 |  |
//    | myForecast | 我的预测 |  |
//
//
//    | 字段 | 说明 | 备注 |
//    | maxWin | 最大奖金 |  |
//    | odds | 赔率 |  |
//    | status | 开奖状态 | 0:未开奖,1:已开奖 |
//
//
//    | 字段 | 说明 | 备注 |
//    | id | 预测id |  |
//    | betting | 我的下注 |  |
//    | forecastType | 预测类型 | 1:看多,0:看空 |
//    | forcastResult | 预测结果 | 0:失败,1:成功,2:平盘 |
//    | awardCoin | 奖励 |  |
//    | createTime | 创建时间 |  |
//    | marketDate | 开奖时间 |  |
public class StockPredict {
    public String id;
    /**
     * Activity status: 0 open, 1 not started, 2 ended.
     */
    public int status;
    /**
     * The times are stored as longs; their unit is not fixed here, so compare them with serverTime
     * rather than the device clock.
     */
    public long forecastDate;
    public long nextTradingDay;
    public float balance;
    public long serverTime;
    public long createTime;
    public int upNum;
    public int downNum;
    public Configuration configuration;
    public BonusPool bonusPool;
    public ForeCastResult forecastResult;
    public MyForecast myForecast;

    public static class MyForecast{
        public int id;
        /**
         * betting is an int, so it is compared against Configuration.minBetting and maxBetting as
         * whole numbers.
         */
        public int betting;
        /**
         * forecastType is 1 for bullish and 0 for bearish; forcastResult is 0 failed, 1 succeeded,
         * 2 flat.
         */
        public int forecastType;
        public int forcastResult;
        public int awardCoin;
        public long createTime;
        public long marketDate;
    }

    public static class ForeCastResult{
        /**
         * Draw status: 0 not drawn, 1 drawn.
         */
        public int status;
        public float odds;
        public float maxWin;
    }

    public static class BonusPool{
        public float totalBonus;
        public float upBonus;
        public float downBonus;
        public float upOdds;
        public float downOdds;
    }

    public static class Configuration{
        public String remindText;
        public String rules;
        public int minBetting;
        public int maxBetting;
        public float reimbursementRate;
    }

    /**
     * Ruls is not referenced by any field of StockPredict.
     */
    public static class Ruls{
        public String title;
        public String description;
    }
}
