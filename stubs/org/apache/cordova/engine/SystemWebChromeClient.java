/*
 * Stand-in for org.apache.cordova.engine.SystemWebChromeClient of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/** The WebChromeClient of a Cordova page; the app's clients extend it. */
public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
