/*
 * Sums the unread counts of all message entries in the reply. A positive total shows the
 * fragment's message badge with that number and a top margin of 8. A total of 0, or a failed
 * request, hides the badge and sets the margin to 4.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.jalvotec.dkwg.entity.NewMsgInfo;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class MsgCountCallback extends RequestCallback<NewMsgInfo> {
    final HomeFragment fragment;

    MsgCountCallback(HomeFragment homeFragment, Class cls) {
        super(cls);
        fragment = homeFragment;
    }

    @Override
    public void onSuccess(List<NewMsgInfo> list) {
        super.onSuccess();
        int i = 0;
        for (NewMsgInfo newMsgInfo : list) {
            i = newMsgInfo.getNotReadNum() + i;
        }
        // Entries with 2 and 3 unread, for example, give a badge of 5.
        if (i > 0) {
            fragment.msgView.setHomeMsgNum(i);
            fragment.msgView.setVisibility(View.VISIBLE);
            fragment.setMsgTopMargin(8);
            return;
        }
        fragment.msgView.setHomeMsgNum(0);
        fragment.setMsgTopMargin(4);
        fragment.msgView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.msgView.setVisibility(View.GONE);
        fragment.setMsgTopMargin(4);
    }
}
