/*
 * Click handler for the dialog's cancel button: it runs the caller's listener, if any, and only
 * then dismisses the wrapped AlertDialog, so the listener sees the dialog still open.
 */
package com.velrodor.base.ui.widget;

import android.view.View;

/**
 * 取消键点击事件处理
 */
class CancelClickListener implements View.OnClickListener {
    final android.view.View.OnClickListener listener;
    final AlertDialogWrapper dialog;

    CancelClickListener(AlertDialogWrapper dialog, android.view.View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dialog.dismiss();
    }
}
