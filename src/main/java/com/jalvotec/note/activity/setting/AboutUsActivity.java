/*
 * Shows the about screen: app version, contact entries, and links to the version page, two web
 * pages, app-store rating and the feedback screen. onCreate fills the version label and starts an
 * asynchronous version check. The check's callback stores an update URL and label in mUrl and
 * text, which onClick later passes to VersionActivity. initViews finds the rows and routes every
 * tap to onClick, which branches on the view id.
 */
package com.jalvotec.note.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.init.InitEntity;
import com.jalvotec.note.request.VersionChecker;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.util.AppConfig;
import com.jalvotec.note.util.AppSettings;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Version row. It is assigned in initViews and also used in onCreate to reach the version
     * label inside it.
     */
    private RelativeLayout mVersionInfoButton;

    /**
     * Update link and label. Both stay null until the version check reports an available update.
     */
    String mUrl, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aboutus_new);
        // This line relies on initViews having already assigned mVersionInfoButton. If it has not,
        // the findViewById call on it throws a NullPointerException.
        String versionName = AppSettings.getInstance().getVersionName(getApplicationContext());
        ((TextView) mVersionInfoButton.findViewById(R.id.version_content))
                .setText("v" + versionName);
        // The check runs in the background, so a tap on the version row right after opening may
        // still find mUrl and text null.
        requestVersionInfo();
    }

    public void requestVersionInfo() {
        VersionChecker checker = new VersionChecker(this);
        checker.check(new VersionChecker.VersionCallback() {

            @Override
            public void onCallback(boolean result, InitEntity.Version version) {
                // When result is false, the fields keep their previous values, which are null on a
                // fresh screen.
                if (result) {
                    mUrl = version.url;
                    // The label is a fixed prefix followed by the version number. For example,
                    // version_no "2.1" gives the prefix plus "2.1".
                    text = "可更新" + version.version_no;
                }
            }
        });
    }

    @Override
    public void initViews() {
        setAppCommonTitle("关于我们");
        mVersionInfoButton = (RelativeLayout) findViewById(R.id.ll_version);
        RelativeLayout mzsm = (RelativeLayout) findViewById(R.id.mzsm);
        RelativeLayout giveGood = (RelativeLayout) findViewById(R.id.give_good);
        RelativeLayout feedBack = (RelativeLayout) findViewById(R.id.feed_back);
        RelativeLayout fbgz = (RelativeLayout) findViewById(R.id.fbgz);

        TextView qqTextView = (TextView) findViewById(R.id.qq_text);
        TextView phoneTextView = (TextView) findViewById(R.id.phone_text);
        // The "qq" and "phone" config values shown here are read again in onClick to build the
        // chat and dial URIs.
        qqTextView.setText(AppConfig.getValue(this, "qq"));
        phoneTextView.setText(AppConfig.getValue(this, "phone"));


        mVersionInfoButton.setOnClickListener(this);
        mzsm.setOnClickListener(this);
        giveGood.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        fbgz.setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qq) {
            try {
                // %1$s takes the configured number. If no installed app handles this scheme,
                // startActivity throws, and the catch below shows a toast asking the user to
                // install the client.
                String url = String.format("mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&uin=%1$s", AppConfig.getValue(this, "qq"));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                showCusToast("请安装QQ客户端");
            }
        } else if (v.getId() == R.id.phone) {
            try {
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                phoneIntent.setData(Uri.parse("tel:" + AppConfig.getValue(this, "phone")));
                startActivity(phoneIntent);
            } catch (Exception e) {
                Toast.makeText(this, "无法拨打该号码", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.ll_version) {
            Intent i = new Intent(getApplicationContext(), VersionActivity.class);
            // Both fields are set together in the callback. Until an update has been found,
            // VersionActivity starts with no extras.
            if (mUrl != null && text != null) {
                i.putExtra("url", mUrl);
                i.putExtra("text", text);
            }
            startActivity(i);
        } else if (v.getId() == R.id.mzsm) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("title", this.getString(R.string.mzsm_tips));
            // The relative path is turned into a full address by ApiUrlBuilder, and WebAppActivity
            // shows it under the given title.
            intent.putExtra("url", ApiUrlBuilder.getInstance().buildUrl("/static/app_mzsm.html"));
            this.startActivity(intent);
        } else if (v.getId() == R.id.fbgz) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("title", this.getString(R.string.fbgz_tips));
            intent.putExtra("url", ApiUrlBuilder.getInstance().buildUrl("/api/stock/info/page.htm?name=fbgz"));
            this.startActivity(intent);
        } else if (v.getId() == R.id.give_good) {
            Toast toast;
            try {
                // Opens this app's page in a store app. If none is installed, the exception path
                // shows a centred toast instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            } catch (Exception e) {
                toast = Toast.makeText(this, "去应用市场给个好评吧", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 30, 30);
                toast.show();
            }
        } else if (v.getId() == R.id.feed_back) {
            FeedbackAPI.openFeedbackActivity();
        }
    }
}
