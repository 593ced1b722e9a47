/*
 * Stand-in for the notification data class of the Alibaba Cloud push SDK (shipped under an obfuscated name) of the Alibaba Cloud push SDK (not served): a plain stand-in written from the
 * app's callers.
 */
package com.alibaba.sdk.android.push.notification;

import java.util.Map;

/** A notification push: its texts, where a tap leads, and whether it sounds and vibrates. */
public class NotificationData {
    private String title;
    private String content;
    private Map<String, String> extraMap;
    private int openType;
    private String openActivity;
    private String openUrl;
    private int sound = 1;
    private int vibrate = 1;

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

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getOpenActivity() {
        return openActivity;
    }

    public void setOpenActivity(String openActivity) {
        this.openActivity = openActivity;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /** True when the push is shown as a notification even while the app is in front; never here. */
    public boolean isShowInForeground() {
        return false;
    }

    public int getSound() {
        return sound;
    }

    /** 0 makes the notification silent. */
    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getVibrate() {
        return vibrate;
    }

    /** 0 turns vibration off. */
    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }
}
