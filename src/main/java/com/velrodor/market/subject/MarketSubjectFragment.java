/*
 * Shows a subject market page with five latest-subject rows, three hot rows, three change rows and
 * an index trend chart. initViews builds the row holders and the fixed index quote, and setState
 * then starts every load in one pass: two Handler messages that keep polling through their
 * callbacks, a hot-stock request, a subject list whose callback chains a quote request, and a
 * minute-trend request. The callbacks write back through package-private fields and update methods
 * (handler, marketRequest, quoteMap, minuteDataList, trendView, needRefresh). onDismiss cancels
 * the registered requests and pending messages, and onRetry reruns setState only after the subject
 * list came back null.
 */
package com.velrodor.market.subject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshNestedScrollView;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme.ThemeDataCenter;
import com.velrodor.common.model.StockItem;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.subject.adapter.SubjectChangeAdapter;
import com.velrodor.market.subject.adapter.SubjectLatestAdapter;
import com.velrodor.market.subject.adapter.SubjectLatestAdapter.LatestViewHolder;
import com.velrodor.market.view.MarketStockTrendView;
import com.velrodor.market.view.indicator.SubjectTrendView;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.IndicatorSeries;
import com.velrodor.sdk.market.data.KlineData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketSubjectFragment extends MarketBaseFragment implements Handler.Callback, View.OnClickListener, UPPullToRefreshBase.OnRefreshListener, SubjectLatestAdapter.ItemClickListener {
    private static final String ARG_ENABLE_REFRESH = "enable_refresh";

    /**
     * These values serve two roles. 0, 2 and 3 are request ids given to marketRequest and cleared
     * in onDismiss, while 1 and 4 are Handler message codes for the two polls.
     */
    private static final int MSG_NONE = 0;
    static final int MSG_CHANGE_REFRESH = 1;
    private static final int MSG_DATA_2 = 2;
    static final int MSG_DATA_3 = 3;
    static final int MSG_LATEST_REFRESH = 4;

    /**
     * The callbacks show or hide these section containers directly.
     */
    View latestContent;
    View changeContent;

    /**
     * Fixed-size row arrays (5, 3 and 3) built in initViews. The update methods bind null to any
     * slot past the end of a list.
     */
    private LatestViewHolder[] latestItems;
    private HotItemHolder[] hotItems;
    private ChangeItemHolder[] changeItems;
    /**
     * Holds the latest subject quotes, keyed by code alone. SubjectQuoteCallback replaces its
     * content on each response, and SubjectListCallback repaints from it before new quotes arrive.
     */
    Map<String, UPMarketData> quoteMap = new HashMap<>();

    MarketClient marketRequest;
    Handler handler;

    /**
     * Fixed quote target for the trend chart and both trend requests, set up in initViews.
     */
    private UPMarketData indexData;
    /**
     * Merged minute series kept across requests; the index of its last point becomes the offset of
     * the next trend request.
     */
    List<IndicatorSeries> minuteDataList;

    /**
     * Full list from the last hot-stock response. HotItemHolder clicks build the stock list from
     * it, and it may hold more entries than the three rows.
     */
    private List<UPMarketData> hotStocks;

    /**
     * Set to true when the subject list comes back null, and onRetry reloads only while it is
     * true.
     */
    boolean needRefresh;

    MarketStockTrendView trendView;

    /**
     * Must be called before the fragment is added, because initViews reads the flag and treats
     * missing arguments as false.
     */
    public MarketSubjectFragment enableRefresh() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ENABLE_REFRESH, true);
        setArguments(args);
        return this;
    }

    @Override
    public void initViews(View view) {
        // The index quote must exist before the trend view receives it below and before setState
        // builds trend requests from its set code and code.
        indexData = new UPMarketData();
        indexData.setCode = 1;
        indexData.code = "000001";
        indexData.precision = 2;

        marketRequest = new MarketClient(getContext());

        view.findViewById(R.id.up_news_subject_title_change).setOnClickListener(this);
        view.findViewById(R.id.up_news_subject_title_hot).setOnClickListener(this);
        view.findViewById(R.id.up_news_subject_title_last_opportunity).setOnClickListener(this);

        view.findViewById(R.id.up_market_subject_help).setOnClickListener(this);

        latestItems = new LatestViewHolder[5];
        latestItems[0] = new LatestViewHolder(1, view.findViewById(R.id.up_news_subject_lastest_item_1), this);
        latestItems[1] = new LatestViewHolder(2, view.findViewById(R.id.up_news_subject_lastest_item_2), this);
        latestItems[2] = new LatestViewHolder(3, view.findViewById(R.id.up_news_subject_lastest_item_3), this);
        latestItems[3] = new LatestViewHolder(4, view.findViewById(R.id.up_news_subject_lastest_item_4), this);
        latestItems[4] = new LatestViewHolder(5, view.findViewById(R.id.up_news_subject_lastest_item_5), this);

        hotItems = new HotItemHolder[3];
        hotItems[0] = new HotItemHolder(view.findViewById(R.id.up_news_subject_hot_item_1));
        hotItems[1] = new HotItemHolder(view.findViewById(R.id.up_news_subject_hot_item_2));
        hotItems[2] = new HotItemHolder(view.findViewById(R.id.up_news_subject_hot_item_3));

        changeItems = new ChangeItemHolder[3];
        changeItems[0] = new ChangeItemHolder(view.findViewById(R.id.up_news_subject_change_item_1));
        changeItems[1] = new ChangeItemHolder(view.findViewById(R.id.up_news_subject_change_item_2));
        changeItems[2] = new ChangeItemHolder(view.findViewById(R.id.up_news_subject_change_item_3));

        UPPullToRefreshNestedScrollView refreshView = view.findViewById(R.id.up_news_subject_refresh_view);
        setRefreshView(refreshView);
        // The refresh gesture stays off unless the enable_refresh argument is true; a missing
        // Bundle counts as false.
        boolean enableRefresh = getArguments() != null ? getArguments().getBoolean(ARG_ENABLE_REFRESH, false) : false;
        refreshView.setEnableRefresh(enableRefresh);

        latestContent = view.findViewById(R.id.up_news_subject_lastest_content);
        changeContent = view.findViewById(R.id.up_news_subject_change_content);

        // Messages come back to handleMessage on this fragment. The handler must exist before
        // setState posts the first poll messages.
        handler = new Handler(this);

        trendView = view.findViewById(R.id.up_home_subject_trend_view);
        trendView.setRender(new SubjectTrendView(getContext(), trendView, 1));
        trendView.setData(indexData);
        // The chart area spans the screen width and the view height minus the bottom padding
        // dimension. For example, a 200 px height with 20 px padding gives a rect 180 px tall.
        Rect rect = new Rect(0, 0, DisplayUtil.getScreenWidth(getContext()),
                getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_view_height) - getResources().getDimensionPixelSize(R.dimen.up_market_subject_trend_view_padding_bottom));
        trendView.setCustomRect(0, rect);
    }

    @Override
    public void setState(int state) {
        if (state == 1) {
            resetLatestItems();
        }
        scheduleLatest();
        requestHotStocks();
        requestSubjects();
        scheduleChange();
        requestTrend();
        showEmptyOrContent();
    }

    /**
     * While the requests run, a section is shown only if its first row already holds data (the
     * rows keep their tag); an empty section stays hidden until its callback shows it.
     */
    private void showEmptyOrContent() {
        latestContent.setVisibility(latestItems[0].itemView.getTag() != null ? View.VISIBLE : View.GONE);
        changeContent.setVisibility(changeItems[0].itemView.getTag() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDismiss() {
        // Clears the three request ids used with marketRequest. The two poll requests go through
        // MarketDataApi instead, and their callbacks return without posting again when the
        // fragment is inactive.
        marketRequest.clear(MSG_DATA_2);
        marketRequest.clear(MSG_DATA_3);
        marketRequest.clear(MSG_NONE);

        // Removing the pending messages stops a poll that is waiting out its 5 second delay.
        handler.removeMessages(MSG_LATEST_REFRESH);
        handler.removeMessages(MSG_CHANGE_REFRESH);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_subject_fragment;
    }

    private void scheduleLatest() {
        // Removing first leaves a single pending message, so repeated setState calls such as
        // retries do not queue a second one. The message is queued at once rather than after 5
        // seconds.
        handler.removeMessages(MSG_LATEST_REFRESH);
        handler.sendEmptyMessage(MSG_LATEST_REFRESH);
    }

    private void requestHotStocks() {
        // Sent under id MSG_DATA_2, which onDismiss clears. The limit of 3 matches the three hot
        // rows.
        QueryParams params = new QueryParams(0, null);
        params.setSingleId(2);
        params.setFlags(1);
        params.setExtra(2);
        params.setLimit(3);
        params.setFlag(true);
        marketRequest.requestType4(MSG_DATA_2, params, new HotDataCallback(this));
    }

    private void requestSubjects() {
        // Asks for five themes, one per latest row, and the callback then chains the quote
        // request.
        ThemeDataCenter.loadThemes(getContext(), 0, 5, new SubjectListCallback(this));
    }

    private void scheduleChange() {
        // Uses the same remove-then-send pattern as scheduleLatest, here for the trend poll.
        handler.removeMessages(MSG_CHANGE_REFRESH);
        handler.sendEmptyMessage(MSG_CHANGE_REFRESH);
    }

    private void requestTrend() {
        // The offset is the last point index of the series already held, or 0 on the first call.
        // MinuteDataCallback merges the response into minuteDataList.
        QueryParams params = new QueryParams(indexData.setCode, indexData.code);
        params.setOffset(getLastIndex(minuteDataList));
        marketRequest.requestType9(MSG_NONE, params, new MinuteDataCallback(this));
    }

    // Index of the last value in the newest series, 0 when there is none.
    int getLastIndex(List<IndicatorSeries> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // For example, a newest series of 241 points gives 240, and a null or empty points array
        // gives 0.
        IndicatorSeries series = list.get(list.size() - 1);
        return series.points == null || series.points.length == 0 ? 0 : series.points.length - 1;
    }

    /**
     * A null list or a detached fragment leaves both the rows and hotStocks untouched. Row i gets
     * list entry i, or null past the end, so a two-entry list hides the third row.
     */
    void updateHotStocks(List<UPMarketData> list) {
        Context context = getContext();
        if (list == null || context == null) {
            return;
        }
        hotStocks = list;
        for (int i = 0; i < hotItems.length; ++i) {
            UPMarketData data = i < list.size() ? list.get(i) : null;
            hotItems[i].bind(context, data);
        }
    }

    /**
     * Fills slots the same way as updateHotStocks, but for the five latest rows; a three-entry
     * list binds null to slots 3 and 4.
     */
    void updateLatestItems(List<StockItem> list) {
        Context context = getContext();
        if (list == null || context == null) {
            return;
        }
        for (int i = 0; i < latestItems.length; ++i) {
            StockItem data = i < list.size() ? list.get(i) : null;
            latestItems[i].bind(context, data);
        }
    }

    /**
     * quotes must not be null. An empty map or a missing context skips the repaint.
     */
    void updateQuotes(Map<String, UPMarketData> quotes) {
        Context context = getContext();
        if (quotes.isEmpty() || context == null) {
            return;
        }
        for (LatestViewHolder item : latestItems) {
            item.updatePrices(context, quotes);
        }
    }

    private void resetLatestItems() {
        for (LatestViewHolder item : latestItems) {
            item.refresh(getContext());
        }
    }

    /**
     * list must not be null. ChangeListCallback calls this only with a non-empty list.
     */
    void updateChangeItems(Context context, List<KlineData> list) {
        for (int i = 0; i < changeItems.length; ++i) {
            KlineData data = i < list.size() ? list.get(i) : null;
            changeItems[i].bind(context, data);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        // MSG_LATEST_REFRESH sends the sector request that ChangeListCallback answers by filling
        // the change rows. MSG_CHANGE_REFRESH sends the trend request that SubjectTrendCallback
        // answers. Each callback posts its own message again after 5 seconds.
        if (msg.what == MSG_LATEST_REFRESH) {
            QueryParams params = new QueryParams();
            params.setSingleId(0);
            params.setLimit(3);
            MarketDataApi.requestType30(getContext(), params, new ChangeListCallback(this));
        } else if (msg.what == MSG_CHANGE_REFRESH) {
            QueryParams params = new QueryParams(indexData.setCode, "");
            params.setIndex(0);
            MarketDataApi.requestType31(getContext(), params, new SubjectTrendCallback(this));
        }

        // Every message is reported as handled, including unknown codes.
        return true;
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder) {
        // The list is built from each latest row that holds a StockItem tag, and index is the
        // clicked holder's slot in latestItems. For example, the third row gives index 2, and a
        // holder that is not found leaves index 0.
        List<Integer> markets = new ArrayList<>(3);
        List<String> codes = new ArrayList<>(3);
        int index = 0;
        for (int i = 0; i < latestItems.length; ++i) {
            StockItem stock = (StockItem) latestItems[i].itemView.getTag();
            if (stock != null) {
                markets.add(stock.market);
                codes.add(stock.code);
            }
            if (latestItems[i] == holder) {
                index = i;
            }
        }
        SchemeRouter.openStockList(getContext(), markets, codes, index);
    }

    @Override
    public void onRetry() {
        // needRefresh is true only after SubjectListCallback got a null list, so a retry after a
        // successful load does nothing.
        if (needRefresh) {
            setState(3);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the three section titles and the help icon; any other view is ignored.
        if (v.getId() == R.id.up_news_subject_title_hot) {
            SchemeRouter.openBlock(getContext(), "concept");
        } else if (v.getId() == R.id.up_news_subject_title_last_opportunity) {
            Intent intent = new Intent(getContext(), MarketSubjectOpportunityActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.up_news_subject_title_change) {
            SchemeRouter.openSubject(getContext(), "change");
        } else if (v.getId() == R.id.up_market_subject_help) {
            UrlRouter.open(getContext(), "https://cdn.velrodor.com/project/UpAppHelpCenter/help_bigdata.html");
        }
    }

    /**
     * Binds one hot row and opens the stock list when it is tapped. The bound quote is kept as the
     * view tag, and onClick reads it from there.
     */
    private class HotItemHolder implements View.OnClickListener {
        View itemView;
        TextView codeNameText, codeRatioText;
        TextView stockNameText, stockRatioText;

        private HotItemHolder(View view) {
            itemView = view;
            view.setOnClickListener(HotItemHolder.this);
            codeNameText = view.findViewById(R.id.up_news_subject_hot_code_name);
            codeRatioText = view.findViewById(R.id.up_news_subject_hot_code_ratio);
            stockNameText = view.findViewById(R.id.up_news_subject_hot_stock_code_name);
            stockRatioText = view.findViewById(R.id.up_news_subject_hot_stock_code_ratio);
        }

        private void bind(Context context, UPMarketData data) {
            // The tag is set before the null check, so a hidden row carries a null tag and its
            // clicks do nothing.
            itemView.setTag(data);
            if (data == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            codeNameText.setText(data.name);
            codeRatioText.setText(FormatUtil.formatNumber(data.changeRate, true));
            codeRatioText.setTextColor(ColorUtils.getChangeColor(context, data.changeRate));
            // When depthMarket is empty, the ratio field repeats this label instead of showing a
            // formatted depthChangeRate.
            String labelId = ColorUtils.getMarketLabel(data.depthMarket);
            stockNameText.setText(labelId);
            stockRatioText.setText(TextUtils.isEmpty(data.depthMarket) ? labelId : FormatUtil.formatNumber(data.depthChangeRate, true));
        }

        @Override
        public void onClick(View v) {
            UPMarketData selected = (UPMarketData) v.getTag();
            if (selected != null) {
                List<Integer> markets = new ArrayList<>(3);
                List<String> codes = new ArrayList<>(3);
                int index = 0;
                // Index is the position in hotStocks whose setCode and code both match the tapped
                // quote. If none match, the list opens at 0.
                for (int i = 0; i < hotStocks.size(); ++i) {
                    UPMarketData stock = hotStocks.get(i);
                    markets.add(stock.setCode);
                    codes.add(stock.code);
                    if (stock.setCode == selected.setCode
                            && TextUtils.equals(selected.code, stock.code)) {
                        index = i;
                    }
                }
                SchemeRouter.openStockList(getContext(), markets, codes, index);
            }
        }
    }

    /**
     * Binds one change row, and a tap opens the stock stored as the view tag.
     */
    private class ChangeItemHolder implements View.OnClickListener {
        View itemView;
        TextView timeText;
        TextView nameText;
        TextView ratioText;
        TextView typeText;
        TextView stock1NameText;
        TextView stock1RatioText;
        TextView stock2NameText;
        TextView stock2RatioText;

        ChangeItemHolder(View view) {
            itemView = view;
            view.setOnClickListener(this);
            timeText = view.findViewById(R.id.up_news_subject_change_time);
            nameText = view.findViewById(R.id.up_news_change_item_subject_name);
            ratioText = view.findViewById(R.id.up_news_change_item_subject_ratio);
            typeText = view.findViewById(R.id.up_news_subject_change_type);
            stock1NameText = view.findViewById(R.id.up_news_change_item_stock_1_name);
            stock1RatioText = view.findViewById(R.id.up_news_change_item_stock_1_ratio);
            stock2NameText = view.findViewById(R.id.up_news_change_item_stock_2_name);
            stock2RatioText = view.findViewById(R.id.up_news_change_item_stock_2_ratio);
        }

        void bind(Context context, KlineData data) {
            // A null entry only hides the row and keeps the old tag, so showEmptyOrContent still
            // treats a previously filled first row as holding data.
            if (data == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setTag(data);
                SubjectChangeAdapter.formatTime(timeText, data.startTime);
                nameText.setText(data.name);
                ratioText.setText(FormatUtil.formatNumber(data.ratio, true));
                ratioText.setTextColor(ColorUtils.getChangeColor(context, data.ratio));
                SubjectChangeAdapter.setChangeType(context, typeText, data.type);
                // A missing stocks array counts as zero stocks.
                int count = data.stocks != null ? data.stocks.length : 0;
                // Stock rows missing from the data are cleared, so no text from an earlier entry
                // stays.
                if (count > 0) {
                    stock1NameText.setText(data.stocks[0].name);
                    stock1RatioText.setText(FormatUtil.formatNumber(data.stocks[0].ratio, true));
                } else {
                    stock1NameText.setText("");
                    stock1RatioText.setText("");
                }
                if (count > 1) {
                    stock2NameText.setText(data.stocks[1].name);
                    stock2RatioText.setText(FormatUtil.formatNumber(data.stocks[1].ratio, true));
                } else {
                    stock2NameText.setText("");
                    stock2RatioText.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            KlineData data = (KlineData) v.getTag();
            Context context = getContext();
            // Nothing opens when the row has no tag or the fragment is detached.
            if (data != null && context != null) {
                SchemeRouter.openStock(context, data.market, data.code);
            }
        }
    }
}
