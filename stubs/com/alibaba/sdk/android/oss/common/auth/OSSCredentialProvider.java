/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider of the Alibaba OSS
 * Android SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.common.auth;

/** Where the keys that sign OSS requests come from. */
public interface OSSCredentialProvider {
}
