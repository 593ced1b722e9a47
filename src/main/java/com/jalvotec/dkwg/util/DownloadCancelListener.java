/*
 * Click handler that aborts a download. It marks the owner cancelled, deletes the partial APK,
 * closes the dialog, cancels the task if there is one, and unregisters the download receiver.
 */
package com.jalvotec.dkwg.util;

import android.os.Build;
import android.view.View;

import java.io.File;

/**
 * @Description: 取消下载监听
 */

class DownloadCancelListener implements View.OnClickListener {
    final String downloadUrl;
    final DownloadAppUtils owner;

    DownloadCancelListener(DownloadAppUtils downloadAppUtils, String downloadUrl) {
        this.owner = downloadAppUtils;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View view) {
        this.owner.isCancelled = true;
        try {
            File file = new File(this.owner.getApkPath(this.downloadUrl, Build.VERSION_CODES.JELLY_BEAN_MR1));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed delete is only printed, so the dialog still closes and the later steps still
        // run.
        this.owner.downloadDialog.dismiss();
        if (this.owner.downloadTask != null) {
            this.owner.downloadTask.cancel();
        }
        // Android's unregisterReceiver throws if the receiver is not registered, so this click
        // must come while it still is.
        this.owner.context.unregisterReceiver(this.owner.downloadReceiver);
    }
}
