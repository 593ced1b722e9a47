package com.jalvotec.dkwg.push;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The confirm button of the push dialog: closes the dialog and its activity.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ConfirmClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog's window is gone before its activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
