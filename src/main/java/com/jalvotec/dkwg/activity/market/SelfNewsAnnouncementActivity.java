/*
 * Shows the detail page of one announcement. onCreate binds the header views and prepares a
 * WebView that swallows long presses, uses a custom client and JS bridge, and restores the saved
 * text size. It then requests the detail data. On success the header texts are filled, and the
 * summary plus an optional declaration are wrapped in an HTML page, rewritten by getHtmlContent
 * and loaded. getHtmlContent records each image's source in mImages and puts a local placeholder
 * in its place. After loading, onPageFinished hands that list to the bridge so a tapped image
 * opens a gallery. Link taps go to a web activity for http/https, or to the router otherwise.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.PDFViewActivity;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelfNewsAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivShare;
    private ImageView ivChangeFontSize;
    /**
     * Bridge bound to mContentView; onPageFinished uses it to attach the image-click listener.
     */
    private WebJSInteration mWebJSInteration;
    TextView title;
    TextView announcement_num;
    TextView source;
    TextView stockCode;
    TextView stockName;
    TextView pdf;
    TextView time;
    WebView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_news_announcement);
        setAppCommonTitle("公告");

        title = findViewById(R.id.title);
        announcement_num = findViewById(R.id.announcement_num);
        source = findViewById(R.id.source);
        stockCode = findViewById(R.id.stockCode);
        stockName = findViewById(R.id.stockName);
        source = findViewById(R.id.source);
        time = findViewById(R.id.time);

        ivShare = findViewById(R.id.iv_share);
        ivChangeFontSize = findViewById(R.id.iv_change_font_size);
        pdf = findViewById(R.id.tv_pdf);
        ivShare.setOnClickListener(this);
        ivChangeFontSize.setOnClickListener(this);
        pdf.setOnClickListener(this);

        mContentView = findViewById(R.id.webView);
        // WRAP_CONTENT height lets the WebView grow to its content, with its own scroll bars
        // turned off.
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // Kept hidden until onSuccess has content to show.
        mContentView.setVisibility(View.GONE);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not start.
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mContentView.setWebViewClient(new CustomerWebViewClient());
        WebViewSecurity.removeUnsafeJsInterfaces(mContentView);
        mWebJSInteration = new WebJSInteration(this, mContentView);

        // The stored index is mapped to a WebSettings.TextSize, so the last chosen font size is
        // applied before any content loads.
        int savedIndex = FontSizeHelper.getSavedWebSizeIndex(SelfNewsAnnouncementActivity.this);
        WebSettings.TextSize textSize = FontSizeHelper.indexToTextSize(savedIndex);
        mContentView.getSettings().setTextSize(textSize);

        requestNewsDetails("1332");
    }

    @Override
    public void onClick(View v) {
        if (v == ivShare) {
            share();
        } else if (v == ivChangeFontSize) {
            FontSizeHelper.showFontSizeDialog(SelfNewsAnnouncementActivity.this, mContentView, new TextView[]{});
        }else if (v == pdf) {
            Intent intent = new Intent(this,PDFViewActivity.class);
            intent.putExtra("url","https://files.example/file/2018-11-27/1543310561763.pdf");
            intent.putExtra("title","研报原文");

            // Starts the PDF viewer with FLAG_ACTIVITY_NEW_TASK, passing the document address and
            // title as extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Posts the id to the report detail endpoint and parses the response into a
     * ResearchDetailsModel. The callbacks fill the views, so they must already be bound, as
     * onCreate does before calling this.
     */
    public void requestNewsDetails(String id) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        RequestProvider.getInstance().post(SelfNewsAnnouncementActivity.this, params, "/api/report/detail.do", new RequestCallback<ResearchDetailsModel>(ResearchDetailsModel.class) {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
            }

            @Override
            public void onSuccess(ResearchDetailsModel researchDetailsModel) {
                super.onSuccess(researchDetailsModel);

                title.setText(researchDetailsModel.title);
                source.setText(researchDetailsModel.markText);
                // A time in the current year shows as month-day hour:minute; one from another year
                // shows the full year-month-day date.
                if (DateUtils.isSameYear(researchDetailsModel.createTime)) {
                    time.setText(DateUtils.formatMillis(researchDetailsModel.createTime, "MM-dd HH:mm"));
                } else {
                    time.setText(DateUtils.formatMillis(researchDetailsModel.createTime, "yyyy-MM-dd"));
                }
                mContentView.setVisibility(View.VISIBLE);
                // The page loads a script from the app's assets in its head, has zero body padding
                // and margin, and puts the declaration after the summary.
                String content = "<html><head><script type=\"text/javascript\" " +
                        "src=\"file:///android_asset/web/js/modify_urls.js\"></script>" +
                        "</head><body style=\"padding:0px; margin:0px;\">"
                        + researchDetailsModel.summary + getDeclare(researchDetailsModel.contentDeclare) + "</body></html>";
                mContentView.loadDataWithBaseURL("", getHtmlContent(content), "text/html", "UTF-8", null);

            }
        });
    }

    /**
     * Null or empty input gives an empty string; anything else is wrapped in a right-floated 12px
     * div.
     */
    final String getDeclare(String decl) {
        if (decl == null || "".equals(decl)) {
            return "";
        }
        decl = "<div style=\"float:right;font-size:12px;color:#b79448\">" + decl + "</div>";
        return decl;
    }

    final String getHtmlContent(String content) {

        try {
            Document htmlDocument = Jsoup.parse(content);
            Elements imageArr = htmlDocument.getElementsByTag("img");
            // The list is cleared on each call, so it holds only this page's image sources, in
            // document order.
            mImages.clear();
            for (Element image : imageArr) {
                String imgUrl = image.attr("src");
                mImages.add(imgUrl);
                image.attr("src", "file:///android_asset/web/images/webview_default_image.png");
                // parents() runs from the nearest ancestor outward; the loop stops at body, so
                // only ancestors between the image and body lose their inline style.
                Elements elements = image.parents();
                for (Element element : elements) {
                    if ("body".equals(element.tag().getName())) {
                        break;
                    } else {
                        element.attr("style", ""); // 除去父节点中任何影响布局的样式
                    }
                }
                image.attr("width", "100%").attr("height", "auto").attr("style", "");
            }
            Elements tableArr = htmlDocument.getElementsByTag("table");
            for (Element table : tableArr) {
                table.attr("width", "100%").attr("height", "auto");
                String style = table.attr("style");
                // Splits the style on ";" and removes every part containing "width:" together with
                // its semicolon. That also catches "max-width:". Example: "width:500px;border:1px"
                // becomes "border:1px".
                if (style != null && style.contains("width")) {
                    String[] prams = style.split(";");
                    for (String str : prams) {
                        if (str.contains("width:")) {
                            style = style.replace(str + ";", "");
                        }
                    }
                    table.attr("style", style);
                }
            }
            return htmlDocument.toString();
        } catch (Exception e) {
            return content;
        }
    }

    private void share() {
        ToastUtil.showShortToast(this, "分享");
    }

    @Override
    protected void onDestroy() {
        // Clears and destroys the WebView before the activity's own teardown runs.
        if (mContentView != null) {
            mContentView.clearHistory();
            mContentView.removeAllViews();
            mContentView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Original image sources, filled by getHtmlContent and passed to the bridge in onPageFinished.
     */
    private final List<String> mImages = new ArrayList<String>();

    class CustomerWebViewClient extends WebViewClient {

        private CustomerWebViewClient() {
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * http and https URLs, checked after trimming, open in WebAppActivity; any other URL goes
         * to RouterFacade. Every path returns true, so the WebView itself never follows a link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            url.contains("jingu://productdetails");
            if (url != null
                    && (url.trim().startsWith("http:") || url.trim().startsWith(
                    "https:"))) {
                Intent intent = new Intent(SelfNewsAnnouncementActivity.this,
                        WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            //router
            Object object = RouterFacade.getInstance().route(SelfNewsAnnouncementActivity.this, url);
            if (object != null) {
                return true;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The listener receives all image sources and the tapped offset. A null array is
            // ignored; otherwise the gallery opens at that offset and a click event is logged.
            mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
                @Override
                public void onClickImage(String url, int offset, String[] images) {
                    if (images == null) {
                        return;
                    }

                    ArrayList<String> imgs = new ArrayList<>();
                    Collections.addAll(imgs, images);
                    Intent intent = new Intent(SelfNewsAnnouncementActivity.this, ShowGalleryActivity.class);
                    intent.putExtra("URL", imgs);
                    intent.putExtra("position", offset);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AnalyticsUtils.sendCustomEvent("note_details_image_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
                }
            }, mImages);
            // Measures with UNSPECIFIED width and height so the WebView works out its size again
            // once the content has loaded.
            int widthMeasureSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec =View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
