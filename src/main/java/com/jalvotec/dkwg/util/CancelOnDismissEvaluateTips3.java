/*
 * Dismiss listener for the third prompt of checkPayAndLaunch. Each dismissal becomes one cancel
 * call on the callback, or does nothing when the callback is null.
 */
package com.jalvotec.dkwg.util;

import android.content.DialogInterface;

final class CancelOnDismissEvaluateTips3 implements DialogInterface.OnDismissListener {
    final ResultDialogs.CancelCallback callback;

    CancelOnDismissEvaluateTips3(ResultDialogs.CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) callback.cancel();
    }
}
