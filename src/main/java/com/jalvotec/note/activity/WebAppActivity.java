/*
 * Hosts a Cordova web page under a native title bar and progress bar, and loads a URL taken from
 * the launching Intent. onCreate lets Cordova build the web view, then adds the title layout and
 * progress bar into that view's FrameLayout parent and pushes the page down by the title height.
 * It also registers the "control" JavaScript object, custom chrome and page clients and a download
 * dialog, then calls loadMode. loadUrl copies a cookie from HttpClient into the WebView cookie
 * store, and when one exists it loads the page with an authc parameter from makeAuthUrl. Shown
 * titles are cached per page URL in mTitleHistrory so that a revisited page gets its earlier title
 * back. After each page finishes, a script reads a shareUrl meta tag and calls
 * window.control.onCallback with key 1, which hands the value to JsBridge.
 */
package com.jalvotec.note.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActivityRegistry;
import com.jalvotec.note.user.UserManager;
import com.jalvotec.note.purchase.AccountApi;
import com.jalvotec.note.purchase.JsBridge;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.Base64Util;
import com.jalvotec.note.util.ExposedJsInterface;
import com.jalvotec.note.util.FileSizeFormatter;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.WebViewUtil;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.cordova.general.GeneralPlugin;

public class WebAppActivity extends CordovaActivity implements View.OnClickListener,
        ExposedJsInterface.CallbackListener, GeneralPlugin.GeneralCallback {

    /**
     * Intent extra holding the page URL that loadMode resolves through ApiUrlBuilder.
     */
    public static final String URL = "url";
    /**
     * Intent extra for a fixed title; while mTitle is non-null, neither document titles nor
     * setTitleTextProxy replace it.
     */
    public static final String TITLE = "title";
    /**
     * Boolean extra; when true, loadMode ignores the URL extra and loads Cordova's configured
     * launchUrl.
     */
    public static final String LAUCHDEBUG = "launchUrl";
    /**
     * Sentinel URL that loadUrl drops without loading anything.
     */
    public static final String STOP = "dkwg://stop";
    private static final boolean LOAD_LIBRARY_MODE = true;

    private static final String LOG_TAG = "WebAppActivity";

    /**
     * title
     */
    public String mTitle = null;

    /**
     * Page URL to shown title, filled by setTitle; on progress 100 a URL already present here
     * keeps its title instead of taking the document title again.
     */
    private Map<String, String> mTitleHistrory = new HashMap<String, String>();

    private boolean mCookieEnabled = false;

    public ProgressBar mBar;

    /**
     * 主容器
     */
    private FrameLayout mFrameLayout;

    /**
     * title
     */
    private TextView mTitleText;

    /**
     * title容器组
     */
    public FrameLayout mTitleLeftContainer;
    private View mTitleLayout;
    private FrameLayout mTitleCenterContainer;
    private FrameLayout mTitleRightContainer;

    private SystemWebView mSystemWebView;

    /**
     * Created during field initialisation, so it posts to the thread that built the activity; the
     * pre-Lollipop branch of loadUrl uses it for a delayed load.
     */
    private final Handler mHandler = new Handler();

    /**
     * Once setTitleTextProxy stores a value here, setTitleText no longer changes the title.
     */
    private String mTitleTextProxy = null;

    /**
     * URL prefixes checked by loadMode; a match sets mCookieEnabled. loadMode builds a new
     * instance on every call, so only the prefix seeded in the constructor takes part in that
     * check.
     */
    public static final class SynchronizedCookie {

        private final List<String> urlList;

        SynchronizedCookie() {
            urlList = new LinkedList<String>();
            addUrl("/api/stock/info/pagehtm.htm?name=nxng");
        }

        public List<String> getUrl() {
            return urlList;
        }

        public void addUrl(String url) {
            urlList.add(url);
        }
    }

    public static class FloatMenu {

        public static final int MODE_DEFAULT = 1;
        public static final int MODE_CUSTOM = 2;

        /**
         * 获取浮标菜单的方式
         * @return integer
         */
        private int getMenuMode() {
            // Returns MODE_DEFAULT in every case, so MODE_CUSTOM is never the result.
            return MODE_DEFAULT;
        }
    }

    /**
     * Keeps a clear-cookies flag in the default SharedPreferences: clearCookies sets it and
     * deletes the WebView database files, and the next onCreate clears Cordova's cookie store and
     * resets the flag.
     */
    public static final class WebAppManager {

        public static final String WEBAPPCOOKIES = "WEBAPPCOOKIES";

        private SharedPreferences mPreferences;
        private Context mContext;

        public WebAppManager(Context context) {
            mContext = context;
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * 清除WebApp缓存
         */
        public void clearCookies() {
            mPreferences.edit().putBoolean(WEBAPPCOOKIES, true).apply();
            // Context.deleteDatabase returns false rather than throwing when a file does not
            // exist, so a missing database is skipped.
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCookiesChromium.db");
            mContext.deleteDatabase("webviewCookiesChromiumPrivate.db");
        }

        public void resetClearCookiesFlag() {
            mPreferences.edit().putBoolean(WEBAPPCOOKIES, false).apply();
        }

        public boolean isClearCookies() {
            return mPreferences.getBoolean(WEBAPPCOOKIES, false);
        }
    }

    /**
     * Title View高度
     * @return dimension 类型的int值
     */
    protected final int getTitleViewHeight() {
        // getDimensionPixelSize rounds, so 44.6px becomes 45, while getFloatMenuHeight uses
        // getDimensionPixelOffset, which truncates 44.6px to 44.
        return getResources().getDimensionPixelSize(R.dimen.app_title_height);
    }

    protected final int getFloatMenuHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom);
    }

    protected FrameLayout getParentContainer() {
        return mFrameLayout;
    }

    protected SystemWebView getSystemWebView() {
        return mSystemWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        // Cordova's init creates appView; everything below reads appView, so this call must come
        // first.
        super.init();

        ActivityRegistry.getInstance().register(this);

        // 清除cookies
        WebAppManager manager = new WebAppManager(this);
        // The flag is consumed here: the store is cleared once and the flag goes back to false.
        if (manager.isClearCookies()) {
            appView.getCookieManager().clearCookies();
            manager.resetClearCookiesFlag();
        }

        // title view
        ViewParent viewParent = appView.getView().getParent();

        // The title bar and progress bar are only built when the web view sits in a FrameLayout;
        // otherwise mFrameLayout, mTitleLayout, mTitleText, mBar and the title containers stay
        // null.
        if (viewParent instanceof FrameLayout) {
			mFrameLayout = (FrameLayout) viewParent;

			//title view
			mTitleLayout =
                    View.inflate(this, R.layout.title_view_layout, null);

			// left
			mTitleLeftContainer =
                    (FrameLayout) mTitleLayout.findViewById(R.id.left_container);
			mTitleLeftContainer.setOnClickListener(this);

			// center
			mTitleCenterContainer =
                    (FrameLayout) mTitleLayout.findViewById(R.id.center_container);
			mTitleCenterContainer.setOnClickListener(this);

			// right
			mTitleRightContainer =
                    (FrameLayout) mTitleLayout.findViewById(R.id.right_container);
			mTitleRightContainer.setOnClickListener(this);
			// Kept invisible until titleRightVisibility finds back history.
			mTitleRightContainer.setVisibility(View.INVISIBLE);

			// title text
			mTitleText = (TextView) mTitleLayout.findViewById(R.id.title_text);

			// add title view to container
            FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            titleLp.height = getTitleViewHeight();
			// Added after the web view, so the title bar is drawn on top of it within the
			// FrameLayout.
			mFrameLayout.addView(mTitleLayout, titleLp);

			// Copies the web view's own layout params and sets the top margin to the title height,
			// so the page starts below the title bar instead of under it.
			FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(appView.getView().getLayoutParams());
            containerLp.topMargin = getResources()
                .getDimensionPixelSize(R.dimen.app_title_height);
			appView.getView().setLayoutParams(containerLp);

			// progressBar
			View progressBarView = View.inflate(this, R.layout.include_progressbar, null);
			mBar = (ProgressBar) progressBarView.findViewById(R.id.progressBar);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.height = ScreenUtils.dpToPx(this, 10.0F);
            // Uses the same top margin as the page, so the 10dp bar overlays the page's top edge
            // just under the title.
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.app_title_height);
			mFrameLayout
                .addView(progressBarView, params);
		}


        // Registers this activity as GeneralPlugin's callback; onGeneralCallback ignores what it
        // receives.
        GeneralPlugin.getInstance().setGeneralCallback(this);

        // The rest of the setup runs only for the system WebView engine; with another engine
        // mSystemWebView stays null.
        if (appView.getView() instanceof SystemWebView) {
            //get webview
            mSystemWebView = (SystemWebView) appView.getView();

            // setting
            mSystemWebView.setVerticalScrollBarEnabled(true);

            WebSettings webSettings = mSystemWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            // Together with the wide viewport, the page is laid out at its viewport-meta width and
            // then zoomed out to fit the screen width.
            webSettings.setLoadWithOverviewMode(true); // 缩放

            WebViewUtil.init(mSystemWebView);

            // Below API 17 the object is not registered, so window.control is absent and the
            // shareUrl script in getShareUrl has nothing to call.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {

                // about js
                ExposedJsInterface eji = new ExposedJsInterface(this);
                eji.setOnInjectCallbackListner(this);
                // The name "control" must match window.control in getShareUrl's script.
                mSystemWebView.addJavascriptInterface(eji, "control");
            }

            // 4.4及以下使用软件渲染
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // API 19 and lower draw the web view with a software layer.
                appView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // Replaces Cordova's default clients with the subclasses below; both constructors take
            // the engine because the Cordova base classes need it.
            mSystemWebView.setWebChromeClient(
                new CustomSystemWebChromeClient((SystemWebViewEngine) appView.getEngine()));
			mSystemWebView.setWebViewClient(new CustomSystemWebViewClient((SystemWebViewEngine) appView.getEngine()));

            // Downloads are not fetched in the app: a dialog shows the size, and confirming hands
            // the URL to ACTION_VIEW so another app handles it. Cancel only dismisses, and
            // setCancelable(false) means a button must be pressed.
            mSystemWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent,
                                            String contentDisposition, String mimetype, long contentLength) {
                    // Below API 16 the light Holo theme is used; from 16 on, the device default
                    // dark theme.
                    int theme = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                        ? AlertDialog.THEME_HOLO_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK;

                    AlertDialog.Builder builder = new AlertDialog.Builder(WebAppActivity.this, theme);
                    builder.setMessage("大小："+FileSizeFormatter.format(contentLength));

                    builder.setTitle("下载提示");
                    builder.setCancelable(false);
                    builder.setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                    builder.setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uris = Uri.parse(url);
                                Intent intents = new Intent(Intent.ACTION_VIEW, uris);
                                startActivity(intents);
                            }
                        });

                    builder.create();
                    builder.show();
                }
            });
        }

        // Runs last so that the title views, clients and JS object exist before the first page
        // loads.
        loadMode(getIntent());
    }

    /**
     * 加载模式
     * @param intent
     */
    protected void loadMode(final android.content.Intent intent) {
        String url = intent.getStringExtra(URL);
        mTitle = intent.getStringExtra(TITLE);
        boolean launchUrlFlag  = intent.getBooleanExtra(LAUCHDEBUG, false);

        // A null extra stays null here only if ApiUrlBuilder returns null, and the branch below
        // then falls back to launchUrl.
        url = ApiUrlBuilder.getInstance().getUrl(url);

        SynchronizedCookie cookie = new SynchronizedCookie();
        // Null and empty prefixes are skipped; the first prefix the URL starts with sets the flag
        // and stops the loop.
        for (String urls : cookie.getUrl()) {
            if (urls != null && !urls.equals("")) {
                if (url != null && url.startsWith(urls)) {
                    mCookieEnabled = true;
                    break;
                }
            }
        }

        // Flag false with a non-null url loads url; every other case loads Cordova's launchUrl.
        if (!launchUrlFlag) {
            if (url != null) {
                loadUrl(url);
            } else {
                loadUrl(launchUrl);
            }
        } else {
            loadUrl(launchUrl);
        }

        if (mTitle != null) {
            setTitleText(mTitle);
        }
    }

    @Override
    public void loadUrl(final String url) {
        // Null or STOP URLs are ignored entirely.
        if (url != null && !url.equals(STOP)) {
            // CookieSyncManager.getInstance throws unless createInstance has been called first, so
            // this must come before the sync calls below.
            CookieSyncManager.createInstance(getApplicationContext());
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            final String cookie = HttpClient.getInstance().getCookie(getApplicationContext(), url);
            // Only a non-empty cookie leads to the authc URL; with no cookie the raw url is
            // loaded.
            if (cookie != null && !"".equals(cookie)) {
                // 先清除会话cookie, 再写入当前cookie后加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later, removal is asynchronous, so the cookie is set and the
                    // page loaded inside the callback; setting it earlier could be wiped by the
                    // pending removal. WebAppActivity.super.loadUrl goes straight to Cordova and
                    // skips this override's cookie steps.
                    cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            cookieManager.setCookie(url, cookie);
                            CookieSyncManager.getInstance().sync();
                            WebAppActivity.super.loadUrl(makeAuthUrl(url));
                        }
                    });
                } else {
                    // Before Lollipop, removal is synchronous; the page is loaded 200 ms after the
                    // sync through mHandler.
                    cookieManager.removeSessionCookie();
                    cookieManager.setCookie(url, cookie);
                    CookieSyncManager.getInstance().sync();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebAppActivity.super.loadUrl(makeAuthUrl(url));
                        }
                    }, 200L);
                }
            } else {
                super.loadUrl(url);
            }
        }
    }

    /**
     * 登录状态下给url追加authc参数
     */
    final String makeAuthUrl(String url) {
        // The auth URL is Base64-encoded from getBytes(), which uses UTF-8 on Android, and is
        // appended only for a logged-in user with both URLs non-null; otherwise url comes back
        // unchanged.
        Map<String, String> params = AccountApi.getAuthParams(this);
        String authUrl = HttpClient.getInstance().buildUrl(this, AccountApi.getAuthUrl(this), params);
        String suffix = "";
        if (UserManager.getInstance().isLoggedIn(this) && authUrl != null && url != null) {
            String query = null;
            try {
                // Only the trimmed copy is parsed; the suffix is added to the original url.
                // URI.create throws on input such as an unescaped space, which is then treated as
                // having no query.
                query = URI.create(url.trim()).getQuery();
            } catch (Exception e) {
                // 无法解析时按无参数处理
            }
            suffix = (query != null && !"".equals(query) ? "&authc=" : "?authc=")
                    + Base64Util.encode(authUrl.getBytes());
        }
        return url + suffix;
    }

    /**
     * 设置标题
     * @param title
     */
	public void setTitleText(String title) {
        // Page titles are ignored once a proxy title is set.
        if (mTitleTextProxy == null)
		    setTitle(title);
	}

    /**
     * 设置代理标题
     * @param title
     */
    public final void setTitleTextProxy(String title) {
        // A proxy title applies only when the Intent gave no title; later proxy calls replace
        // earlier ones.
        if (mTitle == null) {
            mTitleTextProxy = title;
            setTitle(title);
        }
    }

    private void setTitle(String title) {
        mTitleText.setText(title);
        // Keyed by the WebView's current URL; the value is read back from the TextView, so it is
        // the text actually shown.
        mTitleHistrory.put(mSystemWebView.getUrl(), mTitleText.getText().toString());
    }

    private void getShareUrl(String url) {
        // Runs only for URLs containing getApiUrl(0). The script passes each meta tag named
        // shareUrl to window.control.onCallback with key 1, and super.loadUrl with the javascript:
        // scheme skips the cookie steps in loadUrl.
        if (url != null && url.contains(ApiUrlBuilder.getInstance().getApiUrl(0))) {
            String jsContent  = "var paras = document.getElementsByTagName(\"meta\");";
            jsContent +=        "for(var i=0;i<paras.length;i++){";
            jsContent +=        "var name = paras[i].getAttribute(\"name\");";
            jsContent +=        "if(name==\"shareUrl\"){";
            jsContent +=        "var content = paras[i].getAttribute(\"content\");";
            jsContent +=        "window.control.onCallback(content,1);";
            jsContent +=        "}";
            jsContent +=        "}";
            super.loadUrl("javascript:" + jsContent);
        }
    }

    @Override
    public final void onClick(View v) {
        // Matches the clicked view by identity against the three containers registered in
        // onCreate.
        if (v == mTitleLeftContainer) {
            titleLeftAction();
        } else if (v == mTitleCenterContainer) {
            titleCenterAction();
        } else if (v == mTitleRightContainer) {
            titleRightAction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step sends its own broadcast action after Cordova has handled the step.
        sendBroadcast(new Intent("com.jalvotec.note.APP_ACTIVITY_RESUME"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendBroadcast(new Intent("com.jalvotec.note.APP_ACTIVITY_PAUSE"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendBroadcast(new Intent("com.jalvotec.note.APP_ACTIVITY_STOP"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        ActivityRegistry.getInstance().unregister(this);
    }

    @Override
    public final void onCallback(String result, int key) {
        // Key 1 is the one used by getShareUrl's script; other keys and null results are ignored.
        if (key == 1 && result != null) {
            showFloatMenu(result);
        }
    }

    protected class CustomSystemWebChromeClient extends SystemWebChromeClient {

        public CustomSystemWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mBar.setProgress(newProgress);

            // Below 100 the bar shows. At 100 the document title is used only if this URL has no
            // cached title and no Intent title is set; the bar then hides and the right button may
            // be shown.
            if (newProgress < 100) {
                mBar.setVisibility(View.VISIBLE);
            } else {
                if (!mTitleHistrory.containsKey(view.getUrl())
                    && mTitle == null) {

                    setTitleText(view.getTitle());
                }
                mBar.setVisibility(View.GONE);
                titleRightVisibility();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // While a full-screen custom view such as video is showing, the backgrounds turn
            // opaque black and the title bar is hidden; onHideCustomView makes them transparent
            // again and restores the title.
            appView.getView().setVisibility(View.VISIBLE);
            appView.getView().setBackgroundColor(0xff000000);
            mFrameLayout.setBackgroundColor(0xff000000);
            mTitleLayout.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            appView.getView().setBackgroundColor(0x00000000);
            appView.getView().setVisibility(View.VISIBLE);
            mFrameLayout.setBackgroundColor(0x00000000);
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }

    public class CustomSystemWebViewClient extends SystemWebViewClient {

        public CustomSystemWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page finishes, the shareUrl lookup runs and any cached title for the URL
            // is shown again.
            getShareUrl(url);
            if (mTitleHistrory.containsKey(view.getUrl())) {
                setTitle(mTitleHistrory.get(view.getUrl()));
            }
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode, String failingUrl, String failingUrls) {
            super.onReceivedError(view, errorCode, failingUrl, failingUrls);
            // A failed load shows the bundled notfind page, and 500 ms later the history is
            // cleared. canGoBack is then false, so the left title button finishes the activity.
            view.loadUrl("file:///android_asset/web/notfind.html");
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 清除历史
                    view.clearHistory();
                }
            }, 500);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response;

            // 同步cookie
            String cookie = HttpClient.getInstance().getCookie(view.getContext(), url);
            if (!"".equals(cookie) && cookie != null) {
                ICordovaCookieManager cookieManager = appView.getCookieManager();
                cookieManager.setCookiesEnabled(true);
                cookieManager.setCookie(url, cookie);
            }

            response = super.shouldInterceptRequest(view, url);

            return response;
        }

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }
    }

    protected void titleLeftAction() {
        // Moves back in page history when possible, otherwise closes the activity.
        if (appView.getEngine().canGoBack()) {
            appView.getEngine().goBack();
        } else {
            finish();
        }
    }

    protected void titleCenterAction() {
    }

    protected void titleRightAction() {
        finish();
    }

    public void titleRightVisibility() {
        // Only ever makes the right button visible; nothing here hides it again.
        if (appView.getEngine().canGoBack()) {
            titleRightVisibility(View.VISIBLE);
        }
    }

    protected void titleRightVisibility(int visibility) {
        mTitleRightContainer.setVisibility(visibility);
    }

    protected void showFloatMenu(String... advanced) {
        SystemWebView webView = (SystemWebView) appView.getView();
        // Uses only the first argument, so at least one must be passed; onCallback passes the
        // shareUrl content.
        JsBridge.getInstance(this).call(webView, advanced[0], null);
    }

    /**
     * 加载cordova脚本文件
     */
    private void loadCordovaLibrary() {

        // cordova.js
        String jsContent = "var script = document.createElement(\"script\");";
        // Adds script tags for cordova.js and then webapp.js to document.head, so the current page
        // must already have a head element.
        jsContent +=       "script.src=\"file:///android_asset/www/cordova.js\";";
        jsContent +=       "document.head.appendChild(script);";
        super.loadUrl("javascript:" + jsContent);

        // webapp.js
        jsContent  = "var script = document.createElement(\"script\");";
        jsContent +=       "script.src=\"file:///android_asset/www/js/webapp.js\";";
        jsContent +=       "document.head.appendChild(script);";
        super.loadUrl("javascript:" + jsContent);
    }

    /**
     * Required by GeneralPlugin.GeneralCallback; the action and arguments are ignored here.
     */
    @Override
    public void onGeneralCallback(String action, Object args) {

    }

}
