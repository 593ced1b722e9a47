/*
 * Pay button handler. Clicks within 500 ms of the last accepted one are dropped by the builder's
 * debounce; the others reach the pay listener as BUTTON_POSITIVE.
 */
package com.app.view;

import android.content.DialogInterface;
import android.view.View;

class TicketPayListener implements android.view.View.OnClickListener {
    final LiveTicketDialog.LiveTicketDialogBuilder builder;

    final LiveTicketDialog dialog;

    TicketPayListener(LiveTicketDialog.LiveTicketDialogBuilder builder, LiveTicketDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(builder.isRapidClick()){
            return;
        }
        builder.payListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
