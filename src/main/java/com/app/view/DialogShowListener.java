/*
 * When the dialog is shown, starts AnimatedFontSizeDialog.slideIn on the builder's contentView,
 * which is read from the builder at show time.
 */
package com.app.view;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener
        {
final AnimatedFontSizeDialog.Builder builder;

DialogShowListener(AnimatedFontSizeDialog.Builder builder)
        {
        this.builder = builder;
        }

@Override
public void onShow(DialogInterface dialog)
        {
        AnimatedFontSizeDialog.slideIn(builder.contentView);
        }
        }
