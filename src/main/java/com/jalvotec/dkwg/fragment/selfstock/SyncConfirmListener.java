/*
 * Sends a batch of stocks to the server after the user confirms. The codes string goes to
 * addSelfStock, and the list is kept so that SyncCallback can add the same stocks locally.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.app.Dialog;

import com.jalvotec.pay.helper.SelfStockHelper;
import com.app.view.ConfirmDialog;

import java.util.List;

class SyncConfirmListener implements ConfirmDialog.ConfirmListener {

    final SelfStockFragment owner;
    final String code;
    final List list;

    SyncConfirmListener(SelfStockFragment selfStockFragment, String code, List list2) {
        owner = selfStockFragment;
        this.code = code;
        list = list2;
    }

    @Override
    public void yes(Dialog dialog) {
        // The dialog closes before the request starts, so the toast in SyncCallback reports the
        // result.
        dialog.dismiss();
        // The second argument is sent as an empty string. The outcome is handled by SyncCallback,
        // which reads owner and list back through this listener.
        SelfStockHelper.addSelfStock(owner.getActivity(), code, "", new SyncCallback(this));
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
