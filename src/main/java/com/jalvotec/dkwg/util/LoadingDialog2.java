/*
 * Holds one ProgressDialog per instance: show replaces any showing dialog with a new
 * non-cancelable one, dismiss closes it unless the activity is finishing, and DialogCancelListener
 * reads the same field. showOnUiThread posts a ShowToastRunnable, which shows the text as a short
 * toast.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class LoadingDialog2 {

    ProgressDialog progressDialog = null;

    public void show(Activity activity, String loadingInfo) {
        // A fresh dialog is built on every call; one still showing is dismissed before it is replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        progressDialog.setMessage(loadingInfo);
        // With cancelable false, back presses and outside taps don't cancel the dialog, so the
        // cancel listener runs only if cancel() is called on it directly.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));
        if(progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if(!progressDialog.isShowing() && !activity.isFinishing()){
            progressDialog.show();
        }
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismiss(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showOnUiThread(Activity activity, String loadingInfo) {
        activity.runOnUiThread(new ShowToastRunnable(this, activity, loadingInfo));
    }
}
