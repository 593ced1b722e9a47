package com.velrodor.market.activity;

import android.os.Bundle;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.common.webview.WebViewFragment;
import com.velrodor.market.fragment.NewsWebViewFragment;

/**
 * 行情组件：资讯网页. Shows the page given as the intent data in a NewsWebViewFragment; the
 * "showMore" extra is handed on to the fragment.
 */
public class MarketStockWebViewActivity extends UPBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restored fragment is reused, so none is added again.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        // Without intent data the fragment gets no URL argument.
        if (getIntent().getData() != null) {
            args.putString(WebViewFragment.ARG_URL, getIntent().getData().toString());
        }
        // The extra is passed on as false when absent.
        args.putBoolean("showMore", getIntent().getBooleanExtra("showMore", false));
        NewsWebViewFragment fragment = new NewsWebViewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
