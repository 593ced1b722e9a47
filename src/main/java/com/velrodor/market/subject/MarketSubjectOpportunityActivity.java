/*
 * Shows a pull-to-refresh list of the latest themes, with a centred message view stacked over it
 * in one FrameLayout. load asks ThemeDataCenter for up to COUNT themes from offset 0 and hands it
 * an OpportunityCallback holding this activity. showContent, showList and showError switch the
 * screen between the list and the message. Pulling the list down and tapping the message both run
 * load again.
 */
package com.velrodor.market.subject;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshRecyclerView;
import com.velrodor.common.UPBaseFragmentActivity;
import com.velrodor.common.theme.ThemeDataCenter;
import com.velrodor.market.subject.adapter.SubjectLatestAdapter;

/**
 * 行情组件：最新机会. The latest opportunities (themes with their stocks, as in the five latest
 * slots of MarketSubjectFragment), pulled down to reload; OpportunityCallback fills the list.
 */
public class MarketSubjectOpportunityActivity extends UPBaseFragmentActivity implements UPPullToRefreshBase.OnRefreshListener {

    /**
     * Number of themes asked for by each load; every load starts at offset 0.
     */
    private static final int COUNT = 50;

    UPPullToRefreshRecyclerView refreshView;
    SubjectLatestAdapter adapter;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // PULL_FROM_START enables only the pull-down gesture, which leads to onPullDownToRefresh;
        // the pull-up handler is left empty.
        refreshView = new UPPullToRefreshRecyclerView(this, UPPullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView list = (RecyclerView) refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectLatestAdapter(this);
        list.setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        root.addView(refreshView);
        messageView = new TextView(this);
        messageView.setGravity(Gravity.CENTER);
        // The message view also acts as a retry button: a tap reloads, both after a failed load
        // and on the empty message.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        root.addView(messageView);
        setContentView(root);
        // The first load starts as soon as the views exist; until a result arrives both views are
        // visible and the message is blank.
        load();
    }

    void load() {
        ThemeDataCenter.loadThemes(this, 0, COUNT, new OpportunityCallback(this, 0));
    }

    /** Shows the list, or the empty message when nothing came. */
    void showContent() {
        // Example: zero rows sets 暂无数据 and hides the list; one or more rows clear and hide the
        // message and show the list.
        boolean empty = adapter.getItemCount() == 0;
        messageView.setText(empty ? "暂无数据" : null);
        messageView.setVisibility(empty ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    void showList() {
        showContent();
    }

    /** A failed first load shows a retry message; later pages keep the rows shown. */
    void showError() {
        // Once the message is shown, it stays until a later showContent call hides it again.
        if (adapter.getItemCount() == 0) {
            messageView.setText("加载失败，点击重试");
            messageView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(UPPullToRefreshBase view) {
        load();
    }

    @Override
    public void onPullUpToRefresh(UPPullToRefreshBase view) {
    }
}
