/*
 * Buttons of the status -2 tip dialog in the fragment flow: confirm closes it and opens
 * UserMessageRegisterActivity from the callback's activity, and decline only closes it.
 */
package com.jalvotec.pay.helper;

import android.app.Dialog;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

class FragmentRegisterDialogListener implements ConfirmDialog.ConfirmListener {

    final ConfirmingFragmentCallback outer;

    FragmentRegisterDialogListener(ConfirmingFragmentCallback outer) {
        this.outer = outer;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        // No register type extra is set, unlike FragmentRegisterWithTypeDialogListener.
        Intent registeIntent = new Intent(outer.activity, UserMessageRegisterActivity.class);
        outer.activity.startActivity(registeIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }

}
