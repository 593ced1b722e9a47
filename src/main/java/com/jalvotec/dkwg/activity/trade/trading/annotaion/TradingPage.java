/*
 * Runtime method marker whose string value is required; on tradingPage it holds a short
 * description of the target screen.
 */
package com.jalvotec.dkwg.activity.trade.trading.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TradingPage {

    String value();
}
