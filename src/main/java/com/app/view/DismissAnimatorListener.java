/*
 * Closes the dialog when the animation it listens to ends; the null and isShowing checks skip a
 * dialog that is absent or already closed.
 */
package com.app.view;

import android.app.Dialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
    DismissAnimatorListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private final Dialog dialog;
}
