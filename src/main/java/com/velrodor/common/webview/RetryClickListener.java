/*
 * Reloads the fragment's web content when the network-error view built by
 * WebViewFragment.createErrorView is clicked.
 */
package com.velrodor.common.webview;

import android.view.View;

/**
 * 错误重试点击监听器
 *
 */
class RetryClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    RetryClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
