/*
 * Click handler for a coupon row's use-method view: it starts UseMethodAct from the context of the
 * CouponsAdapter it was built with, passing no extras.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.setting.UseMethodAct;

class CouponUseMethodClickListener implements View.OnClickListener {
    final CouponsAdapter adapter;

    CouponUseMethodClickListener(CouponsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UseMethodAct.class);
        adapter.context.startActivity(intent);
    }
}
