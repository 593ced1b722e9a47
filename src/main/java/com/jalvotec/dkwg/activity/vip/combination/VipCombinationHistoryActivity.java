/*
 * Shows the history of a VIP combination as a paged, pull-to-refresh list of stocks grouped under
 * date rows. onCreate reads the title and id extras, builds the views, shows a page-load overlay
 * and asks VipSource for page 1. VipSource then calls back success or fail on this activity.
 * success turns the JSON list into header and stock rows, replaces or appends to mData depending
 * on pageNum, and toggles load-more and the buy layout. pageNum is the shared state: onRefresh
 * resets it to 1, loadmore increments it, and fail steps it back.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivo.stockchart.data.CandleData;
import com.syrivo.stockchart.data.CandleSeries;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.adapter.MarketAdapter;
import com.jalvotec.dkwg.entity.CombMarket;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史组合详情列表
 *
 * @description 历史组合详情列表
 */

public class VipCombinationHistoryActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener,
        VipSource.OnDetailHistoryListener {

    /**
     * Intent extra keys read in onCreate: TITLE sets the screen title, and ID is the combination
     * id sent with every history request.
     */
    public static final String TITLE = "title";
    public static final String ID = "id";

    private PullToRefreshListView2 mPullToRefreshListView;
    private ListView mListView;
    private MarketAdapter mVipCombinationHistoriesAdapter;

    private VipSource mVipSource;
    private String mId;

    private LoadingDialog mLoadingUtils;
    private ViewGroup mRefreshView;

    private PullToRefreshListView puads;
    /**
     * Rows from all loaded pages. They are cleared only when a page-1 response arrives, so a
     * refresh replaces the list and load-more appends to it.
     */
    private List<Market> mData = new ArrayList<>();
    private int pageNum = 1;
    private View mBuyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_combination_history_layout);

        Intent intent = getIntent();
        setAppCommonTitle(intent.getStringExtra(TITLE));
        setUpView();

        // mId and mVipSource must both be set before request runs, because the history call sends
        // this id through this source.
        mId = intent.getStringExtra(ID);
        mVipSource = new VipSource(this);

        showLoading();
        request();
    }

    private void setUpView() {
        // Relabels the shared list header's price and change columns for this screen, and
        // right-aligns the change column's container.
        TextView tvPrice = findViewById(R.id.tv_price);
        tvPrice.setText("入选价");

        TextView tvChangePct = findViewById(R.id.tv_changeRate);
        tvChangePct.setText("最高涨幅");

        View header = findViewById(R.id.header_layout);
        header.setBackgroundColor(getResources().getColor(R.color.white));

        ((LinearLayout) tvChangePct.getParent()).setGravity(Gravity.RIGHT);

        mRefreshView = findViewById(R.id.refresh_view);
        mPullToRefreshListView = findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);

        mVipCombinationHistoriesAdapter = new MarketAdapter(getApplicationContext());
        mListView.setAdapter(mVipCombinationHistoriesAdapter);

        mBuyLayout = findViewById(R.id.buy_layout);
    }

    @EventTag
    public void request() {
        mVipSource.requestHistory(mId, pageNum, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the parent's adapter so the position lines up with any header rows
        // the list adds. Date header rows are marked sub and open nothing. Stock rows open the
        // detail screen with their code and type.
        Market market = (Market) parent.getAdapter().getItem(position);
        if (market != null && !market.isSub()) {
            Intent intent = new Intent(this, StockDetailActivity.class);
            intent.putExtra("code", market.getCode());
            intent.putExtra("type", market.getType());
            startActivity(intent);
        }
    }

    @Override
    public void success(JSONObject response) {
        // The overlay and the refresh spinner are closed first, so they also end when the response
        // is null.
        disLoading();
        mPullToRefreshListView.onRefreshComplete(200L);
        if (response == null) return;

        JSONArray jsonArray = response.optJSONArray("list");
        if (jsonArray == null) jsonArray = new JSONArray();
        // Ten matches the page size VipSource sends. A full page means more may follow, so
        // load-more is turned on. A shorter page or a missing list shows the finished footer and
        // removes the load-more listener.
        if (jsonArray.length() >= 10) {
            mPullToRefreshListView.setRefreshViewLoadMore(this);
            mPullToRefreshListView.showLoadMoreFooter();
        } else {
            mPullToRefreshListView.showNoMoreFooter("数据已加载完成");
            mPullToRefreshListView.setRefreshViewLoadMore(null);
        }

        List<CombMarket> futures = parseMarket(jsonArray);
        // On page 1 the old rows are dropped first, so after several loaded pages a
        // pull-to-refresh leaves only the rows parsed from the new response.
        if (pageNum == 1) {
            mData.clear();
        }
        mData.addAll(futures);
        mVipCombinationHistoriesAdapter.setMarkets(mData);

        // authority defaults to 1 when absent, which hides the buy layout; only 0 shows it. The
        // click handler is replaced on every response, so it opens the latest ads URI.
        int authority = response.optInt("authority", 1);
        mBuyLayout.setVisibility(authority == 0 ? View.VISIBLE : View.GONE);
        final String ads = response.optString("ads");
        mBuyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterFacade.getInstance().openUri(VipCombinationHistoryActivity.this, ads);
            }
        });
    }

    /**
     * Flattens date groups into one list. Each non-empty object adds a sub row named by its date,
     * then one stock row per vipDetail entry with that date as typeCode. For example, dates with 3
     * and 2 stocks give 2 + 5 = 7 rows. A date whose vipDetail is empty still keeps its header
     * row. Any exception ends parsing and returns the rows built so far.
     */
    private List<CombMarket> parseMarket(JSONArray result) {
        List<CombMarket> data = new ArrayList<>();
        String date;
        try {
            for (int i = 0; i < result.length(); i++) {
                JSONObject obj = result.optJSONObject(i);
                if (obj == null || obj.length() == 0) continue;
                date = obj.optString("date");

                CombMarket time = new CombMarket();
                time.setName(date);
                time.setTypeCode(date);
                time.setSub(true);
                data.add(time);

                JSONArray vipDetailArray = obj.optJSONArray("vipDetail");
                int len = vipDetailArray.length();
                if (len == 0) continue;

                for (int j = 0; j < len; j++) {
                    JSONObject vipDetail = vipDetailArray.optJSONObject(j);
                    String code = vipDetail.optString("stockCode");
                    float joinPrice = (float) vipDetail.optDouble("joinPrice");
                    double chg = vipDetail.optDouble("maxchgpct");
                    long joinDate = vipDetail.optLong("joinDate");
                    String name = vipDetail.optString("secshortName");

                    JSONArray kLineList = vipDetail.optJSONArray("kLineList");

                    if (name == null) continue;

                    CombMarket combMarket = new CombMarket();
                    combMarket.setTypeCode(date);
                    combMarket.setName(name);
                    combMarket.setPrice(joinPrice);
                    combMarket.setType(0);
                    combMarket.setCode(code);
                    combMarket.setChangePct(chg);
                    combMarket.setSuspension(0);
                    combMarket.setExpand(true);
                    // Each stock row carries its K-line candles, with the join date and join price
                    // set as the chart mark. count is the number of candles.
                    CandleSeries entrySet = makeEntrySet(kLineList);
                    entrySet.setMark(DateUtils.formatMillis(joinDate, "yyyy/MM/dd"), joinPrice);
                    combMarket.entrySet = entrySet;
                    combMarket.count = kLineList.length();
                    data.add(combMarket);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    @Override
    public void fail(String msg) {
        // A failed later page keeps the existing rows and marks the load-more footer as failed. A
        // failed first page switches the overlay to its retry text.
        showCusToast(msg);
        if (pageNum > 1) {
            mPullToRefreshListView.onLoadMoreFailed();
        } else reload();
        mPullToRefreshListView.onRefreshComplete(200L);
        // Steps pageNum back so the next load-more asks for the failed page again, never going
        // below 1. From 3 it becomes 2; from 2 or 1 it becomes 1.
        pageNum = pageNum - 1 > 1 ? pageNum - 1 : 1;
    }


    /**
     * 显示正在加载页面
     */
    private void showLoading() {
        // The overlay covers mRefreshView in page-load mode. reload reuses this same dialog, and
        // both hide helpers do nothing before it exists.
        mLoadingUtils = new LoadingDialog(this, mRefreshView, this, LoadingDialog.DialogType.PAPGELOAD_DIALOG);
        mLoadingUtils.show("正在加载中...");
    }

    /**
     * 隐藏正在加载页面
     */
    private void disLoading() {
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
    }

    /**
     * 显示重新加载页面
     */
    private void reload() {
        if (mLoadingUtils != null) {
            mLoadingUtils.scheduleDefaultDismissWithText("加载失败，点击重新加载");
        }
    }

    @Override
    public void loadmore() {
        // Increments before requesting, so pageNum names the page in flight and fail can undo the
        // step.
        pageNum++;
        mVipSource.requestHistory(mId, pageNum, this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resetting to 1 makes success clear mData before adding the new rows.
        pageNum = 1;
        mVipSource.requestHistory(mId, pageNum, this);
    }


    /**
     * Builds one CandleData per K-line object, in array order. Each one takes the open, high, low
     * and close prices, a zero fifth value, and the date formatted as yyyy/MM/dd.
     */
    private CandleSeries makeEntrySet(JSONArray entrysets) {
        CandleSeries candleEntries = new CandleSeries();
        ArrayList<CandleData> vals = new ArrayList<>();
        for (int i = 0; i < entrysets.length(); i++) {
            JSONObject object = entrysets.optJSONObject(i);
            float open = (float) object.optDouble("openPrice");
            float highest = (float) object.optDouble("highestPrice");
            float lowest = (float) object.optDouble("lowestPrice");
            float close = (float) object.optDouble("closePrice");
            vals.add(new CandleData(open, highest, lowest, close, 0, DateUtils.formatMillis(object.optLong("date"), "yyyy/MM/dd")));
        }
        candleEntries.setData(vals);
        return candleEntries;
    }
}
