/*
 * Cancel listener that dismisses the owning LoadingDialog2's progressDialog, reading the field at
 * cancel time so it targets whichever dialog is current.
 */
package com.jalvotec.dkwg.util;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog2 owner;
    DialogCancelListener(LoadingDialog2 loadingDialog2)
    {
        owner = loadingDialog2;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        if (owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
    }
}
