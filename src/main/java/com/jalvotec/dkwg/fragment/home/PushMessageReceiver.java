/*
 * Updates HomeFragment's message badge when an "AppPushReceiver" broadcast arrives. For a
 * logged-in user the badge is shown, its count is raised by one and the top margin becomes 8.
 * Otherwise the badge is hidden and zeroed and the margin becomes 4.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;

class PushMessageReceiver extends BroadcastReceiver {

    final HomeFragment fragment;

    PushMessageReceiver(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignores other actions, and fragments that are no longer attached to an activity.
        if (intent== null || !"AppPushReceiver".equals(intent.getAction()) || fragment.getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLogin(fragment.getActivity())) {
            final int msgNum = fragment.msgView.getMsgNum();
            fragment.msgView.setVisibility(View.VISIBLE);
            fragment.msgView.setHomeMsgNum(msgNum + 1);
            fragment.setMsgTopMargin(8);
        } else {
            fragment.msgView.setVisibility(View.GONE);
            fragment.msgView.setHomeMsgNum(0);
            fragment.setMsgTopMargin(4);
        }
    }
}
