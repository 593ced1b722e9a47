/*
 * Stand-in for org.apache.cordova.engine.SystemWebChromeClient of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/** The WebChromeClient of a Cordova page; the app's clients extend it. */
public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    /** File chooser of older WebViews; both forms hand on to the one with a capture hint. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }
}
