/*
 * Adapts the base hybrid fragment for the app's web pages. Creation sets the web user agent once
 * per process and fills in default progress, theme and SSL options that the arguments lack. When
 * the web view is ready, it registers the navigation plugin, applies colours and loads the
 * argument URL with extra query flags. Route and PDF addresses go to the app's routers instead of
 * the web view, and confirm requests become app alert dialogs. Each resume asks the page to reload
 * itself, and each finished page reports its address and title to an optional listener.
 */
package com.velrodor.common.webview;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.velrodor.base.ui.widget.AlertDialogWrapper;
import com.velrodor.common.AppConfig;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.common.webview.navigation.NavigationPlugin;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.sdk.R;
import com.velrodor.sdk.hybrid.BaseHybridFragment;
import com.velrodor.sdk.hybrid.engine.HybridEngine;
import com.velrodor.taf.IdentityManager;

public class WebViewFragment extends BaseHybridFragment {
    protected static final int TYPE_NONE = 0;
    protected static final int TYPE_PROGRESS = 1;
    public static final String ARG_URL = "url";
    public static final String LOGIN_STATE_ACTION = "UPWebViewFragment.ACTION_LOGIN_STATE_CHANGE";

    private static final String LOG_TAG = "UPWebViewFragment";

    private Handler mHandler;
    private UPEmptyView emptyView;
    private NavigationPlugin navigationPlugin;
    private String mPendingUrl;
    private int progressType2 = TYPE_NONE;
    private OnPageInfoListener pageInfoListener;
    /**
     * Static, so the user-agent setup below runs once for all instances in the process, not once
     * per fragment.
     */
    private static boolean webviewInit;
    private String lastTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!webviewInit) {
            // 初始化操作，仅且仅初始化一次
            String macAddr = IdentityManager.getMacAddress(getContext());
            BaseHybridFragment.setUserAgent(getContext(), "3.0", macAddr);
            webviewInit = true;
        }
        Bundle args = getArguments();

        // Each default applies only when the arguments lack its key: progress type 2, theme 1 in
        // night mode and 2 otherwise, and SSL errors not ignored.
        if (args == null || !args.containsKey("PROGRESS_TYPE")) {
            progressType = 2;
        }
        if (args == null || !args.containsKey("THEME_TYPE")) {
            themeType = AppConfig.isNightMode(getContext()) ? 1 : 2;
        }
        if (args == null || !args.containsKey("IGNORE_SSL_ERROR")) {
            ignoreSslError = false;
        }
    }

    @Override
    public void onWebViewReady() {
        // Created here rather than in onCreate, so onResume's checkAttached relies on this having
        // run first; posted work runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
        navigationPlugin = new NavigationPlugin();
        addPlugin(navigationPlugin);
        setHeaderColor(getResources().getColor(R.color.up_common_title_bar_bg_color));
        setContentBackgroundColor(getResources().getColor(R.color.up_common_background_color));
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString(ARG_URL);
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    String url2 = url + "&hidesr=1";
                    if (url2.contains("&hdnews=0")) {
                        url = url2.replace("&hdnews=0", "&hdnews=1");
                    } else {
                        url = url2 + "&hdnews=1";
                    }
                }
                loadUrl(url);
            }
        }
    }

    @Override
    public boolean showConfirm(String dialog, String message, final HybridEngine.DialogListener listener) {
        Resources resources = getResources();
        if (resources == null) {
            return false;
        }
        AlertDialogWrapper dialogWrapper = new AlertDialogWrapper(getContext());
        dialogWrapper.setTitle(resources.getString(R.string.up_common_webview_alert_title));
        dialogWrapper.setMessage(message);
        dialogWrapper.setConfirmButton(resources.getString(R.string.up_common_webview_alert_confirm),
                new ConfirmClickListener(this, listener));
        dialogWrapper.setOnCancelListener(new CancelListener(this, listener));
        dialogWrapper.setCanceledOnTouchOutside(true);
        dialogWrapper.show();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a ReloadRunnable on each resume, so a returning page can refresh itself through
        // its reloadpage hook.
        checkAttached();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops any reload runnables still pending, so none runs after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // Addresses the app router recognises are opened through it and kept out of the web view;
        // other addresses fall back to the base handling.
        if (UrlRouter.isRouteUrl(url)) {
            UrlRouter.open(getContext(), url);
            return true;
        }
        return super.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(String url, String title, String mimeType) {
        // PDF responses open through SchemeRouter and skip the base page-start handling entirely.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mimeType) && mimeType.equalsIgnoreCase("application/pdf")) {
            SchemeRouter.openPdf(getContext(), url);
            return;
        }
        super.onPageStarted(url, title, mimeType);
    }

    @Override
    public void openUrl(String url) {
        UrlRouter.open(getContext(), url);
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        // The listener hears of a page only when one is set and the engine reports a non-empty
        // URL.
        if (pageInfoListener != null) {
            String url = getWebEngine().getUrl();
            if (!TextUtils.isEmpty(url)) {
                pageInfoListener.onPageInfo(url, getWebEngine().getTitle());
            }
        }
    }

    public void setProgressType(int type) {
        progressType2 = type;
    }

    @Override
    protected View createErrorView() {
        // Kept in a field; the network-error state's retry listener reloads this fragment.
        emptyView = new UPEmptyView(getContext());
        emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new RetryClickListener(this));
        return emptyView;
    }

    public void setOnPageInfoListener(OnPageInfoListener listener) {
        this.pageInfoListener = listener;
    }

    private void checkAttached() {
        mHandler.post(new ReloadRunnable(this));
    }

    public interface OnPageInfoListener {
        void onPageInfo(String url, String title);
    }
}
