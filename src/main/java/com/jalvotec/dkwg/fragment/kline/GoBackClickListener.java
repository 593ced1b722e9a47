/*
 * Click handler that finishes the activity hosting the given KLineSettingFragment; that activity
 * must still exist when clicked.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.View;

class GoBackClickListener implements View.OnClickListener {
    final KLineSettingFragment fragment;

    GoBackClickListener(KLineSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
