/*
 * Hosts RechargeHistoryFragment under a caller-chosen title, forwarding the TYPE and EMPTY extras
 * and a success label to it; RechargeActivity opens it with type "1".
 */
package com.jalvotec.note.activity.setting;

import android.os.Bundle;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.fragment.RechargeHistoryFragment;

public class RechargeHistoryActivity extends BaseActivity {

    public static final String TITLE = "title";
    public static final String EMPTY = "empty";
    public static final String TYPE = "type";
    public static final String SUCCESS_STR = "success_str";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_recharge_history);

        String type = getIntent().getStringExtra(TYPE);
        String title = getIntent().getStringExtra(TITLE);
        String empty = getIntent().getStringExtra(EMPTY);
        // This default label is replaced by SUCCESS_STR whenever that extra is present, even when
        // the extra's value is null.
        String success = "支付成功";
        if (getIntent().hasExtra(SUCCESS_STR)) {
            success = getIntent().getStringExtra(SUCCESS_STR);
        }
        if (title == null) {
            title = "充值记录";
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one instead of adding a second.
        if (savedInstanceState == null) {
            RechargeHistoryFragment fragment = RechargeHistoryFragment.newInstance(type, empty, success);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
        setAppCommonTitle(title);
    }
}
