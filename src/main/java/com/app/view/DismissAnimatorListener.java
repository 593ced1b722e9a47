package com.app.view;

import android.app.Dialog;

import com.c.a.a_2;
import com.c.a.c_2;

final class DismissAnimatorListener extends c_2 {
    DismissAnimatorListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses only while showing, so an already dismissed or null dialog is left alone.
     */
    @Override
    public void a(a_2 animation) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private final Dialog dialog;
}
