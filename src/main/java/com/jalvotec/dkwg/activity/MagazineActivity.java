package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;
import com.jalvotec.dkwg.util.DateUtils;
import com.app.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Description 内刊
 */
public class MagazineActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    private static final String TAG = "MagazineActivity";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private final List<String> mImages = new ArrayList<String>();
    ImageView mChangeFontSizeView;
    private String mId;
    private ViewGroup mContentLayout;
    private LinearLayout mScrollContainer;
    private WebJSInteration webJSInteration;
    WebView mContentView;
    TextView mTitle;
    TextView mTime;
    TextView mGuide;
    TextView mDeclare;
    LoadingDialog mUtils;
    String mSubtitleText;
    private FrameLayout mWebContainer;
    /**
     * 加载结束标识位
     */
    private boolean isWebNeedLoad = false;

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        setContentView(R.layout.activity_magazine);
        if (!UserManager.getInstance().isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        mId = getIntent().getStringExtra(ID);
        if (TextUtils.isEmpty(mId)) {
            finish();
            showCusToast("参数异常");
            finish();
            return;
        }
        if (getIntent().hasExtra(TITLE)) {
            mSubtitleText = getIntent().getStringExtra(TITLE);
            setAppCommonTitle(mSubtitleText);
        } else {
            mSubtitleText = "星海内刊";
            setAppCommonTitle(mSubtitleText);
        }
        reqData();
    }

    @Override
    public void initViews() {
        mChangeFontSizeView = findViewById(R.id.change_font_size_image);
        mChangeFontSizeView.setImageResource(R.drawable.note_ont_size);
        mChangeFontSizeView.setOnClickListener(this);
        mContentLayout = findViewById(R.id.content);
        mDeclare = findViewById(R.id.declare);
        mTitle = findViewById(R.id.title);
        mTime = findViewById(R.id.time);
        mScrollContainer = findViewById(R.id.scrollContainer);
        View headerView = View.inflate(this, R.layout.include_magazine_header, null);
        mScrollContainer.addView(headerView);
        mGuide = headerView.findViewById(R.id.guide);
        mWebContainer = headerView.findViewById(R.id.web_container);
        mContentView = new WebView(getApplicationContext());
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentView.setVisibility(View.GONE);
        mWebContainer.addView(mContentView);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mContentView.setWebViewClient(new MagazineWebViewClient());
        mContentView.setWebChromeClient(new MagazineWebChromeClient());
        WebViewSecurity.removeUnsafeJsInterfaces(mContentView);
        webJSInteration = new WebJSInteration(this, mContentView);
        //添加对象引用
        WebSettings settings = mContentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mContentView.addJavascriptInterface(webJSInteration, "control");
        //获取字体大小
        WebSettings.TextSize size = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
        mContentView.getSettings().setTextSize(size);
        mGuide.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaledTextSize(this, mGuide));
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        isWebNeedLoad = false;
        reqData(false);
    }

    private void reqData() {
        reqData(true);
    }

    @EventTag
    private void reqData(boolean showDefaultLayout) {
        if (showDefaultLayout) {
            mUtils = new LoadingDialog(this, mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
            mUtils.show(getString(R.string.loading));
            mUtils.setArgs(showDefaultLayout);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put(ID, mId);

        RequestProvider.getInstance().put(this, params, "/api/dailypoint/detail.do", new RequestCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                if (data.optInt("authority") == 1) {
                    mChangeFontSizeView.setVisibility(View.VISIBLE);
                    String title = data.optString("title");
                    mTitle.setText(TextUtils.isEmpty(title) ? mSubtitleText : title);
                    mTime.setText(DateUtils.formatMillis(data.optLong("createTime"), "yyyy-MM-dd HH:mm"));
                    String summry = data.optString("summry").trim();
                    if (TextUtils.isEmpty(summry)) {
                        mGuide.setVisibility(View.GONE);
                    } else {
                        mGuide.setText(summry);
                        mGuide.setVisibility(View.VISIBLE);
                    }
                    mDeclare.setText(data.optString("contentDeclare"));
                    loadData(data.optString("content"));
                } else {
                    showDialog(data.optString("tips"), null);
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                if (mUtils != null) {
                    mUtils.scheduleDefaultDismissWithText(data);
                }
            }
        });
    }


    private void showDialog(String message, final String redirectUrl) {
        ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(this);
        builder.setMessage(message);
        if (redirectUrl != null) {
            builder.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                    RouterFacade.getInstance().route(MagazineActivity.this, redirectUrl);
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            });

        } else {
            builder.setSingleConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            });
        }
        ConfirmDialog confirmDialog = builder.create();
        confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private void refashComplete() {
        if (mUtils != null) {
            mUtils.dismiss();
        }

    }

    final void loadData(final String data) {
        mContentView.setVisibility(View.VISIBLE);
        if (isWebNeedLoad) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("<html>").append("<head>")
                .append("<script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\"></script>")
                .append("<link rel=\"stylesheet\" href=\"file:///android_asset/web/css/note.css\" type=\"text/css\" />")
                .append("</head>")
                .append("<body>").append(stripActiveContent(data))
                .append("</body>").append("</html>");
        RequestExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                final String html = builder.toString();
                final String formatHtml = getHtmlContent(html);
                if (isFinishing()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        mContentView.loadDataWithBaseURL(
                                "",
                                formatHtml,
                                "text/html",
                                "UTF-8", null);
                    }
                });
            }
        });

    }

    /**
     * 去除正文中的脚本、内嵌框架及事件属性，保留其余排版标记
     */
    private static String stripActiveContent(String content) {
        if (content == null) {
            return "";
        }
        Document doc = Jsoup.parseBodyFragment(content);
        doc.select("script, iframe, frame, frameset, object, embed, applet, base, meta").remove();
        for (Element element : doc.getAllElements()) {
            List<String> keys = new ArrayList<String>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue().replaceAll("[\\s\\u0000-\\u001f]", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    keys.add(attribute.getKey());
                }
            }
            for (String key : keys) {
                element.removeAttr(key);
            }
        }
        return doc.body().html();
    }

    /**
     * 生成声明的 HTML 片段
     */
    private String getDeclare(String declare) {
        if (declare == null || "".equals(declare)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("<div style=\"float:right;font-size:12px;color:#b79448\">")
                .append(declare)
                .append("</div>");
        return builder.toString();
    }

    /**
     * 获取文章内图片并替换图片链接
     */
    final String getHtmlContent(String content) {
        try {
            Document doc = Jsoup.parse(content);
            Elements elements = doc.getElementsByTag("img");
            mImages.clear();
            for (Element element : elements) {
                String src = element.attr("src");
                mImages.add(src);
                element.attr("src", "file:///android_asset/web/images/webview_default_image.png");
                List<Element> elementp = element.parents();
                for (Element element2 : elementp) {
                    if ("body".equals(element2.tag().getName())) {
                        break;
                    }
                    element2.attr("style", "");
                }
                element.attr("width", "100%").attr("height", "auto").attr("style", "");
            }
            Elements elementsTable = doc.getElementsByTag("table");
            for (Element element : elementsTable) {
                element.attr("width", "100%").attr("height", "auto");
                String ss = element.attr("style");
                if (ss != null && ss.contains("width")) {
                    String[] ws = ss.split(";");
                    for (String s : ws) {
                        if (s.contains("width:")) {
                            ss = ss.replace(s + ";", "");
                        }
                    }
                    element.attr("style", ss);
                }
            }
            return doc.toString();
        } catch (Exception e) {
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        if (v == mChangeFontSizeView) {
            FontSizeHelper.showFontSizeDialog(this, mContentView, new TextView[]{mGuide});
        }
    }

    public class MagazineWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

    }

    class MagazineWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (UriUtils.isRouteTo(getApplicationContext(), url, StockDetailActivity.class)) {
                AnalyticsUtils.sendCustomEvent("note_details_stock_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
            }
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                Intent intent = new Intent(getApplicationContext(), WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            if (RouterFacade.getInstance().route(MagazineActivity.this,
                    url) != null) {
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webJSInteration
                    .addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
                        @Override
                        public void onClickImage(String filePath, int current,
                                                 final String[] allImage) {
                            if (allImage == null) {
                                return;
                            }
                            List<String> list = new ArrayList<String>();
                            Collections.addAll(list, allImage);
                            Intent intent = new Intent(MagazineActivity.this, ShowGalleryActivity.class);
                            intent.putExtra("URL", (ArrayList<String>) list);
                            intent.putExtra("position", current);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            AnalyticsUtils.sendCustomEvent("note_details_image_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
                        }
                    }, mImages);
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(w, h);
            refashComplete();
            isWebNeedLoad = true;
        }
    }
}
