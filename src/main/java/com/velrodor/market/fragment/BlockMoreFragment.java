/*
 * Full-screen list of blocks for one single id taken from the "type" argument, loaded in a single
 * request of up to 200 rows. A click on the change-ratio header flips the sort order between the
 * values 2 and 1, swaps the header icon and loads again. BlockMoreDataCallback applies each
 * response, and the loading view, the empty view and the list show or hide by whether data has
 * arrived. The list stays hidden until the first successful response, and showEmpty uses that
 * visibility to tell whether rows were ever shown.
 */
package com.velrodor.market.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshRecyclerView;
import com.velrodor.common.widget.DividerItemDecoration;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.BaseMarketAdapter;
import com.velrodor.market.adapter.MarketBlockAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

public class BlockMoreFragment extends MarketBaseFragment implements View.OnClickListener, BaseMarketAdapter.OnItemClickListener {

    /**
     * These four fields are package-private because BlockMoreDataCallback and
     * BlockMoreEmptyClickListener change them directly.
     */
    View loadingView;
    UPEmptyView emptyView;
    UPPullToRefreshRecyclerView blockListView;
    MarketBlockAdapter adapter;
    private TextView sortTitle;
    // 2: descending, 1: ascending
    private int sortOrder = 2;
    /**
     * Single id for the query. It is 4 unless arguments exist; then Bundle.getInt returns 0 if the
     * "type" key is missing.
     */
    private int type = 4;

    @Override
    public int getLayoutId() {
        return R.layout.up_market_block_more_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void initViews(View rootView) {
        sortTitle = rootView.findViewById(R.id.up_market_title_change_ratio);
        sortTitle.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.up_market_error_view);
        loadingView = rootView.findViewById(R.id.up_market_loading_view);
        blockListView = rootView.findViewById(R.id.up_market_block_list);
        // Hidden until data arrives, so a first failure shows the empty view instead of an empty
        // list.
        blockListView.setVisibility(View.GONE);
        adapter = new MarketBlockAdapter(getContext());
        adapter.setItemClickListener(this);
        ((RecyclerView) blockListView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) blockListView.getRefreshableView()).addItemDecoration(new DividerItemDecoration(getContext()));
        ((RecyclerView) blockListView.getRefreshableView()).setAdapter(adapter);
        emptyView.setTitleClickListener(new BlockMoreEmptyClickListener(this));
        setRefreshView(blockListView);
    }

    @Override
    public void startRefreshData(int retryCode) {
        QueryParams params = new QueryParams(0, null);
        params.setSingleId(type);
        params.setFlags(1);
        params.setExtra(sortOrder);
        params.setLimit(200);
        params.setFlag(true);
        MarketDataApi.requestQuery(getContext(), params, new BlockMoreDataCallback(this));
    }

    @Override
    public void stopRefreshData() {
    }

    /**
     * When rows are already on screen, a failed load keeps them rather than covering them with the
     * empty view.
     */
    void showEmpty() {
        if (blockListView.getVisibility() == View.VISIBLE) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Any order other than 2 gives the ascending icon.
     */
    private Drawable getSortIcon(int order) {
        if (order == 2) {
            return getResources().getDrawable(R.drawable.up_market_icon_sort_descend);
        } else {
            return getResources().getDrawable(R.drawable.up_market_icon_sort_ascend);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_title_change_ratio) {
            // Toggles 2 to 1 and 1 to 2; the icon is updated before the reload so the header shows
            // the new order at once.
            sortOrder = (sortOrder == 2 ? 1 : 2);
            sortTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(sortOrder), null);
            startRefreshData(0);
        }
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> items, int position) {
        MarketNavigator.openStockList(getContext(), items, position);
    }
}
