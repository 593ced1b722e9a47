/*
 * Hosts a Cordova web view inside a swipe-to-refresh layout and loads the start page carrying the
 * app's login cookies. A visit with a different user, or a swipe refresh, goes through
 * loadStartUrl, which shows the embedded loading dialog on first use and calls loadUrl. When
 * RequestProvider holds cookies for the URL, loadUrl clears session cookies and stores them in the
 * WebView cookie store. It then loads the URL with an authc parameter from buildAuthUrl, through
 * CookieCallback or a delayed ReloadRunnable; otherwise it loads the URL unchanged. The chrome
 * client drives the progress bar, and the web view client copies stored cookies onto each
 * intercepted request.
 */
package com.jalvotec.dkwg.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AuthCodec;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.net.URI;
import java.util.Map;

import org.apache.cordova.CordovaFragment;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class WebFragment extends CordovaFragment implements SwipeRefreshLayout.OnRefreshListener, SystemWebView.OnScrollChangeListener {

    /**
     * Sentinel URL that loadUrl ignores, as it does null.
     */
    public static final String STOP_URL = "dkwg://stop";

    private SwipeRefreshLayout swipeLayout;
    private ViewGroup contentLayout;
    /**
     * Page load progress, shown while a page loads.
     */
    ProgressBar mBar;
    /**
     * User id the page was last shown for; onUserVisible reloads when the stored id differs.
     */
    private String lastUserId;
    /**
     * 数据加载提示对话框
     */
    private LoadingDialog loadingDialog;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        this.initViews(view);
        // initViews must run first, since the Cordova view is added into swipeLayout.
        swipeLayout.addView(this.createCordovaFragment(inflater));
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.init();
        // Replaces the web view's clients with the app subclasses after init.
        this.bindWebView(view);
    }


    private void initViews(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        //内容布局容器
        contentLayout = view.findViewById(R.id.content);
        mBar = view.findViewById(R.id.progressBar);

    }

    private void bindWebView(View view) {
        SystemWebView webView = (SystemWebView) this.appView.getView();
        webView.setWebChromeClient(new AppChromeClient(this.appView.getEngine()));
        webView.setWebViewClient(new AppWebViewClient(this.appView.getEngine()));

        webView.setOnScrollChangeListener(this);
    }

    @Override
    public void onUserVisible() {
       super.onUserVisible();
        String userId = UserManager.getInstance().getUserValue(this.getActivity(), "userid");

        // lastUserId starts null, so the first visit with a stored id loads the start page; after
        // that only a user switch reloads it.
        if (!userId.equals(this.lastUserId)) {
            this.loadStartUrl("http://www.baidu.com");
        }

        this.lastUserId = userId;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Swipe refresh is allowed only at scroll position 0, so pulling down in a scrolled page
        // scrolls it instead.
        if(v.getScrollY() == 0) {
            swipeLayout.setEnabled(true);
        } else {
            swipeLayout.setEnabled(false);
        }
    }

    /**
     * 加载指定url
     *
     * @param url 要加载的地址
     */
    @EventTag
    private void loadStartUrl(String url) {

        // The dialog is created and shown only on the first call; later calls reuse it without
        // showing it again, and setArgs keeps the URL it was created for.
        if (this.loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.getContext(), this.contentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            loadingDialog.show(this.getString(R.string.loading));
            loadingDialog.setArgs(new String[]{url});//记录当前加载的url
        }

        this.loadUrl(url);
    }

    /**
     * 加载url
     *
     * @param url 要加载的地址
     */
    @Override
    public void loadUrl(String url) {

        if(url == null || url.equals(STOP_URL)) {
            return;
        }

        // CookieSyncManager.getInstance, used below and in CookieCallback, requires this
        // createInstance call first.
        CookieSyncManager.createInstance(this.getContext().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = RequestProvider.getInstance().getCookie(this.getContext().getApplicationContext(), url);

        // Without a stored cookie the URL loads as given, with no authc parameter.
        if (cookies != null && !"".equals(cookies)) {

            // From Lollipop, session-cookie removal is asynchronous, so setting the cookie and
            // loading wait for CookieCallback. Older versions remove, set and sync at once, then
            // load after a 200 ms delay via ReloadRunnable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(new CookieCallback(this, cookieManager, url, cookies));
            } else {
                cookieManager.removeSessionCookie();
                cookieManager.setCookie(url, cookies);
                CookieSyncManager.getInstance().sync();
                this.handler.postDelayed(new ReloadRunnable(this, url), 200);
            }
        } else {
            super.loadUrl(url);
        }

    }

    /**
     * 绕过cookie处理，直接交给父类加载url
     */
    void superLoadUrl(String url) {
        // Used by CookieCallback and ReloadRunnable once cookies are set, since calling loadUrl
        // again would repeat the cookie steps.
        super.loadUrl(url);
    }

    /**
     * 构建认证cookie访问url
     *
     * @param url 原始地址
     * @return 附带认证参数的地址
     */
    String buildAuthUrl(String url) {
        // Builds a login cookie from the user's auth parameters and the login path; it is then
        // encoded into authc.
        Map<String, String> params = UserHelper.getAuthParams(this.getContext());
        String cookie = RequestProvider.getInstance().buildCookie(this.getContext(), UserHelper.getLoginByAuthPath(this.getContext()), params);

        String concat = "";
        // authc is added only for a logged-in user with a built cookie and a non-null URL;
        // otherwise the URL is returned as given.
        if (UserManager.getInstance().isLogin(this.getContext()) && cookie != null && url != null) {

            String query = null;
            // A URL that URI.create rejects is treated as having no query, so it gets ?authc=.
            try {
                URI uri = URI.create(url.trim());
                query = uri.getQuery();
            } catch (Exception e) {

            }
            // E.g. /list?a=1 becomes /list?a=1&authc=..., while /list becomes /list?authc=....
            if (query == null || "".equals(query)) {
                concat += "?authc=";
            } else {
                concat += "&authc=";
            }

            concat += AuthCodec.encode(cookie.getBytes());

        }
        concat = url + concat;

        return concat;
    }

    @Override
    public void onRefresh() {
        this.loadStartUrl("http://www.baidu.com");
    }

    protected class AppChromeClient extends SystemWebChromeClient {

        public AppChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mBar.setProgress(newProgress);
            // Reaching 100 is the only success path that stops the swipe spinner and dismisses the
            // loading dialog.
            if (newProgress < 100) {
                mBar.setVisibility(View.VISIBLE);
            } else {
                swipeLayout.setRefreshing(false);
                mBar.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // While full-screen custom content is shown the web view stays visible on black;
            // hiding it restores a transparent background.
            appView.getView().setVisibility(View.VISIBLE);
            appView.getView().setBackgroundColor(Color.BLACK);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            appView.getView().setBackgroundColor(Color.TRANSPARENT);
            appView.getView().setVisibility(View.VISIBLE);
        }
    }

    public class AppWebViewClient extends SystemWebViewClient {

        public AppWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a load error the dialog falls back to LoadingDialog's scheduled default
            // dismissal.
            loadingDialog.scheduleDefaultDismiss();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // For every intercepted request, any cookie RequestProvider holds for that URL is
            // written into Cordova's cookie manager before the default handling runs.
            String cookie = RequestProvider.getInstance().getCookie(view.getContext(), url);
            if (!"".equals(cookie) && cookie != null) {
                ICordovaCookieManager cookieManager = appView.getCookieManager();
                cookieManager.setCookiesEnabled(true);
                cookieManager.setCookie(url, cookie);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }
}
