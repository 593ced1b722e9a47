package com.velrodor.sdk.hybrid;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页插件: receives the actions the page sends to the plugin of its name
 * (window.UPHybrid.exec(plugin, action, callbackId, argsJson)).
 */
public abstract class WebEventHandler {
    /**
     * The name is final and package-private, so it cannot change after construction; the page
     * addresses the plugin by this name.
     */
    final String name;
    /** 所在页面的context; 插件加入页面后可用 */
    protected Context context;

    protected WebEventHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 插件加入页面后调用
     */
    public void onAttached() {
    }

    /**
     * @return 是否处理了action
     */
    public abstract boolean handleAction(String callbackId, String action, JSONObject params) throws JSONException;
}
