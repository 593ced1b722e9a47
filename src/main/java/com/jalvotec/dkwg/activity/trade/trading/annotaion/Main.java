/*
 * Method-only marker kept at runtime so reflection can read it; ZXZQUrlEncode tags its main method
 * with it.
 */
package com.jalvotec.dkwg.activity.trade.trading.annotaion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Main {

    String value() default "";
}
