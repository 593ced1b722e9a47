package com.jalvotec.dkwg.util;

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
            this.owner.owner.installApk(this.owner.owner.activity, this.owner.owner.getApkPath(this.owner.owner.downloadUrl, 17));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
