package com.app.view;

import android.app.Dialog;

/**
 * Runs as a callback from the parent type; whatever result arrives, the only effect is closing the
 * dialog.
 */
final class DialogDismissTask extends com.c.a.c_2
        {
        final Dialog dialog;

        DialogDismissTask(Dialog dialog)
        {
        this.dialog = dialog;
        }

    @Override
    public void a(com.c.a.a_2 result)
        {
        // Null and showing checks make a late callback harmless after the dialog is already gone.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss();
        }
        }
