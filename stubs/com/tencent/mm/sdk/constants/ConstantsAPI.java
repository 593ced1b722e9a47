/*
 * Stand-in for com.tencent.mm.sdk.constants.ConstantsAPI of the WeChat SDK (libammsdk, not served):
 * a plain stand-in written from the app's callers.
 */
package com.tencent.mm.sdk.constants;

/** The command types of requests and responses. */
public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
