/*
 * Passes the cancel of a confirm dialog, such as a tap outside it or Back, on to the hybrid
 * engine's dialog listener as onCancel.
 */
package com.velrodor.common.webview;

import android.content.DialogInterface;

import com.velrodor.sdk.hybrid.engine.HybridEngine;

/**
 * 取消事件监听器
 *
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final WebViewFragment fragment;
    final HybridEngine.DialogListener listener;

    CancelListener(WebViewFragment fragment, HybridEngine.DialogListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }
}
