/*
 * Groups the default periods and parameters for trend and indicator calculations as small holder
 * classes with public mutable int fields. Each new instance starts from the listed defaults, and
 * callers can change it.
 */
package com.velrodor.market.view.indicator;

public final class TrendConfig {

    ///////////////////////////////////////////////////////////////////////////
    // trend
    ///////////////////////////////////////////////////////////////////////////

    /** 主图指标 */
    public static class TrendPeriods {
        /**
         * The holders share no state, so changing one instance's period leaves other instances and
         * the defaults untouched.
         */
        public int shortPeriod = 6;
        public int midPeriod = 12;
        public int longPeriod = 24;
    }

    /** 均线 */
    public static class MaPeriods {
        public int shortPeriod = 6;
        public int midPeriod = 12;
        public int longPeriod = 24;
    }

    /** 布林线 */
    public static class BollParams {
        public int period = 20;
    }

    /** 循环指标 */
    public static class CyclePeriods {
        public int period1 = 5;
        public int period2 = 10;
        public int period3 = 20;
        public int period4 = 60;
    }

    ///////////////////////////////////////////////////////////////////////////
    // indicator
    ///////////////////////////////////////////////////////////////////////////

    /** Macd的参数 */
    public static class MacdParams {
        /**
         * Defaults of 12, 26 and 9 for the fast, slow and signal periods; nothing here checks that
         * fast stays below slow.
         */
        public int fastPeriod = 12;
        public int slowPeriod = 26;
        public int signalPeriod = 9;
    }

    /** Kdj的参数 */
    public static class KdjParams {
        public int period = 9;
        public int smoothK = 3;
        public int smoothD = 3;
    }
}
