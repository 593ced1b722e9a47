/*
 * Pairs a Calc summary of cumulative income and winning probability with a list of Logs, each
 * holding one forecast's fields with its dates as longs.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class PredictHistory {
    public Calc calc;
    /**
     * Not initialised; null until filled.
     */
    public List<Logs> logs;

    public static class Logs{
        public int awardCoin;
        public int betting;
        public long createTime;
        public int forcastResult;
        public int forecastType;
        public String id;
        public long marketDate;
        public String marketid;
        public String userid;

    }

    public static class Calc{
        public int cumulativeIncome;
        public float winningProbability;
    }
}
