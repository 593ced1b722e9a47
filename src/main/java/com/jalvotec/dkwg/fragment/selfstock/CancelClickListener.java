/*
 * Negative-button handler for the trade confirmation dialog. It only dismisses the dialog, so no
 * order is sent.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SimulateTradeFragment fragment;

    CancelClickListener(SimulateTradeFragment simulateTradeFragment) {
        this.fragment = simulateTradeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
