/*
 * Stand-in for org.apache.cordova.engine.SystemWebViewEngine of the Cordova Android framework
 * (the app's fork; not served); written from the app's callers.
 */
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ICordovaCookieManager;

/**
 * Runs a Cordova page in a SystemWebView: sets it up, exposes the bridge object the page's
 * script calls ({@code _cordovaNative.exec(service, action, callbackId, argsJson)}) and loads URLs.
 */
public class SystemWebViewEngine {
    private static final String APP_AGENT = " Cordova";
    protected final SystemWebView webView;
    private final SystemCookieManager cookieManager;
    private CordovaWebView parentWebView;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
        this.cookieManager = new SystemCookieManager(webView);
    }

    /** The user agent that Cordova pages send: the system's with the app's mark. */
    public static String getUserAgent(Context context, WebSettings settings) {
        String agent = settings.getUserAgentString();
        return agent != null && agent.endsWith(APP_AGENT) ? agent : agent + APP_AGENT;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init(CordovaWebView parentWebView) {
        this.parentWebView = parentWebView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(getUserAgent(webView.getContext(), settings));
        webView.setWebViewClient(new SystemWebViewClient(this));
        webView.setWebChromeClient(new SystemWebChromeClient(this));
        webView.addJavascriptInterface(new Bridge(), "_cordovaNative");
    }

    public SystemWebView getView() {
        return webView;
    }

    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    public ICordovaCookieManager getCookieManager() {
        return cookieManager;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        webView.destroy();
    }

    /** The object the page's script calls. */
    private final class Bridge {
        @JavascriptInterface
        public String exec(final String service, final String action, final String callbackId, final String arguments) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    parentWebView.getPluginManager().exec(service, action, callbackId, arguments);
                }
            });
            return "";
        }
    }
}
