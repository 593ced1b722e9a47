/*
 * Transaction list tab built like the tick tab. Each refresh requests records with limit 30 under
 * request id 0. TransDataCallback routes the result to showTransactions or to showErrorIfEmpty. An
 * explain view opens a fixed page through UrlRouter, and a click on the error view retries.
 */
package com.velrodor.market.stock.fragment;

import android.view.View;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.velrodor.common.UrlRouter;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.TransactionAdapter;
import com.velrodor.market.stock.MarketPageFragment;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.DetailRecord;

import java.util.List;

/**
 * 股票成交tab页面
 */
public class StockTransFragment extends MarketBaseFragment implements View.OnClickListener {
    private TransactionAdapter adapter;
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
        return R.layout.up_market_stock_trans_fragment;
    }

    @Override
    public void startRefreshData(int curPagePos) {
        // Skips when initViews has not created the client yet or no stock is set.
        if (dataRequester != null && marketData != null) {
            QueryParams query = new QueryParams(marketData.setCode, marketData.code);
            // Each request asks for at most 30 records.
            query.setLimit(30);
            dataRequester.requestTransList(0, query, new TransDataCallback(this));
        }
    }

    @Override
    public void stopRefreshData() {
        dataRequester.clear(0);
    }

    @Override
    public void initViews(View rootView) {
        dataRequester = new MarketClient(getContext());
        listView = rootView.findViewById(R.id.up_market_trans_list);
        emptyView = rootView.findViewById(R.id.up_market_empty_view);
        errorView = rootView.findViewById(R.id.up_market_error_view);
        loadingView = rootView.findViewById(R.id.up_market_loading_view);

        rootView.findViewById(R.id.up_market_trans_explain).setOnClickListener(this);
        errorView.setOnClickListener(this);

        adapter = new TransactionAdapter(getContext());
        listView.setAdapter(adapter);

        MarketPageFragment.bindTouchListener(this, listView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_trans_explain) {
            UrlRouter.open(getContext(), "https://cdn.marketinfo.example/L2_server/v5/list_sd.html?nav=zbcj");
        } else if (v.getId() == R.id.up_market_error_view) {
            // Swaps the error view for the loading view before retrying; TransDataCallback hides
            // the loading view again on any response.
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            startRefreshData(0);
        }
    }

    final void showErrorIfEmpty() {
        // The error shows only when neither the list nor the empty view is visible, so a failed
        // refresh keeps earlier records on screen.
        if (listView.getVisibility() == View.VISIBLE || emptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        errorView.setVisibility(View.VISIBLE);
    }

    void showTransactions(List<DetailRecord> transactions) {
        if (transactions == null || transactions.isEmpty()) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // isEmpty is read before the new records go in, so only the first fill scrolls to the
            // last row.
            boolean initialized = adapter.isEmpty();
            adapter.setTransactions(marketData, transactions);
            if (initialized) {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }
}
