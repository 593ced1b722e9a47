/*
 * Shows the detail page for one stock (type 0) or one index (type 1). The page is a single
 * ListView: a quote header, a chart area that switches between minute and candlestick cycles, and
 * a row of footer tabs whose fragments feed their rows into that same list. onCreate resolves the
 * product from intent extras or a view URI. initViews builds the three list headers in order and
 * sends the first quote request; each successful response replaces mProduct and repaints the
 * header, title colour and any open detail dialog through showViews. Footer fragments are created
 * after the product container's first layout and report data, tips and load-more state back
 * through the StickyListFragment callbacks, while mFree blocks tab switches during a pending
 * load-more.
 */
package com.jalvotec.dkwg.activity.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.adapter.DelegateAdapter;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.StockFundFlowFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.fragment.kline.KLineDetailsListener;
import com.jalvotec.dkwg.fragment.kline.KLineFragment;
import com.jalvotec.dkwg.fragment.kline.TimesFragment;
import com.jalvotec.dkwg.fragment.selfstock.ConstituentListFragment;
import com.jalvotec.dkwg.fragment.selfstock.F10Fragment;
import com.jalvotec.dkwg.fragment.selfstock.InfoListFragment;
import com.jalvotec.dkwg.fragment.selfstock.MultiTypeAdapter;
import com.jalvotec.dkwg.fragment.selfstock.ProductFooterFragment;
import com.jalvotec.dkwg.fragment.selfstock.RankFragment;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.Timestamp;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.NormalDialog;
import com.app.view.StockBottomBar;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One instance serves as the click, list scroll, item click, pull-refresh and chart callback
 * target. onClick tells the sources apart by comparing the clicked view against stored view
 * references.
 */
public class StockDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, KLineDetailsListener, StickyListFragment.TipsProvider, StickyListFragment.StickyScroller {

    private static final String TAG = "StockDetailActivity";
    public static final String PRODUCT = "object";
    public static final String PRODUCT_CODE = "code";
    public static final String PRODUCT_TYPE = "type";
    // 1 up ; 4 down ; 8 normal
    private int titleColor = GRAY;
    /**
     * Two-decimal formatter with HALF_UP rounding, created in initViews and shared by the header,
     * the subtitle and the index dialog; for example 3.14159 formats as "3.14" and 7 as "7.00".
     */
    private DecimalFormat mDF;
    private TextView mSubtitle;

    private TextView mSuspendView;
    private TextView mChangeValue, mChangeRateValue, mPriceValue;
    private TextView mHighValue, mTurnoverValue, mLowValue, mVolumeValue, mOpenValue, mTurnoverRateValue;
    private TextView mTurnoverKey;
    private TextView mTime;

    private View mTitleView;
    private View mSearch;

    private View mShowStockDetails;
    private View mCloseStockDetails;
    private TextView mIndustry;

    private LinearLayout mKlineTitleContainer;
    private List<View> mKlineTitleList;
    private FrameLayout mKlineHighlightLayout;

    private FrameLayout mKlineFragmentContainer;

    /**
     * Cycle key of the chart tab selected last: one of MINUTE, DAY, WEEK or MONTH, or empty before
     * the first selection. It is sent to the landscape chart page so that page opens on the same
     * cycle.
     */
    private String KLINE_CYCLE = "";

    FrameLayout mProductContainer;
    private PullToRefreshListView2 mRefreshView;
    ListView mListView;
    /**
     * Scroll listener registered by a footer fragment through setOnScrollListener; every list
     * scroll event reaches it before the pull-refresh view sees it.
     */
    private AbsListView.OnScrollListener mListener;

    FrameLayout mFooterContainer;
    List<View> mFooterTitleList;
    private View mTipsView;
    private View mEmptyView;
    private View mFooterView;
    private View mProgressBar;

    /**
     * True while no load-more is pending. onLastItemVisible clears it and onRefreshComplete sets
     * it again; while it is false, footer tab clicks only show a wait toast and new load-more
     * triggers return at once.
     */
    private boolean mFree = true;
    /**
     * Title TextViews of the second copy of the footer tabs, placed in mRealNavLayout. Index i
     * here and index i in mFooterTitleList belong to the same tab, so selection is mirrored on
     * both rows.
     */
    private List<View> mStickFooterTitleList;

    /**
     * Finishes every instance of this class that ActivityStack reports at this moment. It runs
     * before super.onCreate, so earlier detail pages are closed before the new one is set up.
     */
    private void dealActivityTask() {
        List<Activity> findActivities = ActivityStack.getInstance().findActivities(this.getClass());
        for (int i = 0; i < findActivities.size(); i++) {
            findActivities.get(i).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dealActivityTask();
        super.onCreate(savedInstanceState);
        Stock product = makeProduct(getIntent());
        // A missing code or a type other than 0 or 1 (including an unparsed -1) closes the page at
        // once, before setContentView; initViews and the request therefore never run with an
        // unusable product.
        if (product.getCode() == null || (product.getType() != 0 && product.getType() != 1)) {
            showCusToast("暂无股票相关信息");
            finish();
            return;
        }
        // mProduct and mFooterConfig are assigned before the layout is set because the view setup
        // in initViews reads both; FooterConfig decides which footer tabs and fragments exist.
        mProduct = product;
        mFooterConfig = new FooterConfig(mProduct);
        setContentView(R.layout.activity_stock_detail);
    }

    /**
     * Resolution order: with no action, a serialized Stock under PRODUCT is used if present;
     * otherwise the code and type string extras are read, and a missing type is looked up by code
     * in the FmStockProvider list. With ACTION_VIEW, code and type come from the URI query. Any
     * other action, or a VIEW intent without data, returns the plain Stock built on the first
     * line.
     */
    private Stock makeProduct(Intent intent) {
        Stock product = new Stock();
        String action = intent.getAction();
        if (null == action) {
            product = (Stock) intent.getSerializableExtra(PRODUCT);
            if (product == null) {

                String code = getIntent().getStringExtra(PRODUCT_CODE);
                String type = getIntent().getStringExtra(PRODUCT_TYPE);
                // The type is looked up only when the extra is absent. The first entry whose code
                // equals the requested one supplies it; if none matches, type stays null and
                // parseInt turns it into -1.
                if (type == null) {
                    List<Fmstock> stocks = FmStockProvider.getInstance().getStocks(getApplication());
                    for (Fmstock fmstock : stocks) {
                        if (fmstock.getCode().equals(code)) {
                            type = fmstock.getType();
                            break;
                        }
                    }
                }
                product = new Stock();
                product.setCode(code);
                product.setType(parseInt(type));
                // Returns early when the code is missing or the type could not be parsed; onCreate
                // then rejects the product and closes the page.
                if (product.getCode() == null || product.getType() == -1) {
                    return product;
                }
                List<Fmstock> stocks = FmStockProvider.getInstance().getStocks(getApplication());
                for (Fmstock fmstock : stocks) {
                    if (fmstock.getCode().equals(product.getCode())) {
                        product.setType(product.getType());
                        break;
                    }
                }
            }
        } else if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                // A query such as code=X&type=1 gives code X and type 1; a missing or non-numeric
                // type parameter becomes -1 through parseInt.
                String code = data.getQueryParameter("code");
                String type = data.getQueryParameter("type");
                product = new Stock();
                product.setCode(code);
                product.setType(parseInt(type));
            }
        }

        return product;
    }

    /**
     * Integer.parseInt throws for null or non-numeric text, and any exception here becomes -1, the
     * value onCreate treats as invalid. For example "1" gives 1, while "x" and null both give -1.
     */
    private int parseInt(String type) {
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Shows the trimmed name as the title and the code as subtitle, with the code's first run of
     * lowercase letters removed, so "ab123" becomes "123". A null name or code becomes an empty
     * string instead of failing. onScroll runs this while the list is near its top.
     */
    final void initTitleName() {
        String code = NumberUtils.defaultIfNull(mProduct.getCode(), "").replaceFirst("[a-z]+", "");
        setAppCommonTitle(NumberUtils.defaultIfNull(mProduct.getName(), "").trim());
        mSubtitle.setText(code);
    }

    /**
     * Subtitle shown once the list has scrolled down. A suspended product shows its previous close
     * and a suspended marker; otherwise price and signed change percent are separated by four
     * spaces, so price 10.5 with change pct 0.0123 gives "10.50    +1.23%".
     */
    final void initAndSetSubtitle() {
        if (asSuspend()) {
            mSubtitle.setText(getClosePrice(mProduct, mDF) + "    停牌");
        } else {
            String text = getPrice(mProduct, mDF) + "    " + getChangePct(mProduct, mDF);
            mSubtitle.setText(text);
        }
    }

    @Override
    public void initViews() {
        mDF = new DecimalFormat("0.00");
        mDF.setRoundingMode(RoundingMode.HALF_UP);
        mSubtitle = findViewById(R.id.subtitle);
        mProductContainer = findViewById(R.id.product_container);
        mRefreshView = findViewById(R.id.pull_refresh_list);
        // Pull-to-refresh works only from the top; loading more rows at the bottom goes through
        // onLastItemVisible instead.
        mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setFocusable(false);
        mListView = mRefreshView.getRefreshableView();
        mListView.setFocusable(false);
        // The activity is the list's only scroll listener, and onScroll relays each event to the
        // footer fragment listener and the pull-refresh view.
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setFooterDividersEnabled(false);
        mListView.setDividerHeight(0);
        // mRealNavLayout holds the second copy of the footer tabs. It starts hidden and is handed
        // to each footer fragment through setStickyTopView.
        mRealNavLayout = findViewById(R.id.real_nav_layout);
        mRealNavLayout.setVisibility(View.GONE);

        mTitleView = findViewById(R.id.titleView);
        mSearch = findViewById(R.id.btn_search);
        mSearch.setOnClickListener(this);
        // Headers are added in this order: quote header, chart, footer tabs. initOrderData must
        // come after initHeaderView because it uses mIndustry and mTurnoverKey, which that method
        // looks up.
        initHeaderView();

        initKlineViews();

        initTitleView();
        initOrderData();
        initFooterView();
        // First quote request; later requests come from pull-to-refresh and the refresh timer.
        getSocketSingleStockInfo();
        // Placeholder adapter with an empty list, set after all headers and footers have been
        // added. Platform versions that require this order keep those views working.
        // showFooterViews replaces it with a DelegateAdapter once fragment data arrives.
        mListView.setAdapter(new ParentAdapter(this, new ArrayList<Object>()));
    }

    private void initTitleView() {
        initTitleName();
    }

    private void initHeaderView() {
        View productDetailsHeader = getLayoutInflater().inflate(R.layout.include_stock_details_header2, null);
        // Added with isSelectable false, so tapping the quote header causes no list item click.
        mListView.addHeaderView(productDetailsHeader, null, false);
        // The click target is the parent of show_stock_details, so the whole row around it opens
        // the detail dialog.
        mShowStockDetails = ((View) productDetailsHeader.findViewById(R.id.show_stock_details).getParent());
        mShowStockDetails.setOnClickListener(this);
        mSuspendView = productDetailsHeader.findViewById(R.id.suspend);
        mChangeValue = productDetailsHeader.findViewById(R.id.tv_change);
        mChangeRateValue = productDetailsHeader.findViewById(R.id.tv_changeRate);
        mPriceValue = productDetailsHeader.findViewById(R.id.tv_price);
        mHighValue = productDetailsHeader.findViewById(R.id.tv_high_value);
        mTurnoverKey = productDetailsHeader.findViewById(R.id.turnover_rate_key);
        mTurnoverValue = productDetailsHeader.findViewById(R.id.tv_turnover_value);
        mLowValue = productDetailsHeader.findViewById(R.id.tv_low_value);
        mVolumeValue = productDetailsHeader.findViewById(R.id.tv_volume_value);
        mOpenValue = productDetailsHeader.findViewById(R.id.tv_open_value);
        mTurnoverRateValue = productDetailsHeader.findViewById(R.id.tv_turnover_rate_value);
        mTime = productDetailsHeader.findViewById(R.id.time);
        mIndustry = productDetailsHeader.findViewById(R.id.industry);
        mIndustry.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    private void initKlineViews() {
        View includeStockDetailsKline = getLayoutInflater().inflate(R.layout.include_stock_details_kline, null);
        mListView.addHeaderView(includeStockDetailsKline);
        mKlineTitleContainer = ((LinearLayout) includeStockDetailsKline.findViewById(R.id.kline_title_container));
        mKlineFragmentContainer = ((FrameLayout) includeStockDetailsKline.findViewById(R.id.kline_fragment_container));
        mKlineHighlightLayout = includeStockDetailsKline.findViewById(R.id.kline_highlight_layout);

        String[] product_detail_kline_title = getResources().getStringArray(R.array.product_detail_kline_title);
        mKlineTitleList = new ArrayList<View>();
        LinearLayout view;
        // One equal-weight tab per string in the resource array. Each tab's tag holds its title
        // text, and clickKlineTitle maps that text to a chart cycle.
        for (int i = 0; i < product_detail_kline_title.length; i++) {
            String text = product_detail_kline_title[i];
            view = (LinearLayout) getLayoutInflater().inflate(R.layout.include_single_title_view3, null);
            ((TextView) view.findViewById(R.id.title)).setText(text);
            view.setTag(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            mKlineTitleContainer.addView(view, layoutParams);
            view.setOnClickListener(this);
            mKlineTitleList.add(view);
        }
        // Selects the first chart tab through onClick and clickKlineTitle. clickKlineTime is still
        // 0 here, so the 100 ms debounce lets the click through.
        mKlineTitleList.get(0).performClick();

    }

    @SuppressLint("NewApi")
    private void initFooterView() {
        View includeStockDetailsFooter = getLayoutInflater().inflate(R.layout.include_stock_details_footer, null);
        LinearLayout navLayout = includeStockDetailsFooter.findViewById(R.id.nav_layout);
        mFooterContainer = includeStockDetailsFooter.findViewById(R.id.footer_container);
        mListView.addHeaderView(includeStockDetailsFooter);

        // Five titles for a stock and three for an index, as set by FooterConfig.
        final String[] product_detail_footer_title = mFooterConfig.getTitle();
        mFooterTitleList = new ArrayList<>();
        mStickFooterTitleList = new ArrayList<>();
        LinearLayout view;
        for (int i = 0; i < product_detail_footer_title.length; i++) {
            String text = product_detail_footer_title[i];
            // A title starting with the [GONE] marker hides the whole inline tab row and has the
            // marker removed before display.
            if (text.startsWith("[GONE]")) {
                text = text.replace("[GONE]", "");
                navLayout.setVisibility(View.GONE);
            }
            view = (LinearLayout) getLayoutInflater().inflate(R.layout.include_single_title_view3, null);
            TextView titleView=((TextView) view.findViewById(R.id.title));
            //只有一个标题时靠左显示
            if (product_detail_footer_title.length==1&&titleView.getParent() instanceof LinearLayout){
                ((LinearLayout)titleView.getParent()).setGravity(Gravity.LEFT);
                ((LinearLayout)titleView.getParent()).setPadding(15,0,0,0);
            }
            titleView.setText(text);
            view.setTag(text);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            navLayout.addView(view, layoutParams);
            view.setOnClickListener(this);
            mFooterTitleList.add(view);

            // Second copy of each tab for the sticky row. Here the title TextView itself carries
            // the tag and the click listener and is what gets stored, so
            // findClickIndexWithFooterView can match a click from either row.
            LinearLayout viewStick = (LinearLayout) getLayoutInflater().inflate(R.layout.include_single_title_view3, null);
            TextView titleTextView=((TextView) viewStick.findViewById(R.id.title));
            //只有一个标题时靠左显示
            if (product_detail_footer_title.length==1&&titleTextView.getParent() instanceof LinearLayout){
                ((LinearLayout)titleTextView.getParent()).setGravity(Gravity.LEFT);
                ((LinearLayout)titleTextView.getParent()).setPadding(15,0,0,0);
            }
            titleTextView.setText(text);
            titleTextView.setTag(text);
            titleTextView.setOnClickListener(this);
            mStickFooterTitleList.add(titleTextView);
            mRealNavLayout.addView(viewStick, layoutParams);
        }

        // Tips and empty views become non-selectable list footers; footer fragments reach them
        // through getTipsView and getEmptyView.
        mTipsView = View.inflate(this, R.layout.item_tips_view, null);
        mListView.addFooterView(mTipsView, null, false);
        mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
        mListView.addFooterView(mEmptyView, null, false);

        // Load-more footer with a progress bar; it is attached to the list only while a load-more
        // is pending.
        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);
        // Footer fragments are built after the first layout pass because each receives
        // mProductContainer's height, which is 0 before layout. The listener removes itself first,
        // so this block runs only once.
        mProductContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mProductContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // A counter shared across all footer adapters gives each adapter its own range of
                // view-type ids, so DelegateAdapter can mix their rows in one list. An adapter
                // with 2 item types gets {1, 2}, and the next one, with 3 types, gets {3, 4, 5}.
                AtomicInteger integer = new AtomicInteger(1);
                Class[] product_detail_footer_class = mFooterConfig.getClazz();
                MultiTypeAdapter[] multiTypeAdapters = mFooterConfig.getItem();
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                mFooterFragmentList = new ArrayList<ProductFooterFragment>();
                for (int i = 0; i < product_detail_footer_class.length; i++) {
                    Class aClass = product_detail_footer_class[i];
                    try {
                        // Created by reflection, which needs an accessible no-argument
                        // constructor. If creation or setup throws, the exception is printed and
                        // nothing is added for that title.
                        ProductFooterFragment newInstance = (ProductFooterFragment) aClass.newInstance();
                        MultiTypeAdapter adapter = newInstance.createAdapter(StockDetailActivity.this);
                        int count = adapter.getItemCount();
                        int[] viewTypes = new int[count];
                        for (int t = 0; t < count; t++) {
                            viewTypes[t] = integer.getAndIncrement();
                        }
                        adapter.setViewTypes(viewTypes);
                        // This array is the one held by mFooterConfig, so filling it here supplies
                        // the adapters that showFooterViews later passes to DelegateAdapter.
                        multiTypeAdapters[i] = adapter;
                        String title = product_detail_footer_title[i];
                        Bundle args = mFooterConfig.getBundle(title);
                        args.putString("symbol", mProduct.getCode());
                        args.putInt("height", mProductContainer.getHeight());
                        args.putInt("StickyPosition", 3);
                        newInstance.setListView(mListView);
                        newInstance.setStickyTopView(mRealNavLayout);
                        ProductFooterFragment footerFragment = (ProductFooterFragment) ProductFooterFragment.newInstance(newInstance, args);
                        footerFragment.setAlias(title);
                        mFooterFragmentList.add(footerFragment);
                        // Every footer fragment is added hidden in one transaction;
                        // clickFooterTitle shows one of them at a time.
                        beginTransaction.add(mFooterContainer.getId(), footerFragment);
                        beginTransaction.hide(footerFragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<BaseFragment> childFragments = new ArrayList<>();
                for (ProductFooterFragment footerFragment : mFooterFragmentList) {
                    childFragments.add(footerFragment);
                }
                // Registers the fragments with the base activity so getChildFragments, together
                // with the shown index, lets onItemClick and onLoadMore reach the visible
                // fragment.
                putChildFragments(childFragments);
                // commitAllowingStateLoss lets the commit go through even if the layout pass comes
                // after the activity state was saved.
                beginTransaction.commitAllowingStateLoss();
                // Selects the first footer tab once the fragments exist; mFree is still true, so
                // the click is accepted.
                mFooterTitleList.get(0).performClick();
            }
        });
    }

    /**
     * The first data delivery creates the DelegateAdapter over mData and the filled adapter array,
     * replacing the placeholder. Later deliveries only notify, because mData is changed in place.
     */
    private void showFooterViews() {
        if (mAdapter == null) {
            mAdapter = new DelegateAdapter(this, mData, mFooterConfig.getItem());
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list position counts the header views, so subtracting getHeaderViewsCount gives the row
     * index within fragment data: with h headers, position h + 2 becomes 2. A wrong cast or a
     * missing index is printed and otherwise ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            ProductFooterFragment fragment = (ProductFooterFragment) getChildFragments().get(getCurrentFragmentShownIndex());
            if (fragment != null) {
                fragment.onFooterItemClick(view, position - mListView.getHeaderViewsCount(), id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a load-more for the visible footer fragment. It sets mFree false, shows the progress
     * footer, turns off the last-item trigger and asks the fragment to load; onRefreshComplete and
     * setLoadMoreAble undo these steps.
     */
    @Override
    public void onLastItemVisible() {
        if (!mFree) {
            return;
        }
        mFree = false;
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);

        // Posted so it runs after the list has taken in the new footer; it then scrolls to the
        // last row so the progress bar comes into view.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // The trigger stays off until the fragment calls setLoadMoreAble(true), so reaching the
        // end again cannot start a second load.
        mRefreshView.setOnLastItemVisibleListener(null);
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
    public void onRefreshComplete() {
        mFree = true;
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        mRefreshView.onRefreshComplete(500L);
    }

    @Override
    public void setLoadMoreAble(boolean ableLoadMore) {
        // Passing this as the listener turns the bottom trigger on; null turns it off.
        mRefreshView.setOnLastItemVisibleListener(ableLoadMore ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> list) {
        mData.clear();
        mData.addAll(list);
        showFooterViews();
    }

    @Override
    public void setTipsText(CharSequence text, View view) {
        ViewGroup.LayoutParams layoutParams = getTipsView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup viewGroup = getTipsView().findViewById(R.id.balloon);
        viewGroup.removeAllViews();
        if ("".equals(text)) {
            layoutParams.height = 1;
            getTipsView().setLayoutParams(layoutParams);
        } else {
            layoutParams.height = AbsListView.LayoutParams.WRAP_CONTENT;
            getTipsView().setLayoutParams(layoutParams);
            ((TextView) getTipsView().findViewById(R.id.tips)).setText(text);
            if (view != null) {
                viewGroup.addView(view);
            }
        }
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public View getTipsView() {
        return mTipsView;
    }

    private int getIndexWithViewGroup(View view, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) == view) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Switches the visible footer fragment. Clicks are rejected while a load-more runs, and a
     * click on the tab that is already selected does nothing. The old tab is deselected in both
     * rows and its fragment hidden, then the new fragment is shown, and both fragments are told
     * about the change.
     */
    private synchronized void clickFooterTitle(View v) {
        if (!mFree) {
            ToastUtil.showShortToast(StockDetailActivity.this, "数据加载中，请稍后");
            return;
        }
        int clickIndex = findClickIndexWithFooterView(v);
        if (clickIndex == -1) {
            return;
        }
        String[] product_detail_footer_title = mFooterConfig.getTitle();
        int indexOfSelect = -1;
        // The selected tab is found by scanning the inline row, whose size is expected to equal
        // the title count. With a single title no tab is ever selected, so indexOfSelect stays -1
        // and a repeat click shows the same fragment again.
        for (int i = 0; i < product_detail_footer_title.length; i++) {
            boolean isSelected = mFooterTitleList.get(i).isSelected();
            if (isSelected) {
                indexOfSelect = i;
                break;
            }
        }
        if (indexOfSelect == clickIndex) {
            return;
        }
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (indexOfSelect > -1) {
            mFooterTitleList.get(indexOfSelect).setSelected(false);
            mStickFooterTitleList.get(indexOfSelect).setSelected(false);
            beginTransaction.hide(mFooterFragmentList.get(indexOfSelect));
            mFooterFragmentList.get(indexOfSelect).onFragmentVisible(false);
        }
        if (clickIndex > -1) {
            setCurrentFragmentShownIndex(clickIndex);
            // With one title neither tab row is marked selected, and that single title is shown
            // left-aligned.
            if (product_detail_footer_title.length > 1) {
                // 仅一个时不选中
                mFooterTitleList.get(clickIndex).setSelected(true);
                mStickFooterTitleList.get(clickIndex).setSelected(true);
            }
            ProductFooterFragment productFooterFragment = mFooterFragmentList.get(clickIndex);
            beginTransaction.show(productFooterFragment).commitAllowingStateLoss();
            productFooterFragment.onFragmentVisible(true);
            productFooterFragment.smoothScrollToPosition(-1);
        }

    }

    private View findFooterByClickView(View view) {
        if (mFooterTitleList != null) {
            for (View v : mFooterTitleList) {
                if (v == view) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Looks in the inline tab row first, then in the sticky row; returns -1 when the view is in
     * neither, which is how unrelated clicks are ignored.
     */
    private int findClickIndexWithFooterView(View view) {
        int indexOf = -1;
        if (null != mFooterTitleList) {
            indexOf = mFooterTitleList.indexOf(view);
        }
        if (indexOf == -1) {
            if (null != mStickFooterTitleList) {
                indexOf = mStickFooterTitleList.indexOf(view);
            }
        }
        return indexOf;
    }

    /**
     * Time of the last clickKlineTitle call, used to debounce chart tab clicks.
     */
    private long clickKlineTime;

    /**
     * Returns true only when v is a chart tab that was handled; onClick uses false to pass the
     * click on to the footer tabs. Any call within 100 ms of the previous call returns false, and
     * the time is stored even then. Two chart taps 60 ms apart therefore send the second one to
     * clickFooterTitle, which finds no matching index and ignores it.
     */
    private boolean clickKlineTitle(View v) {
        boolean canClick = Math.abs(System.currentTimeMillis() - clickKlineTime) > 100;
        clickKlineTime = System.currentTimeMillis();
        if (!canClick) {
            return false;
        }
        Log.d(TAG, "clickKlineTitle: ");
        View findKlineTitle = findKlineTitleByClickView(v);
        if (findKlineTitle == null) {
            return false;
        }
        String title = findKlineTitle.getTag().toString();
        String[] product_detail_kline_title = getResources().getStringArray(R.array.product_detail_kline_title);
        for (View view : mKlineTitleList) {
            view.setSelected(false);
        }
        for (String string : product_detail_kline_title) {
            if (string.equals(title)) {
                // The minute tab uses a TimesFragment and day, week and month use KLineFragments.
                // Each is cached in mFragment under its cycle key, so switching back reuses the
                // same instance.
                if (getString(R.string.stock_minute).equals(title)) {
                    KLINE_CYCLE = "MINUTE";
                    replaceFragment(getMinuteFragment(KLINE_CYCLE), false, "MINUTE");
                } else if (getString(R.string.stock_day).equals(title)) {
                    KLINE_CYCLE = "DAY";
                    replaceFragment(getKLineFragment(KLINE_CYCLE), false, "DAY");
                } else if (getString(R.string.stock_week).equals(title)) {
                    KLINE_CYCLE = "WEEK";
                    replaceFragment(getKLineFragment(KLINE_CYCLE), false, "WEEK");
                } else if (getString(R.string.stock_month).equals(title)) {
                    KLINE_CYCLE = "MONTH";
                    replaceFragment(getKLineFragment(KLINE_CYCLE), false, "MONTH");
                }
                findKlineTitle.setSelected(true);
                return true;
            }
        }

        return false;
    }

    private View findKlineTitleByClickView(View v) {
        if (mKlineTitleList != null) {
            for (View view : mKlineTitleList) {
                if (view == v) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * Matches by tag, which initKlineViews sets to each tab's title text; onActivityResult uses it
     * to find the tab for a returned cycle.
     */
    private View findKlineTitleByTag(String tag) {
        if (mKlineTitleList != null) {
            for (View view : mKlineTitleList) {
                if (tag.equals(view.getTag())) {
                    return view;
                }
            }
        }

        return null;
    }

    /**
     * 十字光标触发事件.
     *
     * @param headerView 十字光标所显示的view
     */
    @Override
    public void showDetails(View headerView) {
        mKlineTitleContainer.setVisibility(View.GONE);
        mKlineHighlightLayout.setVisibility(View.VISIBLE);
        // A new header view is added only when the layout is empty, or when it holds a different
        // view or more than one; a repeated call with the current view leaves it in place.
        int highlightView = mKlineHighlightLayout.getChildCount();
        if (highlightView == 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mKlineHighlightLayout.addView(headerView, lp);
        } else if (highlightView == 1) {
            if (headerView != mKlineHighlightLayout.getChildAt(0)) {
                mKlineHighlightLayout.removeAllViews();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mKlineHighlightLayout.addView(headerView, lp);
            }
        } else {
            mKlineHighlightLayout.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mKlineHighlightLayout.addView(headerView, lp);
        }
    }

    /**
     * 十字光标关闭事件.
     */
    @Override
    public void closeDetails() {
        // Shows the tab row again and hides the crosshair area; the crosshair view stays as a
        // child so the next showDetails can reuse it.
        mKlineTitleContainer.setVisibility(View.VISIBLE);
        mKlineHighlightLayout.setVisibility(View.GONE);
    }

    /**
     * 点击k线图时触发事件
     */
    @Override
    public void clickKLineRect() {
        // Opens the landscape chart only in portrait and only when the close price is not -1,
        // passing the product, the current cycle and the title colour code; onActivityResult reads
        // the cycle sent back.
        if (mProduct.getClosePrice() != -1 && Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            Intent intent = new Intent(this, StockChartsActivity.class);
            intent.putExtra(PRODUCT, mProduct);
            intent.putExtra("cycle", KLINE_CYCLE);
            intent.putExtra("color", titleColor);
            startActivityForResult(intent, REQUEST_CODE_LAND);
        }
    }

    /**
     * No dialog is shown when builderDialogContentView returns null, which happens for types other
     * than 0 and 1. The close button is stored so onClick can match it and dismiss the dialog.
     */
    private void showStockDialog() {
        View builderDialogContentView = builderDialogContentView();
        if (builderDialogContentView != null) {
            mCloseStockDetails = builderDialogContentView.findViewById(R.id.close);
            mCloseStockDetails.setOnClickListener(this);
            mDialogBuilder = new NormalDialog.Builder(this);
            mDialogBuilder.setCustomView(builderDialogContentView).create();

            Window window = mDialogBuilder.getDialog().getWindow(); // 得到对话框
            if (window != null) {
                window.setWindowAnimations(R.style.DialogShake); // 设置窗口弹出动画
            }

            mDialogBuilder.getDialog().show();

        }
    }

    private void closeStockDialog() {
        if (mDialogBuilder != null && mDialogBuilder.getDialog() != null) {
            mDialogBuilder.getDialog().dismiss();
            mDialogBuilder = null;
            // Clearing the content view stops showViews from refreshing a dialog that is no longer
            // shown.
            mDialogContentView = null;
        }
    }

    /**
     * Builder of the open detail dialog; null when no dialog is open.
     */
    private NormalDialog.Builder mDialogBuilder;

    /**
     * Content view of the open dialog; showViews refreshes it with each new quote.
     */
    private View mDialogContentView;

    /**
     * Chooses the stock or index layout by type, stores it in mDialogContentView and fills it with
     * the current data before it is shown.
     */
    private View builderDialogContentView() {
        View stockDetailView = null;
        if (mProduct.getType() == 0) {
            stockDetailView = View.inflate(this, R.layout.include_show_stock_details, null);
        } else if (1 == mProduct.getType()) {
            stockDetailView = View.inflate(this, R.layout.include_show_index_details, null);
        }
        mDialogContentView = stockDetailView;
        refreshDialogData(mDialogContentView);
        return stockDetailView;
    }

    /**
     * Fills the dialog from mProduct. Open, high and low are coloured against the previous close:
     * above uses the up colour, below the down colour, and equal stays black.
     */
    private void refreshDialogData(View stockDetailView) {
        if (stockDetailView == null) {
            return;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        if (mProduct.getType() == 0) {
            TextView upstopView = stockDetailView.findViewById(R.id.upstop);
            TextView downstopView = stockDetailView.findViewById(R.id.downstop);

            TextView openView = stockDetailView.findViewById(R.id.open);
            TextView closedView = stockDetailView.findViewById(R.id.closed);
            TextView highView = stockDetailView.findViewById(R.id.high);
            TextView lowView = stockDetailView.findViewById(R.id.low);
            TextView turnoverRateView = stockDetailView.findViewById(R.id.turnover_rate);
            TextView swingView = stockDetailView.findViewById(R.id.swing);
            TextView turnoverView = stockDetailView.findViewById(R.id.turnover);
            TextView volumeView = stockDetailView.findViewById(R.id.volume);
            TextView total_equityView = stockDetailView.findViewById(R.id.total_equity);
            TextView circulation_valueView = stockDetailView.findViewById(R.id.circulation_market_value);

            upstopView.setTextColor(getResources().getColor(R.color.stock_up));
            downstopView.setTextColor(getResources().getColor(R.color.stock_down));

            int openColor = getResources().getColor(R.color.black);
            if (mProduct.getOpenPrice() > mProduct.getClosePrice()) {
                openColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getOpenPrice() < mProduct.getClosePrice()) {
                openColor = getResources().getColor(R.color.stock_down);
            }
            openView.setTextColor(openColor);

            int highColor = getResources().getColor(R.color.black);
            if (mProduct.getHighPrice() > mProduct.getClosePrice()) {
                highColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getHighPrice() < mProduct.getClosePrice()) {
                highColor = getResources().getColor(R.color.stock_down);
            }
            highView.setTextColor(highColor);

            int lowColor = getResources().getColor(R.color.black);
            if (mProduct.getLowPrice() > mProduct.getClosePrice()) {
                lowColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getLowPrice() < mProduct.getClosePrice()) {
                lowColor = getResources().getColor(R.color.stock_down);
            }
            lowView.setTextColor(lowColor);

            // Limit prices are normally ±10% of the previous close: close 10.00 gives 11.00 and
            // 9.00. If the day's high is above that, the high becomes the upper limit and the
            // lower limit mirrors it around the close, so close 10 with high 12 gives 12.00 and
            // 8.00.
            double upStopPrice = mProduct.getClosePrice() * 1.1;
            if (mProduct.getHighPrice() > upStopPrice) {
                upstopView.setText(NumberUtils.formatPriceText(decimalFormat.format(mProduct.getHighPrice())));
                downstopView.setText(NumberUtils.formatPriceText(decimalFormat.format((mProduct.getClosePrice() - (mProduct.getHighPrice() - mProduct.getClosePrice())))));
            } else {
                upstopView.setText(NumberUtils.formatPriceText(decimalFormat.format((mProduct.getClosePrice() * 1.1))));
                downstopView.setText(NumberUtils.formatPriceText(decimalFormat.format((mProduct.getClosePrice() * 0.9))));
            }

            // These fields pass the raw double text to formatPriceText instead of the two-decimal
            // formatter used for the limits.
            openView.setText(NumberUtils.formatPriceText("" + mProduct.getOpenPrice()));
            closedView.setText(NumberUtils.formatPriceText("" + mProduct.getClosePrice()));
            highView.setText(NumberUtils.formatPriceText("" + mProduct.getHighPrice()));
            lowView.setText(NumberUtils.formatPriceText("" + mProduct.getLowPrice()));
            turnoverRateView.setText(getTurnoverRate(mProduct, decimalFormat));
            swingView.setText(getSwing(mProduct, decimalFormat));
            turnoverView.setText(getTurnover(mProduct));
            volumeView.setText(getVolume(mProduct));
            total_equityView.setText(getTotalMarketValue(mProduct));
            circulation_valueView.setText(getCirculationMarketValue(mProduct));

            // For a stock treated as suspended, the intraday fields are replaced with dashes,
            // while close, limits and market values keep their values.
            if (asSuspend()) {
                List<TextView> suspendList = new ArrayList<TextView>();
                suspendList.add(openView);
                suspendList.add(highView);
                suspendList.add(lowView);
                suspendList.add(turnoverRateView);
                suspendList.add(swingView);
                suspendList.add(turnoverView);
                suspendList.add(volumeView);
                setTextToDef(suspendList);
            }
        } else if (1 == mProduct.getType()) {
            TextView priceView = stockDetailView.findViewById(R.id.price);
            TextView openView = stockDetailView.findViewById(R.id.open);
            TextView highView = stockDetailView.findViewById(R.id.high);
            TextView closedView = stockDetailView.findViewById(R.id.closed);
            TextView lowView = stockDetailView.findViewById(R.id.low);
            TextView swingView = stockDetailView.findViewById(R.id.swing);
            TextView volumeView = stockDetailView.findViewById(R.id.volume);
            TextView turnoverView = stockDetailView.findViewById(R.id.turnover);
            priceView.setText(getPrice(mProduct, mDF));
            // The index dialog shows a dash for any open, high or low value of exactly 0.
            openView.setText(mProduct.getOpenPrice() == 0.0 ? "—" : mDF.format(mProduct.getOpenPrice()));
            highView.setText(mProduct.getHighPrice() == 0.0 ? "—" : mDF.format(mProduct.getHighPrice()));
            closedView.setText(getClosePrice(mProduct, mDF));
            lowView.setText(mProduct.getLowPrice() == 0.0 ? "—" : mDF.format(mProduct.getLowPrice()));
            swingView.setText(getSwing(mProduct, decimalFormat));
            volumeView.setText(getVolume(mProduct));
            turnoverView.setText(getTurnover(mProduct));
            int openColor = getResources().getColor(R.color.black);
            if (mProduct.getOpenPrice() > mProduct.getClosePrice()) {
                openColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getOpenPrice() < mProduct.getClosePrice()) {
                openColor = getResources().getColor(R.color.stock_down);
            }
            openView.setTextColor(openColor);

            int highColor = getResources().getColor(R.color.black);
            if (mProduct.getHighPrice() > mProduct.getClosePrice()) {
                highColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getHighPrice() < mProduct.getClosePrice()) {
                highColor = getResources().getColor(R.color.stock_down);
            }
            highView.setTextColor(highColor);

            int lowColor = getResources().getColor(R.color.black);
            if (mProduct.getLowPrice() > mProduct.getClosePrice()) {
                lowColor = getResources().getColor(R.color.stock_up);
            } else if (mProduct.getLowPrice() < mProduct.getClosePrice()) {
                lowColor = getResources().getColor(R.color.stock_down);
            }
            lowView.setTextColor(lowColor);
        }
    }

    public Stock getProduct() {
        return mProduct;
    }

    /**
     * A close price of 0 or less shows a dash.
     */
    private String getClosePrice(Stock stock, DecimalFormat df) {
        if (stock.getClosePrice() > 0.0) {
            return df.format(stock.getClosePrice());
        } else {
            return "—";
        }
    }

    private String getTotalMarketValue(Stock stock) {
        return "—";
    }

    /**
     * A circulation value of exactly 0 shows a dash; other values go to the wan/yi formatter.
     */
    private String getCirculationMarketValue(Stock stock) {
        // 流通市值
        if (stock.getCirculationValue() == 0.0)
            return "—";
        return NumberFormatter.formatWanYiTwoDecimals(mProduct.getCirculationValue());
    }

    /**
     * The turnover rate is treated as a fraction, so 0.0345 shows as "3.45%".
     */
    private String getTurnoverRate(Stock stock, DecimalFormat df) {
        try {
            return df.format((stock.getTurnoverRate() * 100)) + "%";
        } catch (Exception e) {
            return "—";
        }
    }

    private String getPrice(Stock stock, DecimalFormat df) {
        if (stock.getPrice() > 0.0) {
            return df.format(stock.getPrice());
        } else {
            return "—";
        }
    }

    /**
     * A plus sign is added only for positive changes, and a price of 0 or less shows a dash
     * whatever the change: -0.02 gives "-2.00%".
     */
    private String getChangePct(Stock stock, DecimalFormat df) {
        if (stock.getPrice() > 0.0) {
            return (stock.getChangePct() > 0 ? "+" : "") + df.format(stock.getChangePct() * 100) + "%";
        } else {
            return "—";
        }
    }

    /**
     * Swing is treated as a fraction with no dash fallback, so 0 shows as "0.00%".
     */
    private String getSwing(Stock stock, DecimalFormat df) {
        return df.format(stock.getSwing() * 100) + "%";
    }

    /**
     * Volume of exactly 0 shows a dash; other values go to the one-decimal wan/yi formatter.
     */
    private String getVolume(Stock stock) {
        if (stock.getVolumn() == 0.0)
            return "—";
        return NumberFormatter.formatWanYiOneDecimal(stock.getVolumn());
    }

    /**
     * Turnover amount of exactly 0 shows a dash; other values go to the two-decimal wan/yi
     * formatter.
     */
    private String getTurnover(Stock stock) {
        if (stock.getVolumnPrice() == 0.0)
            return "—";
        return NumberFormatter.formatWanYiTwoDecimals(stock.getVolumnPrice());
    }

    /**
     * The fixed views are checked first. A click on mIndustry while industry info is null falls
     * through the later branches, and clickKlineTitle and clickFooterTitle both ignore it. The
     * empty branch means a click handled as a chart tab goes no further.
     */
    @Override
    public void onClick(View v) {
        if (mIndustry == v && mProduct.getIndustryInfo() != null) {
            Stock.IndustryInfo industryInfo = mProduct.getIndustryInfo();
            Intent intent = new Intent(this, StockRankActivity.class);
            intent.putExtra("RankTitle", industryInfo.getTrade());
            intent.putExtra("RankType", "trade");
            intent.putExtra("RankCode", industryInfo.getTradeTypeId());
            startActivity(intent);
        } else if (mSearch == v) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (mShowStockDetails == v) {
            showStockDialog();
        } else if (mCloseStockDetails == v) {
            closeStockDialog();
        } else if (clickKlineTitle(v));
        else {
            clickFooterTitle(v);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null) {
            mListener.onScrollStateChanged(view, scrollState);
        }
        // The pull-refresh view needs these events as well, because the activity took the list's
        // single scroll listener slot.
        mRefreshView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        mRefreshView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Once the first visible position passes 1, the subtitle shows price and change; nearer
        // the top it shows the code again. Each scroll event posts one of the two runnables to the
        // handler.
        if (firstVisibleItem > 1) {
            handler.post(mTitleRunnable);
        } else {
            handler.post(mTitleRunnable2);
        }
    }

    private final Runnable mTitleRunnable = new Runnable() {
        @Override
        public void run() {
            initAndSetSubtitle();
        }
    };
    private final Runnable mTitleRunnable2 = new Runnable() {
        @Override
        public void run() {
            initTitleName();
        }
    };

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {

        mListener = scrollListener;
    }

    /**
     * Chart fragments keyed by cycle name; currentFragment holds the key of the one shown now, so
     * replaceFragment can hide it.
     */
    private final Map<String, Fragment> mFragment = new HashMap<String, Fragment>();
    private String currentFragment;

    /**
     * Creates the candlestick fragment for a cycle only once. Its type argument is always 1, while
     * getMinuteFragment passes the product's own type.
     */
    private Fragment getKLineFragment(String cycle) {
        Fragment fragment = mFragment.get(cycle);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("cycle", cycle);
            args.putString("code", mProduct.getCode());
            args.putInt("type", 1);
            KLineFragment kLineFragment = KLineFragment.newInstance(args);

            mFragment.put(cycle, kLineFragment);
            return kLineFragment;
        }
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Dropping the support library's saved fragment state means a recreated activity restores
        // no old fragments, so the chart and footer fragments built again in initViews are not
        // duplicated.
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    private Fragment getMinuteFragment(String cycle) {
        Fragment fragment = mFragment.get(cycle);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("code", mProduct.getCode());
            bundle.putInt("type", mProduct.getType());
            TimesFragment timesFragment = TimesFragment.newInstance(bundle);

            mFragment.put(cycle, timesFragment);
            return timesFragment;
        }
        return fragment;
    }

    /**
     * Stock-only setup: the guide, the industry link and a bottom bar built inside
     * mProductContainer's parent, which must be a FrameLayout for the cast to work. An index
     * instead relabels the turnover key, because updateHeaderView shows swing in that slot.
     */
    private void initOrderData() {
        if (mProduct.getType() == 0) {
            GuideHelper.showStockDetailGuide(this);
            mIndustry.setVisibility(View.VISIBLE);
            FrameLayout frameLayout = (FrameLayout) mProductContainer.getParent();
            mBottomLayout = new StockBottomBar(this, frameLayout, mProductContainer);
            mBottomLayout.setupBottomBar();
        } else if (1 == mProduct.getType()) {
            mTurnoverKey.setText("振:");
            mIndustry.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the fragment to the chart container on first use, hides the fragment under
     * currentFragment and shows the new one. TagFragment must equal the fragment's mFragment key
     * so the next call can find and hide it. Every caller passes false, so nothing is put on the
     * back stack.
     */
    private void replaceFragment(Fragment fragment, boolean addToUntilStack, String TagFragment) {
        synchronized (mFragment) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

            if (!fragment.isAdded()) {
                beginTransaction.add(mKlineFragmentContainer.getId(), fragment);
            }
            Fragment fragmentCurrent = mFragment.get(currentFragment);
            if (fragmentCurrent != null) {
                beginTransaction.hide(fragmentCurrent);
            }
            beginTransaction.show(fragment);
            if (addToUntilStack) {
                beginTransaction.addToBackStack(null);
            }

            beginTransaction.commitAllowingStateLoss();

            currentFragment = TagFragment;
        }
    }

    /**
     * Title colour codes held in titleColor and sent to the landscape chart: red for up, green for
     * down, gray for flat or suspended.
     */
    public final static int RED = 1;
    public final static int GREEN = 4;
    public final static int GRAY = 8;

    /**
     * Applies a new quote: maps the price direction to a colour code, refreshes the dialog if one
     * is open and repaints the header. Both SUSPEND and NORMAL map to GRAY.
     */
    final void showViews() {
        StockColor stockColor = getStockColor(mProduct);
        if (stockColor == StockColor.UP) {
            titleColor = RED;
        } else if (stockColor == StockColor.DOWN) {
            titleColor = GREEN;
        } else {
            titleColor = GRAY;
        }
        if (1 == mProduct.getType()) {
        } else if (mProduct.getType() == 0) {

        }
        refreshDialogData(mDialogContentView);
        updateHeaderView(mProduct);
    }

    /**
     * Values come from the stock argument, but the open, high and low colours and the suspended
     * check read mProduct; showViews passes mProduct, so they agree. updateViewBySuspend runs last
     * and overrides text and colours for suspended stocks.
     */
    private void updateHeaderView(Stock stock) {
        if (stock == null) {
            return;
        }
        mPriceValue.setText(mDF.format(stock.getPrice()));

        double change = stock.getChange();
        mChangeValue.setText((change > 0 ? "+" : "") + mDF.format(change));
        updateViewColorByChange();
        mChangeRateValue.setText((change > 0 ? "+" : "") + mDF.format(stock.getChangePct() * 100) + "%");

        mOpenValue.setText(stock.getOpenPrice() == 0.0 ? "—" : mDF.format(stock.getOpenPrice()));
        mHighValue.setText(stock.getHighPrice() == 0.0 ? "—" : mDF.format(stock.getHighPrice()));
        mLowValue.setText(stock.getLowPrice() == 0.0 ? "—" : mDF.format(stock.getLowPrice()));

        mVolumeValue.setText(getVolume(stock));
        mTurnoverValue.setText(getTurnover(stock));

        int openColor = getResources().getColor(R.color.black);
        if (mProduct.getOpenPrice() > mProduct.getClosePrice()) {
            openColor = getResources().getColor(R.color.stock_up);
        } else if (mProduct.getOpenPrice() < mProduct.getClosePrice()) {
            openColor = getResources().getColor(R.color.stock_down);
        }
        mOpenValue.setTextColor(openColor);

        int highColor = getResources().getColor(R.color.black);
        if (mProduct.getHighPrice() > mProduct.getClosePrice()) {
            highColor = getResources().getColor(R.color.stock_up);
        } else if (mProduct.getHighPrice() < mProduct.getClosePrice()) {
            highColor = getResources().getColor(R.color.stock_down);
        }
        mHighValue.setTextColor(highColor);

        int lowColor = getResources().getColor(R.color.black);
        if (mProduct.getLowPrice() > mProduct.getClosePrice()) {
            lowColor = getResources().getColor(R.color.stock_up);
        } else if (mProduct.getLowPrice() < mProduct.getClosePrice()) {
            lowColor = getResources().getColor(R.color.stock_down);
        }
        mLowValue.setTextColor(lowColor);

        // Keeps only the text after the first hyphen, so a date like A-B-C shows as B-C. A null
        // date is printed as the text null by the concatenation.
        String dateText = stock.getLastDate();
        if (dateText != null) {
            dateText = dateText.substring(dateText.indexOf("-") + 1);
        }
        mTime.setText(dateText + " " + stock.getLastTime());

        // The last header slot shows the turnover rate for a stock and the swing for an index.
        if (stock.getType() == 0) {
            mTurnoverRateValue.setText(getTurnoverRate(stock, mDF));

            Stock.IndustryInfo industryInfo = stock.getIndustryInfo();
            String tradeRate = "";
            if (industryInfo != null) {
                // The trade rate is shown as given, already in percent: 1.5 becomes "+1.50%" and
                // -0.3 becomes "-0.30%".
                if (industryInfo.getTradeRate() > 0) {
                    tradeRate = "" + "+";
                    tradeRate = tradeRate + mDF.format(industryInfo.getTradeRate());
                    tradeRate = tradeRate + "%";
                } else {
                    tradeRate = "" + mDF.format(industryInfo.getTradeRate());
                    tradeRate = tradeRate + "%";
                }
                mIndustry.setText(industryInfo.getTrade() + "   " + tradeRate);
            }

        } else if (stock.getType() == 1) {
            mTurnoverRateValue.setText(getSwing(stock, mDF));
        }
        updateViewBySuspend();
    }

    /**
     * Suspended pages turn the title bar, status bar and price grey and replace intraday values
     * with dashes. Otherwise only the suspension flag decides whether the suspended label or the
     * change values are visible, and the values keep their text.
     */
    private void updateViewBySuspend() {
        if (asSuspend()) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.grey));
            setStatusBarColor(getResources().getColor(R.color.grey));
            mSuspendView.setVisibility(View.VISIBLE);
            mChangeValue.setVisibility(View.GONE);
            mChangeRateValue.setVisibility(View.GONE);
            mOpenValue.setText("—");
            mHighValue.setText("—");
            mLowValue.setText("—");
            mVolumeValue.setText("—");
            mTurnoverValue.setText("—");
            mTurnoverRateValue.setText("—");
            mPriceValue.setText(getClosePrice(mProduct, mDF));
            mPriceValue.setTextColor(getResources().getColor(R.color.grey));
        } else {
            if (isSuspension()) {
                mSuspendView.setVisibility(View.VISIBLE);
                mChangeValue.setVisibility(View.GONE);
                mChangeRateValue.setVisibility(View.GONE);
            } else {
                mSuspendView.setVisibility(View.GONE);
                mChangeValue.setVisibility(View.VISIBLE);
                mChangeRateValue.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否按停牌处理
     */
    public boolean asSuspend() {
        // An index is never treated as suspended. A stock with a price of 0 always is; otherwise
        // it must be flagged suspended and have both change and change percent equal to 0.
        if (mProduct.getType() == 1) {
            return false;
        } else {
            if (mProduct.getPrice() == 0) {
                return true;
            }
        }
        return mProduct.isSuspension() && mProduct.getChange() == 0 && mProduct.getChangePct() == 0;
    }

    public boolean isSuspension() {
        return mProduct.isSuspension();
    }

    private void setTextToDef(List<TextView> list) {
        if (list != null) {
            for (TextView textView : list) {
                textView.setText("—");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void updateViewColorByChange() {
        if (titleColor == RED) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.stock_up));
            mPriceValue.setTextColor(getResources().getColor(R.color.stock_up));
            mChangeValue.setTextColor(getResources().getColor(R.color.stock_up));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.stock_up));
            setStatusBarColor(getResources().getColor(R.color.stock_up));
        } else if (titleColor == GREEN) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.stock_down));
            mPriceValue.setTextColor(getResources().getColor(R.color.stock_down));
            mChangeValue.setTextColor(getResources().getColor(R.color.stock_down));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.stock_down));
            setStatusBarColor(getResources().getColor(R.color.stock_down));
        } else if (titleColor == GRAY) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.grey));
            mPriceValue.setTextColor(getResources().getColor(R.color.grey));
            mChangeValue.setTextColor(getResources().getColor(R.color.grey));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.grey));
            setStatusBarColor(getResources().getColor(R.color.grey));
        }
    }

    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so older versions keep their status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }
    }

    public static enum StockColor {
        UP, DOWN, NORMAL, SUSPEND,
    }

    /**
     * Suspended products return SUSPEND. Otherwise the signs of change and change percent decide:
     * both positive, or one positive with the other 0, means UP; the mirror cases mean DOWN; both
     * 0 or mixed signs, such as change +0.1 with pct -0.01, mean NORMAL.
     */
    private StockColor getStockColor(Stock stock) {
        StockColor color = StockColor.SUSPEND;
        if (!asSuspend()) {
            double changePct = stock.getChangePct();
            double change = stock.getChange();
            if (changePct == 0.0 && change == 0.0) {
                color = StockColor.NORMAL;
            } else if (changePct > 0 && change == 0) {
                color = StockColor.UP;
            } else if (changePct < 0 && change == 0) {
                color = StockColor.DOWN;
            } else if (changePct == 0 && change > 0) {
                color = StockColor.UP;
            } else if (changePct == 0 && change < 0) {
                color = StockColor.DOWN;
            } else if (changePct < 0 && change < 0) {
                color = StockColor.DOWN;
            } else if (changePct > 0 && change > 0) {
                color = StockColor.UP;
            } else {
                color = StockColor.NORMAL;
            }

        }
        return color;
    }

    @Deprecated
    private boolean isSuspend() {
        return mProduct.isSuspension();
    }

    /**
     * 按涨、跌、停牌绘制页面颜色
     */
    @SuppressWarnings("deprecation")
    private void showTitleColor() {
        if (titleColor == RED) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.color_opt_gt));
            mPriceValue.setTextColor(getResources().getColor(R.color.color_opt_gt));
            mChangeValue.setTextColor(getResources().getColor(R.color.color_opt_gt));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.color_opt_gt));
        } else if (titleColor == GREEN) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.color_opt_lt));
            mPriceValue.setTextColor(getResources().getColor(R.color.color_opt_lt));
            mChangeValue.setTextColor(getResources().getColor(R.color.color_opt_lt));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.color_opt_lt));
        } else if (titleColor == GRAY) {
            mTitleView.setBackgroundColor(getResources().getColor(R.color.grey));
            mPriceValue.setTextColor(getResources().getColor(R.color.grey));
            mChangeValue.setTextColor(getResources().getColor(R.color.grey));
            mChangeRateValue.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    /**
     * Request code for the landscape chart page; onActivityResult matches results by this value.
     */
    public static final int REQUEST_CODE_LAND = 0x00000010;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selects the chart tab matching the cycle returned by the landscape page. FIVEDAY has no
        // tab here and is ignored. The call goes through clickKlineTitle, so the 100 ms debounce
        // applies.
        if (requestCode == REQUEST_CODE_LAND && data != null) {
            String cycle = data.getStringExtra("cycle");
            if (cycle != null) {
                if (cycle.equals("MINUTE")) {
                    View findKlineTitle = findKlineTitleByTag(getString(R.string.stock_minute));
                    if (findKlineTitle != null) {
                        clickKlineTitle(findKlineTitle);
                    }
                } else if (cycle.equals("FIVEDAY")) {
                } else if (cycle.equals("DAY")) {
                    View findKlineTitle = findKlineTitleByTag(getString(R.string.stock_day));
                    if (findKlineTitle != null) {
                        clickKlineTitle(findKlineTitle);
                    }
                } else if (cycle.equals("WEEK")) {
                    View findKlineTitle = findKlineTitleByTag(getString(R.string.stock_week));
                    if (findKlineTitle != null) {
                        clickKlineTitle(findKlineTitle);
                    }
                } else if (cycle.equals("MONTH")) {
                    View findKlineTitle = findKlineTitleByTag(getString(R.string.stock_month));
                    if (findKlineTitle != null) {
                        clickKlineTitle(findKlineTitle);
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // With a bottom bar, the activity closes only when handleBack returns true, so the bar can
        // take the back press for itself.
        if (null != mBottomLayout) {
            if (mBottomLayout.handleBack()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh timer runs only while the page is resumed and is removed again in onPause.
        registerRefreshTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterRefreshTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshTime(int refreshTime) {
        super.onRefreshTime(refreshTime);
        getSocketSingleStockInfo();
        if (null != mBottomLayout) {
            mBottomLayout.onTabSelected(refreshTime);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getSocketSingleStockInfo();
        if (null != mBottomLayout) {
            mBottomLayout.refreshQuote();
        }
    }

    final void refreshComplete() {
        mRefreshView.onRefreshComplete(500L);
    }

    /**
     * Sends the product code to the stock tick endpoint; a new Timestamp filter is set on the
     * shared callback before every request.
     */
    private void getSocketSingleStockInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", mProduct.getCode());
        mRequestCallback.setCallbackFilter(new Timestamp());
        RequestProvider.getInstance().put(this, map, "/front/stock/stockTick.do", mRequestCallback);
    }

    /**
     * Both outcomes end the pull-refresh state. Only a non-empty success replaces mProduct with
     * the first returned stock and repaints; an empty list or a failure leaves the shown data as
     * it was.
     */
    private RequestCallback mRequestCallback = new RequestCallback<Stock>(Stock.class) {

        @Override
        public void onSuccess(List<Stock> result) {
            super.onSuccess(result);
            refreshComplete();
            if (result.size() > 0) {
                mProduct = result.get(0);
                showViews();
            }
        }

        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            refreshComplete();

        }
    };
    Stock mProduct;
    private StockBottomBar mBottomLayout;
    LinearLayout mRealNavLayout;
    List<ProductFooterFragment> mFooterFragmentList;
    FooterConfig mFooterConfig;

    /**
     * Parallel arrays per product type: title i, fragment class i and adapter slot i belong to the
     * same footer tab. Only types 0 and 1 fill them, which onCreate ensures before constructing
     * this; any other type would leave the class array null at the length read.
     */
    public static final class FooterConfig {
        public static final String NEWS_TITLE = "新闻";
        public static final String NOTICE_TITLE = "公告";
        public static final String FUND_TITLE = "资金";
        public static final String F10_TITLE = "简况";
        public static final String TURNOVER_TITLE = "成分股换手率";
        public static final String PLATE_RANK_TITLE = "板块涨";
        public static final String STOCK_RANK_TITLE = "个股涨";
        public static final String UP_TITLE = "成分股涨幅";
        public static final String DOWN_TITLE = "成分股幅";
        public static final String REPORT_TITLE = "研报";
        private static final String NAV_GONE = "[GONE]";
        private static final String SINGLE_RANK_TITLE = "[GONE][" + STOCK_RANK_TITLE + "][" + PLATE_RANK_TITLE + "]";
        private static final Class SINGLE_RANK_CLAZZ = RankFragment.class;
        private static final Class UP_RANK_CLAZZ = ConstituentListFragment.class;
        private static final Class DOWN_RANK_CLAZZ = ConstituentListFragment.class;
        private static final Class TURNOVER_RANK_CLAZZ = ConstituentListFragment.class;
        private static final Class NEWS_CLAZZ = InfoListFragment.class;
        private static final Class NOTICE_CLAZZ = InfoListFragment.class;
        private static final Class FUND_CLAZZ = StockFundFlowFragment.class;
        private static final Class REPORT_CLAZZ = InfoListFragment.class;
        private static final Class F10_CLAZZ = F10Fragment.class;

        private String[] product_detail_footer_title = null;
        private Class[] product_detail_footer_class = null;
        private MultiTypeAdapter[] product_detail_footer_item = null;

        public FooterConfig(Stock stock) {
            if (stock.getType() == 0) {
                product_detail_footer_title = new String[] {//
                        NEWS_TITLE, //
                        NOTICE_TITLE, //
                        FUND_TITLE, //
                        F10_TITLE, //
                        REPORT_TITLE//
                };
                product_detail_footer_class = new Class[] {//
                        NEWS_CLAZZ, //
                        NOTICE_CLAZZ, //
                        FUND_CLAZZ, //
                        F10_CLAZZ, //
                        REPORT_CLAZZ};
            } else if (1 == stock.getType()) {
                product_detail_footer_title = new String[] {//
                        UP_TITLE, //
                        DOWN_TITLE, //
                        TURNOVER_TITLE };
                product_detail_footer_class = new Class[] {//
                        UP_RANK_CLAZZ, //
                        DOWN_RANK_CLAZZ, //
                        TURNOVER_RANK_CLAZZ };
            }
            // Adapter slots start empty and are filled when initFooterView creates the fragments.
            product_detail_footer_item = new MultiTypeAdapter[product_detail_footer_class.length];
        }

        public String[] getTitle() {
            return product_detail_footer_title;
        }

        public Class[] getClazz() {
            return product_detail_footer_class;
        }

        public MultiTypeAdapter[] getItem() {
            return product_detail_footer_item;
        }

        /**
         * Only the combined single-rank title turns off sticky behaviour; every other title gets
         * an empty bundle, which initFooterView then fills.
         */
        public Bundle getBundle(String title) {
            Bundle args = new Bundle();
            if (title.equals(SINGLE_RANK_TITLE)) {
                args.putBoolean("Stickyable", false);
            }
            return args;
        }
    }

    /**
     * Rows delivered by the visible footer fragment; the list object is shared with
     * DelegateAdapter and only its contents change.
     */
    private final List<Object> mData = new ArrayList<Object>();
    private DelegateAdapter mAdapter;

    /**
     * Placeholder adapter used before fragment data arrives. Each row it could return is an
     * inflated empty view.
     */
    private class ParentAdapter extends ArrayAdapter<Object> {

        public ParentAdapter(Context contex, List<Object> objects) {
            super(contex, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView == null ? View.inflate(getContext(), R.layout.item_empty_view, null) : convertView;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

}
