/*
 * When a permission is granted, submits the matching install step to RequestExecutor. Code 1
 * deletes the old file and then installs, code 2 installs directly, and any other code does
 * nothing.
 */
package com.jalvotec.dkwg.util;

import com.jalvotec.dkwg.http.RequestExecutor;

/**
 * @Description: 下载权限回调
 */

class DownloadPermissionCallback implements PermissionUtil.PermissionCallback {
    final DownloadAppUtils owner;

    DownloadPermissionCallback(DownloadAppUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case 1:
                RequestExecutor.getInstance().submit(new DeleteAndInstallTask(this));
                break;
            case 2:
                RequestExecutor.getInstance().submit(new InstallTask(this));
                break;
        }
    }
}
