/*
 * Groups three int alert codes, 0 to 2, as public constants with no instance state.
 */
package com.velrodor.taf.protocol3;

public final class AlertTypes implements java.io.Serializable {

    public static final int ALERT_NONE = 0;
    public static final int ALERT_PRICE = 1;
    public static final int ALERT_VOLUME = 2;

}
