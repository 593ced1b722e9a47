/*
 * Shows the intraday trend chart of one stock with a main indicator, sub indicators, optional DDE
 * data and an overlay stock. Single-day views of some categories also get a side trade panel.
 * setState starts requests on two MarketClient instances under slot numbers 0, 1 and 7 on the
 * first and 2 to 6 on the second. The package-private callbacks write results back into shared
 * fields and redraw mTrendView, and onDismiss cancels every slot. updateChart rebuilds the chart
 * renderers from the current settings and replays cached data.
 */
package com.velrodor.market.stock.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.cache.MarketPrefs;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.market.helper.MarketIndexUtils;
import com.velrodor.market.stock.tab.TradeTabHelper;
import com.velrodor.market.ui.StockChooseDialog;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.indicator.TrendChartBase;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DdeItem;
import com.velrodor.sdk.market.model.IndexItem;
import com.velrodor.sdk.market.data.IndicatorSeries;

import java.util.List;

/**
 * 股票详情，分时Fragment
 *
 */
public class StockMinuteFragment extends MarketBaseFragment implements View.OnClickListener,
        StockChooseDialog.StockChooseListener, MarketStockTrendView.SizeCallback {

    /**
     * Slot numbers passed to MarketClient; the callbacks for slots 0 and 7 update the offset and
     * limit of these same slots.
     */
    private static final int TYPE_MINUTE = 0;
    private static final int TYPE_DDE = 1;
    private static final int TYPE_INDEX = 2;
    private static final int TYPE_MASK = 7;

    MarketStockTrendView mTrendView;
    private ImageView mTradeExpandView;
    private View mMaskOperateView;
    private View mMaskAddView;
    private TextView mMaskSubjectView;
    private MarketStockTrendView.TrendCallback mTrendCallback;
    /**
     * Static, so the expanded state of the trade panel carries over to every later instance in the
     * process.
     */
    private static boolean sTradeExpanded = true;
    private TradeTabHelper mTradePanel;
    /**
     * Carries the minute, DDE and overlay slots; the callbacks reach it directly to adjust offsets
     * and limits.
     */
    MarketClient mRequest;
    private MarketClient mRequest2;              // 辅助数据的client
    private boolean mWaitingRefresh;             // 等待刷新标记

    List<IndicatorSeries> mMinuteList;          // 分时数据
    List<DdeItem> mDdeList;                     // DDE
    boolean mPendingDde;                        // 分时数据到达后再设置DDE

    /**
     * Number of days shown. Any value above 1 disables the trade panel, the indicator requests and
     * the overlay button, and for category 18 it limits the sub charts to 1.
     */
    int mDayCount = 1;

    private int mMainIndex = 1;            // 主图指标类型
    /**
     * Request slot for sub chart position i, paired by index with mIndexCodes.
     */
    private static final int[] mIndexTypes = new int[] {
            3, 4,
            5, 6
    };
    /**
     * Indicator code for each sub chart position, changed through setIndexCode. Only the first
     * mSubCount entries are drawn, but all four sub slots are cancelled on dismiss.
     */
    private final int[] mIndexCodes = new int[] {
            101,
            115,
            101,
            101
    };
    private int mSubCount = 1; // 副图数量
    /**
     * Indicator data cache keyed by indicator code. MinuteIndexDataCallback fills it and
     * updateChart replays it; sub charts that share a code share one entry.
     */
    SparseArray<List<IndexItem>> mIndexDataMap = new SparseArray<>();

    UPMarketData mMaskData;                 // 叠加数据
    List<IndicatorSeries> mMaskMinuteList;  // 叠加分时

    /**
     * 构造一个股票详情，分时Fragment
     *
     * @param dayCount 分时天数
     * @param callback 分时图点击回调
     * @return 返回构造出的Fragment
     */
    public static StockMinuteFragment newInstance(int dayCount, MarketStockTrendView.TrendCallback callback) {
        StockMinuteFragment fragment = new StockMinuteFragment();
        fragment.mDayCount = dayCount;
        fragment.mTrendCallback = callback;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_minute_fragment;
    }

    @Override
    public void setMarketData(UPMarketData marketData) {
        // Read the old market type before super replaces this.marketData, so a change of type can be
        // detected.
        int oldType = this.marketData != null ? this.marketData.category : 0;
        super.setMarketData(marketData);
        if (marketData != null && this.started) {
            if (marketData.category != oldType) {                 // 当市场类型发生变化, 主V辅V需要重新加载
                updateChart(marketData);
                // The panel must be cleared first because setupTradePanel returns early while one
                // exists; the new category may also get no panel.
                mTradePanel = null;
                setupTradePanel(this.rootView, marketData);
            }
            mTrendView.setData(marketData);
            if (mTradePanel != null) {
                mTradePanel.setMarketData(marketData);
            }

            // Appends the new quote to the minute list. The list is replaced and redrawn only when
            // a non-empty result comes back, so a null or empty result keeps the old data.
            List<IndicatorSeries> list = MarketDataUtils.appendQuote(mMinuteList, marketData, mDayCount);
            if (list != null && !list.isEmpty()) {
                mMinuteList = list;
                mTrendView.setMinuteData(mDayCount, mMinuteList);
            }
        }
    }

    /**
     * 设置主图指标
     *
     * @param index 指标类型
     */
    public void setMainIndexType(int index) {
        // The chart is rebuilt and the data requested again only on a real change once market data
        // exists; the new value is kept either way for the next bind.
        boolean changed = mMainIndex != index;
        mMainIndex = index;
        if (changed && this.marketData != null) {
            updateChart(this.marketData);
            requestIndexData(TYPE_INDEX, mMainIndex);
        }
    }

    /**
     * 设置副图指标
     *
     * @param position 位置，0表示第一个副图
     * @param code 指标代码
     */
    public void setIndexCode(int position, int code) {
        // Positions past the four entries are ignored.
        if (position >= mIndexCodes.length) {
            return;
        }
        boolean changed = mIndexCodes[position] != code;
        mIndexCodes[position] = code;
        // DDE is requested again because the new code may change hasCapitalFlowIndex, and
        // requestDde cancels slot 1 when no such indicator remains.
        if (changed && this.marketData != null) {
            updateChart(this.marketData);
            requestDde();
            requestIndexData(mIndexTypes[position], code);
        }
    }

    /**
     * 设置需要刷新
     */
    public void refreshWhenReady() {
        // While inactive the refresh is deferred; loadData runs it later and clears the flag.
        if (isActive()) {
            refreshChart();
        } else {
            mWaitingRefresh = true;
        }
    }

    @Override
    public Bundle getExtras() {
        // Saves the overlay stock under mask_data, the same key onLoadArguments reads.
        Bundle bundle = new Bundle();
        if (mMaskData != null) {
            bundle.putParcelable("mask_data", mMaskData);
        }
        return bundle;
    }

    @Override
    public void onLoadArguments(Bundle bundle) {
        if (bundle != null) {
            UPMarketData data = bundle.getParcelable("mask_data");
            // mMaskDialog exists only after initViews. Before that the stock is only stored, and
            // initViews then marks it selected in the new dialog.
            if (mMaskDialog != null) {
                mMaskDialog.setSelected(data);
                onStockChosen(data);
            } else {
                mMaskData = data;
            }
        }
    }

    @Override
    public void initViews(View view) {
        mRequest = new MarketClient(getContext());
        mRequest2 = new MarketClient(getContext(), 30000);

        mTrendView = view.findViewById(R.id.up_market_stock_minute_view);
        mTrendView.setCallback(mTrendCallback);
        mTrendView.setSizeCallback(this);

        mTradeExpandView = view.findViewById(R.id.up_market_stock_trade_expand_view);
        mTradeExpandView.setOnClickListener(this);

        mMaskOperateView = view.findViewById(R.id.up_market_minute_operate_view);
        mMaskOperateView.setBackgroundResource(mTrendView.isTablet()
                ? R.drawable.up_market_kline_portrait : R.drawable.up_market_kline_landscape);
        mMaskOperateView.setOnClickListener(this);

        mMaskAddView = view.findViewById(R.id.up_market_stock_minute_mask_add_btn);
        mMaskAddView.setOnClickListener(this);

        mMaskSubjectView = view.findViewById(R.id.up_market_stock_minute_superposition_stock);
        mMaskSubjectView.setOnClickListener(this);

        // The dialog is created last so it can pick up an overlay stock already restored by
        // onLoadArguments.
        mMaskDialog = new StockChooseDialog(getContext(), this);
        mMaskDialog.setSelected(mMaskData);
    }

    @Override
    public void bindMarketData(View view, @NonNull UPMarketData marketData) {
        // updateChart runs before updateMaskButton, so on the first bind it sees the add button in
        // its layout state; updateMaskButton then applies the title spacing itself.
        updateChart(marketData);
        setupTradePanel(view, marketData);
        updateMaskButton(marketData);
    }

    private void updateChart(@NonNull UPMarketData marketData) {
        // Returns before initViews or once the fragment is detached, since the renderers need both
        // a context and the view.
        if (mTrendView == null || getContext() == null) {
            return;
        }

        // The sub chart count comes from preferences. For example, a stored 3 stays 3 for a
        // one-day view but drops to 1 when mDayCount is 5 and the category is 18.
        mSubCount = MarketPrefs.getViceIndexNumber(getContext(), false);
        if (mDayCount > 1 && marketData.category == 18) {
            mSubCount = 1;
        }

        TrendChartBase main = MarketIndexUtils.createIndexView(getContext(), mTrendView, 0, mMainIndex, false);
        // Main indicator 2 gets flag 256; any other main indicator loses flag 2 for categories
        // that isDdeUnsupported accepts and for category 18.
        if (mMainIndex == 2) {
            main.addFlag(256);
        } else {
            if (ColorUtils.isDdeUnsupported(marketData.category) || marketData.category == 18) {
                main.removeFlag(2);
            }
        }

        TrendChartBase[] sub = new TrendChartBase[mSubCount];
        for (int i = 0; i < sub.length; ++i) {
            sub[i] = MarketIndexUtils.createIndexView(getContext(), mTrendView, i, mIndexCodes[i], false);
        }
        // Renderers are replaced before the data setters run, so the cached minute, overlay, DDE
        // and indicator data reach the new renderers without waiting for new replies.
        mTrendView.setRender(main, sub);
        mTrendView.setData(marketData);
        mTrendView.setMinuteData(mDayCount, mMinuteList);
        mTrendView.setMaskMinuteData(mMaskMinuteList);

        if (MarketIndexUtils.hasCapitalFlowIndex(mIndexCodes, mSubCount)) {
            mTrendView.setDDEData(mDdeList, getVolumeCount());
        }

        // 设置已缓存的指标数据
        if (MarketIndexUtils.hasDayCount(mMainIndex)) {
            mTrendView.setIndexData(this.marketData, mMainIndex, mIndexDataMap.get(mMainIndex));
        }
        for (int i = 0; i < sub.length; ++i) {
            if (MarketIndexUtils.hasDayCount(mIndexCodes[i])) {
                mTrendView.setIndexData(this.marketData, mIndexCodes[i], mIndexDataMap.get(mIndexCodes[i]));
            }
        }

        // The main chart gets the title spacing only while the overlay add button is visible,
        // matching updateMaskButton.
        if (mMaskAddView.getVisibility() == View.VISIBLE) {
            main.setSpacing(getResources().getDimensionPixelSize(R.dimen.up_market_stock_minute_title_disable_length));
        }
    }

    private void setupTradePanel(View view, @NonNull UPMarketData marketData) {
        // Builds the panel at most once per category and never for multi-day views; setMarketData
        // nulls mTradePanel to force a rebuild.
        if (mTradePanel != null || mDayCount > 1) {
            return;
        }
        // Categories accepted by isTradeMarket, plus 9, 13, 14, 16 and 17, get a panel; all others
        // hide the expand button.
        if (ColorUtils.isTradeMarket(marketData.category) || marketData.category == 17
                || marketData.category == 9 || marketData.category == 13
                || marketData.category == 14 || marketData.category == 16) {
            mTradePanel = new TradeTabHelper(this);
            mTradePanel.initTabs(view, marketData.setCode);
            mTradePanel.setHostVisible(visible);
            mTradePanel.setMarketData(marketData);
            mTradeExpandView.setVisibility(View.VISIBLE);
            // Applies the static expanded state, so a new panel opens the way the last one was
            // left.
            setTradeExpanded(sTradeExpanded);
        } else {
            mTradeExpandView.setVisibility(View.GONE);
        }
    }


    private void requestMaskStock(UPMarketData data) {
        // Fetches quotes of the current stock for the dialog only while the add button is shown
        // and the dialog reports that it is loading; the reply goes to MaskStockCallback.
        if (mMaskAddView.getVisibility() == View.VISIBLE && mMaskDialog.isLoading()) {
            QueryParams params = new QueryParams();
            params.setFlag(true);
            params.add(data.setCode, data.code);
            MarketDataApi.requestType23(getContext(), params, new MaskStockCallback(this));
        }
    }

    @Override
    public void onRectChanged(Rect rect) {
        if (mTradeExpandView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTradeExpandView.getLayoutParams();
            // Centres the expand button on the chart rect. With bottom 500, height 400 and a
            // button height of 40, topMargin is 500 - 200 - 20 = 280.
            layoutParams.topMargin = rect.bottom - rect.height() / 2
                    - getResources().getDimensionPixelSize(R.dimen.up_market_stock_trade_expand_view_height) / 2;
            mTradeExpandView.requestLayout();
        }
        if (mMaskOperateView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mMaskOperateView.getLayoutParams();
            // Pins the operate view above the rect bottom, offset by its bottom margin plus its
            // own height.
            layoutParams.topMargin = rect.bottom
                    - getResources().getDimensionPixelSize(R.dimen.up_market_kline_expand_view_margin_bottom)
                    - getResources().getDimensionPixelSize(R.dimen.up_market_kline_expand_view_height);
            mMaskOperateView.requestLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mTrendView.setCrossState(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mTrendView.releaseCache();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_stock_trade_expand_view) { // 展开、收起交易面板
            // The new state is the inverse of what the panel shows now and is stored statically;
            // the expand button is made visible only when a panel is created.
            sTradeExpanded = !mTradePanel.isContentVisible();
            setTradeExpanded(sTradeExpanded);
            mTrendView.setCrossState(false);
        } else if (v.getId() == R.id.up_market_stock_minute_mask_add_btn) { // 选股
            // The quote request is tried first and takes effect only while the dialog is loading;
            // the dialog is shown regardless.
            requestMaskStock(this.marketData);
            mMaskDialog.show();
        } else if (v.getId() == R.id.up_market_stock_minute_superposition_stock) { // 删除
            // Full removal, which clears the selection, the overlay series and the subject label.
            clearMaskStock(true);
        } else if (v.getId() == R.id.up_market_minute_operate_view && mTrendCallback != null) {
            mTrendCallback.onLayoutReset();
        }
    }

    @Override
    public void setState(int state) { // 请求数据, 指标数据
        // Each request method checks isActive and its own preconditions itself.
        requestMinuteData();
        requestMaskMinute();
        requestDde();
        requestIndexData(TYPE_INDEX, mMainIndex);
        // Only the first mSubCount sub positions are requested.
        for (int i = 0; i < mSubCount; ++i) {
            requestIndexData(mIndexTypes[i], mIndexCodes[i]);
        }
    }

    @Override
    public void onDismiss() { // 取消实时任务
        cancelMinuteRequest();
        // Passing false cancels slot 7 but keeps the chosen overlay stock, so the next setState
        // resumes it.
        clearMaskStock(false);
        cancelDdeRequest();
        cancelIndexRequest(TYPE_INDEX);
        // All four sub slots are cancelled, not only mSubCount of them, so slots left over from a
        // larger earlier count stop too.
        for (int i = 0; i < mIndexTypes.length; ++i) {
            cancelIndexRequest(mIndexTypes[i]);
        }
    }

    /**
     * Gives the offset for incremental requests: the index of the last point in the last series.
     * For example, 241 points give 240; a null or empty list, or a last series without points,
     * gives 0.
     */
    int lastDataIndex(List<IndicatorSeries> lines) {
        if (lines != null && !lines.isEmpty()) {
            IndicatorSeries line = lines.get(lines.size() - 1);
            return line.points == null || line.points.length == 0 ? 0 : line.points.length - 1;
        }
        return 0;
    }

    /**
     * For example, with mDayCount 5 an empty list asks for 5 and a filled one asks for 1.
     */
    int getDayCountFor(List<IndicatorSeries> lines) {
        // 已有数据时只请求1条，否则请求全部天数
        return lines != null && !lines.isEmpty() ? 1 : mDayCount;
    }

    private void requestMaskMinute() { // 叠加分时数据
        if (!isActive()) {
            return;
        }
        if (mRequest == null || mMaskData == null) {
            return;
        }
        // The overlay name label is shown whenever this request is sent; clearMaskStock(true)
        // hides it.
        mMaskSubjectView.setVisibility(View.VISIBLE);
        mMaskSubjectView.setText(mMaskData.name);

        // Uses the same offset and limit scheme as the minute request, computed from the overlay's
        // own list. That list is null after a new choice, so the full range is fetched.
        QueryParams params = new QueryParams(mMaskData.setCode, mMaskData.code);
        params.setOffset(lastDataIndex(mMaskMinuteList));
        params.setLimit(getDayCountFor(mMaskMinuteList));
        mRequest.requestType9(TYPE_MASK, params, new MaskMinuteCallback(this));
    }

    private void clearMaskStock(boolean dialog) { // 删除叠加
        // Slot 7 is always cancelled; only when dialog is true are the selection, the data and the
        // label dropped as well.
        mRequest.clear(TYPE_MASK);
        if (dialog) {
            mMaskData = null;
            mMaskSubjectView.setVisibility(View.GONE);
            mMaskMinuteList = null;
            mTrendView.setMaskMinuteData(null);
            mMaskDialog.setSelected((UPMarketData) null);
        }
    }

    private void requestMinuteData() { // 当前股票的数据
        if (!isActive()) {
            return;
        }
        if (mRequest == null || this.marketData == null) {
            return;
        }
        UPMarketData marketData = this.marketData;

        QueryParams params = new QueryParams(marketData.setCode, marketData.code);
        params.setOffset(lastDataIndex(mMinuteList));
        params.setLimit(getDayCountFor(mMinuteList));
        mRequest.requestType9(TYPE_MINUTE, params, new MinuteDataCallback(this));
    }

    final void cancelMinuteRequest() { // 取消分时数据
        mRequest.clear(TYPE_MINUTE);
    }

    private void requestDde() {
        if (!isActive()) {
            return;
        }
        if (mRequest == null || this.marketData == null) {
            return;
        }
        // When no capital flow indicator is among the shown sub charts, slot 1 is cancelled
        // instead of being left running.
        if (!MarketIndexUtils.hasCapitalFlowIndex(mIndexCodes, mSubCount)) {
            cancelDdeRequest();
            return;
        }

        UPMarketData marketData = this.marketData;

        QueryParams params = new QueryParams(marketData.setCode, marketData.code);
        params.setSingleId(100);

        mRequest.requestType18(TYPE_DDE, params, new MinuteDdeDataCallback(this));
    }

    private void cancelDdeRequest() {
        mRequest.clear(TYPE_DDE);
    }

    /**
     * type is the request slot and code is the indicator; the callback caches the reply under the
     * code.
     */
    private void requestIndexData(int type, int code) {
        if (!isActive()) {
            return;
        }
        if (mRequest2 == null || this.marketData == null) {
            return;
        }

        // 多日分时不请求指标数据
        if (mDayCount > 1) {
            return;
        }

        // A day count of 0 ends the slot's request instead of starting one; otherwise the day
        // count becomes the request's single id.
        int dayCount = MarketIndexUtils.getDayCount(code);
        if (dayCount == 0) {
            cancelIndexRequest(type);
            return;
        }

        UPMarketData marketData = this.marketData;

        QueryParams params = new QueryParams(marketData.setCode, marketData.code);
        params.setSingleId(dayCount);
        params.setStep(100);

        mRequest2.requestType19(type, params, new MinuteIndexDataCallback(this, code));
    }

    private void cancelIndexRequest(int type) {
        mRequest2.clear(type);
    }
    
    /**
     * Point count of the last minute series, used as the DDE volume count. It is 0 without minute
     * data, which is why the DDE callbacks defer drawing while the list is null.
     */
    final int getVolumeCount() {
        if (mMinuteList == null || mMinuteList.isEmpty()) {
            return 0;
        }
        IndicatorSeries line = mMinuteList.get(mMinuteList.size() - 1);
        return line.points != null ? line.points.length : 0;
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (mTradePanel != null) {
            mTradePanel.setHostVisible(refreshing);
        }
    }

    @Override
    public void loadData() {
        // Restores the selected tab and brings the panel back in line with the static expanded
        // flag, which another instance may have changed.
        if (mTradePanel != null) {
            mTradePanel.restoreTab();
            // 恢复交易面板
            if (sTradeExpanded != mTradePanel.isContentVisible()) {
                setTradeExpanded(sTradeExpanded);
            }
        }
        // Runs a refresh that refreshWhenReady deferred while the fragment was inactive.
        if (mWaitingRefresh) {
            refreshChart();
            mWaitingRefresh = false;
        }
    }

    private void setTradeExpanded(boolean expand) {
        mTradePanel.setContentVisible(expand);
        mTradeExpandView.setImageResource(expand ? R.drawable.up_market_stock_trade_expand_icon
                : R.drawable.up_market_stock_trade_collapse_icon);
        // Right padding equals the tab width while expanded and 0 when collapsed, which shrinks
        // the chart area next to the panel.
        mTrendView.setPaddingRight(expand ? getResources().getDimensionPixelSize(R.dimen.up_market_stock_trade_tab_width) : 0);
    }

    private void updateMaskButton(UPMarketData marketData) { // 更新添加按钮状态
        // The overlay is offered only for setCodes that isMaskSupported accepts, and only for
        // one-day views.
        boolean enable = ColorUtils.isMaskSupported(marketData.setCode) && mDayCount == 1;
        if (enable) {
            mMaskAddView.setVisibility(View.VISIBLE);
            // The main layer may not exist yet; updateChart applies the same spacing whenever it
            // runs with the button visible.
            TrendChartBase render = mTrendView.getMainLayer();
            if (render != null) {
                render.setSpacing(getResources().getDimensionPixelSize(R.dimen.up_market_stock_minute_title_disable_length));
            }
        } else {
            mMaskAddView.setVisibility(View.GONE);
        }
    }

    private void refreshChart() {
        if (this.marketData != null) {
            // Redraws from the current settings and requests DDE again, since the preferred sub
            // count may have changed which indicators are shown.
            updateChart(this.marketData);
            requestDde();
        }
    }

    @Override
    public void onStockChosen(UPMarketData marketData) { // 叠加选股回调
        // Choosing the stock that is already overlaid, with the same setCode and code, does
        // nothing and keeps its data.
        if (mMaskData != null && marketData != null) {
            if (mMaskData.setCode == marketData.setCode && mMaskData.code.equals(marketData.code)) {
                return;
            }
        }
        // The list is reset so requestMaskMinute fetches the full range for the new stock; null
        // removes the overlay entirely.
        mMaskData = marketData;
        mMaskMinuteList = null;
        if (marketData != null) {
            mTrendView.setMaskMinuteData(null);
            requestMaskMinute();
        } else {
            clearMaskStock(true);
        }
    }

    @Override
    public void onSearchClicked() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Opens a pick activity limited to this app's package; onActivityResult matches the
        // request code 100.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse("velrodor://market/search"));
        intent.putExtra("is_landscape", mTrendView.isTablet());
        // The custom_where extra limits which setCodes the picker offers.
        intent.putExtra("custom_where", "setcode=0 or setcode=1");
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A picked stock is marked in the dialog and applied through onStockChosen; the dialog
            // closes on any OK result.
            UPMarketData choose = data.getParcelableExtra("data");
            if (choose != null) {
                mMaskDialog.setSelected(choose);
                onStockChosen(choose);
            }
            mMaskDialog.dismiss();
        }
    }

    /**
     * Created in initViews and null before that, which onLoadArguments checks.
     */
    StockChooseDialog mMaskDialog;
}
