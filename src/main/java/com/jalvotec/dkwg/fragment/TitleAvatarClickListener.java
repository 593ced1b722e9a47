/*
 * Holds the fragment it belongs to and, on a click, starts SettingActivity from that fragment's
 * host activity.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.setting.SettingActivity;

/**
 * The avatar button in a tab's title opens the user centre.
 */
final class TitleAvatarClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    TitleAvatarClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A detached fragment has no activity to build the Intent from, so the click is ignored
        // then.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
        }
    }
}
