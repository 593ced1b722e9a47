/*
 * Passes a click on the confirm button of the dialog built by WebViewFragment.showConfirm on to
 * the hybrid engine's dialog listener as onConfirm.
 */
package com.velrodor.common.webview;

import android.view.View;

import com.velrodor.sdk.hybrid.engine.HybridEngine;

/**
 * 确认点击事件监听器
 *
 */
class ConfirmClickListener implements View.OnClickListener  {
    final WebViewFragment fragment;
    final HybridEngine.DialogListener listener;

    ConfirmClickListener(WebViewFragment fragment, HybridEngine.DialogListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onConfirm();
    }
}
