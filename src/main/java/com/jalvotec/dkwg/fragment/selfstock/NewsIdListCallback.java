/*
 * Receives the list of news ids filtered by the self-selected stocks and requests the bodies of
 * the ids not loaded yet. loadedCount marks how far into that id list the fragment has already
 * fetched. The new slice goes to NewsApi.getNewsListByIds with a NewsListCallback, which carries
 * the load on.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.velrodor.sdk.news.NewsApi;
import com.velrodor.sdk.model.QueryResult;

import java.util.ArrayList;
import java.util.List;

class NewsIdListCallback implements com.velrodor.sdk.news.callback.NewsIdListCallback {
    final SelfNewsFragment fragment;

    NewsIdListCallback(SelfNewsFragment selfNewsFragment) {
        this.fragment = selfNewsFragment;
    }

    @Override
    public void onGetNewsIdListResponse(QueryResult queryResult) {
        // On failure the loading state ends and the fail view is shown.
        if (queryResult.isSuccess()) {
            List names = queryResult.getNames();
            if (names == null) {
                fragment.newsList.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.loadFailLayout.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.noDataView.setVisibility(View.VISIBLE);
                fragment.refreshLayout.finishRefresh();
                fragment.refreshLayout.finishLoadMore();
                fragment.refreshLayout.setEnableLoadMore(false);
            } else if (fragment.loadedCount == names.size()) {
                fragment.refreshLayout.setEnableLoadMore(false);
                fragment.refreshLayout.finishRefresh();
                fragment.refreshLayout.finishLoadMore();
            } else {
                ArrayList arrayList = new ArrayList();
                // The slice runs from loadedCount to the end. With loadedCount 10 and 18 ids
                // returned, ids at indexes 10 to 17 are requested and loadedCount becomes 18.
                int i = fragment.loadedCount;
                while (i < names.size()) {
                    arrayList.add(names.get(i));
                    i++;
                }
                // loadedCount moves forward before the bodies arrive, so NewsListCallback already
                // sees the new value.
                fragment.loadedCount = names.size();
                NewsApi.getNewsListByIds(fragment.getActivity(), "test", fragment.newsType, (String[]) arrayList.toArray(new String[arrayList.size()]), "", new NewsListCallback(this, arrayList));
            }
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.GONE);
            fragment.loadFailLayout.setVisibility(View.VISIBLE);
            fragment.refreshLayout.finishRefresh();
            fragment.refreshLayout.finishLoadMore();
        }
    }
}
