package com.jalvotec.dkwg.util;

import android.app.Activity;

/**
 * Runs on the UI thread and shows the message as a short toast; owner is stored but never read.
 */
class ShowDialogRunnable implements Runnable {

    final LoadingDialog2 owner;
    final Activity activity;
    final String message;

    ShowDialogRunnable(LoadingDialog2 loadingDialog2, Activity activity, String s)
    {
        owner = loadingDialog2;
        this.activity = activity;
        message = s;
    }

    @Override
    public void run()
    {
        ToastUtil.showShortToast(activity, message);
    }
}
