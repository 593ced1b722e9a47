/*
 * Shows the About Us screen: the installed version, contact numbers read from ContactPrefs, and
 * rows that open web pages, the dialer, QQ, the app market, feedback and reporting. onCreate sets
 * the layout, fills in the version and starts an update check. The check's callback stores a
 * download URL and label in mUrl and text, and the version row's click later forwards them to
 * VersionActivity. initViews binds every clickable row to this activity, and onClick dispatches on
 * the view id.
 */
package com.jalvotec.dkwg.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.ReportActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.pay.helper.AppUpdateChecker;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.util.AppSettings;
import com.jalvotec.dkwg.util.ContactPrefs;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mVersionInfoButton;

    /**
     * 版本检测
     */
    private AppUpdateChecker mHelper;

    /**
     * Both stay null until the update callback reports a newer version, and the version row passes
     * them on only when both are set.
     */
    String mUrl;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_aboutus);
        // The label is "v" plus the version name, so a version name of 3.2.0 shows as "v3.2.0".
        String version = AppSettings.getInstance().getVersionName(getApplicationContext());
        ((TextView) mVersionInfoButton.findViewById(R.id.version_content)).setText("v" + version);

        // Also creates mHelper, which onRequestPermissionsResult relies on.
        requestVersionInfo();

        findViewById(R.id.yszc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, WebAppActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://api.app.example/static/yszc.html");
                startActivity(intent);
            }
        });
    }


    /**
     * 网络请求获取版本信息
     */
    public void requestVersionInfo() {
        mHelper = new AppUpdateChecker(AboutUsActivity.this);
        mHelper.checkVersion(new AppUpdateChecker.UpdateCallback() {
            @Override
            public void onCallback(boolean isnew, InitEntity.Version version) {
                // When no newer version is reported, mUrl and text keep their previous values,
                // which start as null. For example, version_no "2.1" gives text "可更新2.1".
                if (isnew) {

                    mUrl = version.url;
                    text = "可更新" + version.version_no;
                }
            }
        });
    }


    @Override
    public void initViews() {
        setAppCommonTitle("关于我们");

        mVersionInfoButton = findViewById(R.id.ll_version);

        View mzsm_tips = findViewById(R.id.mzsm);
        View give_good = findViewById(R.id.give_good);
        View feed_back = findViewById(R.id.feed_back);
        View fbgz = findViewById(R.id.fbgz);
        View report = findViewById(R.id.report);
        View report_phone = findViewById(R.id.report_phone);
        View about_us = findViewById(R.id.about_us);

        ((TextView) findViewById(R.id.qq_text)).setText(ContactPrefs.getContactValue(this, "qq"));
        ((TextView) findViewById(R.id.phone_text)).setText(ContactPrefs.getContactValue(this, "phone"));
        ((TextView) findViewById(R.id.report_phone_text)).setText(ContactPrefs.getContactValue(this, "report_phone"));

        // Every row listed here is handled by onClick below, which tells the rows apart by view
        // id.
        mVersionInfoButton.setOnClickListener(this);
        mzsm_tips.setOnClickListener(this);
        give_good.setOnClickListener(this);
        feed_back.setOnClickListener(this);
        fbgz.setOnClickListener(this);
        findViewById(R.id.qq).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);
        report.setOnClickListener(this);
        report_phone.setOnClickListener(this);
        about_us.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qq) {
            try {
                // The stored QQ number fills the %1$s slot in the mqqwpa chat URI. If no app
                // handles that URI, startActivity throws and the catch asks the user to install
                // QQ.
                String uri3 = String.format(
                        "mqqwpa://im/chat?chat_type=crm&version=1&src_type=web&uin=%1$s", ContactPrefs.getContactValue(this, "qq"));
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(uri3));
                startActivity(intent);
            } catch (Exception e) {
                showCusToast("请安装QQ客户端");
            }
        } else if (id == R.id.phone) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The catch handles devices with no dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + ContactPrefs.getContactValue(this, "phone")));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "无法拨打该号码", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.ll_version) {
            Intent intent = new Intent(getApplicationContext(), VersionActivity.class);
            // Without a pending update both extras are omitted, and VersionActivity gets no url or
            // text.
            if (mUrl != null && text != null) {
                intent.putExtra("url", mUrl);
                intent.putExtra("text", text);
            }
            startActivity(intent);
        } else if (id == R.id.mzsm) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("title", getString(R.string.mzsm_tips));
            // resolve adds the configured prefix to this path, unlike the fixed address used for
            // the privacy page in onCreate.
            intent.putExtra("url", UrlPrefixStore.getInstance().resolve("/static/app_mzsm.html"));
            startActivity(intent);

        } else if (id == R.id.fbgz) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("title", getString(R.string.fbgz_tips));
            intent.putExtra("url", UrlPrefixStore.getInstance().resolve("/api/stock/info/page.htm?name=fbgz"));
            startActivity(intent);
        } else if (id == R.id.give_good) {
            try {
                // Opens this app's own store page through a market: URI. If no store app is
                // installed, startActivity throws and the toast below is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                Toast toast = Toast.makeText(AboutUsActivity.this, "去应用市场给个好评吧", Toast.LENGTH_SHORT);
                // Centers the fallback toast, shifted by 30 pixels on both x and y.
                toast.setGravity(Gravity.CENTER, 30, 30);
                toast.show();
            }
        } else if (id == R.id.feed_back) {
            FeedbackAPI.openFeedbackActivity();
        } else if (id == R.id.report) {
            startActivity(new Intent(this, ReportActivity.class));
        } else if (id == R.id.report_phone) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + ContactPrefs.getContactValue(this, "report_phone")));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "无法拨打该号码", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.about_us) {
            Intent intent = new Intent(this, WebAppActivity.class);
            // The path is passed without UrlPrefixStore.resolve and without a title extra.
            intent.putExtra("url", "/static/about_us.html");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // mHelper is assigned in onCreate through requestVersionInfo, so it is already set by the
        // time a permission result is delivered.
        mHelper.onPermissionResult(requestCode, permissions, grantResults);
    }
}
