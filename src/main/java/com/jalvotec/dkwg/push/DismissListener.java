package com.jalvotec.dkwg.push;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the push dialog's activity when the dialog is cancelled.
 */
final class DismissListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled dialog takes its activity with it, just as confirming does.
        activity.finish();
    }
}
