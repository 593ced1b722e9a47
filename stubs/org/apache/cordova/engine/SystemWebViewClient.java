/*
 * Stand-in for org.apache.cordova.engine.SystemWebViewClient of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

/** The WebViewClient of a Cordova page; the app's clients extend it. */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
