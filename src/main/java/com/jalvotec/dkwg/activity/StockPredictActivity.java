/*
 * Shows a daily up-or-down guessing round for one fixed market code and lets a logged-in user bet
 * on it and comment. onCreate calls reqData, which fetches the round from
 * "/api/forecast/detail.do". showDetails draws the bonus pool, the countdown, and either the
 * betting panel or the settled result, plus the user's own bet, into a header of a single
 * ListView. The same ListView also holds a tab bar and the rows of two PredictCommentFragment
 * pages; the activity acts as their TipsProvider and StickyScroller, passing pull-to-refresh,
 * load-more and scroll events to the visible page. Later resumes, countdown ends, pulls and
 * successful bets call reqDataAgain, while each onRefreshTime call requests a price tick that
 * showPredictHeaderViews renders.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.PredictCommentAdapter;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.StockPredict;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.PredictCommentFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RechargeDialogs;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.Anticlockwise;
import com.app.view.ConfirmDialog;
import com.app.view.MaxHeightScrollView;
import com.jalvotec.dkwg.view.menu.ContextMenuPopup;
import com.jalvotec.dkwg.view.menu.MenuItemInfo;
import com.jalvotec.dkwg.view.menu.OptionMenuView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPredictActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener,
        StickyListFragment.TipsProvider, StickyListFragment.StickyScroller {
    /**
     * Copy of the tab bar kept outside the list. Its two buttons are stored in mMockBtnList in the
     * same order as mTabBtnList, so index i in either list means the same comment page and both
     * selection states can be changed together.
     */
    View mMockTitleTab;
    FrameLayout mContainer;
    ListView mListView;
    /**
     * Comment pages in tab order: index 0 is created with type 0 and index 1 with type 1, matching
     * mTabBtnList positions.
     */
    List<BaseFragment> mListPages;
    /**
     * Replaced by a new list in initChildFragment. Until the pages exist it stays empty, so
     * clickTab rejects every tab click before then.
     */
    List<View> mTabBtnList = new ArrayList<>();
    View mNewComment;
    View mSplenComment;
    View mBottomMenuBtn;

    //用于实现StickyListFragment加载更多的Footer view
    private View mFooterView;
    //用于实现StickyListFragment list无数据的tips view
    private View mTipsView;
    //用于实现StickyListFragment list无数据的empty view
    private View mEmptyView;
    //用于实现StickyListFragment加载更多的进度条
    private View mProgressBar;
    /**
     * Scroll listener handed over by a child page through setOnScrollListener; onScroll and
     * onScrollStateChanged call it before the pull-to-refresh wrapper.
     */
    private AbsListView.OnScrollListener mListener;

    /**
     * Shown while the round has status 1; mPredictedLayout is shown for any other status.
     */
    private View mPredictingLayout;
    private View mPredictedLayout;
    private TextView mMaxProfit;
    private TextView mFinalOdds;

    private View mResultLayout;
    private TextView mLoseEarnings;
    private TextView mWinEarnings;
    private TextView mRemindText;
    private LinearLayout mPredictChip;
    private View mPredictChipLayout;
    private TextView mNextPredictTime;
    private TextView mPredictResult;
    private View mShowPredictHistory;
    private PredictCommentAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * Two-decimal formatter with half-up rounding, set up in onCreate; for example, 3245.675
     * formats as "3245.68".
     */
    private DecimalFormat mDF;
    /**
     * Countdown inside the betting panel, used when the user has not bet yet; mStockPredictTime2
     * carries its own label and is used once myForecast is present.
     */
    private Anticlockwise mStockPredictTime;
    private Anticlockwise mStockPredictTime2;
    private TextView mTotalBonus;
    private TextView mPredictStuatsTitle;
    private TextView mStockChange;
    private TextView mPredictUpPercent;
    private TextView mPredictDownPercent;
    private ProgressBar mStockPredictProgress;
    private View mDataLyaout;
    private View mBettingPanel;
    private View mBtnPredictUp;
    private View mBtnPredictDown;
    private View mPredictHeader;
    private ImageView mPredictState;
    private TextView mTitleText;
    private TextView mRightText;
    private LinearLayout loadingLayout;

    /**
     * Last round accepted by showDetails. It stays null until the first valid response, which is
     * why the comment, bet and rules handlers return early on null.
     */
    StockPredict mStockPredict;
    private List<View> mMockBtnList = new ArrayList<>();

    /**
     * Request codes for PostCommentActivity results: a top-level comment is sent with level "1",
     * and a reply with level "2" plus a parent id.
     */
    public static final int REQUEST_CODE_MAIN_COMMENT = 100;
    public static final int REQUEST_CODE_CHILD_COMMENT = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_predict);
        mDF = new DecimalFormat("0.00");
        mDF.setRoundingMode(RoundingMode.HALF_UP);
        // mProduct must exist before onRefreshTime(0), because getSocketSingleStockInfo reads its
        // code. Calling onRefreshTime(0) here sends the first price request right away instead of
        // waiting for a periodic refresh.
        mProduct = makeProduct();
        onRefreshTime(0);
        reqData();
    }

    /**
     * Set to false only when the first reqData succeeds. The onResume that follows onCreate
     * therefore does not start a second detail request; if the first load fails, later resumes do
     * not reload either.
     */
    boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the two calls stay paired with the
        // activity's visible period.
        registerRefreshTime();
        if (!isFirst) {
            reqDataAgain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterRefreshTime();
    }

    @Override
    public void initViews() {
        // Host view for the embedded loading dialog that reqData shows over the content.
        loadingLayout = findViewById(R.id.content);
        mContainer = findViewById(R.id.container);
        mMockTitleTab = findViewById(R.id.mock_title_tab);
        mTitleText = findViewById(R.id.title_text);
        mRightText = findViewById(R.id.right_text);
        // The rules entry stays hidden until showDetails has a round with configuration, since
        // reqRules needs that configuration.
        mRightText.setVisibility(View.GONE);
        mRightText.setOnClickListener(this);

        // new_comment is added first and splen_comment second, matching the tab bar order used by
        // mTabBtnList and mListPages.
        View view = mMockTitleTab.findViewById(R.id.new_comment);
        view.setOnClickListener(this);
        mMockBtnList.add(view);

        view = mMockTitleTab.findViewById(R.id.splen_comment);
        view.setOnClickListener(this);
        mMockBtnList.add(view);

        // The bottom comment bar's parent is hidden until showDetails makes it visible, so no
        // comment can be started before round data exists.
        mBottomMenuBtn = findViewById(R.id.menu_btn);
        TextView menuText = findViewById(R.id.menu_text);
        mBottomMenuBtn.setOnClickListener(this);
        ((View) mBottomMenuBtn.getParent()).setVisibility(View.INVISIBLE);
        menuText.setText("写下您的涨跌理由...");

        // The header is inflated without a parent, and all of its child views are looked up here
        // once so showDetails can reuse them on every redraw.
        View predictHeader = View.inflate(this, R.layout.include_stock_predict_header, null);
        mDataLyaout = predictHeader.findViewById(R.id.data_layout);
        // Hidden until the first valid round arrives, so an empty header is never shown.
        mDataLyaout.setVisibility(View.GONE);

        mPredictStuatsTitle = predictHeader.findViewById(R.id.predict_stuats_title);
        mStockChange = predictHeader.findViewById(R.id.stock_change);
        mPredictState = predictHeader.findViewById(R.id.predict_state);
        mTotalBonus = predictHeader.findViewById(R.id.total_bonus);
        mPredictUpPercent = predictHeader.findViewById(R.id.predict_up_percent);
        mPredictDownPercent = predictHeader.findViewById(R.id.predict_down_percent);
        mStockPredictTime = predictHeader.findViewById(R.id.stock_predict_time);
        mStockPredictTime2 = predictHeader.findViewById(R.id.stock_predict_time2);
        mBettingPanel = predictHeader.findViewById(R.id.betting_panel);
        mBtnPredictUp = predictHeader.findViewById(R.id.btn_predict_up);
        mBtnPredictDown = predictHeader.findViewById(R.id.btn_predict_down);
        mStockPredictProgress = predictHeader.findViewById(R.id.progress);
        mPredictHeader = predictHeader.findViewById(R.id.predict_header);
        mPredictHeader.setOnClickListener(this);
        mShowPredictHistory = predictHeader.findViewById(R.id.show_predict_history);
        mShowPredictHistory.setOnClickListener(this);
        mPredictResult = predictHeader.findViewById(R.id.predict_result);
        mNextPredictTime = predictHeader.findViewById(R.id.next_predict_time);
        mPredictingLayout = predictHeader.findViewById(R.id.predicting_layout);
        mPredictedLayout = predictHeader.findViewById(R.id.predicted_layout);
        mMaxProfit = predictHeader.findViewById(R.id.max_profit);
        mFinalOdds = predictHeader.findViewById(R.id.final_odds);
        mResultLayout = predictHeader.findViewById(R.id.result_layout);
        mWinEarnings = predictHeader.findViewById(R.id.win_earnings);
        mLoseEarnings = predictHeader.findViewById(R.id.lose_earnings);
        mRemindText = predictHeader.findViewById(R.id.remind_text);
        mPredictChip = predictHeader.findViewById(R.id.predict_chip);
        mPredictChipLayout = predictHeader.findViewById(R.id.predict_chip_layout);

        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Only pull-from-start refresh is enabled; loading more happens through onLastItemVisible
        // once setLoadMoreAble enables it.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setFocusable(false);
        mListView = mRefreshListView.getRefreshableView();
        // The activity replaces the list's scroll listener, so onScroll and onScrollStateChanged
        // must pass events on to mRefreshListView themselves.
        mListView.setOnScrollListener(this);
        mListView.setFocusable(false);
        mListView.setDividerHeight(0);
        mListView.setOnItemLongClickListener(this);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        // The round header is the first header the activity adds; the tab bar is added later, so
        // it sits below the round header.
        mListView.addHeaderView(predictHeader);

        View tabBarView = View.inflate(this, R.layout.include_stock_predict_tab_bar, null);
        mNewComment = tabBarView.findViewById(R.id.new_comment);
        mNewComment.setOnClickListener(this);
        mSplenComment = tabBarView.findViewById(R.id.splen_comment);
        mSplenComment.setOnClickListener(this);

        //用于实现StickyListFragment list无数据的tips view
        mTipsView = View.inflate(this, R.layout.item_tips_view, null);
        // The tips and empty views are fixed, non-selectable footers in that order. mFooterView is
        // not added here: onLastItemVisible adds it and onRefreshComplete removes it.
        mListView.addFooterView(mTipsView, null, false);
        //用于实现StickyListFragment list无数据的empty view
        mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
        mListView.addFooterView(mEmptyView, null, false);
        //用于实现StickyListFragment加载更多的footer view
        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);
        // onItemClick subtracts getHeaderViewsCount, so adding or removing headers changes nothing
        // there, but the "StickyPosition" value given to the pages is a fixed number.
        mListView.addHeaderView(tabBarView);
    }

    /**
     * Called only from the first successful reqData. The pages are created after the container's
     * next layout pass because their "height" argument needs the container's measured height.
     */
    final void initChildFragment() {
        mListPages = new ArrayList<>();
        mTabBtnList = new ArrayList<>();
        // 等容器完成布局后再按其高度创建两个评论列表fragment
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the block run once, even though global layout
                // callbacks repeat on every layout pass.
                mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                StickyListFragment fragment = new PredictCommentFragment();
                Bundle args = new Bundle();
                // Each page gets the container height, the sticky position and its type, and both
                // pages share the activity's mListView and mock tab bar. There is a single
                // ListView, and the pages supply its rows and tips through this activity.
                args.putInt("height", mContainer.getHeight());
                args.putInt("StickyPosition", 2);
                //加入自定义参数
                args.putInt("type", 0);
                fragment.setListView(mListView);
                fragment.setStickyTopView(mMockTitleTab);
                StickyListFragment.newInstance(fragment, args);
                transaction.add(mContainer.getId(), fragment);
                // Both pages start hidden; clickTab shows exactly one of them.
                transaction.hide(fragment);

                StickyListFragment fragment1 = new PredictCommentFragment();
                args = new Bundle();
                args.putInt("height", mContainer.getHeight());
                args.putInt("StickyPosition", 2);
                //加入自定义参数
                args.putInt("type", 1);
                fragment1.setListView(mListView);
                fragment1.setStickyTopView(mMockTitleTab);
                StickyListFragment.newInstance(fragment1, args);
                transaction.add(mContainer.getId(), fragment1);
                transaction.hide(fragment1);
                mListPages.add(fragment);
                mListPages.add(fragment1);
                mTabBtnList.add(mNewComment);
                mTabBtnList.add(mSplenComment);
                // The same page list is passed to putChildFragments. getTopChildFragment and
                // onLastItemVisible later read it back with getChildFragments and the index that
                // clickTab stores.
                putChildFragments(mListPages);
                // commitAllowingStateLoss lets the commit go through even if the layout callback
                // arrives after the activity's state has been saved.
                transaction.commitAllowingStateLoss();
                // The click goes through onClick, findClickBtnInBtnList and clickTab(0), which
                // selects and shows the type-0 page.
                mTabBtnList.get(0).performClick();
            }
        });


    }

    Stock mProduct;

    /**
     * Only the code and type are set; price and change fields get their values when
     * mStockRequestCallback replaces this object with a fetched Stock.
     */
    private Stock makeProduct() {
        Stock stock = new Stock();
        stock.setCode("sh000001");
        stock.setType(1);
        return stock;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. Both cases send the text from extra "key" for
        // the current round's id, and a reply also sends "comment_extra" as parentId.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_MAIN_COMMENT: {
                String content = data.getStringExtra("key");
                Map<String, String> params = new HashMap<>();
                params.put("forecastId", mStockPredict.id);
                params.put("content", content);
                params.put("level", "1");
                reqAck(params);
            }
            break;
            case REQUEST_CODE_CHILD_COMMENT: {
                String content = data.getStringExtra("key");
                String parentId = data.getStringExtra("comment_extra");
                Map<String, String> params = new HashMap<>();
                params.put("forecastId", mStockPredict.id);
                params.put("content", content);
                params.put("level", "2");
                params.put("parentId", parentId);
                reqAck(params);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Opening the composer needs round data and a login; checkLogin opens LoginActivity when
        // the user is logged out. The "cache" extra is passed unchanged to PostCommentActivity.
        if (v == mBottomMenuBtn) {
            if (mStockPredict == null) {
                return;
            }
            if (checkLogin()) {
                Intent intent = new Intent(this, PostCommentActivity.class);
                intent.putExtra("title_tips", Html.fromHtml("涨跌理由"));
                intent.putExtra("content_hint", Html.fromHtml("写下您的涨跌理由..."));
                intent.putExtra("cache", "PredictStock");
                startActivityForResult(intent, REQUEST_CODE_MAIN_COMMENT);
            }
        } else if (v == mPredictHeader) {
            Intent intent = new Intent(this, StockDetailActivity.class);
            // Passes the most recent Stock: the fetched tick if one has arrived, otherwise the
            // object built in makeProduct.
            intent.putExtra("object", mProduct);
            startActivity(intent);
        } else if (v == mShowPredictHistory) {
            if (checkLogin()) {
                startActivity(new Intent(StockPredictActivity.this, PredictHistoryActivity.class));
            }
        } else if (v == mBtnPredictUp || v == mBtnPredictDown) {
            if (mStockPredict == null) {
                return;
            }
            if (!UserManager.getInstance().isLogin(this)) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
            boolean isPedictUp = v == mBtnPredictUp;
            reqPredictStock(isPedictUp);
        } else if (v == mRightText) {
            if (mStockPredict == null) {
                return;
            }
            reqRules();
        } else {
            // Any other view is looked up as a tab button in either bar; -1 means the view is not
            // a tab.
            int position = findClickBtnInBtnList(v);
            if (position > -1) {
                clickTab(position);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows that have an R.id.content TextView get the copy menu; other rows, including
        // headers without that id, return right away.
        final TextView contentView = view.findViewById(R.id.content);
        if (contentView == null) {
            return false;
        }
        final ContextMenuPopup mMenuView1 = new ContextMenuPopup(this, R.layout.include_menu_layout);
        mMenuView1.inflate(R.menu.comment_menu, new MenuBuilder(this));
        mMenuView1.setOrientation(LinearLayout.HORIZONTAL);
        mMenuView1.setOnOptionMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, MenuItemInfo menu) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, contentView.getText()));
                mMenuView1.dismiss();
                return false;
            }
        });
        mMenuView1.show(contentView);
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public void onRefreshTime(int diffTime) {
        super.onRefreshTime(diffTime);
        getSocketSingleStockInfo();
    }

    private void reqRules() {
        if (mStockPredict != null && mStockPredict.configuration != null) {
            StockPredict.Configuration config = mStockPredict.configuration;
            View view = View.inflate(StockPredictActivity.this, R.layout.include_stock_predict_rules, null);
            MaxHeightScrollView scrollView = view.findViewById(R.id.panel_layout);
            // The rules HTML from the configuration is loaded into a WebView inside a scroll view
            // whose height is capped at 320dp, converted to pixels for the current screen density.
            scrollView.setMaxHeight(DensityUtil.dipToPx(StockPredictActivity.this, 320));
            final View closeView = view.findViewById(R.id.close);
            WebView webView = view.findViewById(R.id.webView);
            webView.loadDataWithBaseURL("", config.rules + "", "text/html", "UTF-8", null);
            final ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(StockPredictActivity.this).setContentView(view).create();
            confirmDialog.show();
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds and shows the stake dialog for one direction; upOrDown true means up, and the
     * captured flag decides the icon, the odds formula and the "type" sent. Callers must have
     * checked that mStockPredict, and so its configuration and bonusPool, are not null.
     */
    private void reqPredictStock(final boolean upOrDown) {
        View view = View.inflate(StockPredictActivity.this, R.layout.include_predict_dialog, null);
        ImageView icon = view.findViewById(R.id.icon);
        TextView oddsTips = view.findViewById(R.id.odds_tips);
        TextView balance = view.findViewById(R.id.balance);
        final EditText input = view.findViewById(R.id.input);
        View add = view.findViewById(R.id.add_chip);
        View minus = view.findViewById(R.id.minus_chip);
        final TextView expectedProfit = view.findViewById(R.id.expected_profit);
        View submit = view.findViewById(R.id.submit);
        final View closeView = view.findViewById(R.id.close);

        input.setHint("最少" + mStockPredict.configuration.minBetting + "，最大" + mStockPredict.configuration.maxBetting);
        // The balance is truncated for display, so 99.9 shows as 99.
        int balanceCount = (int) mStockPredict.balance;
        if (upOrDown) {
            icon.setImageResource(R.drawable.predict_dialog_up);
        } else {
            icon.setImageResource(R.drawable.predict_dialog_down);
        }
        balance.setText(Html.fromHtml(getString(R.string.predict_balance_tips, balanceCount + "")));
        expectedProfit.setText(Html.fromHtml(getString(R.string.expected_profit_tips, "—")));

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unreadable or empty input counts as 0, so "abc" becomes 10. Setting the text
                // fires the TextWatcher, which updates the expected profit.
                int count = 0;
                String txt = input.getText().toString().trim();
                try {
                    count = Integer.parseInt(txt);
                } catch (Exception e) {
                }
                count = count + 10;
                txt = count + "";
                input.setText(txt);
                try {
                    input.setSelection(txt.length());
                } catch (Exception e) {
                }
            }
        });

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                float creditsCount = 0;
                String txt = input.getText().toString().trim();
                try {
                    // Non-numeric text leaves the stake at 0. If both the chosen pool and the
                    // stake are 0, the division is 0/0, which gives NaN, and casting NaN to int in
                    // Java gives 0.
                    creditsCount = Integer.parseInt(txt);
                } catch (Exception e) {
                }
                float creditsTotalCount = mStockPredict.bonusPool.upBonus + mStockPredict.bonusPool.downBonus;
                float odds = 0.0f;
                if (upOrDown) {
                    odds = (creditsTotalCount + creditsCount) / (mStockPredict.bonusPool.upBonus + creditsCount);
                } else {
                    odds = (creditsTotalCount + creditsCount) / (mStockPredict.bonusPool.downBonus + creditsCount);
                }
                // Empty input shows a dash instead of a number; any other text shows the computed
                // figure.
                if (txt.equals("")) {
                    expectedProfit.setText(Html.fromHtml(getString(R.string.expected_profit_tips, "—")));
                } else {
                    expectedProfit.setText(Html.fromHtml(getString(R.string.expected_profit_tips, (int) (creditsCount * odds) + "")));
                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;
                String txt = input.getText().toString().trim();
                try {
                    count = Integer.parseInt(txt);
                } catch (Exception e) {
                }
                count = count - 10;
                // The stake never goes below zero; for example, "5" minus 10 becomes 0.
                count = Math.max(count, 0);
                txt = count + "";
                input.setText(txt);
                try {
                    input.setSelection(txt.length());
                } catch (Exception e) {
                }
            }
        });

        final ConfirmDialog confirmDialog = new ConfirmDialog.ConfirmDialogBuilder(StockPredictActivity.this).setContentView(view).create();
        confirmDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is requested in onShow because the input only becomes focusable
                // once the dialog window is showing.
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        confirmDialog.show();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unreadable input is sent as a stake of 0. The keyboard is hidden before the
                // request starts, and the dialog stays open until reqPredict's callback decides
                // what to do with it.
                int count = 0;
                String txt = input.getText().toString().trim();
                try {
                    count = Integer.parseInt(txt);
                } catch (Exception e) {
                }
                hideInput(StockPredictActivity.this, input);
                Map<String, String> params = new HashMap<>();
                // The server receives "1" for up and "2" for down, together with the round id and
                // the stake.
                params.put("type", upOrDown ? "1" : "2");
                params.put("id", mStockPredict.id);
                params.put("betting", count + "");
                reqPredict(params, confirmDialog);
            }
        });
    }

    /**
     * Posts the bet while a loading dialog is shown. The null checks let callers pass no dialog.
     */
    final void reqPredict(Map<String, String> params, final ConfirmDialog confirmDialog) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("投注中...");
        RequestProvider.getInstance().post(this, params, "/api/forecast/forecast.do", new RequestCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                // After a successful bet the round is reloaded, so the betting panel is replaced
                // by the second countdown and the new bet row. Confirming the server's message
                // then opens the comment composer through the bottom bar's own click path.
                reqDataAgain();
                new ConfirmDialog.ConfirmDialogBuilder(StockPredictActivity.this).setMessage(getMessage()).setSingleConfirmListener(new ConfirmDialog.SingleConfirmListener() {
                    @Override
                    public void yes(Dialog dialog) {
                        dialog.dismiss();
                        mBottomMenuBtn.performClick();
                    }
                }).create().show();
            }

            @Override
            public void onFailure(int errorMsg, int errorCode, String errorBody, String errorMsgApi) {
                super.onFailure(errorMsg, errorCode, errorBody, errorMsgApi);
                loadingDialog.dismiss();
                // Code 501 closes the stake dialog and shows the recharge prompt. Other errors
                // only show a toast, so the stake dialog stays open for the user to change the
                // stake.
                if (errorCode == 501) {
                    if (confirmDialog != null && confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    RechargeDialogs.showDialog(StockPredictActivity.this, "您的账户余额不足，请充值后再参与竞猜");
                } else {
                    showCusToast(errorBody);
                }
            }
        });
    }

    /**
     * Sends a comment as a PUT request and shows a toast with the result; the loading dialog is
     * dismissed on both paths.
     */
    private void reqAck(Map<String, String> params) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show(getString(R.string.puting));
        RequestCallback requestCallback = new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String successMsg) {
                super.onSuccess(successMsg);
                loadingDialog.dismiss();
                ToastUtil.showShortToast(StockPredictActivity.this, getString(R.string.post_comment_succes));
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                ToastUtil.showShortToast(StockPredictActivity.this, message);
            }
        };
        RequestProvider.getInstance().put(this, params, "/api/forecast/saveComment.do", requestCallback);
    }

    @EventTag
    private void reqData() {
        // An embedded loading dialog inside loadingLayout shows the progress text, and on failure
        // it shows the server message through scheduleDefaultDismissWithText.
        final LoadingDialog loadingDialog = new LoadingDialog(StockPredictActivity.this, loadingLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        RequestCallback requestCallback = new RequestCallback<StockPredict>(StockPredict.class) {
            @Override
            public void onSuccess(StockPredict stockPredict) {
                super.onSuccess(stockPredict);
                loadingDialog.dismiss();
                // showDetails must run before initChildFragment, and isFirst changes only here, so
                // the comment pages are created only after a successful first load.
                showDetails(stockPredict);
                initChildFragment();
                isFirst = false;
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.scheduleDefaultDismissWithText(message);
            }
        };
        RequestProvider.getInstance().put(this, null, "/api/forecast/detail.do", requestCallback);
    }

    /**
     * A silent reload: there is no loading dialog and failures are ignored, so the screen keeps
     * its last drawn state. It only redraws and never creates pages.
     */
    final void reqDataAgain() {
        RequestCallback requestCallback = new RequestCallback<StockPredict>(StockPredict.class) {
            @Override
            public void onSuccess(StockPredict stockPredict) {
                super.onSuccess(stockPredict);
                showDetails(stockPredict);
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
            }
        };
        RequestProvider.getInstance().put(this, null, "/api/forecast/detail.do", requestCallback);
    }

    final void showDetails(StockPredict stockPredict) {
        try {
            // Incomplete data returns before mStockPredict is replaced, so handlers keep using the
            // previous round. Exceptions further down are caught and printed, and views already
            // updated keep their new state.
            if (stockPredict == null || stockPredict.bonusPool == null || stockPredict.configuration == null) {
                return;
            }
            mStockPredict = stockPredict;
            StockPredict.BonusPool bonusPool = stockPredict.bonusPool;
            // The data area, the bottom comment bar and the rules entry become visible together
            // once a valid round is present.
            mDataLyaout.setVisibility(View.VISIBLE);
            ((View) mBottomMenuBtn.getParent()).setVisibility(View.VISIBLE);
            mRightText.setVisibility(View.VISIBLE);
            mPredictStuatsTitle.setText(DateUtils.formatMillis(stockPredict.forecastDate, "MM月dd日猜涨跌"));
            // The pool total is truncated to an int and only its digits are enlarged; for 1500.7
            // the text is "1500牛币" with the span covering 0 to 4.
            String title = (int) bonusPool.totalBonus + "";
            SpannableStringBuilder label = new SpannableStringBuilder(title + "牛币");
            label.setSpan(new RelativeSizeSpan(1.25f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalBonus.setText(label);
            mPredictUpPercent.setText(Html.fromHtml(getString(R.string.predict_people_money, (int) bonusPool.upBonus + "")));
            mPredictDownPercent.setText(Html.fromHtml(getString(R.string.predict_people_money, (int) bonusPool.downBonus + "")));
            // The bar's maximum is the whole pool and its progress is the up side; for example,
            // 300 up and 700 down fills 30%. If the int total is 0, the bar shows an even 50 of
            // 100.
            int max = (int) (bonusPool.upBonus + bonusPool.downBonus);
            if (max > 0) {
                mStockPredictProgress.setMax(max);
                mStockPredictProgress.setProgress((int) bonusPool.upBonus);
            } else {
                mStockPredictProgress.setMax(100);
                mStockPredictProgress.setProgress(50);
            }
            // Status 1 takes the open-round branch with a countdown and betting; any other status
            // shows the settled layout.
            if (stockPredict.status == 1) {
                mPredictingLayout.setVisibility(View.VISIBLE);
                mPredictedLayout.setVisibility(View.GONE);
                mPredictState.setImageResource(R.drawable.stock_predict_starting_icon);
                // Both completion listeners are cleared before one is set again, so the countdown
                // not used in this redraw cannot trigger reqDataAgain.
                mStockPredictTime.setOnTimeCompleteListener(null);
                mStockPredictTime2.setOnTimeCompleteListener(null);
                if (stockPredict.myForecast != null) {
                    mBettingPanel.setVisibility(View.GONE);
                    mStockPredictTime2.setVisibility(View.VISIBLE);
                    // Remaining seconds come from server time, not the device clock, and are
                    // clamped at 0; a difference of 5,400,000 ms gives 5400 seconds, shown as
                    // 01:30:00.
                    mStockPredictTime2.setTime(Math.max((stockPredict.forecastDate - stockPredict.serverTime) / 1000L, 0L));
                    mStockPredictTime2.setTimeFormat("本轮竞猜剩余时间 HH:mm:ss");
                    mStockPredictTime2.start();
                    mStockPredictTime2.setOnTimeCompleteListener(mOnTimeCompleteListener);
                } else {
                    mBettingPanel.setVisibility(View.VISIBLE);
                    mStockPredictTime2.setVisibility(View.GONE);
                    mStockPredictTime.setTime(Math.max((stockPredict.forecastDate - stockPredict.serverTime) / 1000L, 0L));
                    mStockPredictTime.setTimeFormat("HH:mm:ss");
                    mStockPredictTime.start();
                    mStockPredictTime.setOnTimeCompleteListener(mOnTimeCompleteListener);
                }
                mLoseEarnings.setVisibility(View.GONE);
                mWinEarnings.setVisibility(View.GONE);
                // The reminder row is shown only when configuration.remindText is non-null and not
                // empty.
                String text = stockPredict.configuration.remindText;
                if (text != null && !"".equals(text)) {
                    ((View) mRemindText.getParent()).setVisibility(View.VISIBLE);
                    mRemindText.setText(text);
                } else {
                    ((View) mRemindText.getParent()).setVisibility(View.GONE);
                }
                // The up and down bet buttons become clickable only in this branch, so they do
                // nothing until an open round has been drawn.
                mBtnPredictUp.setOnClickListener(this);
                mBtnPredictDown.setOnClickListener(this);
            } else {
                mPredictingLayout.setVisibility(View.GONE);
                mPredictedLayout.setVisibility(View.VISIBLE);
                mPredictState.setImageResource(R.drawable.stock_predict_end_icon);
                // The settled branch shows when the next round starts, formatted from
                // nextTradingDay.
                mNextPredictTime.setText(DateUtils.formatMillis(
                        stockPredict.nextTradingDay, "下轮竞猜开始时间:yyyy-MM-dd HH:mm"));
                StockPredict.ForeCastResult foreCastResult = stockPredict.forecastResult;
                if (foreCastResult != null) {
                    mResultLayout.setVisibility(View.VISIBLE);
                    //预测结果
                    Drawable drawable = mPredictResult.getBackground();
                    // Both the colour and the 涨 or 跌 label are set only when the background is a
                    // GradientDrawable; result status 1 gives red 涨, and any other status gives
                    // green 跌.
                    if (drawable instanceof GradientDrawable) {
                        GradientDrawable resultShape = (GradientDrawable) drawable;
                        if (foreCastResult.status == 1) {
                            resultShape.setColor(Color.parseColor("#e93030"));
                            mPredictResult.setText("涨");
                        } else {
                            resultShape.setColor(Color.parseColor("#00aa00"));
                            mPredictResult.setText("跌");
                        }
                    }
                    //预测收益
                    String maxWin;
                    // A maximum win of 0 is shown as a dash; other values are truncated, so 1234.9
                    // becomes "1234牛币".
                    if (foreCastResult.maxWin == 0) {
                        maxWin = "—";
                    } else {
                        maxWin = ((int) foreCastResult.maxWin) + "";
                    }
                    SpannableStringBuilder builder = new SpannableStringBuilder(maxWin + "牛币");
                    // This span covers the characters after the number, which is exactly the
                    // unit text appended above.
                    builder.setSpan(new RelativeSizeSpan(0.75f), maxWin.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mMaxProfit.setText(builder);
                    //最终赔率
                    mFinalOdds.setText(foreCastResult.odds + "");
                } else {
                    mResultLayout.setVisibility(View.GONE);
                }
            }
            // Rows are cleared first so repeated redraws do not stack more bet rows.
            mPredictChip.removeAllViews();

            if (stockPredict.myForecast != null) {
                mPredictChipLayout.setVisibility(View.VISIBLE);
                StockPredict.MyForecast myChip = stockPredict.myForecast;
                View chipView = View.inflate(this, R.layout.item_predict_record, null);
                TextView tvChip = chipView.findViewById(R.id.chip);
                TextView tvDate = chipView.findViewById(R.id.date);
                TextView tvState = chipView.findViewById(R.id.state);
                TextView bonus = chipView.findViewById(R.id.bonus);

                // forecastType 1 is shown as 看涨 and anything else as 看跌, followed by the stake,
                // for example "看涨(100牛币)".
                String txt = myChip.forecastType == 1 ? "看涨" : "看跌";
                tvChip.setText(txt + "(" + myChip.betting + "牛币)");
                tvDate.setText(DateUtils.formatMillis(myChip.marketDate, "MM月dd日大盘预测"));
                // forcastResult 2 shows the stake lost in green, 1 shows awardCoin won in red, and
                // any other value shows 待开奖 with the amount hidden.
                if (myChip.forcastResult == 2)//lose
                {
                    tvState.setText("预测失败");
                    bonus.setVisibility(View.VISIBLE);
                    bonus.setText("-" + myChip.betting + "牛币");
                    bonus.setTextColor(Color.parseColor("#00aa00"));
                } else if (myChip.forcastResult == 1) {
                    bonus.setVisibility(View.VISIBLE);
                    tvState.setText("预测成功");
                    bonus.setText("+" + myChip.awardCoin + "牛币");
                    bonus.setTextColor(Color.parseColor("#e93030"));
                } else {
                    tvState.setText("待开奖");
                    bonus.setVisibility(View.GONE);
                }
                mPredictChip.addView(chipView);
            } else {
                // With no bet the chip area still shows one row: logged-in users see a message
                // that depends on status, and logged-out users get a tappable row that opens
                // LoginActivity.
                if (UserManager.getInstance().isLogin(StockPredictActivity.this)) {
                    mPredictChipLayout.setVisibility(View.VISIBLE);
                    View tipsView = View.inflate(this, R.layout.item_no_predict, null);
                    TextView tvTips = tipsView.findViewById(R.id.tips);
                    tvTips.setText(stockPredict.status == 1 ? "您暂未参加本期预测" : "您未参加本期预测");
                    mPredictChip.addView(tipsView);
                } else {
                    mPredictChipLayout.setVisibility(View.VISIBLE);
                    View tipsView = View.inflate(this, R.layout.item_no_predict, null);
                    TextView tvTips = tipsView.findViewById(R.id.tips);
                    tvTips.setText("请登录后查看");
                    mPredictChip.addView(tipsView);
                    tvTips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(StockPredictActivity.this, LoginActivity.class));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns SUSPEND when asSuspend is true. Otherwise the signs of changePct and change decide
     * the colour: both zero gives NORMAL, one zero lets the other's sign decide, the same sign
     * gives UP or DOWN, and opposite signs give NORMAL. For example, 0.012 and -3 give NORMAL.
     */
    private StockColor getStockColor(Stock stock) {
        StockColor color = StockColor.SUSPEND;
        if (!asSuspend()) {
            try {
                double changePct = stock.getChangePct();
                double change = stock.getChange();
                if (changePct == 0 && change == 0) {
                    color = StockColor.NORMAL;
                } else if (changePct > 0 && change == 0) {
                    // 红
                    color = StockColor.UP;
                } else if (changePct < 0 && change == 0) {
                    // 绿
                    color = StockColor.DOWN;
                } else if (changePct == 0 && change > 0) {
                    // 红
                    color = StockColor.UP;
                } else if (changePct == 0 && change < 0) {
                    // 绿
                    color = StockColor.DOWN;
                } else if (changePct < 0 && change < 0) {
                    // 绿
                    color = StockColor.DOWN;
                } else if (changePct > 0 && change > 0) {
                    // 红
                    color = StockColor.UP;
                } else {
                    color = StockColor.NORMAL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * Checks mProduct, not the argument of getStockColor. A null product is not suspended, a zero
     * price counts as suspended, and otherwise the product must be flagged suspended with zero
     * change and zero percent.
     */
    public boolean asSuspend() {
        if (mProduct == null) {
            return false;
        }
        if (mProduct.getPrice() == 0) {
            return true;
        }
        return mProduct.isSuspension() && mProduct.getChange() == 0 && mProduct.getChangePct() == 0;
    }

    private enum StockColor {
        UP, DOWN, NORMAL, SUSPEND;
    }

    /**
     * All requests share mStockRequestCallback, which replaces mProduct only when results are not
     * empty, so mProduct never becomes null after onCreate.
     */
    private void getSocketSingleStockInfo() {
        String code = mProduct.getCode();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        RequestProvider.getInstance().put(this, params, "/front/stock/stockTick.do", mStockRequestCallback);
    }

    final void showPredictHeaderViews() {
        if (mProduct == null) {
            return;
        }
        // changePct is a fraction and is scaled by 100. Price 3245.678, change 12.3 and pct
        // 0.00381 give " 3245.68  +12.30  +0.38%"; negative values get their minus sign from the
        // formatter.
        String stockPrice = mDF.format(mProduct.getPrice());
        String stockChange = mDF.format(mProduct.getChange());
        String stockChangePct = mDF.format(mProduct.getChangePct() * 100) + "%";
        String text = mProduct.getChange() > 0 ? "+" : "";
        mStockChange.setText(" " + stockPrice + "  " + text + stockChange + "  " + text + stockChangePct);
        // The colour is computed on the same mProduct that asSuspend reads, so the suspension test
        // and the sign test see the same data.
        StockColor color = getStockColor(mProduct);
        if (color == StockColor.DOWN) {
            mStockChange.setTextColor(getResources().getColor(R.color.stock_down));
        } else if (color == StockColor.UP) {
            mStockChange.setTextColor(getResources().getColor(R.color.stock_up));
        } else {
            mStockChange.setTextColor(getResources().getColor(R.color.grey));
        }
    }


    private RequestCallback<Stock> mStockRequestCallback = new RequestCallback<Stock>(Stock.class) {
        @Override
        public void onSuccess(List<Stock> stocks) {
            super.onSuccess(stocks);
            // Only the first returned stock is used. An empty result keeps the previous product
            // but still redraws the header text.
            if (stocks.size() > 0) {
                mProduct = stocks.get(0);
            }
            showPredictHeaderViews();
        }
    };

    /**
     * When either countdown reaches zero the round is reloaded, so showDetails can switch to the
     * status the server now reports.
     */
    private Anticlockwise.OnTimeCompleteListener mOnTimeCompleteListener = new Anticlockwise.OnTimeCompleteListener() {
        @Override
        public void onTimeComplete() {
            reqDataAgain();
        }
    };

    /**
     * Opens LoginActivity when the user is logged out and returns the login state, so callers can
     * stop.
     */
    private boolean checkLogin() {
        boolean isLogin = UserManager.getInstance().isLogin(this);
        if (!isLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        return isLogin;
    }


    /**
     * The tab bar is checked before the mock bar. Matching buttons share an index, so either copy
     * selects the same page.
     */
    private int findClickBtnInBtnList(View v) {
        for (View view : mTabBtnList) {
            if (v == view) {
                return mTabBtnList.indexOf(v);
            }
        }
        for (View view : mMockBtnList) {
            if (v == view) {
                return mMockBtnList.indexOf(v);
            }
        }
        return -1;
    }

    private void clickTab(int position) {
        // Tab switches are ignored while mFree is false, which is during a pull refresh or a
        // load-more, so the page that started the load stays visible until onRefreshComplete.
        if (!mFree) {
            return;
        }
        // The position must be a valid index in both the page list and the tab list.
        if (mTabBtnList.size() <= 0 || mListPages.size() <= 0 ||
                mListPages.size() - 1 < position ||
                mTabBtnList.size() - 1 < position ||
                position <= -1) {
            return;
        }
        // The current tab is found from the tab bar's selected state; with none selected, oldPos
        // stays -1 and nothing is hidden.
        int oldPos = -1;
        for (int i = 0; i < mTabBtnList.size(); i++) {
            if (mTabBtnList.get(i).isSelected()) {
                oldPos = i;
                break;
            }
        }
        if (oldPos == position) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The old page is hidden in the same transaction that shows the new one, and each page is
        // told about its visibility change.
        if (oldPos > -1) {
            mTabBtnList.get(oldPos).setSelected(false);
            mMockBtnList.get(oldPos).setSelected(false);
            ft.hide(mListPages.get(oldPos));
            mListPages.get(oldPos).onFragmentVisible(false);
        }
        if (position <= -1) {
            return;
        }
        // The stored index is what getTopChildFragment and onLastItemVisible use to find the
        // visible page.
        setCurrentFragmentShownIndex(position);
        if (mListPages.size() > 1) {
            mTabBtnList.get(position).setSelected(true);
            mMockBtnList.get(position).setSelected(true);
        }
        // Both pages are created as PredictCommentFragment, so the cast to StickyListFragment
        // holds for every valid position.
        StickyListFragment sticky = (StickyListFragment) mListPages.get(position);
        ft.show(sticky).commitAllowingStateLoss();
        sticky.onFragmentVisible(true);
        sticky.smoothScrollToPosition(-1);
    }

    private StickyListFragment getTopChildFragment() {
        // Any failure, such as reading the page list before the pages exist, returns null, so
        // onRefresh then only reloads the round.
        try {
            return (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Converts the list position to an index among comment rows; for example, with 3 headers,
        // list position 3 becomes index 0, and a header tap gives a negative index and returns.
        position -= mListView.getHeaderViewsCount();
        if (position < 0) {
            return;
        }
    }

    /**
     * Cleared by onRefresh and onLastItemVisible and set again by onRefreshComplete, which the
     * visible page calls when its load finishes.
     */
    private boolean mFree = true;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The visible page reloads its comments and the round details are reloaded too; mFree
        // stays false until the page reports completion.
        mFree = false;
        StickyListFragment topChildFragment = getTopChildFragment();
        if (topChildFragment != null) {
            topChildFragment.onRefresh(refreshView);
        }
        reqDataAgain();
    }

    @Override
    public synchronized void onLastItemVisible() {
        mFree = false;
        // The loading footer and its spinner are added, then the scroll to the new last row is
        // posted so it runs after the list has counted the footer.
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // Load-more is turned off until the page calls setLoadMoreAble(true), so one load runs at
        // a time.
        mRefreshListView.setOnLastItemVisibleListener(null);
        try {
            StickyListFragment fragment = (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
            if (fragment != null) {
                fragment.onLoadMore(mListView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null) {
            mListener.onScrollStateChanged(view, scrollState);
        }
        // The pull-to-refresh view gets every scroll event after the page's listener, so its
        // last-item detection keeps working after setOnScrollListener(this) took its place.
        mRefreshListView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only one listener is kept; a later call replaces the earlier one.
        mListener = l;
    }

    @Override
    public void onRefreshComplete() {
        // Clears the busy flag so tabs work again, removes the loading footer, and ends the pull
        // refresh with a 500 argument.
        mFree = true;
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        mRefreshListView.onRefreshComplete(500L);
    }

    @Override
    public void setLoadMoreAble(boolean enable) {
        mRefreshListView.setOnLastItemVisibleListener(enable ? this : null);
    }

    private List<Object> mData = new ArrayList<>();

    @Override
    public void setSourceDataSetChanged(List<Object> data) {
        // The elements are copied into the same mData instance the adapter was built on, so
        // notifyDataSetChanged is enough after the first call.
        mData.clear();
        mData.addAll(data);
        showPaperViews();
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public View getTipsView() {
        return mTipsView;
    }

    @Override
    public void setTipsText(CharSequence text, View balloon) {
        // The tips footer may not have layout params yet if it has not been laid out, so list
        // params are created for it.
        ViewGroup.LayoutParams p = getTipsView().getLayoutParams();
        if (p == null) {
            p = new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup balloonView = ((ViewGroup) getTipsView().findViewById(R.id.balloon));
        balloonView.removeAllViews();
        // Empty text collapses the tips footer to 1 pixel and removes any balloon; other text
        // restores wrap_content height, sets the text and adds the balloon if one is given.
        if ("".equals(text)) {
            p.height = 1;
            getTipsView().setLayoutParams(p);
        } else {
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getTipsView().setLayoutParams(p);
            ((TextView) getTipsView().findViewById(R.id.tips)).setText(text);
            if (balloon != null) {
                balloonView.addView(balloon);
            }
        }
    }

    /**
     * An adapter that never reports itself empty and draws every row as an empty-view layout,
     * reusing convertView when one is given.
     */
    private class ParentAdapter extends ArrayAdapter<Object> {

        public ParentAdapter(Context context, int resource, List<Object> objects) {
            super(context, resource, objects);
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView == null ?
                    View.inflate(getContext(), R.layout.item_empty_view, null) : convertView;
        }
    }

    private void showPaperViews() {
        // The first call creates PredictCommentAdapter over mData and attaches it to mListView;
        // later calls only notify it of the change.
        if (mAdapter == null) {
            mAdapter = new PredictCommentAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    public static void main(String[] args) {
        // Scale 0 with ROUND_HALF_UP rounds to the nearest whole number, so 10.45f prints 10.
        BigDecimal bd = new BigDecimal(10.45f).setScale(0, BigDecimal.ROUND_HALF_UP);
        System.out.println(":dsadas:" + bd.intValue());

    }
}
