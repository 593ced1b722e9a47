/*
 * Finishes WebFragment.loadUrl on newer Android once the asynchronous session-cookie removal
 * reports back. It stores the saved cookie for the URL and syncs the cookie store. It then loads
 * the URL with auth parameters through superLoadUrl, which skips the cookie steps.
 */
package com.jalvotec.dkwg.fragment;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

class CookieCallback implements ValueCallback {
    final WebFragment webFragment;
    final CookieManager cookieManager;
    final String url;
    final String cookie;

    CookieCallback(WebFragment webFragment, CookieManager cookieManager, String url, String cookie) {
        this.webFragment = webFragment;
        this.cookieManager = cookieManager;
        this.url = url;
        this.cookie = cookie;
    }

    @Override
    public void onReceiveValue(Object o) {
        this.setCookieAndReload((Boolean) o);
    }

    public void setCookieAndReload(Boolean value) {
        cookieManager.setCookie(this.url, cookie);
        CookieSyncManager.getInstance().sync();

        webFragment.superLoadUrl(webFragment.buildAuthUrl(this.url));

    }
}
