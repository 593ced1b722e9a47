/*
 * Stand-in for org.apache.cordova.CordovaActivity of the Cordova Android framework (the app's
 * fork; not served); written from the app's callers.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/** An activity that shows one Cordova page: init() makes the web view and sets it as content. */
public class CordovaActivity extends Activity {
    protected CordovaWebView appView;
    protected CordovaInterfaceImpl cordovaInterface;
    /**
     * A fixed start page here, where Cordova reads the launch URL from config.xml in onCreate.
     */
    protected String launchUrl = "file:///android_asset/www/index.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cordovaInterface = new CordovaInterfaceImpl(this);
    }

    protected void init() {
        appView = new CordovaWebView(new SystemWebViewEngine(new SystemWebView(this)));
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(appView.getView());
        appView.init(cordovaInterface);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appView != null) {
            // Always keeps the page running, where Cordova passes its KeepRunning preference.
            appView.handlePause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appView != null) {
            appView.handleResume(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }
}
