/*
 * Shows a web page full-screen in a WebViewFragment, taking the address from the launching
 * intent's data URI. Each onCreate builds a new fragment, places it over the whole content area,
 * and lets it handle Back first.
 */
package com.velrodor.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.velrodor.common.UPBaseFragmentActivity;

public class UPWebViewActivity extends UPBaseFragmentActivity implements WebViewFragment.OnPageInfoListener {

    private WebViewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = null;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                url = data.toString();
            }
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        // Because this key is present, WebViewFragment.onCreate does not force the progress type
        // to 2.
        args.putInt("PROGRESS_TYPE", 1);
        fragment.setArguments(args);
        fragment.setOnPageInfoListener(this);
        ft.replace(android.R.id.content, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onPageInfo(String url, String title) {
    }

    @Override
    public void onBackPressed() {
        // Default Back handling runs only when the fragment reports that it did not consume the
        // press.
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
