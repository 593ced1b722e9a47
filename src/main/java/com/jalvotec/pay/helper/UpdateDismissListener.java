/*
 * Finishes every activity in ActivityStack when the forced-update dialog closes, unless
 * UpdateConfirmListener has already cleared the owner's resumeOnDismiss flag.
 */
package com.jalvotec.pay.helper;

import android.content.DialogInterface;

import com.jalvotec.dkwg.router.ActivityStack;

class UpdateDismissListener implements DialogInterface.OnDismissListener {

    final AppUpdateChecker owner;

    UpdateDismissListener(AppUpdateChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.resumeOnDismiss) {
            ActivityStack.getInstance().finishAll();
        }
    }
}
