package com.velrodor.base.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * Main-thread side of UPToast. MSG_SHOW shows a ToastMessage in the current activity, or queues it
 * until an activity resumes; MSG_HIDE takes a toast view off its container.
 */
final class ToastHandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == UPToast.MSG_SHOW) {
            UPToast.ToastMessage m = (UPToast.ToastMessage) msg.obj;
            if (UPToast.currentActivity == null) {
                UPToast.pendingToasts.add(m);
                return true;
            }
            View view = UPToast.showInActivity(UPToast.currentActivity, m.text, m.duration);
            if (view != null) {
                UPToast.activityToasts.put(UPToast.currentActivity.hashCode(), view);
            }
            return true;
        } else if (msg.what == UPToast.MSG_HIDE) {
            View view = (View) msg.obj;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return true;
        }
        return false;
    }
}
