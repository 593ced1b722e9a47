/*
 * Posted by LoadingDialog2.showOnUiThread onto the UI thread, where run shows the message as a
 * short toast through ToastUtil for the given activity.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;

class ShowToastRunnable implements Runnable {

    final LoadingDialog2 owner;
    final Activity activity;
    final String message;

    ShowToastRunnable(LoadingDialog2 loadingDialog2, Activity activity, String message)
    {
        owner = loadingDialog2;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        ToastUtil.showShortToast(activity, message);
    }
}
