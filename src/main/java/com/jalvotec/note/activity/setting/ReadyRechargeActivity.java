/*
 * Acts as a gate in front of the recharge screen and sets no layout of its own. A logged-in user
 * reaches RechargeActivity only when the stored openRecharge flag is "1"; otherwise a toast says
 * recharge is unavailable and the gate closes. A user who is not logged in is sent to the login
 * type screen instead.
 */
package com.jalvotec.note.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.util.ActivityLauncher;
import com.jalvotec.note.util.PreferenceUtil;

public class ReadyRechargeActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(UserManager.getInstance().isLogin(this)){
            // A missing preference defaults to "0", which counts as closed.
            String isOpenRecharge = PreferenceUtil.getString(this, "openRecharge", "0");
            if("1".equals(isOpenRecharge)){
                // On this path, finish is called only from the cancel callback.
                ActivityLauncher.startWithCancel(this, new Intent(this, RechargeActivity.class), new ActivityLauncher.ActionCallback() {
                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            }else {
                Toast.makeText(this, "暂时还没有充值功能", Toast.LENGTH_SHORT).show();
                finish();
            }
        }else{
            startActivity(new Intent(this, LoginTypeActivity.class));
            finish();
        }
    }
}
