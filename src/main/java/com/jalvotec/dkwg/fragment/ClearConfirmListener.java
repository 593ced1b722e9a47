/*
 * Handles the two buttons of the clear-history dialog for a push message list. Confirming empties
 * the fragment's shared message list and shows the empty view. It also stores the current time
 * under that message type's key, which later requests send as clearTime.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Dialog;

import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;

class ClearConfirmListener implements ConfirmDialog.ConfirmListener {
    final String type;
    final PushMessageFragment fragment;

    ClearConfirmListener(PushMessageFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void yes(Dialog dialog) {
        // Only the message list, the empty view and the listener are updated first. The stored
        // time and the toast need an activity, so they are skipped once the fragment is detached.
        dialog.dismiss();
        this.fragment.messages.clear();
        this.fragment.showMessageList();
        this.fragment.showEmptyTips();
        if (this.fragment.listener != null) {
            this.fragment.listener.onData(true);
        }
        if (this.fragment.getActivity() != null) {
            CacheUtils.putConfig(this.fragment.getActivity(), PushMessageFragment.getClearTimeKey(this.type), "" + System.currentTimeMillis());
            ToastUtil.showShortToast(this.fragment.getActivity(), "清除成功");
        }
    }

    @Override
    public void no(Dialog dialog) {
        dialog.dismiss();
    }
}
