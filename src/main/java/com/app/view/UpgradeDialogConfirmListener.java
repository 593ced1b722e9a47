/*
 * Handles the upgrade dialog's confirm button. It dismisses the dialog first, then passes
 * BUTTON_POSITIVE to the confirm listener, if one is set, so the listener runs after dismissal.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class UpgradeDialogConfirmListener implements View.OnClickListener {


    final UpgradeDialog dialog;

    UpgradeDialogConfirmListener(UpgradeDialog upgradeDialog) {
        this.dialog = upgradeDialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

        if (null != this.dialog.confirmListener) {
            this.dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
