/*
 * Dismiss listener for the second prompt of checkPayAndLaunchAlt. Each dismissal becomes one
 * cancel call on the callback, or does nothing when the callback is null.
 */
package com.jalvotec.dkwg.util;

import android.content.DialogInterface;

final class CancelOnDismissPayTips1 implements DialogInterface.OnDismissListener {
    final ResultDialogs.CancelCallback callback;

    CancelOnDismissPayTips1(ResultDialogs.CancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) callback.cancel();
    }
}
