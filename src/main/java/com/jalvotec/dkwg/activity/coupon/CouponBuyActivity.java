/*
 * Shows the "全部月卡" list. It binds a CouponBuyViewModel, fed by a CouponBuySource, to the layout
 * and calls init on the model only after it is attached to the binding.
 */
package com.jalvotec.dkwg.activity.coupon;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.databinding.ActCouponBuyBinding;

public class CouponBuyActivity extends BaseActivity {

    private ActCouponBuyBinding mActCouponBuyBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActCouponBuyBinding = DataBindingUtil.setContentView(this, R.layout.act_coupon_buy);
        CouponBuySource dataSource = new CouponBuySource(this);
        CouponBuyViewModel viewModel = new CouponBuyViewModel(dataSource);
        mActCouponBuyBinding.setViewModel(viewModel);
        viewModel.init();
        setUpTitle();
    }

    private void setUpTitle() {
        setAppCommonTitle("全部月卡");
    }
}
