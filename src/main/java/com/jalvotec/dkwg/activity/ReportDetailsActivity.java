/*
 * Shows one research report chosen by the "id" intent extra. The report is fetched over HTTP, and
 * its title, authors, date, guide text, audio controls and PDF link fill a list footer, while its
 * body is rendered as HTML in a WebView. Audio runs in a bound MediaService reached through the
 * ReportPlayer binder interface, and a ReportPlayerListener stub receives progress and status
 * callbacks that drive the seek bar and play icon. The report is requested again on each resume
 * where the logged-in user id differs from the one last seen, so the first resume always loads it.
 * mDetails stays null until a request succeeds, and the play button and showViews do nothing
 * before then.
 */
package com.jalvotec.dkwg.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.adapter.EmptyAdapter;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.service.media.MediaTimeUtils;
import com.jalvotec.dkwg.service.media.ReportPlayer;
import com.jalvotec.dkwg.service.media.ReportPlayerListener;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RomUtils;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReportDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the report id; onCreate finishes the activity at once when this extra
     * is missing or empty.
     */
    public static final String ID           = "id";
    public static final String AUTO_PLAY    = "auto_play";
    private             FrameLayout  mWebContainer;
    private             ListView     mListView;
    private             ViewGroup    mLoadingLayout;
    private             TextView     mTitle;
    private             WebView      mContentView;
    private             TextView     name;
    private             TextView     time;
    private             TextView     guide;
    private             TextView     remind_text;
    private             TextView     player_title;
    private             TextView     player_total_time;
    private             TextView     pdf;
    private             TextView     look_pdf;
    private             View         pdf_layout;
    /**
     * Set up in onCreate to print fractional PDF sizes with two decimals, rounding half up.
     */
    private             DecimalFormat mDecimalFormat;//格式化单位
    /**
     * Null until the detail request succeeds; onClick and showViews both return early while it is
     * null.
     */
    ResearchDetailsModel mDetails;
    String               mId;
    /**
     * 当前登录用户的id
     */
    private             String       mUserid;
    TextView  player_time;
    SeekBar   mSeekBar;
    ImageView playerStatus;
    /**
     * Original src values of the body's img tags, in document order. They are refilled on every
     * getHtmlContent call and handed to the image click listener once the page finishes.
     */
    private final List<String>           mImages             = new ArrayList<>();
    private       WebJSInteration        mWebJSInteration;
    /**
     * On connect, the controls are synced with the player only when the player's current track is
     * this report; the listener is then registered for later updates.
     */
    private final ServiceConnection      mServiceConnection  = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mReportPlayerService = ReportPlayer.Stub.asInterface(binder);
            try {
                // Comparing mId with the service's track id keeps another report's playback state
                // off this screen.
                if (mId != null && mId.equals(mReportPlayerService.getTrackId())) {
                    final int state = mReportPlayerService.getState();
                    // For states other than 1 and 2, the stored position is shown on the seek bar
                    // as a percentage: position 30000 of duration 120000 gives progress 25. A
                    // duration of 0 or less leaves the bar as it is.
                    if (state != 2 && state != 1) {
                        final long duration = mReportPlayerService.getDuration();
                        if (duration > 0) {
                            final long currentPosition = mReportPlayerService.getPosition();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSeekBar.setProgress((int) (((float) currentPosition / duration) * 100));
                                    player_time.setText(MediaTimeUtils.formatTime(currentPosition));
                                }
                            });
                        }
                    } else {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                playerStatus.setImageResource(R.drawable.mp3_play_icon_stop);
                            }
                        });
                    }
                    // The seek bar can be dragged only when the state is neither 0 nor 1, the same
                    // rule onPlayerStatus applies.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (state != 0 && state != 1) {
                                mSeekBar.setEnabled(true);
                            } else {
                                mSeekBar.setEnabled(false);
                            }
                        }
                    });
                }
                // The listener is registered whatever track is playing, so callbacks for other
                // reports also arrive and are filtered by id inside the listener.
                mReportPlayerService.registerListener(mReportListener);
            } catch (RemoteException e) {
                //ignore
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unregistering on a lost connection can throw RemoteException, which is swallowed.
            // The reference is then cleared, so onClick falls back to starting MediaService
            // directly.
            try {
                mReportPlayerService.unregisterListener(mReportListener);
            } catch (RemoteException e) {
                //ignore
            }
            mReportPlayerService = null;
        }
    };
    ReportPlayer        mReportPlayerService;
    /**
     * These callbacks may arrive on a binder thread, so every view change goes through
     * runOnUiThread.
     */
    ReportPlayerListener.Stub mReportListener = new ReportPlayerListener.Stub() {

        @Override
        public void onProgress(final String id, final int progress, final long time) throws RemoteException {
            // Updates for other report ids are ignored; progress and time are applied exactly as
            // sent.
            if (mId.equals(id)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSeekBar.setProgress(progress);
                        player_time.setText(MediaTimeUtils.formatTime(time));
                    }
                });
            }
        }

        @Override
        public void onPlayerStatus(final String id, final int status) throws RemoteException {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mId.equals(id)) {
                        // Statuses 1 and 2 show the stop icon and all others the play icon. Status
                        // 0 also rewinds the bar to 0 and the label to "00:00", and statuses 0 and
                        // 1 lock the seek bar.
                        if (status == 2 || status == 1) {
                            playerStatus.setImageResource(R.drawable.mp3_play_icon_stop);
                        } else {

                            playerStatus.setImageResource(R.drawable.mp3_player_icon_play);
                        }
                        if (status == 0) {

                            mSeekBar.setProgress(0);
                            player_time.setText("00:00");
                        }
                        if (status == 0 || status == 1) {
                            mSeekBar.setEnabled(false);
                        } else {
                            mSeekBar.setEnabled(true);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an id nothing is inflated or bound, which is why onDestroy checks the same
        // condition before unbinding.
        mId = getIntent().getStringExtra(ID);
        if (TextUtils.isEmpty(mId)) {
            showCusToast("参数异常");
            finish();
            return;
        }
        setContentView(R.layout.activity_report_details);
        mDecimalFormat = new DecimalFormat("#.00");
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // BIND_AUTO_CREATE creates the service if it is not running; the connection is released in
        // onDestroy.
        bindService(new Intent(this, MediaService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
        MediaService.start(this, "111", "http://music.163.com/song/media/outer/url?id=317151.mp3", null, "111111111");
    }

    @Override
    public void initViews() {
        setAppCommonTitle("研报详情");
        mLoadingLayout = findViewById(R.id.loading_parent);
        PullToRefreshListView2 list = findViewById(R.id.pull_refresh_list);
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = list.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        // Blocking descendant focus and using an empty drawable as the selector stop list taps
        // from highlighting the row or taking focus from the footer's controls.
        mListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        View header = View.inflate(this, R.layout.include_report_details, null);
        // The inflated report layout is added as a non-selectable footer over an empty adapter.
        // The list has no rows of its own, so the whole page scrolls as one footer.
        mListView.addFooterView(header, null, false);
        mListView.setAdapter(new EmptyAdapter(this));
        mWebContainer = header.findViewById(R.id.web_container);
        mTitle = header.findViewById(R.id.research_title);
        name = (TextView) header.findViewById(R.id.name);
        time = header.findViewById(R.id.time);
        guide = header.findViewById(R.id.guide);
        playerStatus = header.findViewById(R.id.player);
        playerStatus.setOnClickListener(this);
        player_title = header.findViewById(R.id.player_title);
        mSeekBar = header.findViewById(R.id.sb_progress);
        player_time = header.findViewById(R.id.player_time);
        player_total_time = header.findViewById(R.id.player_total_time);
        remind_text = header.findViewById(R.id.remind_text);
        pdf = header.findViewById(R.id.pdf);
        look_pdf = header.findViewById(R.id.look_pdf);
        pdf_layout = header.findViewById(R.id.pdf_layout);
        // The WebView is built in code with the application context and placed in the footer's
        // container; onDestroy clears and destroys it.
        mContentView = new WebView(getApplicationContext());
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mWebContainer.addView(mContentView);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);
        // Returning true consumes long clicks, which suppresses the WebView's default long-press
        // handling such as text selection.
        mContentView
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
        mContentView.setWebViewClient(new CustomerWebViewClient());
        WebViewSecurity.removeUnsafeJsInterfaces(mContentView);
        // The bridge object is exposed to page scripts as "control" further down, after
        // WebViewSecurity has been run on the view.
        mWebJSInteration = new WebJSInteration(this, mContentView);
        // The web text size follows the font size index saved by FontSizeHelper.
        WebSettings.TextSize done = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
        mContentView.getSettings().setTextSize(done);

        // The unscaled pixel size is kept in the view's tag before the guide text is rescaled.
        guide.setTag(guide.getTextSize());
        guide.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeHelper.scaledTextSize(this, guide));
        WebSettings settings = mContentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mContentView.addJavascriptInterface(mWebJSInteration, "control");

        look_pdf.setMovementMethod(LinkMovementMethod.getInstance());
        look_pdf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The seek bar starts disabled until the service reports a state that allows seeking.
        mSeekBar.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mUserid starts null, so the first resume always requests. Later resumes request again
        // only when the stored user id has changed, for example after a login.
        String userid = UserManager.getInstance().getUserValue(this, "userid");
        if (!userid.equals(mUserid)) {
            reqData();
        }
        mUserid = userid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding here pairs with the bindService in onCreate, which is skipped without a report id.
        if (!TextUtils.isEmpty(mId)) {
            // onServiceDisconnected is not called on unbind, so the listener is removed here first.
            try {
                if (mReportPlayerService != null) {
                    mReportPlayerService.unregisterListener(mReportListener);
                }
            } catch (RemoteException e) {
                //ignore
            }
            unbindService(mServiceConnection);
        }
        if (mContentView != null) {
            mContentView.clearHistory();
            mContentView.removeAllViews();
            mContentView.destroy();
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the play button is handled here.
        if (v == playerStatus) {
            if (mDetails == null) {
                return;
            }
            // The overlay permission dialog may appear, but its result is not checked and the
            // playback handling below runs either way.
            checkFloatWindowPermission(this);
            if (mReportPlayerService != null) {
                try {
                    // State 0, or another report's track, starts this report's audio. For this
                    // report's track, state 2 pauses and state 3 resumes; other states leave
                    // playback unchanged.
                    if (mReportPlayerService.getState() == 0 || !mId.equals(mReportPlayerService.getTrackId())) {
                        // Starting through MediaService passes this report's audio url, cover and
                        // title, and the stop icon is shown straight away.
                        MediaService.start(this, mId, mDetails.audioUrl, mDetails.coverImage, mDetails.title);
                        playerStatus.setImageResource(R.drawable.mp3_play_icon_stop);
                    } else if (mReportPlayerService.getState() == 2) {
                        mReportPlayerService.pause();
                        playerStatus.setImageResource(R.drawable.mp3_player_icon_play);
                    } else if (mReportPlayerService.getState() == 3) {
                        mReportPlayerService.resume();
                        playerStatus.setImageResource(R.drawable.mp3_play_icon_stop);
                    }
                } catch (RemoteException e) {
                    // ignore
                }
            } else {
                // With no connected service, playback is started directly and the icon switched
                // without checking any state.
                MediaService.start(this, mId, mDetails.audioUrl, mDetails.coverImage, mDetails.title);
                playerStatus.setImageResource(R.drawable.mp3_play_icon_stop);
            }

        }
    }

    /**
     * Wraps the declaration in a small right-floated div. Null or empty text gives "", so nothing
     * is appended to the body.
     */
    private String getDeclare(String text) {
        if (null == text || "".equals(text))
            return "";
        return "<div style=\"float:right;font-size:12px;color:#b79448\">" + text + "</div>";
    }

    /**
     * Rewrites body HTML to fit the WebView's width. Each img gets a local placeholder src, with
     * its original url kept in mImages, plus full width, auto height and no inline style. Inline
     * styles on its ancestors below body are wiped. Tables get full width and lose width
     * declarations from their style. Any parse exception returns the input unchanged.
     */
    private String getHtmlContent(String html) {
        try {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.getElementsByTag("img");
            // Cleared before collecting, so list indexes match the images of the page being built.
            mImages.clear();
            for (final Element e : elements) {
                final String srcUrl = e.attr("src");
                mImages.add(srcUrl);
                e.attr("src", "file:///android_asset/web/images/webview_default_image.png");
                // parents() runs from the nearest ancestor outward. Stopping at body keeps the
                // padding-free body style written in showViews.
                Elements parentEles = e.parents();
                for (Element pe : parentEles) {
                    if ("body".equals(pe.tag().getName())) {
                        break;
                    }
                    pe.attr("style", "");
                }
                e.attr("width", "100%").attr("height", "auto").attr("style", "");
            }
            elements = doc.getElementsByTag("table");
            for (Element e : elements) {
                e.attr("width", "100%").attr("height", "auto");
                String style = e.attr("style");
                if (style == null || !style.contains("width")) {
                    continue;
                }
                // Example: "width:500px;color:red;" splits into "width:500px" and "color:red", and
                // removing "width:500px;" leaves "color:red;". Any item containing "width:", such
                // as "max-width:", is removed in the same way.
                String[] items = style.split(";");
                for (String item : items) {
                    if (item.contains("width:")) {
                        style = style.replace(item + ";", "");
                    }
                }

                e.attr("style", style);
            }
            return doc.toString();
        } catch (Exception e) {
            return html;
        }
    }

    @EventTag
    private void reqData() {
        // The loading dialog covers mLoadingLayout while the request is pending.
        final LoadingDialog dialog = new LoadingDialog(this, mLoadingLayout, this);
        dialog.show("正在加载中");
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        RequestCallback<ResearchDetailsModel> callback = new RequestCallback<ResearchDetailsModel>(ResearchDetailsModel.class) {
            @Override
            public void onFailure(int status, int code, String message, String data) {
                // On failure the server message is shown and the dialog closes on its default
                // schedule; mDetails keeps any earlier value.
                super.onFailure(status, code, message, data);
                dialog.scheduleDefaultDismissWithText(message);
            }

            @Override
            public void onSuccess(ResearchDetailsModel data) {
                super.onSuccess(data);
                dialog.dismiss();
                // The model is stored before showViews runs, because showViews and the play button
                // read it from the field.
                mDetails = data;
                showViews();
            }
        };
        // Posts the report id to the detail endpoint. The callback is built with
        // ResearchDetailsModel.class as the target of the response.
        RequestProvider.getInstance().post(this, params, "/api/report/detail.do", callback);
    }

    final void showViews() {
        if (mDetails == null) {
            return;
        }
        mTitle.setText(mDetails.title);
        // Remind text is replaced only when non-empty; otherwise the layout's own text stays.
        if (!CommonUtil.isNullOrEmpty(mDetails.remindTxt)) {
            remind_text.setText(mDetails.remindTxt);
        }

        guide.setVisibility(CommonUtil.isNullOrEmpty(mDetails.guide) ? View.GONE : View.VISIBLE);
        if (mDetails.guide == null) {
            guide.setText("");
        } else {
            // Two full-width spaces give the guide a Chinese-style first-line indent.
            guide.setText("　　" + mDetails.guide.trim());
        }
        // Only the first two comma-separated authors are kept, followed by five spaces and the
        // company. For example, "A,B,C" with company "X" gives "A,B     X".
        if (mDetails.author != null) {
            StringBuilder builder = new StringBuilder();
            String[] fs = mDetails.author.split(",");
            if (fs.length > 2) {
                fs = new String[]{fs[0], fs[1]};
            }
            for (String f : fs) {
                builder.append(f).append(",");
            }
            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (fs.length < 3) {
                name.setText(   builder.toString() + "     " + mDetails.company);
            } else {
                name.setText(   builder.toString() + "...     " + mDetails.company);
            }
        }
        // Reports from the current year show month, day and time; older ones show the full date.
        String dtStr = DateUtils.isSameYear(mDetails.createTime)
                ? DateUtils.formatMillis(mDetails.createTime, "MM-dd HH:mm")
                : DateUtils.formatMillis(mDetails.createTime, "yyyy-MM-dd");
        time.setText(dtStr);
        // audioLength is split into minutes and seconds, and single digits are zero-padded. 125
        // gives "02:05"; 6000 gives "100:00", because only one-digit parts are padded.
        int m = mDetails.audioLength / 60;
        int s = mDetails.audioLength % 60;
        String ms = (String.valueOf(m).length() == 1) ? "0" + m : String.valueOf(m);
        String ss = (String.valueOf(s).length() == 1) ? "0" + s : String.valueOf(s);
        player_total_time.setText(ms + ":" + ss);

        if (CommonUtil.isNullOrEmpty(mDetails.pdfUrl)) {
            pdf_layout.setVisibility(View.GONE);
        } else {
            pdf_layout.setVisibility(View.VISIBLE);
            // pdfSize is treated as kilobytes. Below 1024 it shows KB, below 1024*1024 MB, and
            // otherwise GB. Exact multiples show no decimals and other values two: 2048 gives
            // "2MB", 1536 gives "1.50MB" and 3145728 gives "3GB". A size of 0 shows the link text
            // without a size.
            long memory = mDetails.pdfSize;
            String memoryStr = "";
            if (memory == 0) {
                memoryStr = "点击查看本报告PDF原文";
                Spanned spanned = Html.fromHtml("点击查看本报告PDF原文");
                look_pdf.setText(spanned);
            } else {
                if (memory < 1024) {
                    memoryStr = memory + "KB";
                } else if (memory < 1024 * 1024) {
                    if (memory % 1024 == 0) {
                        memoryStr = (memory / 1024) + "MB";
                    } else {
                        memoryStr = mDecimalFormat.format((float) memory / 1024) + "MB";
                    }
                } else {
                    if (memory % (1024 * 1024) == 0) {
                        memoryStr = (memory / 1024) / 1024 + "GB";
                    } else {
                        memoryStr = mDecimalFormat.format((float) memory / 1024 / 1024) + "GB";
                    }
                }
                Spanned spanned = Html.fromHtml("点击查看本报告PDF原文(" + memoryStr + ")");
                look_pdf.setText(spanned);
            }
        }
        mContentView.setVisibility(View.VISIBLE);
        // The header loads modify_urls.js from the assets and zeroes the body's padding and
        // margin. The whole document, declaration div included, passes through getHtmlContent and
        // is then loaded with an empty base URL.
        String header = "<html><head><script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\"></script></head><body style=\"padding:0px; margin:0px;\">";
        String footer = "</body></html>";
        mContentView.loadDataWithBaseURL("", getHtmlContent(header + mDetails.summary + getDeclare(mDetails.contentDeclare) + footer), "text/html", "UTF-8", null);
    }

    /**
     * Keeps every tapped link inside the app, reports stock-link taps to analytics, and wires
     * image taps to the gallery after each load.
     */
    class CustomerWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Defers to the default behaviour, so every resource request loads normally.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stock links in the body send an analytics event before they are routed.
            if (url.contains("jingu://productdetails")) {
                AnalyticsUtils.sendCustomEvent("note_details_stock_click"
                        , 0L, NoteDetailsActivity.class.getSimpleName(), null);
            }
            // http and https links open in WebAppActivity. Every path of this method returns true,
            // so the WebView itself never navigates away from the report.
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                Intent intent = new Intent(getApplicationContext(), WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            // Any other scheme is handed to the router with the application context.
            Intent selectStockIntent = RouterFacade.getInstance().route(getApplicationContext(), url);
            if (selectStockIntent != null) {
                return true;
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A listener is registered with the original image urls after each page load. A tap
            // opens ShowGalleryActivity with all urls and the tapped position, then sends an
            // analytics event.
            mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
                @Override
                public void onClickImage(String index, int postion, String[] urlArray) {
                    // A tap that delivers no url array opens nothing.
                    if (urlArray == null) {
                        return;
                    }

                    ArrayList<String> list = new ArrayList<>();
                    Collections.addAll(list, urlArray);
                    Intent intent = new Intent(getApplicationContext(), ShowGalleryActivity.class);
                    intent.putExtra("URL", list);
                    intent.putExtra("position", postion);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AnalyticsUtils.sendCustomEvent("note_details_image_click"
                            , 0L, NoteDetailsActivity.class.getSimpleName(), null);
                }
            }, mImages);

            // Measuring with UNSPECIFIED specs in both directions asks the WebView to size itself
            // to its loaded content, since it sits with WRAP_CONTENT height inside a list footer.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);

            mContentView.measure(w, h);
        }
    }

    /**
     * 检查悬浮窗口权限。
     *
     * @param context
     * @return true 可以悬浮窗口显示;false 无法显示
     */
    private boolean checkFloatWindowPermission(Context context) {
        // When RomUtils says overlay permission applies and it is not granted, a non-cancelable
        // dialog offers to open this package's overlay settings page. Returns true only when the
        // permission is not required or already granted.
        if (RomUtils.isOverlayPermissionRequired()) {
            if (Settings.canDrawOverlays(context)) {
                return true;
            } else {
                new MaterialDialog.Builder(context)
                        .content("您还没有开启悬浮窗权限")
                        .cancelable(false)
                        .negativeText("取消")
                        .positiveText("开启")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            }
                        })
                        .show();
            }
            return false;
        } else {
            return true;
        }
    }
}
