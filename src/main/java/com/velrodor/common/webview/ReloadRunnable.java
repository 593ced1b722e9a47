/*
 * Asks the page to call its own reloadpage function when one is defined, ignoring script errors;
 * WebViewFragment posts it on every resume.
 */
package com.velrodor.common.webview;

/**
 * Reload runnable
 *
 */
class ReloadRunnable implements Runnable {
    final WebViewFragment fragment;

    ReloadRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUrlWithCallback("javascript:try { if(typeof(reloadpage) != 'undefined') reloadpage(); } catch(err) {}");
    }
}
