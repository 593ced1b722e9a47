/*
 * Shows a paged list of recharge records with pull to refresh and load more. Refresh resets pageNo
 * to 1 and loadmore raises it before loadRecharges posts the request; RechargeHistoryCallback then
 * fills the adapter, toggles the empty layout, sets the footer and steps pageNo back on failure.
 * The fragment arguments give the empty text and the adapter's filter keyword.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.RechargeHistoryAdapter;
import com.jalvotec.dkwg.entity.RechargeHistoryModel;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.LinkedHashMap;
import java.util.Map;

public class RechargeHistoryFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        PullToRefreshListView2.OnLoadMoreListener {

    private static final int STATE_REFRESH = 1;
    private static final int STATE_LOAD_MORE = 2;
    private static final int STATE_ERROR = 3;
    /**
     * Records per request; a reply with at least this many items is taken to mean more may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Package-visible so RechargeHistoryCallback can update these directly.
     */
    RechargeHistoryAdapter adapter;
    PullToRefreshListView2 refreshLayout;
    private ListView listView;
    View noDataLayout;
    private TextView noDataText;
    private ImageView noDataImage;

    private String type;

    /**
     * One-based page asked for next, shared with the callback. Example: refresh sets 1, two load
     * mores reach 3, and a failure on page 3 drops it to 2 so the next load more asks for 3 again.
     */
    int pageNo = 1;

    /**
     * The arguments are read in onActivityCreated: emptyHint becomes the empty text and filter the
     * adapter's filter keyword.
     */
    public static RechargeHistoryFragment newInstance(String type, String emptyHint, String filter) {
        RechargeHistoryFragment fragment = new RechargeHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("empty", emptyHint);
        bundle.putString("successStr", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.big_crash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is null for an instance not built through newInstance, and these reads
        // then throw.
        type = getArguments().getString("type");
        String empty = getArguments().getString("empty");
        noDataText.setText(empty);
        adapter.setFilterKeyword(getArguments().getString("successStr"));
        refreshLayout.setRefreshing(300L);
    }

    public void initViews(View view) {
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = view.findViewById(R.id.nodata_txt);
        noDataImage = view.findViewById(R.id.nodata_img);
        // Default empty text, replaced in onActivityCreated by the empty argument.
        noDataText.setText("暂无充值记录");
        noDataLayout.setVisibility(View.GONE);
        noDataImage.setBackgroundResource(R.drawable.recharge_history_img);
        refreshLayout = view.findViewById(R.id.pull_refresh_list);
        listView = refreshLayout.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        adapter = new RechargeHistoryAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        loadRecharges();
    }

    void showToast(String msg) {
        // The reply can arrive after the fragment has left its activity; the toast is skipped
        // then.
        if (getActivity() != null && !isDetached()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void loadRecharges() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Values go as strings; type and category are fixed for every request.
        map.put("pageNo", pageNo + "");
        map.put("pageSize", PAGE_SIZE + "");
        map.put("type", "DK_COIN");
        map.put("category", "GOODS");
        RequestProvider.getInstance().post(this, map, "/api/payment/wx/log.do",
                new RechargeHistoryCallback(this, RechargeHistoryModel.class));
    }

    final void finishRefresh() {
        refreshLayout.onRefreshComplete(300L);
    }

    void updateLoadMore(int count) {
        // A page of PAGE_SIZE or more keeps this fragment as the load more listener with the load
        // more footer; a short page clears the listener and shows the no-more footer. Example: 20
        // items keep it, 7 end it.
        if (count >= PAGE_SIZE) {
            this.refreshLayout.setRefreshViewLoadMore(this);
            this.refreshLayout.showLoadMoreFooter();
        } else {
            this.refreshLayout.setRefreshViewLoadMore(null);
            this.refreshLayout.showNoMoreFooter();
        }
    }

    @Override
    public void loadmore() {
        listView.smoothScrollToPosition(listView.getBottom());
        // pageNo moves on before the request so loadRecharges asks for the next page.
        pageNo++;
        loadRecharges();
    }

}
