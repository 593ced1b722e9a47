/*
 * Runtime method marker with a required boolean value and a hasCode flag defaulting to false;
 * ZXZQUrlEncode sets both explicitly on every method.
 */
package com.jalvotec.dkwg.activity.trade.trading.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TradingWay {

    boolean value();

    boolean hasCode() default false;
}
