/*
 * When the upload progress dialog is cancelled, dismisses it if it is still showing; the upload
 * itself is left running here.
 */
package com.jalvotec.dkwg.util;

import android.content.DialogInterface;

class UploadDialogCancelListener implements DialogInterface.OnCancelListener {
    final UploadTask owner;

    UploadDialogCancelListener(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
