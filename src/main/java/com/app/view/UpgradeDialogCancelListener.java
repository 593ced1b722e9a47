/*
 * Handles the upgrade dialog's close button: it dismisses the dialog, then notifies the confirm
 * listener with BUTTON_NEGATIVE if one is set.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class UpgradeDialogCancelListener implements View.OnClickListener {


    final UpgradeDialog dialog;

    UpgradeDialogCancelListener(UpgradeDialog upgradeDialog) {
        this.dialog = upgradeDialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();

        if (null != this.dialog.confirmListener) {
            this.dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
