/*
 * Opens SettingActivity from whichever BaseFragment owns the listener, using that fragment's
 * activity as the intent's context.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.setting.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final BaseFragment fragment;
    SettingClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
