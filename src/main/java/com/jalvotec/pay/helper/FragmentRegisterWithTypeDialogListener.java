/*
 * Buttons of the status -3 tip dialog in the fragment flow: confirm closes it and opens
 * UserMessageRegisterActivity with a register type, and decline only closes it.
 */
package com.jalvotec.pay.helper;

import android.app.Dialog;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.UserMessageRegisterActivity;
import com.app.view.ConfirmDialog;

class FragmentRegisterWithTypeDialogListener implements ConfirmDialog.ConfirmListener {

    final ConfirmingFragmentCallback outer;

    FragmentRegisterWithTypeDialogListener(ConfirmingFragmentCallback outer) {
        this.outer = outer;
    }

    @Override
    public void yes(Dialog dialog) {
        dialog.dismiss();
        Intent registeIntent = new Intent(outer.activity, UserMessageRegisterActivity.class);
        // The type value 1 is the only difference from FragmentRegisterDialogListener.
        registeIntent.putExtra("user_message_register_type", 1);
        outer.activity.startActivity(registeIntent);
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }

}
