/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage of the WeChat SDK (libammsdk, not served):
 * a plain stand-in written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

/** A shared message: title, description and its content object. */
public class WXMediaMessage {
    /** The content of a shared message. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
