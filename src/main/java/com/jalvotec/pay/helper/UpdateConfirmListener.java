/*
 * Handles the forced-update dialog's button; only the positive button starts the download.
 */
package com.jalvotec.pay.helper;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppUpdateChecker owner;
    final boolean forceUpdate;
    final String url;
    final String versionNo;

    UpdateConfirmListener(AppUpdateChecker owner, boolean force, String url, String versionNo) {
        this.owner = owner;
        this.forceUpdate = force;
        this.url = url;
        this.versionNo = versionNo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // Must be cleared before the dialog dismisses, or UpdateDismissListener would finish
            // every activity while the download begins.
            owner.resumeOnDismiss = false;
            owner.startDownload(forceUpdate, url, versionNo);
        }
    }
}
