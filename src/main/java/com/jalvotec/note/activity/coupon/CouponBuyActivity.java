/*
 * Opens the full list of monthly cards. It binds a CouponBuyViewModel, fed by a CouponBuySource,
 * to the layout, calls init once the binding holds the view model, and sets the page title.
 */
package com.jalvotec.note.activity.coupon;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.databinding.ActCouponBuyBinding;

public class CouponBuyActivity extends BaseActivity {

    private ActCouponBuyBinding mActCouponBuyBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActCouponBuyBinding = DataBindingUtil.setContentView(this, R.layout.act_coupon_buy);
        CouponBuySource source = new CouponBuySource(this);
        CouponBuyViewModel viewModel = new CouponBuyViewModel(source);
        mActCouponBuyBinding.setViewModel(viewModel);
        viewModel.init();
        setUpTitle();
    }

    private void setUpTitle() {
        setAppCommonTitle("全部月卡");
    }
}
