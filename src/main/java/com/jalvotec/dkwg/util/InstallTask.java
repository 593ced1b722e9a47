/*
 * Runnable for permission request code 2. It installs the APK at the owner's download path without
 * deleting anything first; exceptions are printed and dropped.
 */
package com.jalvotec.dkwg.util;

import android.os.Build;

/**
 * @Description: 安装任务
 */

class InstallTask implements Runnable {
    final DownloadPermissionCallback owner;

    InstallTask(DownloadPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.owner.installApk(this.owner.owner.activity, this.owner.owner.getApkPath(this.owner.owner.downloadUrl, Build.VERSION_CODES.JELLY_BEAN_MR1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
