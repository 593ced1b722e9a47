/*
 * Runnable posted with a delay on a toast view to take it out of its container. It logs the view's
 * hash, starts the exit animation on the view, and then removes the view from the FrameLayout.
 */
package com.velrodor.base.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.velrodor.sdk.R;
import com.velrodor.taf.logger.TafLogger;

final class ToastRemover implements Runnable {

    final View view;
    final FrameLayout container;

    ToastRemover(final View view, final FrameLayout container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void run() {
        TafLogger.log("UPToast", "Remove Toast: %d", view.hashCode());

        final Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.up_base_ui_toast_exit);
        view.startAnimation(anim);

        // Removing the view detaches it from the window, which fires ToastDetachListener when one
        // was added by showInActivity.
        container.removeView(view);
    }
}
