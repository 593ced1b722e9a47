/*
 * Holds one required boolean; in TradingInnerMethod only dgzqOpen sets it true.
 */
package com.jalvotec.dkwg.activity.trade.trading.annotaion;

public @interface AutoTreat {

    boolean value();
}
