/*
 * Stand-in for org.apache.cordova.CordovaWebView of the Cordova Android framework (the app's
 * fork; not served); written from the app's callers.
 */
package org.apache.cordova;

import android.content.Context;
import android.view.View;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The Cordova page: its engine (a WebView), its plug-ins and the bridge that runs plug-in calls
 * and hands their results back to the page's script.
 */
public class CordovaWebView {
    private final SystemWebViewEngine engine;
    private PluginManager pluginManager;

    public CordovaWebView(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    public void init(CordovaInterface cordova) {
        pluginManager = new PluginManager(this, cordova);
        engine.init(this);
        pluginManager.init();
    }

    public View getView() {
        return engine.getView();
    }

    public SystemWebViewEngine getEngine() {
        return engine;
    }

    public Context getContext() {
        return engine.getView().getContext();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ICordovaCookieManager getCookieManager() {
        return engine.getCookieManager();
    }

    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    /** Hands a plug-in result to the page's cordova.callbackFromNative on the main thread. */
    public void sendPluginResult(PluginResult result, String callbackId) {
        boolean success = result.getStatus() == PluginResult.Status.OK.ordinal()
                || result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        final String script = "javascript:cordova.callbackFromNative(" + org.json.JSONObject.quote(callbackId) + ","
                + success + "," + result.getStatus() + ",[" + result.getMessage() + "]," + result.getKeepCallback() + ");";
        if (result.getStatus() == PluginResult.Status.NO_RESULT.ordinal() && result.getKeepCallback()) {
            return;
        }
        // Each result is sent by loading a javascript: URL; Cordova's own web view queues results
        // for its bridge instead.
        getView().post(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl(script);
            }
        });
    }

    public void handlePause(boolean keepRunning) {
        pluginManager.onPause(keepRunning);
    }

    public void handleResume(boolean keepRunning) {
        pluginManager.onResume(keepRunning);
    }

    public void handleDestroy() {
        pluginManager.onDestroy();
        engine.destroy();
    }
}
