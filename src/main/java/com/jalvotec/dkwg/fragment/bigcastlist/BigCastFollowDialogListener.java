/*
 * Handles the two buttons of the unfollow confirmation dialog for one list row. Both buttons close
 * the dialog, and only the confirm button goes on to send the follow request for that row through
 * the list view model.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.app.Activity;
import android.app.Dialog;

import com.app.view.ConfirmDialog;

class BigCastFollowDialogListener implements ConfirmDialog.ConfirmListener {

    final BigCastItemViewModel item;
    final Activity activity;
    final BigCastListViewModel viewModel;

    BigCastFollowDialogListener(BigCastListViewModel viewModel, Activity a,
                                BigCastItemViewModel item) {
        this.viewModel = viewModel;
        this.activity = a;
        this.item = item;
    }
    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        viewModel.sendFollowRequest(activity, item);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
