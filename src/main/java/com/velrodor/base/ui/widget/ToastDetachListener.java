/*
 * Cleans up an in-activity toast view when it leaves its window. It cancels the view's pending
 * removal runnable and drops the view from UPToast.activityToasts, so the shared map keeps no
 * detached views.
 */
package com.velrodor.base.ui.widget;

import android.view.View;

import com.velrodor.taf.logger.TafLogger;

final class ToastDetachListener implements View.OnAttachStateChangeListener {

    final Runnable removal;

    ToastDetachListener(Runnable removal) {
        this.removal = removal;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {

    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        TafLogger.log("UPToast", "Remove Activity Toast: %d", view.hashCode());

        view.removeCallbacks(removal);

        // indexOfValue compares by identity, and a negative result means the view was never
        // stored, so nothing is removed.
        final int idx = UPToast.activityToasts.indexOfValue(view);
        if (idx >= 0) {
            UPToast.activityToasts.removeAt(idx);
        }
    }
}
