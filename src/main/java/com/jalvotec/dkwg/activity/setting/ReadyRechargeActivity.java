/*
 * Gate in front of the recharge screen, with no UI of its own. A logged-out user is sent to
 * LoginActivity; a logged-in user reaches RechargeActivity only when the cached "openRecharge"
 * config equals "1" (default "0"), otherwise a toast says recharge is not available yet. In both
 * of those cases the activity finishes immediately.
 */
package com.jalvotec.dkwg.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.ResultDialogs;

public class ReadyRechargeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getInstance().isLogin(this)) {
            String open = CacheUtils.getConfigString(this, "openRecharge", "0");
            if ("1".equals(open)) {
                // On this path the activity does not finish itself; it finishes only through the
                // cancel callback, and the launch is left to checkPayAndLaunch.
                ResultDialogs.checkPayAndLaunch(this, new Intent(this, RechargeActivity.class), new ResultDialogs.CancelCallback() {
                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            } else {
                Toast.makeText(this, "暂时还没有充值功能", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
