/*
 * Dismiss callback that holds an AnimatedFontSizeDialog.Builder; its onDismiss uses neither the
 * builder nor the dialog.
 */
package com.app.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final AnimatedFontSizeDialog.Builder builder;

    DialogDismissListener(AnimatedFontSizeDialog.Builder builder)
    {
        this.builder = builder;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
    }
}
