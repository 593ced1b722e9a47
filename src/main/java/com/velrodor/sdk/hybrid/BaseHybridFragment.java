/*
 * Hosts a web page in a WebView wrapped by a pull-to-refresh layout, with an optional horizontal
 * progress bar and a lazily built error view stacked in one FrameLayout. onCreateView builds these
 * views, and onViewCreated then calls onWebViewReady, where subclasses add plugins and load the
 * first page. WebViewClient and WebChromeClient events are forwarded to overridable methods
 * (shouldOverrideUrlLoading, onPageStarted, onPageFinished, showConfirm) that also keep loadState
 * current. Calls the page makes on the bridge object are posted to the main thread and dispatched
 * by plugin name to the registered WebEventHandler objects. onDestroyView destroys the WebView and
 * nulls the field, which is why the public methods check it for null.
 */
package com.velrodor.sdk.hybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.velrodor.base.ui.pulltorefresh.UPSmartRefreshLayout;
import com.velrodor.base.ui.pulltorefresh.api.RefreshLayout;
import com.velrodor.base.ui.pulltorefresh.listener.OnRefreshLoadMoreListener;
import com.velrodor.sdk.hybrid.engine.HybridEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网页页面基类: a WebView with a progress bar, an error view, and plugins the page reaches
 * through the JavaScript object {@value #JS_BRIDGE}.
 * <p>
 * Arguments: "PROGRESS_TYPE" (0 none, 1 bar, 2 none), "THEME_TYPE" (1 night, 2 day) and
 * "IGNORE_SSL_ERROR" (kept, but a certificate error always cancels the load and shows the error
 * view); subclasses may set the fields before the view is created.
 */
public abstract class BaseHybridFragment extends Fragment {
    public static final int LOAD_STATE_NONE = 0;
    public static final int LOAD_STATE_LOADING = 1;
    public static final int LOAD_STATE_FINISHED = 2;
    public static final int LOAD_STATE_ERROR = 3;
    /**
     * Name under which the page sees the Bridge object; it is registered in onCreateView and
     * removed in onDestroyView.
     */
    static final String JS_BRIDGE = "UPHybrid";
    private static final String TAG = "BaseHybridFragment";
    /**
     * Static, so a suffix set through setUserAgent applies to every fragment whose view is created
     * afterwards; views created earlier keep their agent string.
     */
    private static String userAgentSuffix = "";

    protected int progressType;
    protected int themeType;
    protected boolean ignoreSslError;

    /**
     * Plugins keyed by name, so adding a second plugin with the same name replaces the first.
     */
    private final Map<String, WebEventHandler> plugins = new LinkedHashMap<>();
    private FrameLayout root;
    private WebView webView;
    private UPSmartRefreshLayout refreshLayout;
    private HybridEngine engine;
    private ProgressBar progressBar;
    private View errorView;
    /**
     * Moves to LOADING on each page start and to FINISHED when the page ends, unless an error set
     * ERROR first; ERROR lasts until the next page start.
     */
    private int loadState = LOAD_STATE_NONE;

    /**
     * 设置网页的User-Agent后缀, for every page created later
     */
    public static void setUserAgent(Context context, String version, String macAddress) {
        // For version V and no mac, the suffix is " UPHybrid/V"; a non-empty mac appends " mac/"
        // and the value. The leading space separates the suffix from the WebView's default agent.
        userAgentSuffix = " UPHybrid/" + version + (TextUtils.isEmpty(macAddress) ? "" : " mac/" + macAddress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument falls back to the field's current value, so a subclass that set a field
        // earlier keeps it when the argument is absent.
        Bundle args = getArguments();
        if (args != null) {
            progressType = args.getInt("PROGRESS_TYPE", progressType);
            themeType = args.getInt("THEME_TYPE", themeType);
            ignoreSslError = args.getBoolean("IGNORE_SSL_ERROR", ignoreSslError);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        root = new FrameLayout(context);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Appends to the WebView's own agent string rather than replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + userAgentSuffix);
        webView.setWebViewClient(new Client());
        webView.setWebChromeClient(new ChromeClient());
        // Pages loaded after this call see the Bridge as window.UPHybrid, so the bridge exists
        // before onWebViewReady can load the first page.
        webView.addJavascriptInterface(new Bridge(), JS_BRIDGE);
        // Pulling down reloads the page once a subclass enables it (setRefreshEnabled).
        refreshLayout = new UPSmartRefreshLayout(context);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshContent(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshLoadMoreListener(new PageReloader());
        root.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only progress type 1 builds a bar; for any other value progressBar stays null, and every
        // later use of it checks for that.
        if (progressType == 1) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 100 matches the 0 to 100 progress WebChromeClient reports, so
            // onProgressChanged can pass the value straight through.
            progressBar.setMax(100);
            // Hidden until onPageStarted shows it.
            progressBar.setVisibility(View.GONE);
            root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Built with the view, so getWebEngine returns null before onCreateView has run.
        engine = new HybridEngine(webView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so webView, refreshLayout and engine are all set
        // when subclasses add plugins or load pages here.
        onWebViewReady();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the bridge and destroys the WebView; nulling the field turns loadUrl,
        // reload, getCurrentUrl and Bridge calls into no-ops until a new view is created.
        if (webView != null) {
            webView.stopLoading();
            webView.removeJavascriptInterface(JS_BRIDGE);
            webView.destroy();
            webView = null;
        }
        // Cleared with the view, so after a new onCreateView the next error builds a fresh error
        // view inside the new root.
        errorView = null;
        super.onDestroyView();
    }

    /**
     * 网页控件创建后调用, e.g. to add plugins and load the first page
     */
    public void onWebViewReady() {
    }

    /**
     * 下拉刷新网页
     */
    public void setRefreshEnabled(boolean enabled) {
        // Before onCreateView the layout does not exist and the call is ignored, so subclasses
        // call this from onWebViewReady or later.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    public HybridEngine getWebEngine() {
        return engine;
    }

    public int getLoadState() {
        return loadState;
    }

    public String getCurrentUrl() {
        // Null when no view exists or when the WebView has no page yet.
        return webView != null ? webView.getUrl() : null;
    }

    public void addPlugin(WebEventHandler plugin) {
        // The context is set before the plugin enters the map and before onAttached, so onAttached
        // can use it; if the fragment is not attached, getContext gives null.
        plugin.context = getContext();
        plugins.put(plugin.name, plugin);
        plugin.onAttached();
    }

    public void setHeaderColor(int color) {
        if (progressBar != null) {
            progressBar.setBackgroundColor(color);
        }
    }

    public void setContentBackgroundColor(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public void loadUrl(String url) {
        // A null or empty url, or a missing WebView, is ignored; a real load first hides any error
        // view so it does not cover the new page.
        if (webView != null && !TextUtils.isEmpty(url)) {
            hideErrorView();
            webView.loadUrl(url);
        }
    }

    /**
     * 执行网页脚本 ("javascript:..."), or load the url
     */
    public void loadUrlWithCallback(String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // For "javascript:foo()" the script "foo()" runs in the current page with no navigation;
        // any other url goes through loadUrl.
        if (url.startsWith("javascript:")) {
            webView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null) {
            hideErrorView();
            webView.reload();
        }
    }

    /**
     * @return 是否在网页内后退了
     */
    public boolean handleBackPressed() {
        // Walks back through the WebView's own history first; false tells the caller to handle
        // back itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * @return true时网页不加载url
     */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onPageStarted(String url, String title, String mimeType) {
        // Every page start replaces ERROR with LOADING, so an error from an earlier page does not
        // carry over.
        loadState = LOAD_STATE_LOADING;
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void onPageFinished() {
        // If onPageFinished follows a failed load, ERROR is kept instead of being overwritten with
        // FINISHED.
        if (loadState != LOAD_STATE_ERROR) {
            loadState = LOAD_STATE_FINISHED;
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 网页请求打开新页面
     */
    public void openUrl(String url) {
        // By default navigates this same WebView; subclasses can override it to open the url
        // elsewhere.
        loadUrl(url);
    }

    /**
     * 网页的确认框; false时使用网页控件默认的对话框
     */
    public boolean showConfirm(String title, String message, HybridEngine.DialogListener listener) {
        // Returning false lets the WebView show its own confirm dialog; a subclass returning true
        // answers through the listener, which confirms or cancels the page's pending JsResult.
        return false;
    }

    /**
     * @return 加载失败时显示的控件; null时不显示
     */
    protected View createErrorView() {
        return null;
    }

    private void showErrorView() {
        // The state is set even when createErrorView gives no view to show.
        loadState = LOAD_STATE_ERROR;
        // Built at most once per view, on the first error, and added as root's last child, above
        // the WebView and the progress bar; a null from createErrorView means it is asked again on
        // the next error.
        if (errorView == null) {
            errorView = createErrorView();
            if (errorView != null && root != null) {
                root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private final class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the url itself.
            return BaseHybridFragment.this.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // No mime type is available at this point, so null is passed.
            BaseHybridFragment.this.onPageStarted(url, view.getTitle(), null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the refresh layout's pull state, when it reports one, before the fragment's own
            // onPageFinished runs.
            if (refreshLayout != null && refreshLayout.isReadyForRefresh()) {
                refreshLayout.finishRefresh();
            }
            BaseHybridFragment.this.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures show the error view; a failed image, script or iframe
            // leaves the page as it is.
            if (request.isForMainFrame()) {
                showErrorView();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            showErrorView();
        }
    }

    private final class PageReloader implements OnRefreshLoadMoreListener {
        @Override
        public void onRefresh(RefreshLayout layout) {
            // Calls the WebView directly; the layout's refresh state ends later, in
            // Client.onPageFinished.
            if (webView != null) {
                webView.reload();
            }
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final android.webkit.JsResult result) {
            // The dialog's answer reaches the page through result, and view.getTitle() supplies
            // the dialog title.
            return showConfirm(view.getTitle(), message, new HybridEngine.DialogListener() {
                @Override
                public void onConfirm() {
                    result.confirm();
                }

                @Override
                public void onCancel() {
                    result.cancel();
                }
            });
        }
    }

    /**
     * The page's entry to the plugins; calls arrive on a WebView thread and run on the main one.
     */
    private final class Bridge {
        @JavascriptInterface
        public void exec(final String plugin, final String action, final String callbackId, final String args) {
            // A call that arrives after onDestroyView finds webView null and is dropped.
            if (webView == null) {
                return;
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    WebEventHandler handler = plugins.get(plugin);
                    // An unknown plugin name is only logged; the page gets no reply.
                    if (handler == null) {
                        Log.w(TAG, "no plugin " + plugin);
                        return;
                    }
                    try {
                        // Null or empty args become an empty JSON object; malformed JSON, or a
                        // JSONException thrown by the plugin, is logged and the call dropped. The
                        // boolean handleAction returns is not used.
                        handler.handleAction(callbackId, action, TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args));
                    } catch (JSONException e) {
                        Log.w(TAG, plugin + "." + action + " failed", e);
                    }
                }
            });
        }
    }
}
