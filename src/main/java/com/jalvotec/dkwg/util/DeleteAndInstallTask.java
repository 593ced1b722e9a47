/*
 * Runnable submitted for permission request code 1. It deletes any file already at the APK path
 * for the owner's download URL, then asks the owner to install from that same path. Any exception
 * is printed and dropped.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.os.Build;

import java.io.File;

/**
 * @Description: 删除并安装任务
 */

class DeleteAndInstallTask implements Runnable {
    final DownloadPermissionCallback owner;

    DeleteAndInstallTask(DownloadPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String path = this.owner.owner.getApkPath(this.owner.owner.downloadUrl, Build.VERSION_CODES.JELLY_BEAN_MR1);
            File file = new File(path);
            // Only a regular file is deleted; a directory at the path is left in place.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            DownloadAppUtils downloadAppUtils = this.owner.owner;
            Activity activity = this.owner.owner.activity;
            downloadAppUtils.installApk(activity, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
