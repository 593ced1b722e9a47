/*
 * Shows the VIP chat-circle screen. onCreate binds the layout, wires a VipCommunicationSource into
 * a VipCommunicationViewModel and subscribes it to that source. onResume then asks the view model
 * to fetch the room list again. The activity also implements InvokeActon, which the view model
 * relies on to show error toasts.
 */
package com.jalvotec.dkwg.activity.vip.communication;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.coupon.InvokeActon;
import com.jalvotec.dkwg.databinding.ActVipCommunicationBinding;

/**
 * vip用户交流圈
 */

public class VipCommunicationCircleActivity extends BaseActivity implements InvokeActon {

    public static final String TITLE = "title";
    VipCommunicationViewModel vipCommunicationViewModel;//vip的交流圈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActVipCommunicationBinding binding = DataBindingUtil.setContentView(this, R.layout.act_vip_communication_layout);
        VipCommunicationSource vipCommunicationSource = new VipCommunicationSource(this);
        vipCommunicationViewModel = new VipCommunicationViewModel(this, vipCommunicationSource);
        // This must run before the first request in onResume; otherwise the source has no listener
        // and drops its result.
        vipCommunicationViewModel.init();
        binding.setViewModel(vipCommunicationViewModel);
        setUpTitle();
    }

    private void setUpTitle() {
        String title = getIntent().getStringExtra(TITLE);
        // Falls back to the default title when the launching intent carries no TITLE extra.
        if (title == null) {
            title = "交流圈";
        }
        setAppCommonTitle(title);
    }

    @Override
    public void showToast(String text) {
        showCusToast(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the room list is refetched each time the screen comes back to
        // the front.
        vipCommunicationViewModel.request();
    }
}
