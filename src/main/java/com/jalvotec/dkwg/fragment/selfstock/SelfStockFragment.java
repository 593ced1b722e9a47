/*
 * Drives a watch-list screen: it reads the user's saved stocks from SelfStockDao, requests live
 * quotes for them into an ordered quoteMap that feeds LeftStockAdapter, and offers delete,
 * move-to-top and move-to-bottom actions from a popup. Above the list are three tabs, and each tab
 * owns a MarketClient and a MarketStockTrendView. Switching tabs sets marketType and marketCode,
 * clears the other two clients and requests minute data for the chosen one. Becoming visible
 * starts a load on an RxJava io thread and requests chart data; becoming invisible clears the
 * lists, clears the clients and removes the polling runnable. EventBus events reset sorting or
 * empty the list after login, and a dialog, shown once per preference flag, offers to sync stocks
 * saved under user id 0 before login.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.SelfStockDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.market.SelfFundsActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.LeftStockAdapter;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.stock.EditEvent;
import com.jalvotec.dkwg.entity.stock.LoginSuccess;
import com.jalvotec.dkwg.entity.stock.SelfStockViewFlipperBean;
import com.jalvotec.dkwg.entity.stock.StockAdd;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ConfirmDialog;
import com.app.view.HScrollView;
import com.app.view.StockRecyclerView;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.common.widget.DividerItemDecoration;
import com.velrodor.market.activity.MarketMoneyFlowActivity;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.indicator.StockTrendChart;
import com.velrodor.market.view.indicator.TradeVolumeChart;
import com.velrodor.market.view.indicator.TrendChartBase;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选模块
 */
public class SelfStockFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SelfStockFragment   ";

    /**
     * Sort states kept in sortType: SORT_NONE keeps the saved order and SORT_DESCEND is 2, while
     * getSortIcon treats the value 1 as ascending.
     */
    private static final int SORT_NONE = 0;//默认排序
    private static final int SORT_DESCEND = 2;//降序

    HScrollView titleScrollView;
    TextView titleView;

    StockRecyclerView stockList;
    ProgressBar marketProgressBar;

    ProgressBar selfStockProgressBar;
    /**
     * Row item size in pixels, read from dimension resources in initViews.
     */
    int itemWidth;
    int itemHeight;
    MarketStockTrendView shanghaiTrendView;
    MarketStockTrendView shenzhenTrendView;
    MarketStockTrendView chinextTrendView;
    TextView nowPriceView;
    TextView changeValueView;
    TextView changeRatioView;
    TextView shanghaiTab;
    TextView shenzhenTab;
    TextView chinextTab;
    ImageView kLineToggleIcon;
    LinearLayout kLineLayout;
    LinearLayout klineRootLayout;
    TextView highestView;
    TextView lowestView;
    TextView amountView;
    TextView riseView;
    TextView flatView;
    TextView fallView;
    ConstraintLayout kLineToggleLayout;

    LinearLayout titleLayout;
    View maskView;
    View tipLine;
    ConstraintLayout loginLayout;
    LinearLayout addStockLayout;
    LinearLayout newsLayout;
    LinearLayout llFunds;
    LinearLayout tabLayout;

    //点击后的侧弹窗
    PopupWindow popupWindow;

    //已登录的同步弹窗
    private ConfirmDialog syncDialog;

    /**
     * Holds the observer from each onUserVisible load so onDestroyView can clear them; it is set
     * to null there and rebuilt in onCreateView.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    SelfStockDao stockDao;//本地
    LeftStockAdapter stockAdapter;

    /**
     * displayStocks gives the order quotes are requested in; while a sort is active,
     * subscribeQuotes leaves it as it is instead of copying sourceStocks into it.
     */
    ArrayList<SelfStock> displayStocks = new ArrayList<>();//即将显示的数据
    ArrayList<SelfStock> sourceStocks = new ArrayList<>();//原始
    /**
     * Stocks saved under user id 0, loaded by loadStocks and sorted with ReverseIndexComparator;
     * checkLocalStocks compares them with the logged-in user's list.
     */
    List<SelfStock> cloudStocks;//登录前添加的，用于同步

    //用于轮询刷新
    Handler handler = new Handler();
    //存储股票实时变化的数据
    LinkedHashMap<String, UPMarketData> quoteMap = new LinkedHashMap<>();
    /**
     * isSorting, sortType and sortColumn hold the header sort state; onEditEvent resets the first
     * two and uses sortColumn, a child index of titleLayout, to reset that header's icon.
     */
    boolean isSorting = false;
    int sortType = SORT_NONE;
    int sortColumn = 0;

    /**
     * One client per index tab; each is cleared with slot 0 when its tab is left or the fragment
     * becomes invisible.
     */
    MarketClient shanghaiRequester;
    MarketClient shenzhenRequester;
    MarketClient chinextRequester;

    //指数分时数据
    List<IndicatorSeries> shanghaiMinuteData;
    /**
     * Cached minute series per tab. getPrecision and getBaseValue read them to build the refresh
     * requests, and the chart init methods pass them to setMinuteData.
     */
    List<IndicatorSeries> shenzhenMinuteData;
    List<IndicatorSeries> chinextMinuteData;

    //当前指数行情
    UPMarketData currentMarketData;

    /**
     * Market type and code of the selected tab, starting on the first tab's values.
     * requestMinuteData and the refresh methods read them, so onClick sets them before it
     * requests.
     */
    private int marketType = 1;
    private String marketCode = "000001";

    //首次加载标识（指数分时）
    boolean isFirstLoad = true;
    /**
     * Built with Typeface.NORMAL; setColoredText attaches this single instance to every summary
     * label.
     */
    StyleSpan boldSpan = new StyleSpan(Typeface.NORMAL);
    /**
     * Three placeholder quotes in tab order, holding only code and set code. Positions 0, 1 and 2
     * are passed to MarketNavigator.openStockList for the matching tab.
     */
    private ArrayList<UPMarketData> indexList;//指数分时


    //滚动提示……有再添加  无则不显示
    private ViewFlipper tipFlipper;
    LinearLayout tipLayout;



    /**
     * Posted to handler for polling; onEditEvent removes and then reposts it, and onUserInvisible
     * removes it.
     */
    Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * 用户当前所处页面是否可见
     */
    boolean isVisibleToUser;

    /**
     * Registers with EventBus only if not already registered, because EventBus throws when the
     * same subscriber registers twice. It also rebuilds disposables, which onDestroyView sets to
     * null, before inflating the layout.
     */
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        return inflater.inflate(R.layout.fragment_self_stock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first, because the tab, trend view and title layout fields it assigns
        // are used by the rest of this method.
        initViews(view);

        tipFlipper = view.findViewById(R.id.viewFlipper);
        tipLayout = view.findViewById(R.id.ll_viewFlipper);

        // The DAO created here is used later by loadStocks, moveStock and checkLocalStocks.
        stockDao = new SelfStockDao(getActivity());

        //选项切换
        shanghaiRequester = new MarketClient(getActivity());
        shenzhenRequester = new MarketClient(getActivity());
        chinextRequester = new MarketClient(getActivity());
        // Selecting the first tab matches the default marketType and marketCode fields.
        shanghaiTab.setSelected(true);

        //分时
        initShanghaiChart();
        initShenzhenChart();
        initChinextChart();

        // Each header TextView is tagged with its child index, which is the column number
        // sortColumn refers to. The cast assumes every child of titleLayout is a TextView.
        int count = titleLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView textView = (TextView) titleLayout.getChildAt(i);
            textView.setTag(i);
            textView.setOnClickListener(new SortHeaderClickListener(this,textView));
        }

    }







    private void initViews(@NonNull View view) {
        itemWidth = getResources().getDimensionPixelOffset(R.dimen.dp140);
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp42);

        titleLayout = view.findViewById(R.id.ll_title);

        maskView = view.findViewById(R.id.maskView);
        tipLine = view.findViewById(R.id.viewFlipper_line);
        maskView.setOnClickListener(this);
        view.findViewById(R.id.ll_text).setOnClickListener(this);

        stockList = view.findViewById(R.id.self_stock_right_list);
        klineRootLayout = view.findViewById(R.id.ll_kline_root);
        loginLayout = view.findViewById(R.id.cl_login);
        // The login prompt is visible only when no user is logged in at the time the view is
        // built.
        if (UserManager.getInstance().isLogin(getActivity())) {
            loginLayout.setVisibility(View.GONE);
        }else {
            loginLayout.setVisibility(View.VISIBLE);
        }

        marketProgressBar = view.findViewById(R.id.up_market_progress_bar);
        selfStockProgressBar = view.findViewById(R.id.self_stock_progress_bar);

        shanghaiTrendView = view.findViewById(R.id.h_up_market_stock_minute_view);
        shenzhenTrendView = view.findViewById(R.id.s_up_market_stock_minute_view);
        chinextTrendView = view.findViewById(R.id.c_up_market_stock_minute_view);

        nowPriceView = view.findViewById(R.id.now_price);
        changeValueView = view.findViewById(R.id.change_value);
        changeRatioView = view.findViewById(R.id.change_ratio);
        titleScrollView = view.findViewById(R.id.sc_title);
        titleView = view.findViewById(R.id.title);
        shanghaiTab = view.findViewById(R.id.tvH);
        shenzhenTab = view.findViewById(R.id.tvS);
        chinextTab = view.findViewById(R.id.tvC);

        kLineToggleIcon = view.findViewById(R.id.iv_show_k_line);
        kLineLayout = view.findViewById(R.id.ll_k_line);
        kLineToggleLayout = view.findViewById(R.id.cl_show_k_line);
        highestView = view.findViewById(R.id.tv_highest);
        lowestView = view.findViewById(R.id.tv_lowest);
        amountView = view.findViewById(R.id.tv_amount);
        riseView = view.findViewById(R.id.tv_rise);
        flatView = view.findViewById(R.id.tv_flat_plate);
        fallView = view.findViewById(R.id.tv_fall);

        addStockLayout = view.findViewById(R.id.ll_add_stock);
        newsLayout = view.findViewById(R.id.ll_news);
        llFunds = view.findViewById(R.id.ll_funds);
        tabLayout = view.findViewById(R.id.ll_tab);

        addStockLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
        llFunds.setOnClickListener(this);

        stockList.addItemDecoration(new DividerItemDecoration(getContext()));
        // Lets the pool keep up to 15 spare rows of view type 0, so scrolling reuses rows instead
        // of inflating new ones.
        stockList.getRecycledViewPool().setMaxRecycledViews(0, 15);
        kLineToggleIcon.setOnClickListener(this);
        kLineToggleLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        shanghaiTab.setOnClickListener(this);
        shenzhenTab.setOnClickListener(this);
        chinextTab.setOnClickListener(this);
        shanghaiTab.setSelected(true);
        shanghaiTrendView.setOnClickListener(this);
        shenzhenTrendView.setOnClickListener(this);
        chinextTrendView.setOnClickListener(this);

        // This same list object is handed to StockListItemListener below.
        ArrayList<UPMarketData> marketList = new ArrayList<>();

        // Index placeholders in the same order as the three tabs and trend views, so list position
        // 0, 1 or 2 matches the tab. Set code 1 goes with the first code and 0 with the other two,
        // the same values onClick writes to marketType for each tab.
        indexList = new ArrayList<>();
        UPMarketData quote = new UPMarketData();
        quote.code = "000001";
        quote.setCode = 1;
        indexList.add(quote);
        quote = new UPMarketData();
        quote.code = "399001";
        quote.setCode = 0;
        indexList.add(quote);
        quote = new UPMarketData();
        quote.code = "399006";
        quote.setCode = 0;
        indexList.add(quote);

        stockAdapter = new LeftStockAdapter(getActivity());
        // Both the list and the adapter get the header scroll view, so the header and the row
        // columns scroll horizontally together.
        stockList.setTitleScrollView(titleScrollView);
        //关联标题滚动
        stockAdapter.setScrollView(titleScrollView);

        stockAdapter.setItemListener(new StockListItemListener(this,marketList));

        stockList.setAdapter(stockAdapter);

    }



    /**
     * 点击股票后  popupWindow弹出后将股票置底、删除等操作
     *
     * @param code   股票代码
     * @param index  股票位置
     * @param v      弹出时所依赖的view
     * @param xPos   弹出位置
     * @param yPos   弹出位置
     */
    final void showStockMenu(String code, int index, @NonNull View v, int xPos, int yPos) {
        // Builds a new popup on each call and replaces the previous popupWindow reference. Each of
        // the three actions receives the row index, and delete also receives the code.
        View popupView = View.inflate(getActivity(), R.layout.stock_popupwindow_layout, null);
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new DeleteStockClickListener(this,code,index));
        popupView.findViewById(R.id.tv_top).setOnClickListener(new MoveToTopClickListener(this,index));
        popupView.findViewById(R.id.tv_bottom).setOnClickListener(new MoveToBottomClickListener(this,index));
        popupWindow = new PopupWindow(this.getActivity());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background together with outside-touchable and focusable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setContentView(popupView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new DismissOnTouchListener(this));
        // Shown below v, shifted by xPos and yPos pixels.
        popupWindow.showAsDropDown(v, xPos, yPos);
    }


    /**
     * 移动列表数据
     *
     * @param reverseList 需同步交换并保存的列表
     * @param fromPos     从xxx位置
     * @param toPos       到xxx位置
     */
    public void moveStock(List<SelfStock> reverseList, int fromPos, int toPos) {
        //使用数据副本进行交换
        ArrayList<String> sortCodes = new ArrayList<>(quoteMap.keySet());
        // Keys and values are copied into two parallel lists in the map's insertion order, which
        // is the displayed order, so a swap at one index moves a code and its quote together.
        // These copies line up with sourceStocks only when quoteMap was built in sourceStocks
        // order.
        ArrayList<UPMarketData> sortQuotes = new ArrayList<>(quoteMap.values());

        // For a logged-in user, the saved list is first ordered with ReverseIndexComparator, and
        // then the same swaps are applied to it.
        if (reverseList != null) {
            if (isLoggedIn()) {
                //登录时先对列表排序
                Collections.sort(reverseList, new ReverseIndexComparator(this));
            }
        }

        // Adjacent swaps carry the item at fromPos to toPos, and the items between them shift by
        // one. Example with fromPos 1 and toPos 3 on [A,B,C,D]: swapping 1 and 2 gives [A,C,B,D],
        // and swapping 2 and 3 gives [A,C,D,B]. The same swaps run on sourceStocks, both copies
        // and reverseList so they stay in step.
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(sourceStocks, i, i + 1);
                Collections.swap(sortCodes, i, i + 1);
                Collections.swap(sortQuotes, i, i + 1);
            }
            if (reverseList != null) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(reverseList, i, i + 1);
                }
            }
            // Saves for the current user id; the bottom toast shows only when the DAO reports
            // success.
            if (stockDao.saveStocksReversed(reverseList, UserManager.getInstance().getUserId(getActivity()))) {
                ToastUtil.showShortToast(getActivity(), "置底成功");
            }

        } else {
            // Moving up walks from fromPos down to toPos, swapping each pair. Equal positions also
            // land in this branch, so no swap happens but the list is still saved and the top
            // toast can show.
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(sourceStocks, i - 1, i);
                Collections.swap(sortCodes, i - 1, i);
                Collections.swap(sortQuotes, i - 1, i);
            }
            if (reverseList != null) {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(reverseList, i - 1, i);
                }
            }
            if (stockDao.saveStocksReversed(reverseList, UserManager.getInstance().getUserId(getActivity()))) {
                ToastUtil.showShortToast(getActivity(), "置顶成功");
            }
        }
        //重新添加
        quoteMap.clear();
        // The map is rebuilt from the swapped copies because LinkedHashMap keeps insertion order,
        // and that order is what the adapter shows.
        for (int i = 0; i < sortCodes.size(); i++) {
            quoteMap.put(sortCodes.get(i), sortQuotes.get(i));
        }

        //刷新列表
        stockAdapter.setData(quoteMap);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Marks the screen visible before loading, because checkLocalStocks shows the sync dialog
        // only while this is true.
        isVisibleToUser = true;

        // DataLoadEmitter runs on an io thread and LoadResultObserver receives the result on the
        // main thread. The observer is added to disposables so that onDestroyView can clear it.
        io.reactivex.Observable observable = io.reactivex.Observable.create(new DataLoadEmitter(this));
        LoadResultObserver observer = new LoadResultObserver(this);
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(observer);
        disposables.add(observer);

        //指数分时数据
        if (shanghaiTab.isSelected()) {
            // Requests chart data for the selected tab only; the third tab is the fallback when
            // neither of the first two is selected.
            requestMinuteData(shanghaiRequester, shanghaiTrendView);
        }
        else if (shenzhenTab.isSelected()) {
            requestMinuteData(shenzhenRequester, shenzhenTrendView);
        }
        else {
            requestMinuteData(chinextRequester, chinextTrendView);
        }
    }

    /**
     * 自选列表数据
     */
    final void subscribeQuotes() {
        // With no active sort, the display order is reset to the saved order; while sorted,
        // displayStocks keeps the order it already has.
        if (sortType == SORT_NONE) {
            displayStocks.clear();
            displayStocks.addAll(sourceStocks);
        }

        // Each stock gets a placeholder quote keyed as set code, a dash and code, so set code 1
        // with code 123456 gives 1-123456. A repeated key keeps one map entry at its first
        // position. The same pairs go into params for a single requestType26 call, which
        // StockDataCallback handles.
        quoteMap.clear();
        QueryParams params = new QueryParams();

        for (SelfStock stock : displayStocks) {
            UPMarketData quote = new UPMarketData();
            quote.setCode = stock.getSetCode();
            quote.code = stock.getStock_code();
            quoteMap.put(stock.getSetCode() + "-" + stock.getStock_code(), quote);
            params.add(stock.getSetCode(), stock.getStock_code());
        }

        MarketDataApi.requestType26(getActivity(), params, new StockDataCallback(this));
    }

    /**
     * 登录后检查登录前添加的自选股，有未同步的则弹出同步对话框
     */
    final void checkLocalStocks() {
        // Runs only for a logged-in user who has guest stocks. It works on a copy, so cloudStocks
        // itself is left unchanged.
        if (isLoggedIn() && cloudStocks != null && cloudStocks.size() > 0) {
            List<SelfStock> unsyncStocks = new ArrayList<>();
            unsyncStocks.addAll(cloudStocks);
            long userId = UserManager.getInstance().getUserId(getActivity());
            List<SelfStock> userStocks = stockDao.getStocks(userId);
            // Removes each guest stock whose set-code-and-code key matches a stock already saved
            // for the user.
            Iterator<SelfStock> iterator = unsyncStocks.iterator();
            while (iterator.hasNext()) {
                SelfStock stock = iterator.next();
                for (SelfStock userStock : userStocks) {
                    if (TextUtils.equals(stock.getSetCode() + "-" + stock.getStock_code(),
                            userStock.getSetCode() + "-" + userStock.getStock_code())) {
                        iterator.remove();
                    }
                }
            }
            // When nothing is left to sync, the flag is written synchronously with commit, so the
            // dialog counts as already shown.
            if (unsyncStocks.size() == 0) {
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putBoolean("isSyncDialogAlreadyShow", true);
                editor.commit();
            }
            // The dialog needs all three conditions: the flag not set, at least one unsynced
            // stock, and the screen visible.
            if (!isSyncDialogShown() && unsyncStocks.size() > 0 && isVisibleToUser) {
                showSyncDialog(cloudStocks, unsyncStocks);
            }
        }
    }

    /**
     * 读取本地自选股
     */
    public void loadStocks() {
        // Reads the user's saved stocks and appends them without clearing the lists, so it relies
        // on onUserInvisible having emptied them. A guest's own stocks are not added to either
        // list.
        List<SelfStock> stocks = stockDao.getStocksReversed(UserManager.getInstance().getUserId(getContext()));
        if (isLoggedIn() && stocks != null) {
            displayStocks.addAll(stocks);
            sourceStocks.addAll(stocks);
        }
        // Guest stocks are those saved under user id 0; they are reread on every call, so
        // checkLocalStocks compares against current data.
        cloudStocks = stockDao.getStocksReversed(0L);
        if (cloudStocks != null && cloudStocks.size() > 0) {
            Collections.sort(cloudStocks, new ReverseIndexComparator(this));
        }
    }


    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        isVisibleToUser = false;

        // Clearing here keeps the next onUserVisible load from appending to stale entries.
        sourceStocks.clear();
        displayStocks.clear();
        quoteMap.clear();

        // Clears slot 0 on every tab's client, which is the slot the minute and refresh requests
        // use.
        shanghaiRequester.clear(0);
        shenzhenRequester.clear(0);
        chinextRequester.clear(0);

        //不可见时停止轮询
        handler.removeCallbacks(refreshRunnable);

        // Flipping is stopped only when it could have been started: the flipper is visible and has
        // more than one child, which is the same test showTips uses.
        if (tipFlipper != null && tipFlipper.getVisibility() == View.VISIBLE && tipFlipper.getChildCount() > 1) {
            tipFlipper.stopFlipping();
        }
    }


    /**
     * 指数分时数据
     */
    private void requestMinuteData(MarketClient requester, MarketStockTrendView trendView) {
        // Uses the current marketType and marketCode, so the request is for the selected tab's
        // index whichever requester and view are passed in. TrendDataCallback receives the view it
        // draws into.
        requester.request(0, new QueryParams(marketType, marketCode), new TrendDataCallback(this,trendView));
    }


    //条件判断中控件较多，请仔细看
    @Override
    public void onClick(View v) {
        // Each of the three tab branches does the same work for its own tab. It returns if the tab
        // is already selected; otherwise it shows the progress bar, sets isFirstLoad, switches
        // marketType and marketCode, clears the other two clients and requests minute data. It
        // then shows only that tab's trend view and selected state.
        if (v == shanghaiTab) {
            if (shanghaiTab.isSelected()) {
                return;
            }else{
                marketProgressBar.setVisibility(View.VISIBLE);
            }
            isFirstLoad = true;
            shanghaiTab.setSelected(true);
            shenzhenTab.setSelected(false);
            chinextTab.setSelected(false);
            titleView.setText("沪");

            marketType = 1;
            marketCode = "000001";
            chinextRequester.clear(0);
            shenzhenRequester.clear(0);
            cancelChinext();
            cancelShenzhen();
            requestMinuteData(shanghaiRequester, shanghaiTrendView);

            shanghaiTrendView.setVisibility(View.VISIBLE);
            shenzhenTrendView.setVisibility(View.GONE);
            chinextTrendView.setVisibility(View.GONE);

        }
        else if (v == shenzhenTab) {
            if (shenzhenTab.isSelected()) {
                return;
            }
            else {
                marketProgressBar.setVisibility(View.VISIBLE);
            }
            isFirstLoad = true;
            marketType = 0;
            marketCode = "399001";
            shanghaiRequester.clear(0);
            chinextRequester.clear(0);
            cancelShanghai();
            cancelChinext();
            requestMinuteData(shenzhenRequester, shenzhenTrendView);

            shanghaiTrendView.setVisibility(View.GONE);
            shenzhenTrendView.setVisibility(View.VISIBLE);
            chinextTrendView.setVisibility(View.GONE);

            shanghaiTab.setSelected(false);
            shenzhenTab.setSelected(true);
            chinextTab.setSelected(false);
            titleView.setText("深");
        }
        else if (v == chinextTab) {
            if (chinextTab.isSelected()) {
                return;
            }
            else {
                marketProgressBar.setVisibility(View.VISIBLE);
            }
            isFirstLoad = true;
            marketType = 0;
            marketCode = "399006";
            shanghaiRequester.clear(0);
            shenzhenRequester.clear(0);
            cancelShanghai();
            cancelShenzhen();
            requestMinuteData(chinextRequester, chinextTrendView);

            shanghaiTrendView.setVisibility(View.GONE);
            shenzhenTrendView.setVisibility(View.GONE);
            chinextTrendView.setVisibility(View.VISIBLE);

            shanghaiTab.setSelected(false);
            shenzhenTab.setSelected(false);
            chinextTab.setSelected(true);
            titleView.setText("创");
        }
        else if (v == kLineToggleIcon || v == kLineToggleLayout) {
            // The visibility of maskView records whether the panel is open: visible means open, so
            // this click closes it, and otherwise it opens it.
            if (maskView.getVisibility() == View.VISIBLE) {
                maskView.setVisibility(View.GONE);
                // Closing slides the panel up by its own height over 200 ms; it stays VISIBLE and
                // is only moved.
                ObjectAnimator.ofFloat(kLineLayout, "translationY", 0, -kLineLayout.getHeight()).setDuration(200).start();
                kLineToggleIcon.setImageResource(R.drawable.detail_down);
            }
            else {
                maskView.setVisibility(View.VISIBLE);
                // Made VISIBLE before animating from minus its height down to 0, so it slides into
                // place.
                kLineLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(kLineLayout, "translationY", -kLineLayout.getHeight(), 0).setDuration(200).start();
                kLineToggleIcon.setImageResource(R.drawable.detail_up);
            }
        }
        else if (v == maskView) {
            // Tapping the mask closes the panel the same way the toggle does.
            maskView.setVisibility(View.GONE);
            ObjectAnimator.ofFloat(kLineLayout, "translationY", 0, -kLineLayout.getHeight()).setDuration(200).start();
            kLineToggleIcon.setImageResource(R.drawable.detail_down);
        }
        else if (v == loginLayout) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1000);
        }

        else if (v == addStockLayout) {
            SchemeRouter.openSearch(getContext());
        }
        else if (v == newsLayout) {
            startActivity(new Intent(getActivity(), SelfFundsActivity.class));
        }
        else if (v == llFunds) {
            Intent intent = new Intent(getActivity(), MarketMoneyFlowActivity.class);
            intent.putExtra("selfStock", true);
            intent.putExtra("type", "hushen");
            startActivity(intent);
        }
        else if (v == shanghaiTrendView) {
            // Opens the index list at position 0, 1 or 2 of indexList, matching this trend view's
            // tab.
            MarketNavigator.openStockList(getContext(), indexList, 0);
        }
        else if (v == shenzhenTrendView) {
            MarketNavigator.openStockList(getContext(), indexList, 1);
        }
        else if (v == chinextTrendView) {
            MarketNavigator.openStockList(getContext(), indexList, 2);
        }
        else if (v.getId() == R.id.ll_text) {
            // Picks the selected tab's position, falling back to 2 when neither of the first two
            // tabs is selected.
            int i;
            if (shanghaiTab.isSelected()) {
                i = 0;
            }else if (shenzhenTab.isSelected()) {
                i = 1;
            }else{
                i = 2;
            }
            MarketNavigator.openStockList(getContext(), indexList, i);
        }
    }


    /**
     * 显示接口24的数据
     */
    void showIndexSummary(UPMarketData quote) {
        // Keeps the quote in currentMarketData and fills the six summary labels. Each label starts
        // with a two-character caption and a space, which setColoredText relies on. High and low
        // are colored by comparison with preClose through ColorUtils, while the amount and the
        // flat count are black.
        currentMarketData = quote;
        setColoredText(highestView, "最高 " + FormatUtil.formatPrice(quote.highPrice, quote.precision), ColorUtils.getPriceColor(getContext(), quote.highPrice, quote.preClose));
        setColoredText(lowestView, "最低 " + FormatUtil.formatPrice(quote.lowPrice, quote.precision), ColorUtils.getPriceColor(getContext(), quote.lowPrice, quote.preClose));
        setColoredText(amountView, "金额 " + FormatUtil.formatAmount(quote.dealAmount), Color.BLACK);
        setColoredText(riseView, "上涨 " + String.valueOf(quote.riseCount), ColorUtils.getRiseColor(getContext()));
        setColoredText(flatView, "平盘 " + String.valueOf(quote.equalCount), Color.BLACK);
        setColoredText(fallView, "下跌 " + String.valueOf(quote.fallCount), ColorUtils.getFallColor(getContext()));
    }

    void showSyncDialog(List<SelfStock> cloudStocks, @NonNull List<SelfStock> unsyncStocks) {
        // Turns each unsynced stock into a StockAdd, with the set code as a string, and serializes
        // the list to JSON with Gson. The JSON and the unsynced list both go to
        // SyncConfirmListener.
        List<StockAdd> addStocks = new ArrayList<>(unsyncStocks.size());
        StockAdd addStock;
        for (int i = 0; i < unsyncStocks.size(); i++) {
            SelfStock stock = unsyncStocks.get(i);
            addStock = new StockAdd();
            addStock.setCode(stock.getStock_code());
            addStock.setSetCode("" + stock.getSetCode());
            addStock.setName(stock.getStock_name());
            addStocks.add(addStock);
        }
        String data = GsonUtil.getGson().toJson(addStocks);
        // The message shows the number of entries in cloudStocks.
        syncDialog = new ConfirmDialog.ConfirmDialogBuilder(getActivity()).setMessage(String.format("您登录前添加了%s只自选股，是否同步?", cloudStocks.size())).setOnConfirmListener(new SyncConfirmListener(this,data,unsyncStocks)).create();
        syncDialog.show();

        //记录对话框已显示
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isSyncDialogAlreadyShow", true);
            editor.apply();
        }
    }

    /**
     * Styles everything after the first three characters, the caption and its space, with the
     * shared span and the given color; in 最高 12.34 only 12.34 is colored. colorId is a color
     * value, as Color.BLACK shows, not a resource id. The text must be at least three characters
     * long, or setSpan throws.
     */
    private void setColoredText(TextView textView, String text, int colorId) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(boldSpan, 3, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(colorId), 3, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    final boolean isLoggedIn() {
        return UserManager.getInstance().isLogin(getActivity());
    }


    /**
     * Asks for minute data for the current market type and code, starting at the last cached point
     * index and using the count from getBaseValue; FirstIndexMinuteCallback handles the result.
     * When the last series holds 240 points, the start index is 239 and the count is 1.
     */
    final void refreshShanghai() {
        QueryParams params = new QueryParams(marketType, marketCode);
        int digits = getPrecision(shanghaiMinuteData);

        params.setStartIndex(digits);
        params.setCount(getBaseValue(shanghaiMinuteData));

        shanghaiRequester.requestType9(0, params, new FirstIndexMinuteCallback(this));
    }

    /**
     * Same as refreshShanghai, but uses the second tab's client and cached data, answered by
     * SecondIndexMinuteCallback.
     */
    final void refreshShenzhen() {
        QueryParams params = new QueryParams(marketType, marketCode);
        int digits = getPrecision(shenzhenMinuteData);

        params.setStartIndex(digits);
        params.setCount(getBaseValue(shenzhenMinuteData));

        shenzhenRequester.requestType9(0, params, new SecondIndexMinuteCallback(this));
    }

    /**
     * Same as refreshShanghai, but uses the third tab's client and cached data, answered by
     * ThirdIndexMinuteCallback.
     */
    final void refreshChinext() {
        QueryParams params = new QueryParams(marketType, marketCode);
        int digits = getPrecision(chinextMinuteData);

        params.setStartIndex(digits);
        params.setCount(getBaseValue(chinextMinuteData));

        chinextRequester.requestType9(0, params, new ThirdIndexMinuteCallback(this));
    }

    int getPrecision(List<IndicatorSeries> list) {
        // With no cached data yet, the request starts at index 0.
        if (list == null || list.isEmpty()) {
            return 0;
        }

        // Takes the points array of the last series and returns its length minus one, or 0 when
        // the list or the array is empty. For example, a length of 240 gives 239. The result is
        // used as the start index for the incremental minute request.
        IndicatorSeries series = list.get(list.size() - 1);
        return series.points == null || series.points.length == 0 ? 0 : series.points.length - 1;
    }

    /**
     * Returns preClose, which starts at 1, when nothing is cached, and 1 otherwise; the refresh
     * methods use the result as the request count.
     */
    int getBaseValue(List<IndicatorSeries> list) {
        if (list == null || list.isEmpty()) {
            return preClose;
        }
        return 1;
    }


    /**
     * These three wrappers each clear slot 0 on one tab's client.
     */
    private void cancelShanghai() {
        shanghaiRequester.clear(0);
    }

    private void cancelShenzhen() {
        shenzhenRequester.clear(0);
    }
    private void cancelChinext() {
        chinextRequester.clear(0);
    }

    /**
     * chartCount sets how many lower charts each trend view gets. Only the first chartCount
     * entries of chartTypes are read, so with 1 only the first value is used.
     */
    private int chartCount = 1;
    private final int[] chartTypes = new int[] {101, 115, 101, 101};
    /**
     * preClose is passed to setMinuteData and is also getBaseValue's result for an empty list.
     * decimalPlaces is the fourth createIndexView argument for the main chart.
     */
    int preClose = 1;
    private int decimalPlaces = 1;

    /**
     * Builds the first tab's trend view from one StockTrendChart, with price and axis labels off
     * and FLAG_2 added, plus chartCount TradeVolumeChart views with volume and amount off. All of
     * them are created by MarketIndexUtils and cast, so the casts assume createIndexView returns
     * those classes for these arguments.
     */
    private void initShanghaiChart() {
        StockTrendChart stockChart = (StockTrendChart) MarketIndexUtils.createIndexView(getContext(), shanghaiTrendView, 0, decimalPlaces, false);
        stockChart.setShowPriceLabels(false);
        stockChart.setShowAxisLabels(false);
        stockChart.addFlag(TrendChartBase.FLAG_2);
        TrendChartBase[] otherCharts = new TrendChartBase[chartCount];
        for (int i = 0; i < chartCount; i++) {
            TradeVolumeChart tradeChart = (TradeVolumeChart) MarketIndexUtils.createIndexView(getContext(), shanghaiTrendView, i, chartTypes[i], false);
            tradeChart.setShowVolume(false);
            tradeChart.setShowAmount(false);
            otherCharts[i] = tradeChart;
        }
        shanghaiTrendView.setShowTitleAndTimeRect(false);
        shanghaiTrendView.setRender(stockChart, otherCharts);
        shanghaiTrendView.setCrossState(false);
        shanghaiTrendView.setMinuteData(preClose, shanghaiMinuteData);
    }

    /**
     * Same setup as initShanghaiChart, using the second tab's trend view and minute data.
     */
    private void initShenzhenChart() {
        StockTrendChart stockChart = (StockTrendChart) MarketIndexUtils.createIndexView(getContext(), shenzhenTrendView, 0, decimalPlaces, false);
        stockChart.setShowPriceLabels(false);
        stockChart.setShowAxisLabels(false);
        stockChart.addFlag(TrendChartBase.FLAG_2);
        TrendChartBase[] otherCharts = new TrendChartBase[chartCount];
        for (int i = 0; i < chartCount; i++) {
            TradeVolumeChart tradeChart = (TradeVolumeChart) MarketIndexUtils.createIndexView(getContext(), shenzhenTrendView, i, chartTypes[i], false);
            tradeChart.setShowVolume(false);
            tradeChart.setShowAmount(false);
            otherCharts[i] = tradeChart;
        }
        shenzhenTrendView.setShowTitleAndTimeRect(false);
        shenzhenTrendView.setRender(stockChart, otherCharts);
        shenzhenTrendView.setCrossState(false);
        shenzhenTrendView.setMinuteData(preClose, shenzhenMinuteData);
    }

    /**
     * Same setup as initShanghaiChart, using the third tab's trend view and minute data.
     */
    private void initChinextChart() {
        StockTrendChart stockChart = (StockTrendChart) MarketIndexUtils.createIndexView(getContext(), chinextTrendView, 0, decimalPlaces, false);
        stockChart.setShowPriceLabels(false);
        stockChart.setShowAxisLabels(false);
        stockChart.addFlag(TrendChartBase.FLAG_2);
        TrendChartBase[] otherCharts = new TrendChartBase[chartCount];
        for (int i = 0; i < chartCount; i++) {
            TradeVolumeChart tradeChart = (TradeVolumeChart) MarketIndexUtils.createIndexView(getContext(), chinextTrendView, i, chartTypes[i], false);
            tradeChart.setShowVolume(false);
            tradeChart.setShowAmount(false);
            otherCharts[i] = tradeChart;
        }
        chinextTrendView.setShowTitleAndTimeRect(false);
        chinextTrendView.setRender(stockChart, otherCharts);
        chinextTrendView.setCrossState(false);
        chinextTrendView.setMinuteData(preClose, chinextMinuteData);
    }



    /**
     * Sorts the current quotes with SortComparator in the given direction and rebuilds quoteMap in
     * that order, with keys built the same way as in subscribeQuotes. It does not pass the map to
     * the adapter.
     */
    void sortQuotes(int direction) {
        ArrayList<UPMarketData> sortQuotes = new ArrayList<>(quoteMap.values());
        Collections.sort(sortQuotes, new SortComparator(this,direction));
        quoteMap.clear();
        for (UPMarketData quote : sortQuotes) {
            quoteMap.put(quote.setCode + "-" + quote.code, quote);
        }
    }

    /**
     * Maps SORT_DESCEND to the descending icon and 1 to the ascending icon; any other value,
     * including SORT_NONE, gets the neutral icon.
     */
    Drawable getSortIcon(int sortType) {
        if (sortType == SORT_DESCEND) {
            return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_descend);
        }
        else if(sortType == 1){
            return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_ascend);
        }
        return ContextCompat.getDrawable(getActivity(), R.drawable.up_market_icon_sort_none);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when registered, matching the guarded register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // disposables is set to null after it is cleared. onCreateView creates a new one when
        // the view is recreated.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvent editEvent) {
        // Acts only when editing ends: it drops the sort, resets the last sorted header's icon and
        // restarts polling. Removing before posting leaves one pending refreshRunnable rather than
        // queueing a second one.
        if (!editEvent.isEdit) {
            isSorting = false;
            sortType = SORT_NONE;
            TextView textView = (TextView) titleLayout.getChildAt(sortColumn);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(sortType), null);
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccess success) {
        // On login the list is emptied and shown empty with the progress bar visible, so rows from
        // before login do not stay on screen.
        if (success.login) {
            quoteMap.clear();
            stockAdapter.setData(quoteMap);
            selfStockProgressBar.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 滚动提示
     */
    final void loadTips() {
        // Does nothing until onViewCreated has found both views.
        if (tipFlipper == null || tipLayout == null) {
            return;
        }
        // The stored time defaults to 0, so with nothing saved the server is always asked. While
        // the current time has not passed the stored time, the tip area stays hidden and the
        // divider line shows.
        long updateTime = CacheUtils.getConfigLong(getContext(), "self_stock_view_flipper_show_time", 0);
        // 当前时间超过记录的时间时请求服务器
        if (System.currentTimeMillis() > updateTime) {
            RequestProvider.getInstance().post(this, null, "/api/stock/selfStockConfig.do", new SelfStockFlipperCallback(this,SelfStockViewFlipperBean.class));
        } else {
            tipLayout.setVisibility(View.GONE);
            tipLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 滚动提示设置数据
     */
    void showTips(@Nullable List<SelfStockViewFlipperBean> showList) {
        // Old items are removed first, so repeated calls replace the tips instead of adding to
        // them.
        tipFlipper.removeAllViews();

        // Null or empty input hides the tip area, shows the line in its place, and returns.
        if (showList != null && showList.size() > 0) {
            tipLayout.setVisibility(View.VISIBLE);
            tipLine.setVisibility(View.GONE);
        } else {
            tipLayout.setVisibility(View.GONE);
            tipLine.setVisibility(View.VISIBLE);
            return;
        }

        // 加载ViewFlipper数据
        for (int i = 0; i < showList.size(); i++) {
            View vFlipper = View.inflate(getActivity(), R.layout.item_market_stock_viewflipper, null);
            TextView tvTitle = vFlipper.findViewById(R.id.tv_title);
            ImageView ivDelete = vFlipper.findViewById(R.id.iv_delete);

            tvTitle.setText(showList.get(i).getTitle());
            String actionUrl = showList.get(i).getAction();
            // Each title opens its action URL through StockDetailClickListener, and each delete
            // icon gets a HideFlipperClickListener.
            tvTitle.setOnClickListener(new StockDetailClickListener(this,actionUrl));
            ivDelete.setOnClickListener(new HideFlipperClickListener(this));
            tipFlipper.addView(vFlipper);
        }
        //只有一条数据时不要轮播啦
        if (showList.size() > 1) {
            tipFlipper.setInAnimation(getActivity(), R.anim.market_stock_viewflipper_in);
            tipFlipper.setOutAnimation(getActivity(), R.anim.market_stock_viewflipper_out);
            // Each tip stays on screen for 3000 ms before the next one slides in.
            tipFlipper.setFlipInterval(3000);

            if (tipFlipper != null && tipFlipper.getVisibility() == View.VISIBLE && tipFlipper.getChildCount() > 1) {
                // Sets ViewFlipper's private mUserPresent field to true by reflection and then
                // starts flipping. If the field lookup or the write fails, the exception is
                // printed and startFlipping is skipped, because it sits inside the same try.
                Class<?> clazz = tipFlipper.getClass();
                try {
                    Field f = clazz.getDeclaredField("mUserPresent");
                    f.setAccessible(true);
                    f.set(tipFlipper, true);
                    tipFlipper.startFlipping();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    boolean isSpecialMarketType(int marketType) {
        // True only for market types 3, 100, 101 and 102.
        return marketType == 3 || marketType == 100 || marketType == 101 || marketType == 102;
    }

    /**
     * 保存状态时关闭同步对话框
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The dismissed dialog is not offered again later, because showSyncDialog already set the
        // flag that isSyncDialogShown reads.
        if (syncDialog != null && syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
    }

    /**
     * 判断自选股的对话框是否已经显示
     */
    final boolean isSyncDialogShown() {
        // Returns true when there is no activity or no preferences, which stops checkLocalStocks
        // from showing the dialog in that state.
        if (getActivity() == null) {
            return true;
        }
        SharedPreferences prefs = getPrefs();
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean("isSyncDialogAlreadyShow", false);
    }

    public SharedPreferences getPrefs() {
        FragmentActivity activity = getActivity();
        // The preferences file has the same name as the flag key stored in it; the result is null
        // when the fragment has no activity.
        return activity == null ? null : activity.getSharedPreferences("isSyncDialogAlreadyShow", Context.MODE_PRIVATE);
    }


}
