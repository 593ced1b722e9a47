/*
 * Shows one research report: a pull-to-refresh list whose header holds the report HTML in a
 * WebView and an audio progress bar, with the report's comments as the list rows. The report id
 * from the launching intent drives a ResearchDetailsViewModel. The activity creates that view
 * model, wires it as the listener for clicks, the seek bar, refresh and comment actions, and the
 * view model calls back through ResearchDetailsInterface to fill the page. Report HTML is
 * sanitized with Jsoup, and its images are swapped for a bundled placeholder while their real URLs
 * are kept in mImages for the gallery. Every link click is handled by the app rather than by the
 * WebView. Playback state comes from a bound MediaService through the ReportPlayer binder and a
 * ReportPlayerListener callback, both filtered to this report's id.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.ShowGalleryActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.adapter.NoteCommentAdapter;
import com.jalvotec.dkwg.databinding.ActResearchDetailsBinding;
import com.jalvotec.dkwg.databinding.ResearchDetailsHeadLayoutBinding;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.pay.helper.FontSizeHelper;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaPlayerController;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.service.media.ReportPlayer;
import com.jalvotec.dkwg.service.media.ReportPlayerListener;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.WebJSInteration;
import com.jalvotec.dkwg.util.WebViewSecurity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

/**
 * 研报详情
 */
public class ResearchDetailsActivity extends BaseActivity implements ResearchDetailsInterface{
    private ActResearchDetailsBinding mActResearchDetailsLayoutBinding;
    /**
     * Binding for the list header, which holds the date text, the progress bar and the container
     * that receives the WebView; it is inflated in setUpView, and onDestroy uses it as the check
     * for whether setUpView ran.
     */
    ResearchDetailsHeadLayoutBinding mActResearchDetailsHeadLayoutBinding;
    ResearchDetailsViewModel mResearchDetailsViewModel;
    /**
     * Report id from the ID extra; it is also the track id that every player callback is compared
     * against.
     */
    String mId;
    private ListView mListView;
    private NoteCommentAdapter mNoteCommentsAdapter;
    private WebView mContentView;
    private WebJSInteration mWebJSInteration;
    /**
     * Footer shown only while the adapter holds no comments.
     */
    private View mEmptyView;
    private ResearchSource mResearchSource;
    /**
     * Login state and user id snapshot taken in onCreate and refreshed in onResume, used to detect
     * an account change while this screen was in the background.
     */
    private boolean mIslogin = false;
    private String mLoginUser = "";//当前登录的用户

    /**
     * Remote player binder, set in onServiceConnected and cleared in onServiceDisconnected, so it
     * is null until the bind completes.
     */
    ReportPlayer mReportPlayerService;
    public static final String ID = "id";
    public static final String AUTO_PLAY = "auto_play";

    public boolean mAutoPlayer = false;

    /**
     * Reads the player state once on connect so the controls match a track that was already
     * playing or paused, then subscribes to later updates.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mReportPlayerService = ReportPlayer.Stub.asInterface(service);
            try {
                // The UI is synced only when the service's current track is this report; the
                // listener is registered for any track because its callbacks filter by id
                // themselves.
                if (mId!=null&&mId.equals(mReportPlayerService.getTrackId())) {
                    int state = mReportPlayerService.getState();
                    // States 1 and 2 count as playing; otherwise the stored position is shown, for
                    // example position 30000 with duration 120000 gives 30000/120000*100 = 25
                    // percent.
                    if (state==2||state==1){
                        mResearchDetailsViewModel.playStatus.set(true);
                    } else {
                        long duration = mReportPlayerService.getDuration();
                        // Skips the progress math when the duration is zero or negative, so there
                        // is no division by a zero duration.
                        if(duration > 0) {
                            long position = mReportPlayerService.getPosition();
                            mResearchDetailsViewModel.seekBarProgress.set((int) ((float) position / duration * 100));
                            mResearchDetailsViewModel.currentLength.set(MediaPlayerController.formatTime(position));
                        }
                    }

                    // The seek bar is disabled in states 0 and 1 and enabled otherwise, the same
                    // rule onPlayerStatus applies.
                    if(state == 0 || state == 1) {
                        mActResearchDetailsHeadLayoutBinding.progressBar.setEnabled(false);
                    }else{
                        mActResearchDetailsHeadLayoutBinding.progressBar.setEnabled(true);
                    }
                }
                mReportPlayerService.registerListener(mReportListener);
            } catch (RemoteException e) {
                 }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // Unregisters before dropping the reference; a RemoteException is swallowed.
                mReportPlayerService.unregisterListener(mReportListener);
            } catch (RemoteException e) {
                 }
            mReportPlayerService = null;
        }
    };

    /**
     * Player callbacks; each one ignores events whose trackId differs from mId.
     */
    ReportPlayerListener.Stub mReportListener = new ReportPlayerListener.Stub() {

        @Override
        public void onProgress(String trackId, int progress, long duration) throws RemoteException {
            // Progress arrives as an already computed percentage, and the duration argument is
            // formatted into the time label.
            if(mId.equals(trackId)) {
                mResearchDetailsViewModel.seekBarProgress.set(progress);
                mResearchDetailsViewModel.currentLength.set(MediaPlayerController.formatTime(duration));
            }
        }

        @Override
        public void onPlayerStatus(String trackId, int status) throws RemoteException {
            if(mId.equals(trackId)) {
                // The playing flag follows the connect-time rule: states 1 and 2 are playing.
                if(status  == 2 || status == 1) {
                    mResearchDetailsViewModel.playStatus.set(true);
                }else {
                    mResearchDetailsViewModel.playStatus.set(false);
                }

                // State 0 also resets the bar to 0 and the label to 00:00.
                if(status == 0) {
                    mResearchDetailsViewModel.seekBarProgress.set(0);
                    mResearchDetailsViewModel.currentLength.set("00:00");
                }
                if(status == 0 || status == 1) {
                    mActResearchDetailsHeadLayoutBinding.progressBar.setEnabled(false);
                }else{
                    mActResearchDetailsHeadLayoutBinding.progressBar.setEnabled(true);
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActResearchDetailsLayoutBinding= DataBindingUtil.setContentView(this, R.layout.act_research_details_layout);
        // Without an ID extra nothing can be loaded, so the activity toasts and finishes before
        // setUpView; the head binding stays null in this case.
        if (!getIntent().hasExtra(ID)){
            showCusToast("参数异常");
            finish();
            return;
        }
        mId = getIntent().getStringExtra(ID);
        // AUTO_PLAY defaults to false when absent.
        mAutoPlayer = getIntent().getBooleanExtra(AUTO_PLAY,false);
        mIslogin = UserManager.getInstance().isLogin(this);
        mLoginUser = UserManager.getInstance().getUserValue(this, "userid");
        // setUpView must run before request, because it creates the view model and the views that
        // the request's callbacks fill.
        setUpView();
        mResearchDetailsViewModel.request();
    }

    /**
     * Builds the bottom bar, the comment list with its header, the content WebView and its
     * settings, then binds to MediaService; it is called once from onCreate.
     */
    public void setUpView() {
        setAppCommonTitle("研报详情");

        String status = CacheUtils.getConfigString(getApplicationContext(),
                "report_comment_status", "");
        if (status!=null&&status.equals("1")) {
           String price = CacheUtils.getConfigString(getApplicationContext(),
                    "report_comment_award", "");
            if (price!=null&&!price.isEmpty()) {
                }
            }

        // Comment and share buttons are always visible; collect starts grey until showCollectImage
        // reports the state.
        mActResearchDetailsLayoutBinding.commentLayout.commentLayout.setVisibility(View.VISIBLE);
        mActResearchDetailsLayoutBinding.commentLayout.shareLayout.setVisibility(View.VISIBLE);

        mActResearchDetailsLayoutBinding.commentLayout.collect.setImageResource(R.drawable.un_collection);
        mActResearchDetailsLayoutBinding.commentLayout.collect.setColorFilter(Color.parseColor("#69696A"));

        mActResearchDetailsLayoutBinding.commentLayout.share.setImageResource(R.drawable.share_svg);
        mActResearchDetailsLayoutBinding.commentLayout.share.setColorFilter(Color.parseColor("#69696A"));

        mActResearchDetailsLayoutBinding.listView.setOnRefreshListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.listView.setRefreshViewLoadMore(mResearchDetailsViewModel);
        // Pull refresh is disabled; load-more is switched on and off per page in
        // commentListSuccess.
        mActResearchDetailsLayoutBinding.listView.setMode(PullToRefreshBase.Mode.DISABLED);

        mListView = mActResearchDetailsLayoutBinding.listView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemLongClickListener(mResearchDetailsViewModel);

        // Inflated with no parent because the root view is handed straight to addHeaderView.
        mActResearchDetailsHeadLayoutBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_research_details_head_layout, null, false);

        // The view model gets this activity as its ResearchDetailsInterface, the report id, and a
        // ResearchSource for its data.
        mResearchDetailsViewModel = new ResearchDetailsViewModel(this,mId);
        mResearchSource = new ResearchSource(getApplicationContext());
        mResearchDetailsViewModel.setResearchSource(mResearchSource);

        mActResearchDetailsHeadLayoutBinding.progressBar.setOnSeekBarChangeListener(mResearchDetailsViewModel);

        mActResearchDetailsHeadLayoutBinding.setViewModel(mResearchDetailsViewModel);

        // The header is added before setAdapter, since older platform versions reject headers
        // added after an adapter is set.
        mListView.addHeaderView(mActResearchDetailsHeadLayoutBinding.getRoot());

        mNoteCommentsAdapter = new NoteCommentAdapter(getApplicationContext());
        mNoteCommentsAdapter.setOnCommentActionListener(mResearchDetailsViewModel);

        mListView.setAdapter(mNoteCommentsAdapter);

        // The WebView uses the application context and starts hidden; setWebViewContent shows it
        // once there is HTML.
        mContentView = new WebView(getApplicationContext());
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView.setVisibility(View.GONE);

        mActResearchDetailsHeadLayoutBinding.container.addView(mContentView);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);

        // Consuming long clicks blocks the WebView's text selection and context menu.
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The custom client routes link clicks to app screens; unsafe JS interfaces are removed
        // before the app's own "control" bridge is added.
        mContentView.setWebViewClient(new CustomerWebViewClient());
        WebViewSecurity.removeUnsafeJsInterfaces(mContentView);
        mWebJSInteration = new WebJSInteration(this, mContentView);

        // Web text size comes from the saved font size index.
        WebSettings.TextSize textSize = FontSizeHelper.indexToTextSize(FontSizeHelper.getSavedWebSizeIndex(this));
        mContentView.getSettings().setTextSize(textSize);
        
        // The unscaled size is stored in the tag before the scaled size is applied in pixels.
        mActResearchDetailsHeadLayoutBinding.dateText.setTag(mActResearchDetailsHeadLayoutBinding.dateText.getTextSize());
        mActResearchDetailsHeadLayoutBinding.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontSizeHelper.scaledTextSize(this, mActResearchDetailsHeadLayoutBinding.dateText));

        WebSettings webSettings = mContentView.getSettings();
        // JavaScript is needed for the modify_urls.js script in the page header and for the
        // "control" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        mContentView.addJavascriptInterface(mWebJSInteration, "control");
        // 设置生效超链接
        mActResearchDetailsHeadLayoutBinding.stateText.setMovementMethod(LinkMovementMethod.getInstance());
        //下划线
        mActResearchDetailsHeadLayoutBinding.stateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Inflated once so commentListSuccess can remove and re-add the same footer instance.
        mEmptyView = View.inflate(this,R.layout.include_no_comment_tips,null);
        mActResearchDetailsLayoutBinding.commentLayout.shareLayout.setOnClickListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.commentLayout.commentLayout.setOnClickListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.commentLayout.collectLayout.setOnClickListener(mResearchDetailsViewModel);

        // The seek bar stays disabled until the player reports a state other than 0 or 1 for this
        // report.
        mActResearchDetailsHeadLayoutBinding.progressBar.setEnabled(false);

        // The font size button stays hidden until report HTML arrives in setWebViewContent.
        mActResearchDetailsLayoutBinding.bottomBinding.changeFontSizeImage.setVisibility(View.GONE);
        mActResearchDetailsLayoutBinding.bottomBinding.changeFontSizeImage.setImageResource(R.drawable.note_ont_size);
        mActResearchDetailsLayoutBinding.bottomBinding.changeFontSizeImage.setOnClickListener(mResearchDetailsViewModel);

        Intent intent = new Intent(this, MediaService.class);
        // BIND_AUTO_CREATE starts the service if needed; the connection callback syncs state and
        // subscribes once bound, and onDestroy unbinds.
        bindService(intent,mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compared with the snapshot, so the report and comments reload only when the user logged
        // in, logged out or switched accounts.
        boolean loginStatus = UserManager.getInstance().isLogin(this);
        String userId = UserManager.getInstance().getUserValue(this, "userid");
        if (loginStatus != mIslogin || !mLoginUser.equals(userId)) {
            mResearchDetailsViewModel.reRequest();
        }
        mIslogin = loginStatus;
        mLoginUser = userId;
    }

    @Override
    public void setGuideContent() {
        mActResearchDetailsHeadLayoutBinding.dateText.setTag(mActResearchDetailsHeadLayoutBinding.dateText.getTextSize());
        mActResearchDetailsHeadLayoutBinding.dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                FontSizeHelper.scaledTextSize(this, mActResearchDetailsHeadLayoutBinding.dateText));
    }

    @Override
    public void setWebViewContent(String content,String disclaimer) {
        // The first content load reveals the font size button.
        if (mActResearchDetailsLayoutBinding.bottomBinding.changeFontSizeImage.getVisibility()==View.GONE){
            mActResearchDetailsLayoutBinding.bottomBinding.changeFontSizeImage.setVisibility(View.VISIBLE);
        }
        mContentView.setVisibility(View.VISIBLE);
        // Wraps the sanitized body and disclaimer in a full page that loads modify_urls.js from
        // the app assets, with zero body padding and margin.
        String header = "<html><head><script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\"></script></head><body style=\"padding:0px; margin:0px;\">";
        String footer = "</body></html>";
        String text = header + cleanHtml(content) + getDeclare(cleanHtml(disclaimer)) + footer;
        // Loaded with an empty base URL after getHtmlContent has rewritten the images and tables.
        mContentView.loadDataWithBaseURL("", getHtmlContent(text), "text/html", "UTF-8", null);
    }
    /**
     * Sanitizes with Jsoup's relaxed whitelist, also keeping style and class on every tag and
     * allowing the jingu scheme on link hrefs so in-app links survive; null passes through
     * unchanged.
     */
    private static String cleanHtml(String html) {
        if (html == null) {
            return html;
        }
        Whitelist whitelist = Whitelist.relaxed()
                .addAttributes(":all", "style", "class")
                .addProtocols("a", "href", "jingu");
        return Jsoup.clean(html, whitelist);
    }
    /**
     * Wraps a non-empty disclaimer in a small right-floated div; null or empty gives an empty
     * string, so nothing is appended.
     */
    private String getDeclare(String declare){
        if (declare!=null&&!"".equals(declare)){
            declare = "<div style=\"float:right;font-size:12px;color:#b79448\">"+declare+"</div>";
            return declare;
        }
        return "";
    }
    /**
     * Rewrites the page before display and records every image URL in document order in mImages,
     * which onPageFinished hands to the JS bridge; on any exception the original text is returned.
     */
    private String getHtmlContent(String content){
        try {
            // 文档对象
            Document document = Jsoup.parse(content);
            // img标签对象
            Elements imgs = document.getElementsByTag("img");
            // Cleared on each load so the recorded URLs belong to this page's images only.
            mImages.clear();
            // 遍历
            for(Element e : imgs) {
                String src = e.attr("src");
                mImages.add(src);
                // The real URL is kept in mImages and replaced by a bundled placeholder image.
                e.attr("src","file:///android_asset/web/images/webview_default_image.png");
                Elements elements = e.parents();

                // Inline styles on every ancestor up to body are wiped, so fixed sizes there
                // cannot hold back the full-width image.
                for (Element element : elements) {
                    //找到body标签停止
                    if("body".equals(element.tag().getName())){
                        break;
                    }
                    element.attr("style", "");
                }
                e.attr("width", "100%").attr("height", "auto").attr("style","");
            }

            Elements tables = document.getElementsByTag("table");
            // Tables are stretched to full width and each "width:" declaration is cut from their
            // inline style; for example "width:600px;color:red;" splits into "width:600px" and
            // "color:red", and removing "width:600px;" leaves "color:red;".
            for (Element e : tables) {
                e.attr("width","100%").attr("height", "auto");
                String style=e.attr("style");
                if(style!=null&&style.contains("width")){
                    String[] strs = style.split(";");
                    for (String s : strs) {
                        if(s.contains("width:")){
                            style=style.replace(s+";", "");
                        }
                    }
                    e.attr("style",style);
                }
            }
            // 完成修改，返回
            return document.toString();
        } catch (Exception e) {
        }
        return content;
    }

    /**
     * Original image URLs from the last getHtmlContent call, shared with the JS bridge.
     */
    private final List<String> mImages = new ArrayList<>();

    class CustomerWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //使用视图点击统计联动web
            if (url.contains("jingu://productdetails")) {
                AnalyticsUtils.sendCustomEvent("note_details_stock_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
            }
            // Web links open in WebAppActivity and other schemes go through RouterFacade; every
            // branch returns true, so the WebView itself never navigates away from the report.
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                Intent intent = new Intent(ResearchDetailsActivity.this, WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            if (RouterFacade.getInstance().route(ResearchDetailsActivity.this, url) != null) {
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Registered after each page load together with mImages; a tap opens the gallery over
            // the bridge's imgs array at the tapped index, and a null array is ignored.
            mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultImageClickListener() {
                @Override
                public void onClickImage(String img, int index, String[] imgs) {
                    if (imgs == null) {
                        return;
                    }
                    ArrayList<String> urls = new ArrayList<String>() ;
                    Collections.addAll(urls, imgs);
                    Intent intent = new Intent(ResearchDetailsActivity.this, ShowGalleryActivity.class);
                    intent.putExtra("URL", urls);
                    intent.putExtra("position", index);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    AnalyticsUtils.sendCustomEvent("note_details_image_click", 0L, NoteDetailsActivity.class.getSimpleName(), null);
                }
            },mImages);
            // Measures the WebView unconstrained after load, so its wrap-content height inside the
            // list header reflects the loaded page.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec= View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    public void commentListFail(String msg) {
        showCusToast(msg);
        mActResearchDetailsLayoutBinding.listView.onLoadMoreFailed();
    }

    @Override
    public void commentListSuccess(List<NoteCommentInfo> list, boolean isLoadMore) {
        if (!isLoadMore){
            mNoteCommentsAdapter.clearComments();
        }
        if (list!=null) {
            mNoteCommentsAdapter.addComments(list);

            // The empty footer is removed before being added, so it is never attached twice.
            if (mNoteCommentsAdapter.getCount()==0){
                    mListView.removeFooterView(mEmptyView);
                    mListView.addFooterView(mEmptyView);
            }else {
                mListView.removeFooterView(mEmptyView);
            }

            // Ten or more items count as a full page, so load-more stays on; fewer means the last
            // page. For example, 10 items show the load-more footer, 4 show the no-more footer,
            // and 0 show it with empty text.
            if(list.size() >= 10) {
                mActResearchDetailsLayoutBinding.listView.setRefreshViewLoadMore(mResearchDetailsViewModel);
                mActResearchDetailsLayoutBinding.listView.showLoadMoreFooter();
            } else {
                mActResearchDetailsLayoutBinding.listView.setRefreshViewLoadMore(null);
                if(list.size() == 0) {
                    mActResearchDetailsLayoutBinding.listView.showNoMoreFooter("");
                } else {
                    mActResearchDetailsLayoutBinding.listView.showNoMoreFooter();
                }
            }
        }
    }

    @Override
    public void showCollectImage(boolean collection) {
        if (collection) {
            mActResearchDetailsLayoutBinding.commentLayout.collect.setColorFilter(getResources().getColor(R.color.app_theme_color));
            mActResearchDetailsLayoutBinding.commentLayout.collectLayout.setSelected(true);
        }else{
            mActResearchDetailsLayoutBinding.commentLayout.collect.setColorFilter(Color.parseColor("#69696A"));
            mActResearchDetailsLayoutBinding.commentLayout.collectLayout.setSelected(false);
        }
    }

    @Override
    public void showToast(String msg) {
        super.showCusToast(msg);
    }

    @Override
    public ViewGroup getLoadingContainer() {
        return mActResearchDetailsLayoutBinding.rootLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            if(requestCode == PostCommentActivity.REQUEST_CODE) {
                if(data != null) {
                    String content = data.getStringExtra("key");
                    if(mResearchDetailsViewModel != null) {
                        mResearchDetailsViewModel.postComment(content);
                    }
                }
            }
        }
        if(requestCode == 0x123) {
            if(mResearchDetailsViewModel != null) {
                mResearchDetailsViewModel.request();
                mResearchDetailsViewModel.requestComment();
            }
        }
    }

    @Override
    public void showDialogToast(String title, String content, int imgResId) {
        showImageWithTextToast(title, content, R.drawable.collection_ok);
    }

    @Override
    public void updateCommentPraised(String trendId) {
        if(mNoteCommentsAdapter == null) {
            return;
        }
        List<NoteCommentInfo> list = mNoteCommentsAdapter.getComments();
        if(list == null || list.isEmpty()) {
            return;
        }
        int position = 0;
        int size = list.size();
        for(int i = 0; i < size; i++) {
            NoteCommentInfo commentInfo = list.get(i);
            if(trendId != null && trendId.equals(commentInfo.getId()) ) {
                position = i;
                break;
            }
        }
        // Turns the comment index, which stays 0 if no id matches, into a child index among
        // visible rows. For example, comment 5 with one header and first visible position 2 sits
        // at list position 6, which is child 4. Rows that are off screen give null and are left
        // unchanged.
        position = position - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount();

        //得到要更新的item的view
        View v = mListView.getChildAt(position);

        if(v == null) {
            return;
        }
        View viewById = v.findViewById(R.id.goodView);
        ImageView goodimg = v.findViewById(R.id.goodimg);
        TextView goodnums = v.findViewById(R.id.goodnums);
        if((viewById != null) && (goodimg != null) && (goodnums != null)) {
            // Clearing the click listener stops a second praise from this row.
            viewById.setOnClickListener(null);
            goodimg.setImageResource(R.drawable.has_praise);
            goodnums.setTextColor(Color.parseColor("#ea4f4d"));
            // The count is read back from the text and incremented; text that is not a number
            // counts as 0, so it then shows 1.
            goodnums.setText(parseInt(goodnums.getText().toString()) + 1 + "");
        }
    }

    /**
     * Returns 0 for any text Integer.parseInt rejects, including null.
     */
    private int parseInt(String str) {
        int initialNum = 0;
        try {
            initialNum = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return initialNum;
    }

    @Override
    public List<NoteCommentInfo> getAdapterList() {
        // Null when the adapter was never created.
        if(mNoteCommentsAdapter == null) {
            return null;
        }
        return mNoteCommentsAdapter.getComments();
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from the header before it is destroyed.
        if(mActResearchDetailsHeadLayoutBinding != null && mActResearchDetailsHeadLayoutBinding.container!=null) {
            mActResearchDetailsHeadLayoutBinding.container.removeAllViews();
        }
        if (mContentView!=null) {
            mContentView.clearHistory();
            mContentView.removeAllViews();
            mContentView.destroy();
        }
        // the service is only bound once setUpView has run
        if (mActResearchDetailsHeadLayoutBinding != null) {
            unbindService(mServiceConnection);
        }
        // The listener is unregistered from the remote player if a binder was received; a
        // RemoteException is ignored.
        try {
            if(mReportPlayerService != null && mReportListener != null) {
                mReportPlayerService.unregisterListener(mReportListener);
            }
        } catch (RemoteException e) {
        }
        super.onDestroy();
    }

    @Override
    public void showChangeFontSizeDialog() {
        // The dialog adjusts both the WebView text and the date text.
        FontSizeHelper.showFontSizeDialog(this, mContentView, new TextView[]{mActResearchDetailsHeadLayoutBinding.dateText});
    }
}
