/*
 * Stand-in for com.alibaba.sdk.android.push.notification.CPushMessage of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers.
 */
package com.alibaba.sdk.android.push.notification;

/** A pass-through (in-app) push message. */
public class CPushMessage {
    private String messageId;
    private String appId;
    private String title;
    private String content;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Pushes here carry no trace info. */
    public String getTraceInfo() {
        return null;
    }
}
