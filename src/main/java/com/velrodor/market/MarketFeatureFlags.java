/*
 * Both flags are hard-coded off: each method returns false.
 */
package com.velrodor.market;

public final class MarketFeatureFlags {

    public static boolean isTradeEnabled() {
        return false;
    }

    public static boolean isDebugMode() {
        return false;
    }

}
