/*
 * Shows a web page and, when the page navigates to the finish URL, ends the activity with
 * RESULT_OK, returning the launching Intent (or a new empty one) as result data. The web view
 * client installed in onCreate intercepts only that URL, compared case-insensitively, and passes
 * every other URL to its parent client.
 */
package com.jalvotec.dkwg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.apache.cordova.engine.SystemWebViewEngine;

public class ConfirmingWebActivity extends WebAppActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSystemWebView().setWebViewClient(new EvaluateWebViewClient(appView.getEngine()));
    }

    private void agreeFinish() {
        Intent intent = null;
        intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public class EvaluateWebViewClient extends CustomSystemWebViewClient {
        public EvaluateWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ("dkwg://webpage/finish".equalsIgnoreCase(url)) {
                agreeFinish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
