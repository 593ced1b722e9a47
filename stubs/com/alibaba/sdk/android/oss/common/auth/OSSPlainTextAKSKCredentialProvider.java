/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider of the
 * Alibaba OSS Android SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.common.auth;

/** A fixed access key id and secret. */
public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    /**
     * Keys are dropped here, unlike the real provider.
     */
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
