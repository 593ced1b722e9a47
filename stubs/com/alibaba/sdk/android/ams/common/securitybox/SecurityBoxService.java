/*
 * Stand-in for com.alibaba.sdk.android.ams.common.securitybox.SecurityBoxService of the Alibaba
 * Cloud SDKs (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.ams.common.securitybox;

/** The app key of the Alibaba services and this device's id with them. */
public interface SecurityBoxService {
    String getAppKey();

    String getMpsDeviceId();
}
