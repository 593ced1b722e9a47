/*
 * Runnable that, when run, asks the owning UploadTask to show its progress dialog labelled "上传中".
 */
package com.jalvotec.dkwg.util;

class UploadStatusTask implements Runnable {
    final UploadTask owner;

    UploadStatusTask(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void run() {
        owner.showProgressDialog("上传中");
    }
}
