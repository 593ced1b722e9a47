/*
 * Shows the app name and version, and turns one text view into an update button. When the
 * launching intent carries update text, a tap starts a download through the update checker;
 * otherwise a tap shows a dialog saying the app is current. onCreate records that choice as a
 * Boolean tag on the view, and the click listener reads it back together with mText and mUrl.
 * Permission results are passed on to the same checker.
 */
package com.jalvotec.dkwg.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.pay.helper.AppUpdateChecker;
import com.jalvotec.dkwg.util.AppSettings;
import com.app.view.TwoButtonDialog;

public class VersionActivity extends BaseActivity {
    private TextView checkUpdateText;
    private View.OnClickListener update = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The checker is created on the first tap and reused afterwards, so the permission
            // callback below reaches this same instance.
            if (null == updater) {
                updater = new AppUpdateChecker(VersionActivity.this);
            }

            Object o = v.getTag();
            // A tap does nothing when the tag is missing or is not a Boolean; onCreate sets true
            // or false in both of its branches.
            if (null != o && o instanceof Boolean) {
                Boolean update = (Boolean) o;
                if (update) {
                    updater.startDownload(false, mUrl, mText);
                } else {
                    showDialog(VersionActivity.this, "版本更新", "当前已经是最新版本");
                }
            }
        }
    };
    /**
     * Intent extra keys read in onCreate; only the presence of TEXT_KEY decides whether an update
     * is offered, and the URL is read without its own check.
     */
    public static final String URL_KEY = "url";
    public static final String TEXT_KEY = "text";
    String mText;
    String mUrl;
    AppUpdateChecker updater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_layout);
        Intent intent = getIntent();
        if (intent.hasExtra(TEXT_KEY)) {
            mText = intent.getStringExtra(TEXT_KEY);
            mUrl = intent.getStringExtra(URL_KEY);
            // checkUpdateText must already have been assigned by initViews before this runs, or
            // these calls throw a NullPointerException.
            checkUpdateText.setText("检查新版本 : " + mText);
            checkUpdateText.setTag(true);
        } else {
            checkUpdateText.setText("检查新版本 : 已是最新版本");
            checkUpdateText.setTag(false);
        }
    }


    @Override
    public void initViews() {
        setAppCommonTitle("版本信息");

        TextView appName = findViewById(R.id.app_name_text);
        TextView version = findViewById(R.id.version_text);
        checkUpdateText = findViewById(R.id.check_update_text);

        appName.setText("应用名称 : " + getResources().getString(R.string.app_name));
        version.setText("当前版本 : V" + AppSettings.getInstance().getVersionName(getApplicationContext()));
        checkUpdateText.setOnClickListener(update);
    }

    /**
     * Builds a dialog with no negative button and an OK button that only dismisses it.
     */
    public void showDialog(Activity mActivity, String title, String message) {
        final TwoButtonDialog dialog = new TwoButtonDialog.TwoButtonDialogBuilder(mActivity)
                .setTitle(title)
                .setNegativeButton(null, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage(message)
                .create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        updater.onPermissionResult(requestCode, permissions, grantResults);
    }
}
