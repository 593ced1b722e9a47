package com.jalvotec.dkwg.activity.trade;

import android.os.Bundle;

/**
 * Broker page opened through the trading entries: the page under "url" in the web container
 * that takes photo and file uploads (HLZQOpenActivity), titled by "url_type", 0 for trading and
 * 1 for opening an account.
 */
public class OpenProxyActivity extends HLZQOpenActivity {

    public static final String URL_TYPE = "url_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 0, trading. Any other value titles the page as account
        // opening.
        setTitleText(getIntent().getIntExtra(URL_TYPE, 0) == 0 ? "股票交易" : "开户");
    }
}
