/*
 * Shows one ranked list of stocks or industries, chosen by the rank type passed in the starting
 * Intent, and fetches it from one of several endpoints into a pull-to-refresh list. onCreate reads
 * the extras, sets header labels and the starting sort in initRankType, then starts a refresh that
 * leads to reqData. reqData picks an endpoint from the rank type and uses that path as the request
 * tag, so the shared callback can choose the matching parser. Parsed rows replace mData in place,
 * and showViews sorts or reverses them by mSort, moves suspended stocks to the end and notifies
 * the adapter, which holds the same list. Tapping a header column calls resort, which either
 * re-sorts locally by price or flips the change direction and fetches again.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity is its own click, item-click, last-item and refresh listener. The refresh and
 * item-click listeners are wired in initViews. The header subtitles only send clicks once
 * showViews has registered this activity on them.
 */
public class StockRankActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String TAG = "StockRankActivity";

    /**
     * Intent extra keys read in onCreate; onItemClick also uses them when it opens a nested
     * ranking for one industry.
     */
    public static final String RANK_TYPE = "RankType";
    public static final String RANK_CODE = "RankCode";
    public static final String RANK_TITLE = "RankTitle";
    public static final String RANK_DRAGON = "RankDragon";

    /**
     * Rank type values compared against mRankType throughout; for the stockRank and MKTRank
     * endpoints the value is sent unchanged as the typeCode parameter.
     */
    public static final String RANK_SWING = "swingup";
    public static final String RANK_FIFITY_SWING = "swingRank";
    public static final String RANK_UP = "up";
    public static final String RANK_DOWN = "down";
    public static final String RANK_TRADE = "trade";
    public static final String RANK_ALLTRADE = "alltrade";
    public static final String RANK_CONCEPT = "concept";
    public static final String RANK_TURN_OVER_RATE = "turnoverRate";
    public static final String RANK_FIVE_SPEED = "fiveSpeed";
    public static final String RANK_QUALITY_RELATIVE = "qualityRelative";

    /**
     * These six go to the MKTRank endpoint together with RANK_FIFITY_SWING. parserInputStream
     * stores index 2 of each row as swing for the turnover type here and as change percent for the
     * other five.
     */
    public static final String RANK_SEVEN_UP = "upRank";
    public static final String RANK_SEVEN_DOWN = "downRank";
    public static final String RANK_THREDD_DAY_UP = "threedayupRank";
    public static final String RANK_THREDD_DAY_DOWN = "threedaydownRank";
    public static final String RANK_TWETY_TURN_OVE_RATE = "turnoverrateRank";
    public static final String RANK_NO_LIMIT = "mktRank";

    private final static int mCount = 20;

    /**
     * Inner ListView of mRefreshListView; header and footer views added to it shift adapter
     * positions, which onItemClick corrects with getHeaderViewsCount.
     */
    public ListView mListView;
    public PullToRefreshListView mRefreshListView;
    /**
     * Loading footer, inflated once in initViews and attached to the list in onLastItemVisible.
     */
    private View mFooterView;

    /**
     * Header column labels: mSubtitle2 sits over the price column and mSubtitle3 over the change
     * column. initRankType changes their text per rank type, and they act as sort toggles once
     * showViews registers click listeners.
     */
    private TextView mSubtitle2;
    private TextView mSubtitle3;

    private View mSearch;

    /**
     * 排行类型
     */
    public String mRankType = "";
    /**
     * code主要针对trade行业与concept概念使用
     */
    public String mRankCode = "";
    /**
     * 标题
     */
    public String mRankTitle = "";

    /**
     * Rows shown in the list, either Stock or TradeUpDown objects. The adapter is built on this
     * same list object, so rows are changed with clear and addAll followed by showViews; assigning
     * a new list here would detach it from the adapter.
     */
    public List<Object> mData = new ArrayList<>();

    private StockRankAdapter mAdapter;

    /**
     * 所有股票信息，包括代码和名称
     */
    private Map<String, String> mAllStock;

    /**
     * Page counter: reset to 1 by onRefresh and incremented by onLastItemVisible.
     */
    private int mPage = 1;
    /**
     * Current order. PERCENT values come from the server order or from reversing the list, while
     * PRICE values are applied by a local sort in showViews. reqData also reads it to choose the
     * up or down typeCode for industry and concept member lists.
     */
    private StockSort mSort = StockSort.PERCENT_UP;

    /**
     * Set from the RANK_DRAGON extra; when true, initRankType relabels the price column as the
     * closing price.
     */
    private boolean mDragonFrom = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras may be absent. A missing title is rebuilt from the type below, while a missing
        // type leaves mRankType null; then no branch in initRankType or reqData matches and no
        // request is sent.
        mRankType = getIntent().getStringExtra(RANK_TYPE);
        mRankCode = getIntent().getStringExtra(RANK_CODE);
        mRankTitle = getIntent().getStringExtra(RANK_TITLE);
        mDragonFrom = getIntent().getBooleanExtra(RANK_DRAGON, false);

        // makeTitle knows only the up, down and swing types, so any other type arriving without a
        // title extra gets an empty title.
        if (mRankTitle == null)
            mRankTitle = makeTitle(mRankType);
        setContentView(R.layout.activity_stock_rank);

        // Builds a code-to-name lookup from the locally provided stock list; a repeated code keeps
        // the name of its last occurrence.
        List<Fmstock> list = FmStockProvider.getInstance().getStocks(getApplication());
        mAllStock = new HashMap<String, String>();
        for (Fmstock stock : list) {
            mAllStock.put(stock.getCode(), stock.getName());
        }

        // initRankType dereferences mRefreshListView and both subtitle views assigned in
        // initViews, so those views must already exist here.
        initRankType();

        // Puts the list into its refreshing state. The pull-to-refresh library reports this
        // through onRefresh, which issues the first request.
        mRefreshListView.setRefreshing();
    }

    /**
     * Looks up the header, list and search views and wires the refresh and item-click listeners.
     * The footer is inflated without a parent and given an id so it can be attached to the list
     * later.
     */
    @Override
    public void initViews() {
        setAppCommonTitle(mRankTitle);

        View header = findViewById(R.id.header_layout);
        mSubtitle2 = header.findViewById(R.id.tv_price);
        mSubtitle3 = header.findViewById(R.id.tv_changeRate);
        mRefreshListView = findViewById(R.id.pull_refresh_list);
        mRefreshListView.setOnRefreshListener(this);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);

        mFooterView = getLayoutInflater().inflate(R.layout.pull_to_load_footer, null);
        mFooterView.setId(R.id.footer_listview);

        mSearch = findViewById(R.id.search);
        mSearch.setOnClickListener(this);
    }

    /**
     * Configures the list for the rank type. Every matched branch allows only pull-from-start
     * refreshing and clears the last-item listener, so none of these types reaches
     * onLastItemVisible. Each branch then sets the starting sort and relabels the change column
     * where the metric is not a plain change percentage. Unmatched types keep the layout's labels
     * and the PERCENT_UP default.
     */
    private void initRankType() {
        // 涨跌幅排行
        if (RANK_UP.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
        } else if (RANK_DOWN.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_DOWN;
        }
        // 振幅排行
        else if (RANK_SWING.equals(mRankType) || RANK_FIFITY_SWING.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
            mSubtitle3.setText("振幅");
        }
        // 全部行业
        else if (RANK_ALLTRADE.equals(mRankType)) {
            mSubtitle2.setText("涨跌幅");
            mSubtitle3.setText("领涨股");
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
        }
        // 成分股
        else if (RANK_TRADE.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
        }
        // 概念股
        else if (RANK_CONCEPT.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
        }
        // 换手率排行
        else if (RANK_TURN_OVER_RATE.equals(mRankType) || RANK_TWETY_TURN_OVE_RATE.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
            mSubtitle3.setText("换手率");
        }
        // 涨速排行
        else if (RANK_FIVE_SPEED.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
        }
        // 量比
        else if (RANK_QUALITY_RELATIVE.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
            mSubtitle3.setText("量比");

        } else if (RANK_SEVEN_UP.equals(mRankType) || RANK_THREDD_DAY_UP.equals(mRankType) || RANK_THREDD_DAY_DOWN.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_UP;
            mSubtitle3.setText("涨跌幅");
        } else if (RANK_SEVEN_DOWN.equals(mRankType)) {
            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mRefreshListView.setOnLastItemVisibleListener(null);
            mSort = StockSort.PERCENT_DOWN;
            mSubtitle3.setText("涨跌幅");
        }
        // This check runs after the type branches, so it replaces the price column label even
        // where a branch set it, such as the all-industry list.
        if (mDragonFrom) {
            mSubtitle2.setText("收盘价");
        }
    }

    /**
     * Falls back to a title for the three basic rankings; any other type, including null, gives an
     * empty string.
     */
    private String makeTitle(String type) {
        if (RANK_UP.equals(type)) {
            return "涨幅榜";
        } else if (RANK_DOWN.equals(type)) {
            return "跌幅榜";
        } else if (RANK_SWING.equals(type)) {
            return "振幅榜";
        } else {
            return "";
        }
    }

    /**
     * Timed refreshing is registered here and removed again in onPause, which ties it to the
     * period the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerRefreshTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterRefreshTime();
    }

    /**
     * Pull-down handler: stamps the current date and time as the last-updated label, returns to
     * page 1 and requests the ranking again.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        mPage = 1;
        reqData(false);
    }

    /**
     * Shows the loading footer, detaches itself so the footer is not added a second time while
     * loading, and then requests the next page.
     */
    @Override
    public void onLastItemVisible() {
        mListView.addFooterView(mFooterView, null, false);
        // The scroll is posted so that it runs after the list has taken in the new footer, when
        // getCount already includes it.
        mListView.post(new Runnable() {

            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        mRefreshListView.setOnLastItemVisibleListener(null);
        mPage++;
        reqData(false);
    }

    /**
     * Timed refresh hook; it re-requests the current ranking with the same endpoint and parameters
     * that a pull refresh would use.
     */
    @Override
    public void onRefreshTime(int position) {
        super.onRefreshTime(position);
        reqData(true);
    }

    /**
     * The search view opens SearchActivity, and either header column goes to resort.
     */
    @Override
    public void onClick(View v) {
        if (mSearch == v) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (mSubtitle3 == v || mSubtitle2 == v) {
            resort(v);
        }
    }

    /**
     * Positions count the list's header rows, so the header count is subtracted to index mData;
     * for example, with one header, position 3 reads mData index 2. Taps on header rows are
     * ignored. In the all-industry list a row reopens this activity as a member ranking, passing
     * the industry name as title and its id as RANK_CODE. In every other list the row is cast to
     * Stock and opens its detail screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= mListView.getHeaderViewsCount()) {
            Intent intent = new Intent();
            if (RANK_ALLTRADE.equals(mRankType)) {
                TradeUpDown data = (TradeUpDown) mData.get(position - mListView.getHeaderViewsCount());
                intent.setClass(this, StockRankActivity.class);
                intent.putExtra(StockRankActivity.RANK_TITLE, data.getTrade());
                intent.putExtra(StockRankActivity.RANK_TYPE, StockRankActivity.RANK_TRADE);
                intent.putExtra(StockRankActivity.RANK_CODE, data.getTradeTypeId());
                startActivity(intent);
            } else {
                // detail
                intent.setClass(this, StockDetailActivity.class);
                Stock stock = (Stock) mData.get(position - mListView.getHeaderViewsCount());
                intent.putExtra("object", stock);
                startActivity(intent);
            }

        }
    }

    /**
     * Maps the rank type to an endpoint and parameters, then sends the request with the path as
     * its tag. mRankRequestCallback compares that tag against the same path literals, so a changed
     * path must be changed in both places. For industry and concept members, PERCENT_UP sends
     * typeCode up, PERCENT_DOWN sends down, and a price sort sends no typeCode. Types not listed
     * here leave apiPath null, and nothing is sent.
     */
    protected void reqData(boolean isFromRefresh) {
        Map<String, String> params = null;
        String apiPath = null;
        if (RANK_UP.equals(mRankType)
                || RANK_DOWN.equals(mRankType)
                || RANK_SWING.equals(mRankType)
                || RANK_TURN_OVER_RATE.equals(mRankType)
                || RANK_FIVE_SPEED.equals(mRankType)
                || RANK_QUALITY_RELATIVE.equals(mRankType)
                ) {
            params = new HashMap<String, String>();
            apiPath = "/front/stock/stockRank.do";
            params.put("typeCode", mRankType);
        }
        else if (RANK_SEVEN_UP.equals(mRankType)
                || RANK_SEVEN_DOWN.equals(mRankType)
                || RANK_THREDD_DAY_UP.equals(mRankType)
                || RANK_THREDD_DAY_DOWN.equals(mRankType)
                || RANK_FIFITY_SWING.equals(mRankType)
                || RANK_TWETY_TURN_OVE_RATE.equals(mRankType)
                || RANK_NO_LIMIT.equals(mRankType)
                ) {
            params = new HashMap<String, String>();
            apiPath = "/front/stock/MKTRank.do";
            params.put("typeCode", mRankType);
        }
        // 全部行业
        else if (RANK_ALLTRADE.equals(mRankType)) {
            // The industry list takes no parameters; parserData applies its direction after
            // parsing, according to mSort.
            params = new HashMap<String, String>();
            apiPath = "/front/industry/getIndustryRank.do";
        }
        // 成分股
        else if (RANK_TRADE.equals(mRankType)) {
            params = new HashMap<String, String>();
            apiPath = "/front/industry/getIndustryStock.do";
            if(mSort == StockSort.PERCENT_UP){
                params.put("typeCode", "up");
            } else if(mSort == StockSort.PERCENT_DOWN){
                params.put("typeCode", "down");
            }
            params.put("typeId", mRankCode);
        }
        // 概念股
        else if (RANK_CONCEPT.equals(mRankType)) {
            params = new HashMap<String, String>();
            apiPath = "/front/industry/getConceptStock.do";
            if(mSort == StockSort.PERCENT_UP){
                params.put("typeCode", "up");
            } else if(mSort == StockSort.PERCENT_DOWN){
                params.put("typeCode", "down");
            }
            params.put("typeId", mRankCode);
        }


        // The path is passed twice because it serves both as the endpoint and as the tag the
        // callback reads back.
        if (apiPath != null && !"".equals(apiPath))
            RequestProvider.getInstance().putWithTag(this, params, apiPath, mRankRequestCallback, apiPath);
    }

    /**
     * Shared handler for every ranking request; the tag set in reqData selects the parser for the
     * response.
     */
    public RequestCallback mRankRequestCallback = new RequestCallback<JSONArray>(JSONArray.class) {

        // The refresh animation ends after a 500 ms delay, whatever was parsed. A null or empty
        // parse leaves mData and the screen unchanged, so an empty response keeps the previous
        // rows. Otherwise mData is replaced in place and redrawn.
        public void onSuccess(JSONArray response) {
            super.onSuccess(response);
            mRefreshListView.onRefreshComplete(500L);
            List<Object> list = null;
            if ("/front/stock/stockRank.do".equals(getTag())
                    || "/front/stock/MKTRank.do".equals(getTag())) {
                list = parserInputStream(response, mRankType);
            } else if("/front/industry/getIndustryStock.do".equals(getTag())){
                list = parserData(response, RANK_TRADE);
            } else if ("/front/industry/getIndustryRank.do".equals(getTag())) {
                list = parserData(response, RANK_ALLTRADE);
            } else if("/front/industry/getConceptStock.do".equals(getTag())){
                list = parserData(response, RANK_CONCEPT);
            }

            if (list != null && list.size() > 0) {
                mData.clear();
                mData.addAll(list);
                showViews();
            }
            setEmptyView(response);
        }

        // On failure only the refresh indicator is stopped; mData and the rows on screen stay as
        // they were.
        @Override
        public void onFailure(int status, int code, String message, String data) {
            super.onFailure(status, code, message, data);
            mRefreshListView.onRefreshComplete(500L);
        }

    };

    public void setEmptyView(JSONArray response) {

    }

    /**
     * Toggles sorting for a tapped header column. Price toggles are applied by showViews to the
     * rows already loaded. Change toggles either reverse the loaded rows (all industries) or
     * request the data again, because that order comes from the server.
     */
    private void resort(View subTitle) {
        if (RANK_TRADE.equals(mRankType) || RANK_CONCEPT.equals(mRankType)) {
            if (subTitle == mSubtitle2) {
                mSort = mSort == StockSort.PRICE_UP ? StockSort.PRICE_DOWN : StockSort.PRICE_UP;
                showViews();
            } else if (subTitle == mSubtitle3) {
                // Coming from a price sort, this toggle always lands on PERCENT_UP; for example,
                // PRICE_DOWN followed by a tap on mSubtitle3 gives PERCENT_UP.
                mSort = mSort == StockSort.PERCENT_UP ? StockSort.PERCENT_DOWN : StockSort.PERCENT_UP;
                reqData(true);
            }
        } else if (RANK_ALLTRADE.equals(mRankType)) {
            // The whole industry list is already loaded, so it is reversed in place without a
            // request; reversing it again restores the previous order.
            mSort = mSort == StockSort.PERCENT_UP ? StockSort.PERCENT_DOWN : StockSort.PERCENT_UP;
            List<Object> list = new ArrayList<Object>();
            for (int i = mData.size() - 1; i > -1; i--) {
                list.add(mData.get(i));
            }
            mData.clear();
            mData.addAll(list);
            showViews();
        } else if (RANK_DOWN.equals(mRankType) || RANK_UP.equals(mRankType)) {
            if (subTitle == mSubtitle2) {
                mSort = mSort == StockSort.PRICE_UP ? StockSort.PRICE_DOWN : StockSort.PRICE_UP;
                showViews();
            } else if (subTitle == mSubtitle3) {
                // Switching between the up and down rankings changes mRankType itself, so reqData
                // asks for the other ranking and showViews then retitles the screen. The adapter
                // keeps the type it was built with, and the up and down types share one rendering
                // branch there.
                mRankType = RANK_UP.equals(mRankType) ? RANK_DOWN : RANK_UP;
                mSort = RANK_UP.equals(mRankType) ? StockSort.PERCENT_UP : StockSort.PERCENT_DOWN;

                reqData(false);
            }
        } else if (RANK_SWING.equals(mRankType) || RANK_TURN_OVER_RATE.equals(mRankType)
                || RANK_FIVE_SPEED.equals(mRankType) || RANK_QUALITY_RELATIVE.equals(mRankType)) {
            if (subTitle == mSubtitle2) {
                mSort = mSort == StockSort.PRICE_UP ? StockSort.PRICE_DOWN : StockSort.PRICE_UP;
                showViews();
            } else if (subTitle == mSubtitle3) {
                // A fresh fetch follows; when mSort is PERCENT_DOWN, showViews shows the returned
                // rows in reverse of the server order.
                mSort = mSort == StockSort.PERCENT_UP ? StockSort.PERCENT_DOWN : StockSort.PERCENT_UP;
                reqData(false);
            }
        }

    }

    /**
     * 解析排行接口返回的数组数据
     *
     * @param response
     * @param type
     */
    public List<Object> parserInputStream(JSONArray response, String type) {

        // Each element is itself an array read by position: 0 code, 1 price, 2 the ranked metric,
        // 3 name and an optional 4 suspension flag. Index 2 is stored as swing for the swing and
        // turnover types and as change percent for the other listed types. A malformed row stops
        // the loop, but the rows parsed before it are still returned, so the result is never null.
        List<Object> data;
        data = new ArrayList<Object>();
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONArray jo = response.getJSONArray(i);
                Stock mStock = new Stock();
                mStock.setCode(jo.getString(0));
                mStock.setPrice(jo.getDouble(1));
                mStock.setType(0);
                if (type.equals(RANK_SWING) || type.equals(RANK_FIFITY_SWING)
                        || type.equals(RANK_TURN_OVER_RATE) || type.equals(RANK_TWETY_TURN_OVE_RATE)) {
                    mStock.setSwing(jo.getDouble(2));
                } else if (type.equals(RANK_DOWN) || type.equals(RANK_UP)
                        || type.equals(RANK_FIVE_SPEED) || type.equals(RANK_QUALITY_RELATIVE)
                        || type.equals(RANK_SEVEN_UP) || type.equals(RANK_THREDD_DAY_UP)
                        || type.equals(RANK_THREDD_DAY_DOWN) || type.equals(RANK_SEVEN_DOWN)
                        || type.equals(RANK_NO_LIMIT)) {
                    mStock.setChangePct(jo.getDouble(2));
                }
                String name = jo.getString(3);
                mStock.setName(name);
                // A short row, or a flag that is not numeric, counts as not suspended.
                try {
                    mStock.setSuspension(jo.getInt(4));
                } catch (Exception e) {
                    // 缺少停牌字段时按未停牌处理
                    mStock.setSuspension(0);
                }

                data.add(mStock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 解析行业、成分股与概念股数据
     *
     * @param response
     * @param type
     */
    final List<Object> parserData(JSONArray response, String type) {
        // Decodes each element's string form with Gson. For the all-industry list, PERCENT_UP
        // keeps the response order, PERCENT_DOWN reads from the end, and a price sort yields an
        // empty list, which the callback ignores; an error there is swallowed and the rows read so
        // far are returned. For member lists an error returns null, so the previous rows stay. Any
        // other type returns null.
        List<Object> data = null;
        if (RANK_ALLTRADE.equals(type)) {
            data = new ArrayList<Object>();
            try {
                if (mSort == StockSort.PERCENT_UP) {
                    for (int i = 0; i < response.length(); i++) {
                        TradeUpDown stock = GsonUtil.getInstance().fromJson(
                                response.getString(i), TradeUpDown.class);
                        data.add(stock);
                    }
                } else if (mSort == StockSort.PERCENT_DOWN) {
                    for (int i = response.length() - 1; i > -1; i--) {
                        TradeUpDown stock = GsonUtil.getInstance().fromJson(
                                response.getString(i), TradeUpDown.class);
                        data.add(stock);
                    }
                }

            } catch (Exception e) {
            }
        } else if(RANK_TRADE.equals(type) || RANK_CONCEPT.equals(type)){
            try {
                data = new ArrayList<Object>();
                for (int i = 0; i < response.length(); i++) {
                    Stock stock = GsonUtil.getInstance().fromJson(
                            response.getString(i), Stock.class);
                    data.add(stock);
                }
            } catch (Exception e) {
                e.printStackTrace();
                data = null;
            }
        }
        return data;
    }

    /**
     * Renders mData for the current sort. Suspended stocks are taken out first and appended after
     * sorting, so they end up below the active rows in every order. Price sorts sort a copy with
     * the stable Collections.sort and write it back in place. PRICE_UP puts the highest price
     * first (prices 5, 12, 8 become 12, 8, 5), and PRICE_DOWN puts the lowest first. Types matched
     * by no branch keep their order and get no header listeners.
     */
    public void showViews() {
        List<Object> suspendDatas = takeoutSuspendSource();

        // For member lists the change order comes from the server through typeCode, so the PERCENT
        // cases only update the arrows.
        if (RANK_TRADE.equals(mRankType) || RANK_CONCEPT.equals(mRankType)) {
            mSubtitle2.setOnClickListener(this);
            mSubtitle3.setOnClickListener(this);
            if (mSort == StockSort.PRICE_UP) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return right.compareTo(left);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle3, null);
                showSortIcon(mSubtitle2, StockSort.PRICE_UP);
            } else if (mSort == StockSort.PRICE_DOWN) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return left.compareTo(right);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle3, null);
                showSortIcon(mSubtitle2, StockSort.PRICE_DOWN);
            } else if (mSort == StockSort.PERCENT_UP) {
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_UP);
            } else if (mSort == StockSort.PERCENT_DOWN) {
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_DOWN);
            }
        } else if (RANK_ALLTRADE.equals(mRankType)) {
            // Only the price column is clickable here. It carries the change arrow because, in
            // this list, the adapter shows the industry change in that column.
            mSubtitle2.setOnClickListener(this);
            showSortIcon(mSubtitle2, mSort);
        } else if (RANK_DOWN.equals(mRankType) || RANK_UP.equals(mRankType)) {
            mSubtitle2.setOnClickListener(this);
            mSubtitle3.setOnClickListener(this);

            // For the up and down rankings the PERCENT cases also retitle the screen, since resort
            // may have switched between the two.
            if (mSort == StockSort.PERCENT_DOWN) {
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_DOWN);
                setAppCommonTitle("跌幅榜");
            } else if (mSort == StockSort.PRICE_DOWN) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return left.compareTo(right);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle2, StockSort.PRICE_DOWN);
                showSortIcon(mSubtitle3, null);
            } else if (mSort == StockSort.PERCENT_UP) {
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_UP);
                setAppCommonTitle("涨幅榜");
            } else if (mSort == StockSort.PRICE_UP) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return right.compareTo(left);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle2, StockSort.PRICE_UP);
                showSortIcon(mSubtitle3, null);
            }
        } else if (RANK_SWING.equals(mRankType) || RANK_QUALITY_RELATIVE.equals(mRankType)
                || RANK_FIVE_SPEED.equals(mRankType) || RANK_TURN_OVER_RATE.equals(mRankType)) {
            mSubtitle2.setOnClickListener(this);
            mSubtitle3.setOnClickListener(this);
            if (mSort == StockSort.PRICE_UP) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return right.compareTo(left);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle3, null);
                showSortIcon(mSubtitle2, StockSort.PRICE_UP);
            } else if (mSort == StockSort.PRICE_DOWN) {
                List<Object> sourceList = new ArrayList<Object>();
                sourceList.addAll(mData);
                Collections.sort(sourceList, new Comparator<Object>() {

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        Double left = ((Stock) lhs).getPrice();
                        Double right = ((Stock) rhs).getPrice();
                        return left.compareTo(right);
                    }

                });
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle3, null);
                showSortIcon(mSubtitle2, StockSort.PRICE_DOWN);
            } else if (mSort == StockSort.PERCENT_UP) {
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_UP);
            } else if (mSort == StockSort.PERCENT_DOWN) {
                // showViews reaches this case only after a fresh fetch, because resort calls it
                // directly only for price sorts; so each response is reversed exactly once.
                List<Object> sourceList = new ArrayList<Object>();
                for (int i = mData.size() - 1; 0 <= i; i--) {
                    sourceList.add(mData.get(i));
                }
                mData.clear();
                mData.addAll(sourceList);
                showSortIcon(mSubtitle2, null);
                showSortIcon(mSubtitle3, StockSort.PERCENT_DOWN);
            }
        }

        // Suspended stocks return at the end, keeping their relative order.
        mData.addAll(suspendDatas);

        // The adapter is created once on mData itself; later calls only notify it, which works
        // because mData is always changed in place.
        if (null == mAdapter) {
            mAdapter = new StockRankAdapter(this, mData, mRankType);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes the suspended stocks from mData and returns them. An empty list, or one whose first
     * row is not a Stock (such as industry rows), is left untouched, and an empty list is
     * returned. Removal uses List.remove(Object), which drops the first element equal to each
     * collected row.
     */
    private List<Object> takeoutSuspendSource() {
        List<Object> ret = new ArrayList<Object>();
        if (mData.size() <= 0 || !(mData.get(0) instanceof Stock)) {
            return ret;
        }
        for (Object source : mData) {
            if (asSuspend((Stock) source)) {
                ret.add(source);
            }
        }
        for (Object source : ret) {
            mData.remove(source);
        }
        return ret;
    }

    /**
     * Shows the descending arrow for either DOWN sort, the ascending arrow for either UP sort, and
     * clears the icon for null. setCompoundDrawables draws with the drawable's own bounds, so they
     * are set to its minimum size first.
     */
    private void showSortIcon(TextView textView, StockSort sort) {
        if (sort == StockSort.PERCENT_DOWN || sort == StockSort.PRICE_DOWN) {
            Drawable drawable = getResources().getDrawable(R.drawable.desc_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            return;
        }
        if (sort == StockSort.PERCENT_UP || sort == StockSort.PRICE_UP) {
            Drawable drawable = getResources().getDrawable(R.drawable.asc_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            return;
        }
        textView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * A zero price always counts as suspended. Otherwise a row counts only when its suspension
     * flag is set and the checked metric is zero: swing for the swingup type, change percent for
     * every other type. For example, a flagged stock with change percent 0.02 is still shown as
     * active.
     */
    private boolean asSuspend(Stock source) {
        if (source.getPrice() == 0) {
            return true;
        }
        if ("swingup".equals(mRankType)) {
            return source.isSuspension() && source.getSwing() == 0;
        } else {
            return source.isSuspension() && source.getChangePct() == 0;
        }
    }

    /**
     * Row renderer over the activity's mData list; the type passed at construction picks the
     * rendering branch and is not changed later.
     */
    private final class StockRankAdapter extends ArrayAdapter<Object> {
        private String mType;
        private DecimalFormat mFormat;
        private Context mContext;
        private List<Object> mData;

        /**
         * Reuses convertView when given and finds child views through ViewFinder's cache. Stock
         * rows show the name, the code with its first lowercase run removed (ab123456 becomes
         * 123456), the price and one metric column. Industry rows show the industry name, its
         * change in the price column, and the leading stock with its code.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_market_content, null);
            }
            TextView name = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_name);
            TextView subname = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_subname);

            TextView price = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_price);
            TextView changeRate = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_changeRate);
            TextView subchangeRate = (TextView) ViewFinder.findCachedView(convertView, R.id.tv_subchangeRate);

            Object source = mData.get(position);

            if (mType.equals(RANK_UP) || mType.equals(RANK_DOWN) || mType.equals(RANK_SWING)
                    || mType.equals(RANK_FIFITY_SWING) || mType.equals(RANK_TRADE)
                    || mType.equals(RANK_CONCEPT) || mType.equals(RANK_SWING)
                    || mType.equals(RANK_FIFITY_SWING) || mType.equals(RANK_TRADE)
                    || mType.equals(RANK_CONCEPT) || mType.equals(RANK_FIVE_SPEED)
                    || mType.equals(RANK_QUALITY_RELATIVE) || mType.equals(RANK_TURN_OVER_RATE)
                    || RANK_SEVEN_UP.equals(mType) || RANK_THREDD_DAY_UP.equals(mType)
                    || RANK_THREDD_DAY_DOWN.equals(mType) || RANK_SEVEN_DOWN.equals(mType)
                    || RANK_TWETY_TURN_OVE_RATE.equals(mType) || RANK_NO_LIMIT.equals(mType)) {
                if (source instanceof Stock) {// 涨跌幅排行
                    Stock st = (Stock) source;
                    name.setText(NumberUtils.defaultIfNull(st.getName(), ""));
                    subname.setText(NumberUtils.defaultIfNull(st.getCode(), "").replaceFirst("[a-z]+", ""));
                    price.setText(mFormat.format(st.getPrice()));
                    if (mType.equals(RANK_SWING) || mType.equals(RANK_FIFITY_SWING)
                            || mType.equals(RANK_TURN_OVER_RATE) || mType.equals(RANK_TWETY_TURN_OVE_RATE)) {
                        price.setTextColor(mContext.getResources().getColor(R.color.black));
                        changeRate.setTextColor(mContext.getResources().getColor(R.color.black));
                        // Swing and turnover are fractions scaled by 100 and shown in black with a
                        // percent sign and no plus; for example, 0.05 shows as 5.00%.
                        double swing = st.getSwing() * 100;
                        changeRate.setText(mFormat.format(swing) + "%");
                    } else if (mType.equals(RANK_QUALITY_RELATIVE)) {
                        price.setTextColor(mContext.getResources().getColor(R.color.black));
                        changeRate.setTextColor(mContext.getResources().getColor(R.color.black));
                        // The relative-volume value is shown unscaled, with two decimals and no
                        // percent sign.
                        double change = st.getChangePct();
                        changeRate.setText(mFormat.format(change));
                    } else {
                        // The sign picks the colour, and only positive values get a leading plus,
                        // so 0.05 shows as +5.00% and -0.02 as -2.00%.
                        if (st.getChangePct() < 0) {
                            price.setTextColor(mContext.getResources().getColor(R.color.color_opt_lt));
                            changeRate.setTextColor(mContext.getResources().getColor(R.color.color_opt_lt));
                            changeRate.setText(mFormat.format(st.getChangePct() * 100) + "%");
                        } else if (st.getChangePct() > 0) {
                            price.setTextColor(mContext.getResources().getColor(R.color.color_opt_gt));
                            changeRate.setTextColor(mContext.getResources().getColor(R.color.color_opt_gt));
                            changeRate.setText("+" + mFormat.format(st.getChangePct() * 100) + "%");
                        } else {
                            price.setTextColor(mContext.getResources().getColor(R.color.grey));
                            changeRate.setTextColor(mContext.getResources().getColor(R.color.grey));
                            changeRate.setText(mFormat.format(st.getChangePct() * 100) + "%");
                        }
                    }
                    // Suspended rows override everything set above with grey dashes.
                    if (asSuspend(st)) {
                        price.setTextColor(mContext.getResources().getColor(R.color.grey));
                        changeRate.setTextColor(mContext.getResources().getColor(R.color.grey));
                        price.setText("--");
                        changeRate.setText("--");
                    }
                }

            } else if (mType.equals(RANK_ALLTRADE)) {
                if (source instanceof TradeUpDown) {// 行业，领涨幅度排行
                    TradeUpDown up = (TradeUpDown) source;
                    name.setText(up.getTrade().trim());
                    changeRate.setText(up.getName().trim());
                    // Industry rows hide the code line under the name and show the leading stock's
                    // code in the extra view instead.
                    subname.setVisibility(View.GONE);
                    name.setTextColor(mContext.getResources().getColor(R.color.black));
                    changeRate.setTextColor(mContext.getResources().getColor(R.color.black));

                    subchangeRate.setVisibility(View.VISIBLE);
                    subchangeRate.setText(NumberUtils.defaultIfNull(up.getCode(), "").replaceFirst("[a-z]+", ""));

                    // A positive change uses the rising colour with a plus, a negative change the
                    // falling colour, and zero is grey.
                    double code = up.getTradeRate();
                    if (code > 0) {
                        price.setTextColor(mContext.getResources().getColor(R.color.stock_up));
                        price.setText("+" + mFormat.format(code * 100) + "%");
                    } else if (code < 0) {
                        price.setText(mFormat.format(code * 100) + "%");
                        price.setTextColor(mContext.getResources().getColor(R.color.stock_down));
                    } else {
                        price.setTextColor(mContext.getResources().getColor(R.color.grey));
                        price.setText(mFormat.format(code * 100) + "%");
                    }
                }

            }
            return convertView;
        }

        /**
         * Delegates to the private constructor with resource 0, since getView inflates
         * item_market_content itself. The format rounds half up to two decimals.
         */
        public StockRankAdapter(Context context, List<Object> data, String type) {
            this(context, 0, data);
            mType = type;
            mContext = context;
            mData = data;
            mFormat = new DecimalFormat("0.00");
            mFormat.setRoundingMode(RoundingMode.HALF_UP);

        }

        private StockRankAdapter(Context context, int resource, List<Object> data) {
            super(context, resource, data);
        }

    }

    /**
     * Returns 0 instead of throwing for null or unparseable input.
     */
    private double parseDouble(String value) {
        double d = 0;
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * PERCENT values order by the change metric and PRICE values by price; in the local price
     * sort, UP puts the larger prices first.
     */
    public enum StockSort {
        PERCENT_UP, PERCENT_DOWN, PRICE_UP, PRICE_DOWN
    }
}
