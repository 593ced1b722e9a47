/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject of the WeChat SDK (libammsdk, not served):
 * a plain stand-in written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

/** A web page link as shared content. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
