/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider of the
 * Alibaba OSS Android SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.common.auth;

/** A temporary access key with its security token. */
public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    /**
     * Keys and token are dropped, unlike the real provider.
     */
    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
