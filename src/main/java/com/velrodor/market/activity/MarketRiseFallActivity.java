package com.velrodor.market.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.market.adapter.BaseMarketAdapter;
import com.velrodor.market.adapter.RiseFallListAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataListener;
import com.velrodor.sdk.market.MarketDataResponse;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

/**
 * 行情组件：涨跌幅排行. Lists the securities of the category in the "business" extra, the biggest
 * risers first ("type" true) or the biggest fallers first, under the title in the "title" extra.
 * Tapping a row opens the stock pages for the whole list.
 */
public class MarketRiseFallActivity extends UPBaseFragmentActivity implements BaseMarketAdapter.OnItemClickListener {

    /**
     * Each request asks for at most this many rows; only one page is requested.
     */
    private static final int PAGE_SIZE = 50;

    private MarketClient client;
    private RiseFallListAdapter adapter;
    private boolean rise;
    private int business;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Risers first when the extra is absent.
        rise = getIntent().getBooleanExtra("type", true);
        business = getIntent().getIntExtra("business", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setText(getIntent().getStringExtra("title"));
        root.addView(title);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RiseFallListAdapter(this, RiseFallListAdapter.MODE_RATE);
        adapter.setItemClickListener(this);
        list.setAdapter(adapter);
        // Height 0 with weight 1 lets the list fill the space below the title.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        client = new MarketClient(this);
    }

    @Override
    protected void onStart() {
        // Requested on every start and cleared on stop, so data is received only while the page is
        // visible and is fetched again on return.
        super.onStart();
        QueryParams params = new QueryParams(0, null);
        params.setSingleId(business);
        // 1 asks for the risers first and 0 for the fallers first.
        params.setFlags(rise ? 1 : 0);
        params.setExtra(2);
        params.setLimit(PAGE_SIZE);
        params.setFlag(true);
        client.requestType4(0, params, new MarketDataListener() {
            @Override
            public void onMarketData(MarketDataResponse response) {
                // Only primary responses that carry quotes replace the list; anything else keeps
                // the rows already shown.
                if (response.isPrimary() && response.getQuotes() != null) {
                    adapter.setData(response.getQuotes());
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Id 0 matches the request made in onStart.
        client.clear(0);
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> items, int position) {
        MarketNavigator.openStockList(this, items, position);
    }
}
