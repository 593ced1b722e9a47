package com.jalvotec.note.activity.research;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.BaseActivity;
import com.jalvotec.note.activity.ImageShowActivity;
import com.jalvotec.note.activity.WebAppActivity;
import com.jalvotec.note.activity.note.NoteDetailsActivity;
import com.jalvotec.note.adapter.NoteCommentsAdapter;
import com.jalvotec.note.databinding.ResearchDetailsBinding;
import com.jalvotec.note.databinding.ResearchDetailsHeadBinding;
import com.jalvotec.note.entity.NoteCommentInfo;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.purchase.FontSizeUtil;
import com.jalvotec.note.service.media.MediaService;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.StatisticsUtil;
import com.jalvotec.note.util.WebJSInteration;
import com.jalvotec.note.util.WebViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ResearchDetailsActivity extends BaseActivity implements ResearchDetailsInterface {

    public static final String ID = "id";

    public static final String AUTO_PLAY = "auto_play";

    /**
     * 研报id
     */
    private String mId;

    /**
     * 当前登录的用户id
     */
    private String mLoginUser = "";

    /**
     * 是否已登录
     */
    private boolean mIslogin = false;

    /**
     * 页面布局
     */
    private ResearchDetailsBinding mActResearchDetailsLayoutBinding;

    /**
     * 头部布局绑定
     */
    private ResearchDetailsHeadBinding mActResearchDetailsHeadLayoutBinding;

    /**
     * 研报正文控件
     */
    private WebView mContentView;

    /**
     * 正文内容的JS交互类
     */
    private WebJSInteration mWebJSInteration;

    /**
     * 研报的业务逻辑类
     */
    private ResearchDetailsViewModel mResearchDetailsViewModel;

    /**
     * 无评论时显示的view
     */
    private View mEmptyView;

    /**
     * 是否自动播放
     */
    public boolean mAutoPlayer = false;

    private NoteCommentsAdapter mNoteCommentsAdapter;

    private final List<String> mImages = new ArrayList<>();

    private ListView mListView;

    /**
     * 研报数据源
     */
    private ResearchSource mResearchSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActResearchDetailsLayoutBinding = DataBindingUtil.setContentView(this, R.layout.act_research_details_layout);
        if (!getIntent().hasExtra(ID)) {
            showCusToast("参数异常");
            finish();
            return;
        }
        mId = getIntent().getStringExtra(ID);
        mAutoPlayer = getIntent().getBooleanExtra(AUTO_PLAY, false);
        mIslogin = UserManager.getInstance().isLogin(this);
        mLoginUser = UserManager.getInstance().getUserInfo(this, "userid");
        setUpView();
        mResearchDetailsViewModel.request();
    }

    public void setUpView() {
        setAppCommonTitle("研报详情");
        String showAward = PreferenceUtil.getString(getApplicationContext(), "report_comment_status", "");
        String awardText = null;
        if (showAward != null && showAward.equals("1")) {
            awardText = PreferenceUtil.getString(getApplicationContext(), "report_comment_award", "");
            if (awardText != null && !awardText.isEmpty()) {
            }
        }
        mActResearchDetailsLayoutBinding.titleBar.secondActionButton.setVisibility(View.VISIBLE);
        mActResearchDetailsLayoutBinding.titleBar.actionButton.setVisibility(View.VISIBLE);
        mActResearchDetailsLayoutBinding.titleBar.collectIcon.setImageResource(R.drawable.un_collection);
        mActResearchDetailsLayoutBinding.titleBar.collectIcon.setColorFilter(Color.parseColor("#69696A"));
        mActResearchDetailsLayoutBinding.titleBar.shareIcon.setImageResource(R.drawable.share_svg);
        mActResearchDetailsLayoutBinding.titleBar.shareIcon.setColorFilter(Color.parseColor("#69696A"));

        mActResearchDetailsHeadLayoutBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.act_research_details_head_layout, null, false);
        mResearchDetailsViewModel = new ResearchDetailsViewModel(this, mId);

        // 设置下拉刷新控件
        mActResearchDetailsLayoutBinding.refreshListView.setOnRefreshListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.refreshListView.setRefreshViewLoadMore(mResearchDetailsViewModel);
        mListView = (ListView) mActResearchDetailsLayoutBinding.refreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setOnItemLongClickListener(mResearchDetailsViewModel);

        mResearchSource = new ResearchSource(getApplicationContext());
        mResearchDetailsViewModel.setResearchSource(mResearchSource);
        mActResearchDetailsHeadLayoutBinding.seekBar.setOnSeekBarChangeListener(mResearchDetailsViewModel);
        mActResearchDetailsHeadLayoutBinding.setViewModel(mResearchDetailsViewModel);
        mListView.addHeaderView(mActResearchDetailsHeadLayoutBinding.getRoot());

        mNoteCommentsAdapter = new NoteCommentsAdapter(getApplicationContext());
        mNoteCommentsAdapter.setActionCallback(mResearchDetailsViewModel);
        mListView.setAdapter(mNoteCommentsAdapter);

        mContentView = new WebView(getApplicationContext());
        mContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mContentView.setVisibility(View.GONE);
        mActResearchDetailsHeadLayoutBinding.contentContainer.addView(mContentView);
        mContentView.setHorizontalScrollBarEnabled(false);
        mContentView.setVerticalScrollBarEnabled(false);
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mContentView.setWebViewClient(new CustomerWebViewClient());
        WebViewUtil.setup(mContentView);
        mWebJSInteration = new WebJSInteration(ResearchDetailsActivity.this, mContentView);
        WebSettings.TextSize textSize = FontSizeUtil.toTextSize(FontSizeUtil.getFontSizeIndex(ResearchDetailsActivity.this));
        mContentView.getSettings().setTextSize(textSize);
        mActResearchDetailsHeadLayoutBinding.introText.setTag(mActResearchDetailsHeadLayoutBinding.introText.getTextSize());
        mActResearchDetailsHeadLayoutBinding.introText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.computeTextSize(ResearchDetailsActivity.this, mActResearchDetailsHeadLayoutBinding.introText));
        mContentView.getSettings().setJavaScriptEnabled(true);
        mContentView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //增加JS交互接口
        mContentView.addJavascriptInterface(mWebJSInteration, "control");

        mActResearchDetailsHeadLayoutBinding.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        mActResearchDetailsHeadLayoutBinding.linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //评论为空时显示的提示
        mEmptyView = View.inflate(this, R.layout.include_no_comment_tips, null);
        mActResearchDetailsLayoutBinding.titleBar.actionButton.setOnClickListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.titleBar.secondActionButton.setOnClickListener(mResearchDetailsViewModel);
        mActResearchDetailsLayoutBinding.bottomBar.fontSizeButton.setVisibility(View.GONE);
        mActResearchDetailsLayoutBinding.bottomBar.fontSizeButton.setImageResource(R.drawable.note_ont_size);
        mActResearchDetailsLayoutBinding.bottomBar.fontSizeButton.setOnClickListener(mResearchDetailsViewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean islogin = UserManager.getInstance().isLogin(this);
        String loginUser = UserManager.getInstance().getUserInfo(this, "userid");
        if (mIslogin != islogin || !mLoginUser.equals(loginUser)) {
            mResearchDetailsViewModel.reRequest();
        }
        mIslogin = islogin;
        mLoginUser = loginUser;
        if (mResearchDetailsViewModel.mAudioUrl != null) {
            MediaService.sendActionWithUrl(getApplicationContext(), "action_into_research_details",
                    mResearchDetailsViewModel.mAudioUrl);
        }
    }

    /**
     * 栈顶界面恢复
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * 根据设置好的字体大小调整正文字体
     */
    @Override
    public void setGuideContent() {
        mActResearchDetailsHeadLayoutBinding.introText.setTag(mActResearchDetailsHeadLayoutBinding.introText.getTextSize());
        mActResearchDetailsHeadLayoutBinding.introText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSizeUtil.computeTextSize(ResearchDetailsActivity.this, mActResearchDetailsHeadLayoutBinding.introText));
    }

    @Override
    public void setWebViewContent(String content, String declare) {
        if (mActResearchDetailsLayoutBinding.bottomBar.fontSizeButton.getVisibility() == View.GONE) {
            mActResearchDetailsLayoutBinding.bottomBar.fontSizeButton.setVisibility(View.VISIBLE);
        }
        mContentView.setVisibility(View.VISIBLE);
        StringBuilder html = new StringBuilder("<html><head><script type=\"text/javascript\" src=\"file:///android_asset/web/js/modify_urls.js\"></script></head><body style=\"padding:0px; margin:0px;\">");
        html.append(content).append(getDeclare(declare)).append("</body></html>");
        mContentView.loadDataWithBaseURL("", getHtmlContent(html.toString()), "text/html", "UTF-8", null);
    }

    private String getDeclare(String declare) {
        if (declare == null || "".equals(declare)) {
            return "";
        }
        StringBuilder content = new StringBuilder("<div style=\"float:right;font-size:12px;color:#e93030\">");
        content.append(declare).append("</div>");
        return content.toString();
    }

    /**
     * 修改html正文中的图片和表格
     */
    private String getHtmlContent(String htmlContent) {
        Document document = Jsoup.parse(htmlContent);
        removeScripts(document.body());
        Elements elements = document.getElementsByTag("img");
        mImages.clear();
        for (Element element : elements) {
            String src = element.attr("src");
            mImages.add(src);
            element.attr("src", "file:///android_asset/web/images/webview_default_image.png");
            Elements parents = element.parents();
            for (Element parent : parents) {
                if ("body".equals(parent.tag().getName())) {  // 如果到达body层，不再改变
                    break;
                }
                parent.attr("style", "");
            }
            element.attr("width", "100%").attr("height", "auto").attr("style", "");
        }

        Elements tables = document.getElementsByTag("table");
        for (Element table : tables) {
            table.attr("width", "100%").attr("height", "auto");
            String style = table.attr("style");
            if (style != null && style.contains("width")) {
                String[] split = style.split(";");
                for (String s : split) {
                    if (s.contains("width:")) {
                        style = style.replace(s + ";", "");
                    }
                }
                table.attr("style", style);
            }
        }
        return document.toString();
    }

    /**
     * 移除正文中的脚本、事件属性和脚本链接
     */
    private void removeScripts(Element root) {
        if (root == null) {
            return;
        }
        root.select("script").remove();
        for (Element element : root.getAllElements()) {
            List<String> keys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue() == null ? "" : attribute.getValue()
                        .replaceAll("[\\s\\u0000-\\u001f]", "").toLowerCase(Locale.ROOT);
                if (key.startsWith("on") || "srcdoc".equals(key)
                        || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    keys.add(attribute.getKey());
                }
            }
            for (String key : keys) {
                element.removeAttr(key);
            }
        }
    }

    @Override
    public void commentListFail(String msg) {
        showCusToast(msg);
        mActResearchDetailsLayoutBinding.refreshListView.onRefreshComplete();
    }

    @Override
    public void commentListSuccess(List<NoteCommentInfo> list, boolean isLoadMore) {
        if (!isLoadMore) {
            mNoteCommentsAdapter.clearData();
        }

        if (list != null) {
            mNoteCommentsAdapter.addData(list);
            if (mNoteCommentsAdapter.getCount() == 0) {
                mListView.removeFooterView(mEmptyView);
                mListView.addFooterView(mEmptyView);
            } else {
                mListView.removeFooterView(mEmptyView);
            }
            if (list.size() >= 10) {
                mActResearchDetailsLayoutBinding.refreshListView.setRefreshViewLoadMore(mResearchDetailsViewModel);
                mActResearchDetailsLayoutBinding.refreshListView.onLoadMoreComplete();
            } else {
                mActResearchDetailsLayoutBinding.refreshListView.setRefreshViewLoadMore(null);
                if (list.size() == 0) {
                    mActResearchDetailsLayoutBinding.refreshListView.showLoadMoreEnd("");
                } else {
                    mActResearchDetailsLayoutBinding.refreshListView.onLoadMoreEnd();
                }
            }
        }
    }

    @Override
    public void showCollectImage(boolean isSelect) {
        if (isSelect) {
            mActResearchDetailsLayoutBinding.titleBar.collectIcon.setColorFilter(Color.parseColor("#e83737"));
            mActResearchDetailsLayoutBinding.titleBar.collectView.setSelected(true);
        } else {
            mActResearchDetailsLayoutBinding.titleBar.collectIcon.setColorFilter(Color.parseColor("#69696A"));
            mActResearchDetailsLayoutBinding.titleBar.collectView.setSelected(false);
        }
    }

    @Override
    public void showToast(String s) {
        super.showCusToast(s);
    }

    @Override
    public ViewGroup getLoadingContainer() {
        return mActResearchDetailsLayoutBinding.loadingContainer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                    if (mResearchDetailsViewModel != null) {
                        mResearchDetailsViewModel.request();
                    }
                    break;
                case 63: //评论
                    if (data != null) {
                        String comment = data.getStringExtra("key");
                        if (mResearchDetailsViewModel != null) {
                            mResearchDetailsViewModel.postComment(comment);
                        }
                    }
                    break;
            }
        }
        if (requestCode == 291 || requestCode == 17) {
            if (mResearchDetailsViewModel != null) {
                mResearchDetailsViewModel.request();
                mResearchDetailsViewModel.requestComment();
            }
        }
    }

    @Override
    public void showDialogToast(String msg1, String msg2, int showRewardLayoutResourceId) {
        showImageWithTextToast(msg1, msg2, R.drawable.collection_ok);
    }

    @Override
    public void updateCommentPraised(String id) {
        if (mNoteCommentsAdapter == null) {
            return;
        }
        List<NoteCommentInfo> list = mNoteCommentsAdapter.getData();
        if (list == null || list.isEmpty()) {
            return;
        }
        int position = 0;
        for (int i = 0, n = list.size(); i < n; ++i) {
            NoteCommentInfo bean = list.get(i);
            if (id == null || !id.equals(bean.getId())) {
                continue;
            }
            position = i;
            break;
        }
        position = position - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount();
        View itemView = mListView.getChildAt(position);
        if (itemView == null) {
            return;
        }
        View goodView = itemView.findViewById(R.id.goodView);
        ImageView goodimgView = (ImageView) itemView.findViewById(R.id.goodimg);
        TextView goodnumsView = (TextView) itemView.findViewById(R.id.goodnums);
        if (goodView == null || goodimgView == null || goodnumsView == null) {
            return;
        }
        goodView.setOnClickListener(null);
        goodimgView.setImageResource(R.drawable.has_praise);
        goodnumsView.setTextColor(Color.parseColor("#ea4f4d"));
        goodnumsView.setText(parseInt(goodnumsView.getText().toString()) + 1 + "");
    }


    private int parseInt(String data) {
        try {
            return Integer.parseInt(data);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public List<NoteCommentInfo> getAdapterList() {
        if (mNoteCommentsAdapter == null) {
            return null;
        }
        return mNoteCommentsAdapter.getData();
    }

    @Override
    protected void onDestroy() {
        if (mResearchDetailsViewModel != null) {
            mResearchDetailsViewModel.release();
        }
        if (mActResearchDetailsHeadLayoutBinding != null && mActResearchDetailsHeadLayoutBinding.contentContainer != null) {
            mActResearchDetailsHeadLayoutBinding.contentContainer.removeAllViews();
        }

        if (mContentView != null) {
            mContentView.clearHistory();
            mContentView.removeAllViews();
            mContentView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void setSeekBarMaxProgress(int maxProgress) {
        mActResearchDetailsHeadLayoutBinding.seekBar.setMax(maxProgress);
    }

    /**
     * 显示正文字体调整对话框
     */
    @Override
    public void showChangeFontSizeDialog() {
        TextView[] views = {mActResearchDetailsHeadLayoutBinding.introText};
        FontSizeUtil.showFontSizeDialog(ResearchDetailsActivity.this, mContentView, views);
    }

    class CustomerWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("jingu://productdetails")){
                StatisticsUtil.onEvent("note_details_stock_click",0, NoteDetailsActivity.class.getSimpleName(),null);
            }
            if (url != null && (url.trim().startsWith("http:") || url.trim().startsWith("https:"))) {
                Intent intent = new Intent(ResearchDetailsActivity.this, WebAppActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                return true;
            }
            if (ActionRouter.getInstance().route(ResearchDetailsActivity.this, url) != null) {
                return true;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //设置图片点击事件
            mWebJSInteration.addMultImageClickListner(new WebJSInteration.MultiImageClickListener() {
                @Override
                public void onClickImage(String extra, int position, String[] images) {
                    if (images == null) {
                        return;
                    }
                    List<String> list = new ArrayList<>();
                    Collections.addAll(list, images);
                    Intent intent = new Intent(ResearchDetailsActivity.this, ImageShowActivity.class);
                    intent.putExtra("URL", (ArrayList<String>) list);
                    intent.putExtra("position", position);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    StatisticsUtil.onEvent("note_details_image_click", 0, NoteDetailsActivity.class.getSimpleName(), null);
                }
            },mImages);

            // 测量正文的长宽
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mContentView.measure(spec, spec);
        }

    }
}
