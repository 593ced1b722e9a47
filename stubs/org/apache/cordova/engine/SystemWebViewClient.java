/*
 * Stand-in for org.apache.cordova.engine.SystemWebViewClient of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The WebViewClient of a Cordova page; the app's clients extend it. */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    /** A URL that a plug-in forbids is not loaded (the plug-in may have handled it itself). */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Unlike Cordova, plug-ins cannot claim the URL.
        return parentEngine.getCordovaWebView() != null
                && !parentEngine.getCordovaWebView().getPluginManager().shouldAllowNavigation(url);
    }
}
