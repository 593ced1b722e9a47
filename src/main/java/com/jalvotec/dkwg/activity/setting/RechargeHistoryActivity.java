/*
 * Hosts one RechargeHistoryFragment in R.id.container, configured from intent extras: record type,
 * empty-list text and the label for successful records. The label defaults to "支付成功" unless
 * SUCCESS_STR is present, and a missing title falls back to "充值记录".
 */
package com.jalvotec.dkwg.activity.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.fragment.RechargeHistoryFragment;

public class RechargeHistoryActivity extends BaseActivity {
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String EMPTY = "empty";
    public static final String SUCCESS_STR = "success_str";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_recharge_history);
        String type = getIntent().getStringExtra(TYPE);
        String title = getIntent().getStringExtra(TITLE);
        String empty = getIntent().getStringExtra(EMPTY);
        String statusSuccessStr = "支付成功";
        if (getIntent().hasExtra(SUCCESS_STR)) {
            statusSuccessStr = getIntent().getStringExtra(SUCCESS_STR);
        }
        if (title == null) {
            title = "充值记录";
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment;
        // After recreation the fragment manager restores the existing fragment itself; adding one
        // here as well would stack two copies.
        if (savedInstanceState == null) {
            fragment = RechargeHistoryFragment.newInstance(type, empty, statusSuccessStr);
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
        setAppCommonTitle(title);
    }


}
