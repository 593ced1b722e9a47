/*
 * Dialog button handler that only dismisses the dialog whose button was pressed; the stored
 * fragment and the button index play no part.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    DialogDismissListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
