/*
 * Stand-in for org.apache.cordova.CordovaFragment, a fragment host that the app's Cordova fork
 * adds on the app's own BaseFragment (not served); written from the app's callers.
 */
package org.apache.cordova;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvotec.dkwg.fragment.BaseFragment;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/** A fragment that shows one Cordova page: createCordovaFragment makes the view, init() starts it. */
public class CordovaFragment extends BaseFragment {
    protected CordovaWebView appView;
    protected CordovaInterfaceImpl cordovaInterface;

    /** Makes the page's web view for the caller to place in its layout. */
    protected View createCordovaFragment(LayoutInflater inflater) {
        cordovaInterface = new CordovaInterfaceImpl(getActivity());
        appView = new CordovaWebView(new SystemWebViewEngine(new SystemWebView(inflater.getContext())));
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return appView.getView();
    }

    protected void init() {
        appView.init(cordovaInterface);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (cordovaInterface != null) {
            cordovaInterface.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (appView != null) {
            appView.handleDestroy();
        }
    }
}
