/*
 * Stand-in for com.alibaba.sdk.android.man.network.MANNetworkErrorCodeBuilder of the Alibaba
 * mobile analytics SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {
    public static MANNetworkErrorInfo buildIOException() {
        return new MANNetworkErrorInfo("IOException");
    }
}
