package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.view.View;

import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.AppUpdateChecker;

/**
 * Opened for a dkwg:// link this version knows by name but cannot handle: tells the user that a
 * newer version is needed and offers the version check.
 */
public class UpgradeActivity extends BaseActivity implements View.OnClickListener {

    private AppUpdateChecker mChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upgrade);
        setAppCommonTitle("版本升级");
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_upgrade).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checker is made on the first tap and then kept, so a permission result reaches the
        // same instance that asked.
        if (mChecker == null) {
            mChecker = new AppUpdateChecker(this);
        }
        mChecker.checkVersion();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Before the first tap there is no checker, and the result is not forwarded.
        if (mChecker != null) {
            mChecker.onPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
