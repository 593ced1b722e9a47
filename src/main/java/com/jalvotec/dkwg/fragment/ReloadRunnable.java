/*
 * Delayed task that loads a URL with auth parameters appended through superLoadUrl, bypassing
 * WebFragment's cookie handling.
 */
package com.jalvotec.dkwg.fragment;

class ReloadRunnable implements Runnable {
    final WebFragment fragment;
    final String url;

    ReloadRunnable(WebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        this.fragment.superLoadUrl(this.fragment.buildAuthUrl(this.url));
    }
}
