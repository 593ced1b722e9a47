/*
 * Removes three JavaScript interfaces by name from a WebView and turns off its saving of
 * passwords; a null view is ignored.
 */
package com.jalvotec.dkwg.util;

import android.webkit.WebView;

public class WebViewSecurity {

    public static void removeUnsafeJsInterfaces(WebView webView) {
        if (webView == null)
            return;
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        webView.getSettings().setSavePassword(false);
    }
}
