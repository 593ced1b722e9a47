/*
 * Shows the WeChat number passed in the "id" extra. On the copy button it puts that number on the
 * clipboard and launches WeChat if it is installed. initViews runs from
 * BaseActivity.setContentView, so the number is read before any click can use it.
 */
package com.jalvotec.dkwg.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;

/**
 * Target of dkwg://addwx?id=: shows the service WeChat number under "id", copies it and opens
 * WeChat so the user can add it.
 */
public class AddWxActivity extends BaseActivity implements View.OnClickListener {

    private String mNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_wx);
        setAppCommonTitle("添加微信");
    }

    @Override
    public void initViews() {
        mNumber = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.wx_number)).setText(mNumber);
        findViewById(R.id.btn_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing extra copies an empty string instead of null.
        clipboard.setPrimaryClip(ClipData.newPlainText("wx", mNumber == null ? "" : mNumber));
        Intent wx = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // getLaunchIntentForPackage returns null when WeChat is not installed, so the number is
        // copied either way and only the toast differs.
        if (wx != null) {
            showCusToast("微信号已复制");
            startActivity(wx);
        } else {
            showCusToast("微信号已复制，请先安装微信");
        }
    }
}
