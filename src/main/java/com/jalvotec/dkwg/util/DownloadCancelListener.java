package com.jalvotec.dkwg.util;

import android.os.Build;
import android.view.View;

import java.io.File;

/**
 * @Description: 取消下载监听
 */

class DownloadCancelListener implements View.OnClickListener {
    final String filePath;
    final DownloadAppUtils owner;

    DownloadCancelListener(DownloadAppUtils downloadAppUtils, String str) {
        this.owner = downloadAppUtils;
        this.filePath = str;
    }

    @Override
    public void onClick(View view) {
        this.owner.isCancelled = true;
        try {
            File file = new File(this.owner.getApkPath(this.filePath, Build.VERSION_CODES.JELLY_BEAN_MR1));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.downloadDialog.dismiss();
        if (this.owner.downloadTask != null) {
            this.owner.downloadTask.cancel();
        }
        // Throws if the receiver is not currently registered.
        this.owner.context.unregisterReceiver(this.owner.downloadReceiver);
    }
}
