/*
 * Hosts a K-line chart for one stock, optionally overlaid with K-lines of a second stock the user
 * picks. setState issues every request through one MarketClient, each under a fixed slot id (0
 * K-line, 1 capital flow, 2 main indicator, 3 to 6 sub-indicators, 7 overlay), and the
 * package-private callbacks write results back into fields here and draw them on klineView.
 * refreshChart rebuilds renders from mainIndex, subIndexes and subIndexCount and replays the held
 * data, so it runs whenever those settings change. Requests are skipped while the fragment is
 * inactive; refreshData then defers to loadData through pendingRefresh.
 */
package com.velrodor.market.stock.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.ui.StockChooseDialog;
import com.velrodor.market.view.MarketKLineExpandView;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.indicator.TrendChartBase;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.data.FinanceItem;
import com.velrodor.sdk.market.model.IndexItem;

import java.util.List;

/**
 * 股票K线视图
 *
 */
public class StockKLineFragment extends MarketBaseFragment implements View.OnClickListener, StockChooseDialog.StockChooseListener,
        MarketKLineExpandView.ItemClickListener, MarketStockTrendView.SizeCallback {
    private static final int REQUEST_KLINE = 0;             // 请求K线数据
    private static final int REQUEST_DDE = 1;               // 请求大单净量数据
    private static final int REQUEST_MINUTE = 2;            // 请求主图指标数据
    /**
     * Slot for the overlay stock's K-lines, answered by MaskKLineCallback.
     */
    private static final int REQUEST_MASK_KLINE = 7;

    /**
     * Indexed by sub-chart position, so sub-chart i uses slot 3 + i; setState and onDismiss touch
     * only the first subIndexCount entries.
     */
    private static final int[] INDEX_REQUEST_TYPES = {3, 4, 5, 6};      // 副图指标请求类型列表

    private MarketStockTrendView.TrendCallback klineCallback;                    // K线接口

    /**
     * Arguments received before initViews; initViews applies them to klineView and the expand
     * menu.
     */
    private Bundle pendingArguments;
    MarketStockTrendView klineView;                  // K线视图
    private MarketKLineExpandView operateView;              // K线视图扩展操作菜单

    private View addButton;
    private TextView stockNameView;
    /**
     * Package-private so StockAddCallback can hand it quotes.
     */
    StockChooseDialog searchDialog;

    MarketClient dataRequester;                      // 请求指定数据的对象
    List<FinanceItem> kLineData;                            // K线数据
    List<DdeItem> ddeData;                                  // 大单净量数据
    boolean ddeDataPending;                                 // 大单净量数据是否待K线数据到达后显示

    /**
     * K-lines of currentData; set to null whenever the stock, period or adjustment setting
     * changes, so the next request asks for 500 bars.
     */
    List<FinanceItem> maskKLines;
    /**
     * The overlay stock, or null when none is chosen.
     */
    private UPMarketData currentData;
    /**
     * Set when refreshData runs while inactive; loadData consumes it.
     */
    private boolean pendingRefresh;

    private int mainIndex = 3;      // K线主图指标
    /**
     * Four entries matching INDEX_REQUEST_TYPES; only the first subIndexCount are drawn.
     */
    private final int[] subIndexes = new int[]{101, 102, 103, 104};     // K线副图指标
    private int subIndexCount = 2;                          // K线副图指标数量
    private boolean displayFlag = false;                    // 是否复权
    /**
     * elapsedRealtime of the last primary K-line response, read by calcRequestCount.
     */
    long lastKLineRequestTime;
    long maskRequestTime;
    SparseArray<List<IndexItem>> indexDataCache = new SparseArray<>();   // K线指标数据列表，以指标类型为键
    int klinePeriod = 1;                           // K线周期

    /**
     * Period and callback are set before the view exists; requestMaskData calls klineCallback
     * without a null check, so a callback is needed.
     */
    public static StockKLineFragment newInstance(int period, MarketStockTrendView.TrendCallback callback) {
        StockKLineFragment instance = new StockKLineFragment();
        instance.klinePeriod = period;
        instance.klineCallback = callback;
        return instance;
    }

    /**
     * 设置股票数据
     *
     * @param data 股票数据
     */
    @Override
    public void setMarketData(UPMarketData data) {
        super.setMarketData(data);
        // Before initViews klineView is null; refreshChart later pushes marketData with setData.
        if (data != null && klineView != null) {
            klineView.setData(data);
        }
    }

    /**
     * 获取Fragment参数
     *
     * @return Fragment参数
     */
    @Override
    public Bundle getExtras() {
        Bundle bundle = new Bundle();
        // Returns an empty bundle until the view exists; the expand flag uses the key
        // applyExpandState reads.
        if (klineView != null) {
            bundle.putAll(klineView.getDisplayArguments());
            bundle.putBoolean("display_operate_expand", operateView.isExpanded());
        }
        return bundle;
    }

    /**
     * 加载Fragment参数
     *
     * @param bundle Fragment参数
     */
    @Override
    public void onLoadArguments(Bundle bundle) {
        // Without a view the bundle is kept in pendingArguments and applied in initViews.
        if (klineView != null) {
            klineView.setDisplayArguments(bundle);
        } else {
            pendingArguments = bundle;
        }
        // applyExpandState does nothing while operateView is null; initViews reapplies
        // pendingArguments.
        applyExpandState(bundle);
    }

    /**
     * 设置K线周期
     *
     * @param timeId K线周期
     */
    public void setKLinePeriod(int timeId) {
        boolean timeChanged = (klinePeriod != timeId);
        klinePeriod = timeId;
        // A new period invalidates both K-line lists; null lists make calcRequestCount return 500,
        // and setState re-requests everything. The same period changes nothing.
        if (timeChanged) {
            kLineData = null;
            maskKLines = null;
            setState(0);
        }
    }

    /**
     * 设置主图指标
     *
     * @param type 主图指标
     */
    public void setMainIndex(int type) {
        boolean indexChanged = (mainIndex != type);
        mainIndex = type;
        if (indexChanged) {
            // Renders are rebuilt before the request so the new chart exists when
            // IndexDataCallback answers; requestIndexByType cancels slot 2 if the indicator's day
            // count is 0.
            refreshChart();
            requestIndexByType(REQUEST_MINUTE, type);
        }
    }

    /**
     * 设置副图指标
     *
     * @param index 副图指标序号
     * @param type  副图指标
     */
    public void setSubIndex(int index, int type) {
        // Indexes beyond the four slots are ignored.
        if (index >= subIndexes.length) {
            return;
        }

        boolean indexChanged = (subIndexes[index] != type);
        subIndexes[index] = type;
        if (indexChanged) {
            refreshChart();
            // Capital-flow data depends on whether any shown sub-index is a capital-flow index, so
            // this re-checks and cancels slot 1 when none is.
            requestIndexData();
            requestIndexByType(INDEX_REQUEST_TYPES[index], type);
        }
    }

    /**
     * 刷新视图
     */
    public void refreshData() {
        // Inactive fragments only mark the refresh; loadData replays it later.
        if (isActive()) {
            reloadData();
        } else {
            pendingRefresh = true;
        }
    }

    /**
     * 初始化视图
     *
     * @param view 容器视图
     */
    @Override
    public void initViews(View view) {
        // dataRequester is created here, so every request and cancel method needs initViews to
        // have run.
        dataRequester = new MarketClient(getContext());
        klineView = view.findViewById(R.id.up_market_stock_kline_view);
        klineView.setCallback(klineCallback);
        klineView.setSizeCallback(this);
        klineView.setTouchEnabled(true);
        // Applies arguments that onLoadArguments stored before the view existed.
        klineView.setDisplayArguments(pendingArguments);
        operateView = view.findViewById(R.id.up_market_kline_operate_view);
        operateView.setOnItemClickListener(this);
        applyExpandState(pendingArguments);
        showGuideTip(view);

        // Adjustment preference read once here; reloadData re-reads it and drops held lists when
        // it changes.
        displayFlag = MarketPrefs.isXrxd(getContext());
        addButton = view.findViewById(R.id.up_market_stock_kline_mask_add_btn);
        addButton.setOnClickListener(this);
        stockNameView = view.findViewById(R.id.up_market_stock_kline_mask_stock);
        stockNameView.setOnClickListener(this);
        searchDialog = new StockChooseDialog(getContext(), this);
        searchDialog.setSelected(currentData);
    }

    /**
     * 将股票数据绑定至视图
     *
     * @param view 容器视图
     * @param data 股票数据
     */
    @Override
    public void bindMarketData(View view, @NonNull UPMarketData data) {
        // Sub-chart count comes from preferences, and refreshChart must follow so subRenders gets
        // that size.
        subIndexCount = MarketPrefs.getViceIndexNumber(getContext(), true);
        refreshChart();
        // Runs after refreshChart, so the spacing lands on the newly built main layer when the
        // button shows.
        updateAddButton(data);
    }

    /**
     * 刷新扩展操作菜单的显示状态
     *
     * @param bundle Fragment参数
     */
    private void applyExpandState(Bundle bundle) {
        if (operateView != null) {
            // A missing bundle or key collapses the menu.
            operateView.setIsExpand(bundle != null && bundle.getBoolean("display_operate_expand", false));
        }
    }

    /**
     * 标记新手指引已显示
     *
     * @param view 容器视图
     */
    private void showGuideTip(View view) {
        // Only the period-1 chart of a stock category records the guide flag; the method writes
        // the preference once and shows nothing.
        if (klinePeriod != 1 || marketData == null || !ColorUtils.isStock(marketData.category)) {
            return;
        }

        if (!MarketPrefs.isHasGuidedWxgpc(getContext())) {
            MarketPrefs.setHasGuidedWxgpc(getContext(), true);
        }
    }

    /**
     * 根据当前指数为K线视图构造对应的图表
     */
    private void refreshChart() {
        // Returns early before initViews or when no context is attached.
        if (klineView == null || getContext() == null) {
            return;
        }
        TrendChartBase mainRender = MarketIndexUtils.createIndexView(getContext(), klineView, 0, mainIndex, true);
        // Sized by subIndexCount, which has to stay within the four entries of subIndexes.
        TrendChartBase[] subRenders = new TrendChartBase[subIndexCount];
        for (int i = 0; i < subIndexCount; i++) {
            subRenders[i] = MarketIndexUtils.createIndexView(getContext(), klineView, i, subIndexes[i], true);
        }
        klineView.setRender(mainRender, subRenders);
        // Replays all held data onto the new renders, so nothing needs re-requesting after a
        // layout change.
        klineView.setData(marketData);
        klineView.setKLineData(marketData, klinePeriod, kLineData);
        klineView.setMaskKLineData(maskKLines);
        // Capital-flow data is drawn only when a capital-flow sub-index is shown, together with
        // the K-line count.
        if (MarketIndexUtils.hasCapitalFlowIndex(subIndexes, subIndexCount)) {
            klineView.setDDEData(ddeData, getKLineCount());
        }
        // Indicators with a day count are drawn from indexDataCache; an id with no entry yields
        // null from SparseArray.get.
        if (MarketIndexUtils.hasDayCount(mainIndex)) {
            klineView.setIndexData(marketData, mainIndex, indexDataCache.get(mainIndex));
        }
        for (int i = 0; i < subIndexCount; i++) {
            if (MarketIndexUtils.hasDayCount(subIndexes[i])) {
                klineView.setIndexData(marketData, subIndexes[i], indexDataCache.get(subIndexes[i]));
            }
        }

        // Keeps the main title spacing while the add button shows, matching updateAddButton.
        if (addButton.getVisibility() == View.VISIBLE) {
            mainRender.setSpacing(getResources().getDimensionPixelSize(R.dimen.up_market_stock_minute_title_disable_length));
        }
    }

    @Override
    public void onRectChanged(Rect contentRect) {
        if (operateView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) operateView.getLayoutParams();
            // Puts the menu a fixed margin above the content bottom: bottom 800, margin 20 and
            // height 120 give a topMargin of 660.
            params.topMargin = (contentRect.bottom - getResources().getDimensionPixelSize(R.dimen.up_market_kline_expand_view_margin_bottom)
                    - getResources().getDimensionPixelSize(R.dimen.up_market_kline_expand_view_height));
            operateView.requestLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        klineView.setCrossState(false);
    }

    /**
     * 释放数据
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only view caches are released; the data lists stay so later requests can fetch just
        // recent bars.
        klineView.releaseCache();
    }

    /**
     * 请求全部数据
     */
    @Override
    public void setState(int state) {
        // The state argument is ignored; each call issues all requests, each under its fixed slot.
        requestKLineData();
        requestMaskData();
        requestIndexData();
        requestIndexByType(REQUEST_MINUTE, mainIndex);
        for (int i = 0; i < subIndexCount; i++) {
            requestIndexByType(INDEX_REQUEST_TYPES[i], subIndexes[i]);
        }
    }

    /**
     * 取消请求
     */
    @Override
    public void onDismiss() {
        // Cancels every slot setState may use; clearMaskData(false) stops slot 7 but keeps the
        // chosen overlay stock so it can resume.
        cancelKLineRequest();
        clearMaskData(false);
        cancelIndexRequest();
        cancelRequest(REQUEST_MINUTE);
        for (int i = 0; i < subIndexCount; i++) {
            cancelRequest(INDEX_REQUEST_TYPES[i]);
        }
    }

    /**
     * 请求K线数据
     */
    private void requestKLineData() {
        if (!isActive()) {
            return;
        }

        if (dataRequester == null || marketData == null) {
            return;
        }

        // Adjusted data is asked for only for stock categories with displayFlag on.
        boolean isXr = ColorUtils.isStock(marketData.category) && displayFlag;
        QueryParams queryParams = new QueryParams(marketData.setCode, marketData.code);
        queryParams.setSingleId(klinePeriod);
        // 500 bars when the list is empty, otherwise a count based on time since the last
        // response.
        queryParams.setLimit(calcRequestCount(kLineData, lastKLineRequestTime));
        queryParams.setEnabled(isXr);
        // KLineDataCallback updates slot 0's limit itself after every response.
        dataRequester.requestType12(REQUEST_KLINE, queryParams, new KLineDataCallback(this));
    }

    /**
     * 取消K线数据请求
     */
    final void cancelKLineRequest() {
        // Package-private so KLineDataCallback can stop the request.
        dataRequester.clear(REQUEST_KLINE);
    }

    /**
     * 请求大单净量数据
     */
    private void requestIndexData() {
        if (!isActive()) {
            return;
        }

        if (dataRequester == null || marketData == null) {
            return;
        }

        // Capital flow is fetched only when a shown sub-index needs it; otherwise a running
        // request is cancelled.
        if (!MarketIndexUtils.hasCapitalFlowIndex(subIndexes, subIndexCount)) {
            cancelIndexRequest();
            return;
        }
        QueryParams queryParams = new QueryParams(marketData.setCode, marketData.code);
        queryParams.setSingleId(klinePeriod);
        queryParams.setLimit(500);
        dataRequester.requestType18(REQUEST_DDE, queryParams, new DdeDataCallback(this));
    }

    /**
     * 取消大单净量数据请求
     */
    private void cancelIndexRequest() {
        dataRequester.clear(REQUEST_DDE);
    }

    /**
     * 请求K线指标数据
     *
     * @param requestType    指定请求类型
     * @param indexId        K线指标
     */
    private void requestIndexByType(final int requestType, final int indexId) {
        if (!isActive()) {
            return;
        }

        if (dataRequester == null || marketData == null) {
            return;
        }
        int queryDays = MarketIndexUtils.getDayCount(indexId);
        // With a day count of 0 nothing is requested and the slot is cancelled.
        if (queryDays == 0) {
            cancelRequest(requestType);
            return;
        }
        QueryParams queryParams = new QueryParams(marketData.setCode, marketData.code);
        queryParams.setSingleId(queryDays);
        queryParams.setStep(klinePeriod);
        queryParams.setLimit(500);
        queryParams.setEnabled(displayFlag);
        // The callback keeps indexId and the slot, caching under indexId and cancelling the slot
        // after its first primary response.
        dataRequester.requestType19(requestType, queryParams, new IndexDataCallback(this, indexId, requestType));
    }

    /**
     * 取消对应指定请求类型的数据请求
     */
    void cancelRequest(final int requestType) {
        // Also called by IndexDataCallback once its data arrives.
        dataRequester.clear(requestType);
    }

    /**
     * 获取请求K线所需的数据个数
     *
     * @param list  当前K线数据
     * @param lastTime 上次请求数据的时间
     * @return K线数据的所需数据个数
     */
    int calcRequestCount(List list, long lastTime) {
        // 如果当前无K线数据，请求全部
        if (list == null || list.isEmpty()) {
            return 500;
        }

        // Uses elapsedRealtime, the same clock the callbacks store, so wall-clock changes do not
        // affect it.
        long diffTime = (SystemClock.elapsedRealtime() - lastTime);

        // 如果距离上次请求小于一分钟，请求一条
        if (diffTime < 60000L) {
            return 1;
        }

        long timeDuration;

        // Periods 4 to 8 and 1 map to bar lengths of 1, 5, 15, 30 and 60 minutes and one day; any
        // other period gets 1.
        if (klinePeriod == 4) {
            timeDuration = 60000L;
        } else if (klinePeriod == 5) {
            timeDuration = 300000L;
        } else if (klinePeriod == 6) {
            timeDuration = 900000L;
        } else if (klinePeriod == 7) {
            timeDuration = 1800000L;
        } else if (klinePeriod == 8) {
            timeDuration = 3600000L;
        } else if (klinePeriod == 1) {
            timeDuration = 86400000L;
        } else {
            return 1;
        }

        // Ceiling of elapsed time over bar length, capped at 500: period 5 after 12 minutes gives
        // (720000 + 299999) / 300000 = 3; period 1 after three days also gives 3.
        return Math.min((int) ((diffTime + timeDuration - 1) / timeDuration), 500);
    }

    /**
     * 获取当前K线数据个数
     *
     * @return 当前K线数据个数
     */
    final int getKLineCount() {
        return kLineData == null ? 0 : kLineData.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_kline_fragment;
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // Only replays a refresh that refreshData deferred while inactive.
        if (pendingRefresh) {
            reloadData();
            pendingRefresh = false;
        }
    }

    private void reloadData() {
        // Re-reads sub-chart count and adjustment preference; a changed adjustment drops both
        // K-line lists so the next requests fetch 500 bars again.
        subIndexCount = MarketPrefs.getViceIndexNumber(getContext(), true);
        refreshChart();
        boolean flag = MarketPrefs.isXrxd(getContext());
        if (displayFlag != flag) {
            displayFlag = flag;
            kLineData = null;
            maskKLines = null;
        }
        setState(0);
    }

    /**
     * 各视图点击回调
     *
     * @param v 视图控件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_stock_kline_mask_add_btn) {
            // Adds the current stock through addStockToWatchlist when its conditions hold, then
            // opens the chooser dialog.
            addStockToWatchlist(marketData);
            searchDialog.show();
        } else if (v.getId() == R.id.up_market_stock_kline_mask_stock) {
            // Tapping the overlay stock's name removes it: null never matches in isSameStock, so
            // onStockChosen clears the overlay.
            onStockChosen((UPMarketData) null);
        }
    }

    /**
     * 扩展菜单的Item点击回调
     */
    @Override
    public void onItemClick(long itemId) {
        // Item ids are compared as raw constants; ids that match none do nothing.
        if (itemId == 2131298506L) {
            // 缩小
            klineView.zoomOut();
        } else if (itemId == 2131298507L) {
            // 放大
            klineView.zoomIn();
        } else if (itemId == 2131298502L) {
            // 向前滑动
            klineView.setTimeScale(-1);
        } else if (itemId == 2131298503L) {
            // 向后滑动
            klineView.setTimeScale(1);
        } else if (itemId == 2131298505L) {
            // 重置布局
            if (klineCallback != null) {
                klineCallback.onLayoutReset();
            }
        }
    }

    private void requestMaskData() {
        if (!isActive()) {
            return;
        }

        // The overlay stock comes from klineCallback; null clears overlay state and cancels slot
        // 7.
        UPMarketData data = klineCallback.getCurrentData();
        if (data == null) {
            clearMaskData(true);
            return;
        }

        // A different stock drops its old bars so the request asks for 500; the same stock keeps
        // them for a smaller request.
        if (!isSameStock(data, currentData)) {
            currentData = data;
            maskKLines = null;
            searchDialog.setSelected(currentData);
        }
        stockNameView.setVisibility(View.VISIBLE);
        stockNameView.setText(currentData.name);
        boolean isXr = ColorUtils.isStock(currentData.category) && displayFlag;
        QueryParams queryParams = new QueryParams(currentData.setCode, currentData.code);
        queryParams.setSingleId(klinePeriod);
        queryParams.setLimit(calcRequestCount(maskKLines, maskRequestTime));
        queryParams.setEnabled(isXr);
        dataRequester.requestType12(REQUEST_MASK_KLINE, queryParams, new MaskKLineCallback(this));
    }

    /**
     * With false only slot 7 stops; with true the overlay stock, its bars, label and dialog
     * selection are cleared too.
     */
    private void clearMaskData(boolean clearCurrent) {
        dataRequester.clear(REQUEST_MASK_KLINE);
        if (clearCurrent) {
            currentData = null;
            stockNameView.setVisibility(View.GONE);
            maskKLines = null;
            klineView.setMaskKLineData(null);
            searchDialog.setSelected((UPMarketData) null);
        }
    }

    private boolean isSameStock(UPMarketData data1, UPMarketData data2) {
        // Null on either side counts as different, so callers treat null as a change.
        return data1 != null && data2 != null && data1.setCode == data2.setCode && data1.code.equals(data2.code);
    }

    @Override
    public void onStockChosen(UPMarketData data) {
        if (isSameStock(currentData, data)) {
            return;
        }
        currentData = data;
        maskKLines = null;
        // requestMaskData takes the stock from klineCallback.getCurrentData(), not from this
        // argument.
        klineCallback.onDataUpdated(currentData);
        if (currentData != null) {
            // Clears the drawn overlay so the previous stock's bars are gone while the new request
            // runs.
            klineView.setMaskKLineData(null);
            requestMaskData();
        } else {
            clearMaskData(true);
        }
    }

    @Override
    public void onSearchClicked() {
        Context context = getContext();
        if (context != null) {
            // Opens this app's search screen for a result, limited by the where clause to set
            // codes 0 and 1; the pick returns through onActivityResult with request code 100.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setPackage(context.getPackageName());
            intent.setData(Uri.parse("velrodor://market/search"));
            intent.putExtra("is_landscape", klineView.isTablet());
            intent.putExtra("custom_where", "setcode=0 or setcode=1");
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The pick arrives under the "data" extra; the dialog is dismissed even when it is
            // missing.
            UPMarketData result = data.getParcelableExtra("data");
            if (result != null) {
                searchDialog.setSelected(result);
                onStockChosen(result);
            }
            searchDialog.dismiss();
        }
    }

    private void addStockToWatchlist(UPMarketData data) {
        // Runs only while the add button shows and searchDialog.isLoading() is true; the reply
        // goes to StockAddCallback.
        if (addButton.getVisibility() == View.VISIBLE && searchDialog.isLoading()) {
            QueryParams params = new QueryParams();
            params.setFlag(true);
            params.add(data.setCode, data.code);
            MarketDataApi.requestType23(getContext(), params, new StockAddCallback(this));
        }
    }

    private void updateAddButton(UPMarketData data) {
        // The button shows only for set codes isStockMarket accepts, and then the existing main
        // layer gets the same spacing refreshChart applies.
        if (ColorUtils.isStockMarket(data.setCode)) {
            addButton.setVisibility(View.VISIBLE);
            TrendChartBase mainRender = klineView.getMainLayer();
            if (mainRender != null) {
                mainRender.setSpacing(getResources().getDimensionPixelSize(R.dimen.up_market_stock_minute_title_disable_length));
            }
        } else {
            addButton.setVisibility(View.GONE);
        }
    }
}
