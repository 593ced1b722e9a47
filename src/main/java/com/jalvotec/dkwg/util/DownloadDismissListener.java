/*
 * Dismiss listener bound to a DownloadAppUtils instance; dismissing the download dialog runs an
 * empty handler and has no effect.
 */
package com.jalvotec.dkwg.util;

import android.content.DialogInterface;

/**
 * @Description: 下载界面关闭监听
 */

class DownloadDismissListener implements DialogInterface.OnDismissListener {
    final DownloadAppUtils owner;

    DownloadDismissListener(DownloadAppUtils downloadAppUtils) {
        this.owner = downloadAppUtils;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
