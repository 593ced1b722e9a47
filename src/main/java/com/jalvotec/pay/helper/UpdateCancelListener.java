/*
 * Handles the button of an optional-update dialog: the positive button starts the download, and
 * any other button does nothing. Unlike UpdateConfirmListener it leaves resumeOnDismiss untouched,
 * since the optional dialog has no dismiss listener that reads it.
 */
package com.jalvotec.pay.helper;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final AppUpdateChecker owner;
    final boolean forceUpdate;
    final String url;
    final String versionNo;

    UpdateCancelListener(AppUpdateChecker owner, boolean forceUpdate, String url, String versionNo) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
        this.url = url;
        this.versionNo = versionNo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            owner.startDownload(forceUpdate, url, versionNo);
        }
    }
}
