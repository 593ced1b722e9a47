/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientException of the Alibaba OSS Android SDK (not
 * served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss;

/** A failure on this side of an OSS call (network, local file). */
public class ClientException extends Exception {
    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
