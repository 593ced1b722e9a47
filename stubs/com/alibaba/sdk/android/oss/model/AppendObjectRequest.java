/*
 * Stand-in for com.alibaba.sdk.android.oss.model.AppendObjectRequest of the Alibaba OSS Android
 * SDK (not served): a plain stand-in written from the app's callers.
 */
package com.alibaba.sdk.android.oss.model;

/** An append of a local file to an object; this stand-in never sends one. */
public class AppendObjectRequest {
}
