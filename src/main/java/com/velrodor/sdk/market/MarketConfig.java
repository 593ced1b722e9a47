/*
 * Static constants for the package name, log tag and a version code of -1; DEBUG is true because
 * Boolean.parseBoolean("true") returns true.
 */
package com.velrodor.sdk.market;

public final class MarketConfig {
    public static final String PACKAGE_NAME = "com.velrodor.sdk.market";

    public static final String PREFIX = "";
    public static final int VERSION_CODE = -1;
    public static final String POSTFIX = "";

    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LOG_TAG = "debug";
}
