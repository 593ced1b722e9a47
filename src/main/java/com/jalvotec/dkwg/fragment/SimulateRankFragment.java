/*
 * Pages through a ranking list of one rank type, PAGE_SIZE rows at a time, inside a sticky scroll
 * layout. Each request sends type, page_no and page_size by PUT, and SimulateRankCallback feeds
 * the rows back through stopRefresh, appendRanks, updateLoadMoreAble and notifySourceChanged.
 * lastResultCount records the size of the last page received, and from it the fragment decides
 * whether load-more is enabled and which tip to show.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.SimulateRank;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 排行列表，支持下拉刷新和上拉加载更多，适配粘性布局方式
 */
public class SimulateRankFragment extends StickyListFragment {


    /**
     * Argument key for the rank type; when it is missing, TYPE_THREE is used.
     */
    public static final String ARG_RANK_TYPE = "SimulateRankType";
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private static final int PAGE_SIZE = 20;
    private int rankType;
    private View balloonView;
    private TextView tipsText;
    private List<Object> rankList = new ArrayList<Object>();
    /**
     * One-based page number, sent as page_no.
     */
    private int pageNo = 1;

    /**
     * -1 means no page has come back since the last reset; otherwise it is the raw row count of
     * the last page.
     */
    private int lastResultCount = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        rankType = getArguments().getInt(ARG_RANK_TYPE, TYPE_THREE);
        balloonView = View.inflate(getActivity(), R.layout.include_balloon_view, null);
        tipsText = balloonView.findViewById(R.id.balloon_tips);
    }

    @Override
    public void onRefresh(View refreshView) {
        super.onRefresh(refreshView);
        // The list itself is only cleared when the refresh result arrives, so the old rows stay
        // visible until then.
        pageNo = 1;
        lastResultCount = -1;
        requestRank(true);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        super.onLoadMore(loadMoreView);
        pageNo++;
        loadPage();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        //第一次展示时加载第一页数据
        if (rankList.size() == 0) {
            pageNo = 1;
            loadPage();
        }

        //更新加载更多按键状态，及刷新提示语句
        updateLoadMoreAble();

        //刷新数据显示
        notifySourceChanged();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    private void loadPage() {
        requestRank(false);
    }

    private void requestRank(boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + rankType);
        params.put("page_no", "" + pageNo);
        params.put("page_size", "" + PAGE_SIZE);

        String subUrl = "/api/user/simulatedStock/getRank.do";

        RequestProvider.getInstance().put(this, params, subUrl, new SimulateRankCallback(this, JSONObject.class, isRefresh));
    }

    final void appendRanks(List<SimulateRank> rows, boolean isRefresh) {
        // Recorded before duplicates are removed, so it counts the rows the server sent, not the
        // rows kept.
        lastResultCount = rows.size();
        if (isRefresh) {
            rankList.clear();
        }
        rankList.addAll(rows);
        removeDuplicates();
    }

    /**
     * Rows are keyed by userid in insertion order, and a later row replaces an earlier one with
     * the same id while keeping the earlier slot. For example, [A1, B, A2] becomes [A2, B].
     */
    private void removeDuplicates() {
        Map<String, SimulateRank> map = new LinkedHashMap<String, SimulateRank>();
        // rankList is typed as a list of Object, so it is cast through a raw List to iterate it as
        // ranks.
        for (SimulateRank rank : (List<SimulateRank>) (List) rankList) {
            map.put(rank.userid, rank);
        }
        //去重后的新列表
        List<SimulateRank> newList = new ArrayList<>();
        for (String id : map.keySet()) {
            newList.add(map.get(id));
        }
        //新数据替换老数据
        rankList.clear();
        rankList.addAll(newList);
    }

    final void stopRefresh() {
        super.getIStickyScroller().onRefreshComplete();
    }

    private void updateTips() {
        StickyListFragment.TipsProvider provider = super.getIStickyContentTips();
        if (provider == null) {
            return;
        }

        // With PAGE_SIZE 20, a last page of 20 rows clears the tip. A short page with 47 rows
        // listed shows the load-over text, and with 107 rows listed shows the limit text with the
        // count. With nothing listed at all, the balloon view with the no-data text appears.
        if (lastResultCount < 0 || lastResultCount >= PAGE_SIZE) {
            provider.setTipsText("", null);
        } else {
            if (rankList.size() > 0) {
                if (rankList.size() >= 100) {
                    provider.setTipsText(getString(R.string.load_data_limit_tips, rankList.size()), null);
                } else {
                    provider.setTipsText(getString(R.string.load_data_over), null);
                }
            } else {
                tipsText.setText(getString(R.string.no_data_tips));
                provider.setTipsText(null, balloonView);
            }
        }
    }

    final void updateLoadMoreAble() {
        // A full page means more rows may exist: a last page of 20 rows enables load-more, while
        // 19 rows or the reset value -1 disables it.
        if (lastResultCount >= PAGE_SIZE) {
            super.getIStickyScroller().setLoadMoreAble(true);
        } else {
            super.getIStickyScroller().setLoadMoreAble(false);
        }
        updateTips();
    }

    final void notifySourceChanged() {
        getIStickyScroller().setSourceDataSetChanged(rankList);
    }

    /**
     * 数据满一页时视为高度足够
     */
    @Override
    protected boolean heightEnough() {
        return rankList.size() >= PAGE_SIZE;
    }
}
