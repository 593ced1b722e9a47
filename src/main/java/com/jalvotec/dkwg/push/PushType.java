package com.jalvotec.dkwg.push;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On an activity that implements MessageFilter: the push types ("pushType" of a message) it wants
 * to see; 0 stands for every type.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PushType {
    /**
     * The pushType values to see; runtime retention lets them be read by reflection.
     */
    int[] value();
}
