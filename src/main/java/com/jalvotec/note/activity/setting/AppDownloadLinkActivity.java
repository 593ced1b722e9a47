/*
 * Offers a single share button that opens SharePopupWindow with a prepared download-link payload
 * and records a statistics event for the tap.
 */
package com.jalvotec.note.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.SharePopupWindow;
import com.jalvotec.note.util.StatisticsUtil;

public class AppDownloadLinkActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_download_link);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("App分享");
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share) {
            toShare();
            // The event is tagged with SettingActivity's simple name rather than this class's
            // name.
            StatisticsUtil.onEvent("selfCenter_share", 0, SettingActivity.class.getSimpleName(), null);
        }
    }

    private void toShare() {
        Intent i = new Intent(this, SharePopupWindow.class);
        // The share payload is built from a title, a description ending in a newline, a download
        // page address and an image address, and is passed on as the "url" extra.
        i.putExtra("url", SharePopupWindow.getShareLink("下载示例应用",
                "提前洞察潜力牛股 打造你的操盘神器\n",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvotec.dkwg", "http://api.example/static/images/logo.png"));
        startActivity(i);
    }
}
