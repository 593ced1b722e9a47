/*
 * Wraps one WebView so callers can read its url and title and load or reload pages; DialogListener
 * carries the user's answer to a page's confirm box back to the page.
 */
package com.velrodor.sdk.hybrid.engine;

import android.webkit.WebView;

/**
 * 网页引擎: the WebView of a hybrid page
 */
public class HybridEngine {
    /**
     * Fixed at construction, so the engine always works on the WebView it was given.
     */
    private final WebView webView;

    public HybridEngine(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    /**
     * 网页对话框的结果
     */
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
