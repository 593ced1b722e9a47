/*
 * Shows the installed version name and asks AppUpdateChecker whether a newer release exists,
 * updating a status line with the answer. When a release is offered, the update dialog opens with
 * its notes, download url, version number and size. The dialog is marked forced when the installed
 * version code is below the release's lowest_code. Permission results are passed on to the
 * checker.
 */
package com.jalvotec.dkwg.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.pay.helper.AppUpdateChecker;

/**
 * Target of dkwg://updateversion: shows the installed version and asks the server for a newer
 * one; when there is one, AppUpdateChecker's update dialog offers it (forced below lowest_code).
 */
public class CheckUpdateActivity extends BaseActivity {

    private AppUpdateChecker mChecker;
    private TextView mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_update);
        setAppCommonTitle("检查更新");
        mChecker = new AppUpdateChecker(this);
        mChecker.checkVersion(new AppUpdateChecker.UpdateCallback() {
            @Override
            public void onCallback(boolean success, InitEntity.Version version) {
                // success means a newer version than this one is offered.
                if (mStatus != null) {
                    mStatus.setText(success ? "发现新版本" : "已是最新版本");
                }
                if (success && version != null) {
                    PackageInfo info = null;
                    try {
                        info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the package lookup fails, info stays null and the update is offered as
                    // optional. For example, installed code 5 with lowest_code 7 forces the
                    // update, while code 7 or higher does not.
                    boolean force = info != null && info.versionCode < version.lowest_code;
                    mChecker.showUpdateDialog(null, version.version_memo, force, version.url, version.version_no, version.size);
                }
            }
        });
    }

    @Override
    public void initViews() {
        mStatus = findViewById(R.id.update_status);
        TextView versionText = findViewById(R.id.current_version);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A failed lookup leaves the version text as the layout set it.
            versionText.setText("当前版本 " + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mChecker is created in onCreate, so it exists before any permission request it makes can
        // return here.
        mChecker.onPermissionResult(requestCode, permissions, grantResults);
    }
}
