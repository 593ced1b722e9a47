/*
 * Hosts an HTML page inside a Cordova activity, wrapping the web view in an inflated layout with a
 * title bar, a progress bar and left, center and right title buttons. onCreate configures the
 * system web view, its two clients and a download handler, then loadMode reads the launching
 * intent to choose the URL, the title and the back behaviour. loadUrl copies the stored cookie for
 * a URL into the WebView cookie store and appends an authc query parameter before handing the URL
 * to Cordova. After each page finishes, the web view client injects assets and scripts and
 * restores titles kept per URL in mTitleHistrory. dkwg links that route to InputActionActivity
 * come back through onActivityResult, which calls a page JavaScript function with the result.
 */
package com.jalvotec.dkwg.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.pay.helper.UserHelper;
import com.jalvotec.pay.helper.WebFontHelper;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AuthCodec;
import com.jalvotec.dkwg.util.CacheUtils2;
import com.jalvotec.dkwg.util.ExposedJsInterface;
import com.jalvotec.dkwg.util.ScreenUtils;
import com.jalvotec.dkwg.util.WebViewSecurity;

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

/**
 * html5页面容器
 */
public class WebAppActivity extends CordovaActivity
        implements View.OnClickListener, ExposedJsInterface.JsCallbackListener, GeneralPlugin.GeneralCallback {

    /**
     * URL value that loadUrl ignores entirely instead of loading.
     */
    public static final String STOP = "dkwg://stop";
    /**
     * Intent extra keys read by loadMode: TITLE fixes the title, URL is resolved through
     * UrlPrefixStore, LAUCHDEBUG forces Cordova's launchUrl, and BACK_MODE chooses between the two
     * modes below.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String LAUCHDEBUG = "launchUrl";
    public static final String BACK_MODE = "backMode";
    /**
     * 返回方式:直接结束
     * */
    public static final String BACK_MODE_CLOSE = "close";
    /**
     * 返回方式:返回上一页(WebView)
     * */
    public static final String BACK_MODE_HISTORY = "history";
    /**
     * The mere presence of this extra, with any value, makes loadExternalPage inject the bundled
     * CSS and two scripts after every finished page.
     */
    public static final String MODIFY_CSS = "modify_css";

    private static final String LOG_TAG = "WebAppActivity";
    /**
     * 是否以加载本地js类库方式启动
     *
     */
    private static final boolean LOAD_LIBRARY_MODE = true;
    /**
     * Bound from the inflated layout in setContentView; shown while progress is below 100 and
     * hidden at 100.
     */
    public ProgressBar mBar;

    /**
     * 自定义的标题栏
     */
    private View mTitleLayout;
    /**
     * Left title button; onClick sends its taps to titleLeftAction.
     */
    public FrameLayout mTitleLeftContainer;
    private FrameLayout mTitleCenterContainer;
    private FrameLayout mTitleRightContainer;
    private TextView mTitleText;

    /**
     * Holds the web view at full size; onShowCustomView paints it black while custom content is
     * shown.
     */
    private FrameLayout mFrameLayout;

    private SystemWebView mSystemWebView;

    /**
     * Request code under which InputActionActivity is started and matched again in
     * onActivityResult.
     */
    private static final int INPUT_REQUEST_QUESTION = 100;

    /**
     * Title passed by the intent; when non-null, onReceivedTitle, onProgressChanged and
     * setTitleTextProxy all skip their updates, so this title stays.
     */
    public String mTitle = null;

    /**
     * 页面标题的历史记录用于后退时显示
     */
    private Map<String, String> mTitleHistrory = new HashMap<String, String>();

    /**
     * Set by loadMode when the resolved URL starts with one of the prefixes listed in
     * SynchronizedCookie.
     */
    private boolean mCookieEnabled = false;

    /**
     * Created with the activity, so the delayed load posted in loadUrl runs on the UI thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * When false, both the back key and the left title button close the activity instead of
     * stepping back in web history; loadMode clears it for BACK_MODE_CLOSE.
     */
    private boolean isGoHistory = true;
    /**
     * Cleared once a URL containing syncSession=0 is loaded on Android M or newer; from then on
     * shouldInterceptRequest stops pushing cookies into Cordova's cookie manager.
     */
    boolean syncSession = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init builds appView and places its view through setContentView, so the title views exist
        // before anything below touches appView or the title bar.
        super.init();

        WebAppManager manager = new WebAppManager(this);
        // A clear request left by WebAppManager.clearCookies is consumed here: cookies are cleared
        // once and the flag reset so later launches keep their cookies.
        if (manager.isClearCookies()) {
            appView.getCookieManager().clearCookies();
            manager.resetClearCookiesFlag();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScreenUtils.setStatusBarTransparent(this, true);
        }

        GeneralPlugin.getInstance().setGeneralCallback(this);

        // Everything in this block applies only when Cordova uses the system WebView engine; with
        // another engine mSystemWebView stays null.
        if (appView.getView() instanceof SystemWebView) {

            // system webview
            mSystemWebView = (SystemWebView) appView.getView();

            mSystemWebView.setVerticalScrollBarEnabled(true);

            WebSettings webSettings = mSystemWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            // Unsafe interfaces are removed before "control" is added, and control is added only
            // on API 17 and up, where exposed methods need the JavascriptInterface annotation; the
            // share-URL script in getShareUrl calls back through it.
            WebViewSecurity.removeUnsafeJsInterfaces(mSystemWebView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ExposedJsInterface exposedJsInterface = new ExposedJsInterface(this);
				exposedJsInterface.setOnInjectCallbackListner(this);
                mSystemWebView.addJavascriptInterface(exposedJsInterface, "control");
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                appView.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // Both clients are the subclasses declared below; they call super so Cordova's own
            // handling still runs.
            mSystemWebView.setWebChromeClient(new CustomSystemWebChromeClient(appView.getEngine()));
            mSystemWebView.setWebViewClient(new CustomSystemWebViewClient(appView.getEngine()));

            mSystemWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // A PDF opens in PDFViewActivity; if it is the very URL this activity was
                    // started with, the activity closes. Any other file asks for confirmation with
                    // its size, then hands the URL to whichever app handles ACTION_VIEW.
                    if (url != null && url.toLowerCase().endsWith(".pdf")) {

                        String startedUrl=getIntent().getStringExtra(URL);

                        Intent intent = new Intent(getApplicationContext(), PDFViewActivity.class);
                        intent.putExtra(URL, url);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        if(url.equalsIgnoreCase(startedUrl)){
                            finish();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                WebAppActivity.this);
                        builder.setMessage("大小："
                                + CacheUtils2.formatFileSize(contentLength));
                        builder.setTitle("下载提示");
                        builder.setCancelable(false);
                        builder.setNegativeButton(getString(R.string.cancel),
                                null);
                        builder.setPositiveButton(getString(R.string.sure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface proDialog,
                                            int proWhich) {
                                        Uri fileUri = Uri.parse(url);
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW, fileUri);
                                        startActivity(intent);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                }
            });
        }


        // Runs last, after the clients, interfaces and cookie clearing above are in place.
        loadMode(getIntent());
    }





    /**
     * Only Cordova's own view is wrapped: it goes full size into web_container of activity_webapp
     * and the title fields are bound here, so they stay null if this branch never runs. Any other
     * view is set unchanged.
     */
    @Override
    public final void setContentView(View view) {

        if (view == appView.getView()) {

            View titleFrame = LayoutInflater.from(this).inflate(R.layout.activity_webapp, null);

            mTitleLayout = titleFrame.findViewById(R.id.title_layout);
            mTitleLeftContainer = mTitleLayout.findViewById(R.id.left_container);
            mTitleLeftContainer.setOnClickListener(this);
            mTitleCenterContainer = mTitleLayout.findViewById(R.id.center_container);
            mTitleCenterContainer.setOnClickListener(this);
            mTitleRightContainer = mTitleLayout.findViewById(R.id.right_container);
            mTitleRightContainer.setOnClickListener(this);
            // Hidden until titleRightVisibility finds history to go back over.
            mTitleRightContainer.setVisibility(View.INVISIBLE);
            mTitleText = mTitleLayout.findViewById(R.id.title_text);

            mBar = titleFrame.findViewById(R.id.progressBar);

            FrameLayout webContianer = titleFrame.findViewById(R.id.web_container);
            mFrameLayout = webContianer;
            webContianer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            super.setContentView(titleFrame);

        } else {
            super.setContentView(view);
        }
    }



    final protected int getTitleViewHeight() {
        return getResources().getDimensionPixelSize(R.dimen.app_title_height);
    }



    final protected int getFloatMenuHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.share_change_font_bottom);
    }



    /**
     * Null until setContentView has wrapped the Cordova view.
     */
    protected FrameLayout getParentContainer() {
        return mFrameLayout;
    }



    protected SystemWebView getSystemWebView() {
        return mSystemWebView;
    }




    /**
     * BACK_MODE changes isGoHistory only when present; any value other than close, ignoring case,
     * means history. Example: backMode=CLOSE gives false, backMode=foo gives true.
     */
    protected void loadMode(Intent intent){
        String url = intent.getStringExtra(URL);
        mTitle = intent.getStringExtra(TITLE);
        boolean isDeBug = intent.getBooleanExtra(LAUCHDEBUG, false);
        if (intent.hasExtra(BACK_MODE)) {
            this.isGoHistory = !BACK_MODE_CLOSE.equalsIgnoreCase(intent.getStringExtra(BACK_MODE));
        }
        // The resolved URL is loaded unless it is null or the debug flag is set; in either case
        // Cordova's configured launchUrl is loaded instead.
        String mUrl = UrlPrefixStore.getInstance().resolve(url);


        SynchronizedCookie synchronizedCookie = new SynchronizedCookie();
        for (String urlKey : synchronizedCookie.getUrl()) {
            // Matches by prefix, skipping null or empty entries; the first match ends the loop.
            if (urlKey != null && !urlKey.equals("") && mUrl
                    != null && mUrl.startsWith(urlKey)) {
                mCookieEnabled = true;
                break;
            }
        }

        if(!isDeBug) {
            if(mUrl!=null){
                loadUrl(mUrl);
            }else {
                loadUrl(launchUrl);
            }
        }else{
            loadUrl(launchUrl);
        }


        // A title from the intent is applied after the load starts and then wins over page titles.
        if (mTitle != null) {
            setTitleText(mTitle);
        }
    }



    @Override
    public void loadUrl(final String url) {
        // Null or STOP loads nothing. With a stored cookie, session cookies are removed, the
        // cookie is set and the load goes through makeAuthUrl; without one the URL loads as is,
        // with no authc parameter.
        if (url != null && !url.equals(STOP)) {

            CookieSyncManager.createInstance(getApplicationContext());
            final CookieManager instance = CookieManager.getInstance();
            instance.setAcceptCookie(true);

            final String cookie = RequestProvider.getInstance().getCookie(getApplicationContext(), url);
            if (cookie != null && !"".equals(cookie)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and newer the removal reports completion through this callback,
                    // so the cookie is set and the load started only after removal is done.
                    instance.removeSessionCookies(new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            // On M and newer, a URL containing syncSession=0 skips setting the
                            // cookie and turns syncSession off for the rest of this activity; the
                            // page still loads with authc.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && url.contains("syncSession=0")) {
                                syncSession = false;
                            } else {
                                instance.setCookie(url, cookie);
                                CookieSyncManager.getInstance().sync();
                            }

                            WebAppActivity.super.loadUrl(makeAuthUrl(url));
                        }
                    });
                } else {
                    // Older APIs give no completion callback, so the load waits 200 ms on mHandler
                    // after the sync.
                    instance.removeSessionCookie();
                    instance.setCookie(url, cookie);
                    CookieSyncManager.getInstance().sync();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WebAppActivity.super.loadUrl(makeAuthUrl(url));
                        }
                    }, 200);
                }

            } else {
                super.loadUrl(url);
            }
        }
    }



    final String makeAuthUrl(String u){
        String url = "";

        Map<String, String> param = UserHelper.getAuthParams(this);

        String cookie = RequestProvider.getInstance().buildCookie(this, UserHelper.getLoginByAuthPath(this), param);
        if(UserManager.getInstance().isLogin(this) && cookie != null && u != null){
            String query = null;
            try {
                URI parse = URI.create(u.trim());
                query = parse.getQuery();
            } catch (Exception e) {
            }
            if (query != null && !"".equals(query)) {
                url += "&";
            } else {
                url += "?";
            }


            // The value is AuthCodec's encoding of the cookie's bytes in the platform default
            // charset.
            String authc = AuthCodec.encode(cookie.getBytes());
            url += "authc=" + authc;
        }
        return u + url;
    }



    /**
     * Ignored once setTitleTextProxy has set a proxy title.
     */
    public void setTitleText(String title) {
        if(mTitleTextProxy==null){
            setTitle(title);
        }
    }


    private String mTitleTextProxy=null;
    /**
     * Only takes effect when the intent gave no title; once set, later setTitleText calls are
     * dropped for the activity's lifetime.
     */
    public final void setTitleTextProxy(String textProxy) {
        if(mTitle == null){
            mTitleTextProxy = textProxy;
            setTitle(mTitleTextProxy);
        }
    }



    /**
     * In close mode, releasing back finishes the activity and that up event is not passed on; the
     * down event and every other key reach Cordova unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if(flag) {
            if(event.getAction() == KeyEvent.ACTION_UP && !isGoHistory) {
                finish();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }




    /**
     * For String arguments this overload is chosen over Activity's setTitle(CharSequence), so
     * calls in this class change only the title bar text. The shown text is recorded under the
     * current URL so onPageFinished can restore it when that URL is shown again.
     */
    private void setTitle(String title) {
        mTitleText.setText(title);
        mTitleHistrory.put(mSystemWebView.getUrl(), mTitleText.getText().toString());
    }








    /**
     * Only for URLs containing the type 0 prefix, the script scans meta tags and, for each named
     * shareUrl, calls window.control.onCallback(content, 1); onCallback then opens the float menu.
     * Below API 17 there is no control interface, so no callback arrives.
     */
    private void getShareUrl(String url){
        String questionUrl=UrlPrefixStore.getInstance().getPrefixByType(0);
        if (url != null && url.contains(questionUrl)) {
            String javascript = "var paras = document.getElementsByTagName(\"meta\");"
                    + "for(var i=0;i<paras.length;i++){";
            // 判断名字
            javascript += "var name = paras[i].getAttribute(\"name\");";
            javascript += "if(name==\"shareUrl\"){";
            // 得到值
            javascript += "var content = paras[i].getAttribute(\"content\");";
            // 回调
            javascript += "window.control.onCallback(content,1);";
            // 结束
            javascript += "}";

            javascript += "}";
            super.loadUrl("javascript:" + javascript);
        }
    }












    /**
     * With the constant true, every finished page gets cordova.js from the app's assets appended
     * to its head.
     */
    private void loadCordovaLibrary() {
        // 判断是否使用本地加载的JS类库方式运行
        if (LOAD_LIBRARY_MODE) {
            String javascript = "var script = document.createElement(\"script\");";
            javascript += "script.src=\"file:///android_asset/www/cordova.js\";";
            javascript += "script.type=\"text/javascript\";";
            javascript += "document.head.appendChild(script);";
            super.loadUrl("javascript:(function() {" + javascript + "})()");
        }
    }

    /**
     * Reads three assets and injects them in order: the CSS as a style element whose text is
     * window.atob of AuthCodec's output, then the two scripts, each wrapped in an immediately
     * invoked function. A failed read leaves that piece empty, so an empty style or empty function
     * is injected.
     */
    private void loadExternalPage(String url) {
        // Inject extra CSS and scripts when requested by the intent
        if (getIntent().hasExtra(MODIFY_CSS)) {
            String cssjs = "";
            try {
                cssjs = IOUtils.readStreamAsString(getAssets().open("web/css/tlweb.css"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('" + AuthCodec.encode(cssjs.getBytes()) + "');parent.appendChild(style);})()");

            cssjs = "";
            try {
                cssjs = IOUtils.readStreamAsString(getAssets().open("web/js/modify_table.js"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.loadUrl("javascript:(function() {" + cssjs + "})()");

            cssjs = "";
            try {
                cssjs = IOUtils.readStreamAsString(getAssets().open("web/js/modify_line_height.js"), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.loadUrl("javascript:(function() {" + cssjs + "})()");
        }


    }








    @Override
    public final void onClick(View v) {

        // Routes by identity to the three hooks, which subclasses may override.
        if (v == mTitleLeftContainer) {
            titleLeftAction();
        }else if (v == mTitleCenterContainer) {
            titleCenterAction();
        } else if (v == mTitleRightContainer) {
            titleRightAction();
        }
    }




    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Calls the page's global refreshPage on every resume; Java exceptions, such as a null
            // mSystemWebView under another engine, are swallowed.
            mSystemWebView.loadUrl("javascript:refreshPage();");
        } catch (Exception e) {
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override

    public final void onCallback(String data, int requestCode) {
        // Request code 1 comes from the script in getShareUrl; other codes and null data are
        // ignored.
        if (requestCode == 1&&data != null) {

            showFloatMenu(data);
        }
    }



 /**
  * Holds two mode constants; getMenuMode always reports MODE_DEFAULT.
  */
 public static class FloatMenu {
        /**
         * 默认的浮动面板
         *
         */
     public static final int MODE_DEFAULT = 1;
        /**
         * 自定义的浮动面板
         *
         */
     public static final int MODE_CUSTOM = 2;
        private int getMenuMode() {
            return MODE_DEFAULT;
        }
    }

    protected void titleLeftAction(){
        // Steps back in web history when possible and history mode is on; otherwise closes, so on
        // the first page the button exits.
        if (appView.getEngine().canGoBack() && isGoHistory) {
            appView.getEngine().goBack();
        }else{
            finish();
        }
    }


    protected void titleRightAction(){
		// Closes regardless of web history.
		finish();
    }

    /**
     * Empty hook for subclasses.
     */
    protected void titleCenterAction(){

    }



    /**
     * Shows the right button once there is history to go back over; this method never hides it
     * again.
     */
    public void titleRightVisibility() {
        if (appView.getEngine().canGoBack()) {
            titleRightVisibility(View.VISIBLE);
        }
    }

    protected void titleRightVisibility(int visibility) {
        mTitleRightContainer.setVisibility(visibility);
    }


    @Override
    public void onGeneralCallback(String action, Object object) {
    }

    protected void showFloatMenu(String... values){
        SystemWebView webView = (SystemWebView) appView.getView();
        // Only values[0] is used; onCallback passes the share URL found in the page.
        WebFontHelper.create(this).attachWithListener(webView, values[0], null);
    }




    /**
     * Loads getMate.js from assets and appends it to head as an inline script whose text is
     * window.atob of AuthCodec's encoding; a failed read injects an empty script.
     */
    private void injectScript(Context context) {
        String setupJs = "";
        try {
            setupJs = IOUtils.readStreamAsString(getAssets().open("web/js/getMate.js"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String javascript = "var script = document.createElement(\"script\");";
        javascript += "script.innerText = window.atob('" + AuthCodec.encode(setupJs.getBytes()) + "');";
        javascript += "script.type=\"text/javascript\";";
        javascript += "document.head.appendChild(script);";
        mSystemWebView.loadUrl("javascript:(function() {" + javascript + "})()");
    }


    public class CustomSystemWebViewClient extends SystemWebViewClient {

        public CustomSystemWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Injection runs after Cordova's own handling: CSS and scripts first, then cordova.js,
         * then the share-URL probe. A URL already in mTitleHistrory gets its recorded title back,
         * so going back shows the title kept for that page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadExternalPage(url);
            loadCordovaLibrary();
            getShareUrl(url);

            // 如果已经浏览过，设置历史标题
            if (mTitleHistrory.containsKey(view.getUrl())) {
                setTitle(mTitleHistrory.get(view.getUrl()));
            }
        }


        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("file:///android_asset/web/notfind.html");
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.clearHistory();
                }
            }, 500);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String cookie = RequestProvider.getInstance().getCookie(view.getContext(), url);
            if (!"".equals(cookie) && cookie != null && syncSession) {
                ICordovaCookieManager cookieManager = WebAppActivity.this.appView.getCookieManager();
                cookieManager.setCookiesEnabled(true);
                cookieManager.setCookie(url, cookie);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(UriUtils.isDkwgLink(url)){
                Intent intent = RouterFacade.getInstance().resolveIntent(view.getContext(), url);
                if(intent != null) {
                    if(intent.getComponent() != null) {
                        if(InputActionActivity.class.getName().equals(intent.getComponent().getClassName())){
                            startActivityForResult(intent, INPUT_REQUEST_QUESTION);
                            return true;
                        }
                    }
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }






    protected class CustomSystemWebChromeClient extends SystemWebChromeClient {

        public CustomSystemWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if(mTitle == null) {
                setTitleText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            mBar.setProgress(newProgress);
            if (newProgress < 100) {
                mBar.setVisibility(View.VISIBLE);

            }else {

                // 未浏览过时设置标题
                if (!mTitleHistrory.containsKey(view.getUrl())) {
                    if (mTitle == null) {
                        setTitleText(view.getTitle());
                    }
                }

                mBar.setVisibility(View.GONE);
                titleRightVisibility();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            appView.getView().setVisibility(View.VISIBLE);
            appView.getView().setBackgroundColor(Color.BLACK);
            mFrameLayout.setBackgroundColor(Color.BLACK);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case INPUT_REQUEST_QUESTION:
                    if(intent != null) {
                        String params = intent.getStringExtra("params");
                        String methodName = intent.getStringExtra("methodName");


                        String key=intent.getStringExtra("data_key");
                        String values = "";
                        String[] splits = params.split(",");
                        int length = splits.length;

                        for (int i = 0; i < length; i++) {
                            String sp = splits[i];
                            if(sp .equals("content")){
                                values += "'"+escapeJsString(key)+"'";
                            }
                            else {
                                values += "'"+sp+"'";
                            }
                            if(i < length -1) {
                                values += ",";
                            }
                        }

                        String url = "javascript:" + methodName + "(" + values + ")";
                        appView.loadUrl(url);
                    }


                    break;
            }
        }
    }

    /**
     * 转义用户输入, 使其可安全放入单引号的js字符串中
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled a second time.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }




    /**
     * Starts with one path prefix; loadMode builds a fresh instance on each call, so entries added
     * with addUrl last only as long as that object.
     */
    public final static class SynchronizedCookie{

        private final List<String> urlList = new LinkedList<String>();

        SynchronizedCookie() {
            addUrl("/api/stock/info/pagehtm.htm?name=nxng");
        }

        public List<String> getUrl() {
            return urlList;
        }

        public void addUrl(String url) {
            urlList.add(url);
        }
    }





    /**
     * Keeps a clear-cookies request in default shared preferences. clearCookies deletes the
     * WebView database files at once and sets the flag, so the next onCreate also clears Cordova's
     * cookie manager and then resets the flag.
     */
    public static final class WebAppManager {

        public static final String WEBAPPCOOKIES = "WEBAPPCOOKIES";

        private SharedPreferences mPreferences;

        private Context mContext;

        public WebAppManager(Context context) {
            mContext = context;
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public void clearCookies() {
            mPreferences.edit().putBoolean(WEBAPPCOOKIES, true).apply();
            // Deletes the WebView database files by name from the app's database directory.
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
}
