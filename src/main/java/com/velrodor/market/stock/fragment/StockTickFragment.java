/*
 * Tick list tab. startRefreshData asks MarketClient for ticks under request id 0, and
 * TickDataCallback hands the trades to showTicks or calls showErrorIfEmpty. These methods switch
 * between the list, empty, error and loading views, and a click on the error view retries.
 * initViews creates the client and the views the callback relies on.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.TickAdapter;
import com.velrodor.market.stock.MarketPageFragment;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.SectorInfo;

import java.util.List;

/**
 * 股票逐笔tab页面
 */
public class StockTickFragment extends MarketBaseFragment implements View.OnClickListener {
    private TickAdapter adapter;
    private ListView listView;
    private View emptyView;
    View loadingView;
    View errorView;
    private MarketClient dataRequester;

    @Override
    public void setMarketData(UPMarketData marketData) {
        super.setMarketData(marketData);
        // The stock reaches the adapter only while adapter.hasValidData() is false.
        if (adapter != null && !adapter.hasValidData()) {
            adapter.setMarketData(marketData);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_tick_fragment;
    }

    @Override
    public void startRefreshData(int curPagePos) {
        // Skips when initViews has not created the client yet or no stock is set.
        if (dataRequester != null && marketData != null) {
            dataRequester.requestTickList(0, new QueryParams(marketData.setCode, marketData.code), new TickDataCallback(this));
        }
    }

    @Override
    public void stopRefreshData() {
        dataRequester.clear(0);
    }

    @Override
    public void initViews(View rootView) {
        dataRequester = new MarketClient(getContext());

        listView = rootView.findViewById(R.id.up_market_tick_list);
        emptyView = rootView.findViewById(R.id.up_market_empty_view);
        errorView = rootView.findViewById(R.id.up_market_error_view);
        loadingView = rootView.findViewById(R.id.up_market_loading_view);

        errorView.setOnClickListener(this);

        adapter = new TickAdapter(getContext());
        listView.setAdapter(adapter);

        MarketPageFragment.bindTouchListener(this, listView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.up_market_error_view) {
            // Swaps the error view for the loading view before retrying; TickDataCallback hides
            // the loading view again on any response.
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            startRefreshData(0);
        }
    }

    final void showErrorIfEmpty() {
        // The error shows only when neither the list nor the empty view is visible, so a failed
        // refresh keeps earlier ticks on screen.
        if (listView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void showTicks(List<SectorInfo> sectors) {
        if (sectors == null || sectors.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // isEmpty is read before the new data goes in, so only the first fill jumps to the
            // last row, and later refreshes leave the selection alone.
            boolean initialized = adapter.isEmpty();
            adapter.setMarketDataWithTicks(marketData, sectors);
            if (initialized) {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }
}
