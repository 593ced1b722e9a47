/*
 * Flips the ticket dialog's pay switch, stores the new state in the builder, and relabels the pay
 * button with the matching text.
 */
package com.app.view;

import android.view.View;
import android.widget.TextView;

class PaySwitcherListener implements android.view.View.OnClickListener {
    final LiveTicketDialog.LiveTicketDialogBuilder builder;

    final TextView                  payButton;
    final View                      switcherView;

    PaySwitcherListener(LiveTicketDialog.LiveTicketDialogBuilder builder, View switcherView, TextView payButton) {
        this.builder = builder;
        this.switcherView = switcherView;
        this.payButton =payButton;
    }

    @Override
    public void onClick(View v) {
        // Reads the view's own state instead of builder.selected; create sets both to the same
        // value, and this handler keeps them in step.
        boolean select = !switcherView.isSelected() ;
        switcherView.setSelected(select);
        builder.selected = select;
        if(builder.selected){
            payButton.setText(builder.paySelectedText);
        } else {
            payButton.setText(builder.payUnselectedText);
        }
    }
}
