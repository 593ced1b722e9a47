/*
 * Animation listener that dismisses the given dialog when the animation ends, skipping a null
 * dialog or one that is no longer showing.
 */
package com.app.view;

import android.app.Dialog;

final class DialogDismissTask extends com.nineoldandroids.animation.AnimatorListenerAdapter
        {
        final Dialog dialog;

        DialogDismissTask(Dialog dialog)
        {
        this.dialog = dialog;
        }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator result)
        {
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        }
        }
