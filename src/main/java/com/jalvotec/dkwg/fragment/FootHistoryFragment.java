/*
 * Shows one paged history list, chosen by the tab key passed to newInstance. The key picks a
 * ListTab from TABS, and its URL and extra params drive loadPage. Pull-to-refresh resets to page
 * 1, and load-more asks for the page that updateLoadMore already advanced to. HistoryCallback
 * parses each reply, then calls appendItems, updateLoadMore and finishRefreshDelayed. A broadcast
 * receiver, registered in onCreate and unregistered in onDetach, turns the last tapped question
 * row back into an answerable one.
 */
package com.jalvotec.dkwg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.adapter.FootHistoryAdapter;
import com.jalvotec.dkwg.entity.MyFootInfo;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史足迹
 */
public class FootHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener {

    /**
     * Bundle key for the tab key; its value must match a TabRegistry key exactly, or loadPage
     * sends nothing.
     */
    private static final String ARG_KEY = "key";
    /**
     * Static, so every instance shares this one table, built when the class is initialised.
     */
    private static Map<String, ListTab> TABS = new TabRegistry();

    FootHistoryAdapter adapter;
    String tabKey;

    PullToRefreshListView2 refreshView;
    ListView listView;
    View noDataLayout;
    private TextView noDataText;
    private ImageView noDataImage;

    private static final int PAGE_SIZE = 20;
    /**
     * One-based page for the next request; onRefresh sets it to 1 and updateLoadMore raises it
     * after each full page.
     */
    private int page = 1;
    /**
     * Total item count when page was last advanced. For example, after 40 items, an empty reply
     * for page 3 leaves the total at 40, equal to this value, so the no-more footer is shown
     * instead of advancing again.
     */
    private int lastItemCount;
    /**
     * Adapter index of the last tapped row, -1 before any tap; answerReceiver uses it to find the
     * row to update.
     */
    int clickedPosition = -1;

    public FootHistoryFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvotec.note.ANSWER_QUESTION_SUCCESS");
        // Must stay paired with the unregisterReceiver call in onDetach.
        getContext().registerReceiver(answerReceiver, filter);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_foot_history, null);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        noDataLayout = v.findViewById(R.id.no_data_layout);
        noDataText = v.findViewById(R.id.nodata_txt);
        noDataImage = v.findViewById(R.id.nodata_img);

        noDataText.setText("暂无足迹");
        noDataLayout.setVisibility(View.GONE);
        noDataImage.setBackgroundResource(R.drawable.foothistory_img);

        refreshView = (PullToRefreshListView2) v.findViewById(R.id.pull_refresh_list);

        listView = refreshView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        refreshView.setOnRefreshListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnItemClickListener(this);

        adapter = new FootHistoryAdapter(getContext());
        listView.setAdapter(adapter);
    }

    BroadcastReceiver answerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (clickedPosition > -1) {
                updateAnswerState(clickedPosition);
            }
        }
    };

    public void updateAnswerState(int position) {
        // Turns an adapter index into a child index among the rows on screen. For example, index
        // 12 with first visible position 10 and one header gives 12 - 10 + 1 = 3.
        int listViewPosition = position - this.listView.getFirstVisiblePosition() + this.listView.getHeaderViewsCount();
        View view = this.listView.getChildAt(listViewPosition);
        // A null child means the row is off screen; the method then returns early and leaves the
        // item data unchanged as well.
        if (view == null) {
            return;
        }

        View answerView = view.findViewById(R.id.no_answer);
        if (answerView == null) {
            return;
        }
        answerView.setVisibility(View.GONE);

        // 重置为可回答
        MyFootInfo footInfo = (MyFootInfo) adapter.getItem(position);
        // -2 is also the default HistoryCallback assigns, and onItemClick only blocks -1, or 0 on
        // the "我问的" tab, so the row becomes tappable.
        footInfo.setQuestion_answer_flag(-2);
        // The next tap then routes to the URI with questionStock in place of answerStock.
        footInfo.setAction(footInfo.getAction().replace("answerStock", "questionStock"));
    }

    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            tabKey = bundle.getString(ARG_KEY);
        }


        // tabKey is read just above because loadPage returns without a request while it is null or
        // unknown.
        refreshView.setRefreshing(300);
    }

    @Override
    public void loadmore() {
        // The scroll is posted so it runs after the list's pending layout; the request uses the
        // page already advanced by updateLoadMore.
        listView.post(new ScrollToBottomTask(this));
        loadPage();
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Clearing this lets updateLoadMore enable load-more again after a refresh, even when the
        // new total equals the old one.
        lastItemCount = 0;
        this.page = 1;
        loadPage();
    }
    final void finishRefreshDelayed() {
        this.refreshView.onRefreshComplete(500);
    }
    final void updateLoadMore() {
        List<MyFootInfo> items = adapter.getItems();
        // More pages are assumed only when the total is a nonzero multiple of 20: 40 items enables
        // load-more, 35 does not.
        boolean hasMore = items != null && items.size() > 0 && (items.size() % PAGE_SIZE == 0);

        if (hasMore && lastItemCount != items.size()) {
            lastItemCount = items.size();
            this.refreshView.setRefreshViewLoadMore(this);
            page += 1;
            this.refreshView.showLoadMoreFooter();
        } else {
            this.refreshView.setRefreshViewLoadMore(null);
            this.refreshView.showNoMoreFooter();
        }
    }
    public void loadPage() {
        ListTab tab = TABS.get(tabKey);
        if (tab == null) {
            return;
        }

        // Paging values go under both name styles; tab params are added afterwards and can
        // override any of them.
        Map<String, String> params = new HashMap();
        params.put("page_no", page + "");
        params.put("page_size", PAGE_SIZE + "");

        params.put("pageNo", page + "");
        params.put("pageSize", PAGE_SIZE + "");

        if (tab.getParams() != null) {
            params.putAll(tab.getParams());
        }
        // The check tests presence, not value: tabs that declare authorid with an empty string get
        // the signed-in user's id here.
        if (params.get("authorid") != null) {
            params.put("authorid", UserManager.getInstance().getUserValue(getContext(), "userid"));
        }

        // The reply arrives as a String, which HistoryCallback parses and appends.
        RequestProvider.getInstance().post(this, params, tab.getUrl(), new HistoryCallback(this, String.class));
    }
    void appendItems(List<MyFootInfo> items) {
        adapter.addItems(items, page);
    }

    public static FootHistoryFragment newInstance(String key) {
        FootHistoryFragment frg = new FootHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY, key);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Headers shift list positions, so this gives the adapter index; a tap on a header yields
        // a negative index and is ignored.
        position = position - listView.getHeaderViewsCount();
        clickedPosition = position;
        if (position > -1) {
            MyFootInfo footInfo = (MyFootInfo) adapter.getItem(position);
            int flag = footInfo.getQuestion_answer_flag();

            // Rows with flag -1 never open; rows with flag 0 do not open on the "我问的" tab.
            if (flag == -1) {
                return;
            }

            if (flag == 0 && "我问的".equals(tabKey)) {
                return;
            }

            RouterFacade.getInstance().openUri(getContext(), footInfo.getAction());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (getContext() != null) {
            getContext().unregisterReceiver(answerReceiver);
        }
    }

    /**
     * One tab's endpoint, title and fixed request params; params may be null, which loadPage
     * allows.
     */
    public static final class ListTab {
        private String url;
        private String title;
        private Map<String, String> params;

        public ListTab(String url, String title, Map<String, String> params) {
            this.url = url;
            this.title = title;
            this.params = params;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
