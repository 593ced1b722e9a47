/*
 * Stand-in for org.apache.cordova.engine.SystemCookieManager of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.apache.cordova.ICordovaCookieManager;

/** The cookie store of a Cordova page: the system's CookieManager. */
public class SystemCookieManager implements ICordovaCookieManager {
    private final CookieManager cookieManager = CookieManager.getInstance();

    public SystemCookieManager(WebView webView) {
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    @Override
    public void setCookiesEnabled(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    @Override
    public void setCookie(String url, String value) {
        cookieManager.setCookie(url, value);
    }

    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void clearCookies() {
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void flush() {
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        }
    }
}
