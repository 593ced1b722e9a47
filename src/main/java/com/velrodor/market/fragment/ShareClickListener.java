/*
 * Handles taps on the share button. It passes the current URL with channel parameters appended,
 * the title cut to 512 characters and the content cut to 1024 to NewsWebViewFragment.share. Any
 * exception is printed and the tap is otherwise ignored.
 */
package com.velrodor.market.fragment;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final NewsWebViewFragment fragment;

    ShareClickListener(NewsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String shareUrl = fragment.getCurrentUrl() + "&channel=share&channel=web";
            String shareTitle = fragment.newsTitle.length() > 512 ? fragment.newsTitle.substring(0, 512) : fragment.newsTitle;
            String shareContent = fragment.content.length() > 1024 ? fragment.content.substring(0, 1024) : fragment.content;
            fragment.share(shareUrl, shareTitle, shareContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
