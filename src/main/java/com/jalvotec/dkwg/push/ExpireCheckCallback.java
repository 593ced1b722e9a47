/*
 * Handles the server's expiry check for one pooled or background PushDialog, sets the dialog's
 * display deadline and passes it back to PushDialogReceiver.dispatchDialog. A successful result is
 * read as a millisecond offset from now. On failure the dialog gets a fixed deadline three hours
 * away.
 */
package com.jalvotec.dkwg.push;

import android.content.Context;

import com.jalvotec.dkwg.entity.PushDialog;
import com.jalvotec.dkwg.http.RequestCallback;

class ExpireCheckCallback extends RequestCallback {

    final PushDialogReceiver receiver;
    final PushDialog pushDialog;
    final Context context;

    ExpireCheckCallback(PushDialogReceiver receiver, Class<Long> delayClass, PushDialog pushDialog, Context context) {
        super(delayClass);
        this.receiver = receiver;
        this.pushDialog = pushDialog;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast depends on the Long.class passed to the superclass constructor by
        // PushDialogReceiver.
        Long delay = (Long) result;
        onDelayReceived(delay);
    }

    public void onDelayReceived(Long delay) {
        super.onSuccess(delay);
        // The result is treated as an offset. Example: a delay of 60,000 makes the dialog eligible
        // until one minute from now.
        pushDialog.delayed = System.currentTimeMillis() + delay;
        receiver.dispatchDialog(context, pushDialog);
    }

    @Override
    public void onFailure(int code, int subCode, String message, String raw) {
        super.onFailure(code, subCode, message, raw);
        //校验失败,默认3小时后再显示
        pushDialog.delayed = System.currentTimeMillis() + 3 * 60 * 60 * 1000;
        receiver.dispatchDialog(context, pushDialog);
    }
}
