/*
 * Handles the close icon by calling the builder's cancel listener with the dialog, when one is
 * set. It does not cancel or dismiss the dialog itself, so the listener decides.
 */
package com.app.view;

import android.view.View;

class TicketCloseListener implements android.view.View.OnClickListener {
    final LiveTicketDialog.LiveTicketDialogBuilder builder;

    final LiveTicketDialog dialog;

    TicketCloseListener(LiveTicketDialog.LiveTicketDialogBuilder builder, LiveTicketDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(builder.cancelListener !=null){
            builder.cancelListener.onCancel(dialog);
        }
    }
}
