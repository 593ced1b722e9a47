/*
 * Handles one page of collected research reports for MyCollectionFragment, merging it into the
 * shared items list the way the other list callbacks do. Its rows must all be ResearchModel,
 * because refreshAdapter casts every item to that type when it hands data to the research adapter.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class ResearchListCallback extends RequestCallback<ResearchModel> {

    final MyCollectionFragment fragment;

    ResearchListCallback(MyCollectionFragment fragment, Class<ResearchModel> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<ResearchModel> models) {
        super.onSuccess(models);
        fragment.finishRefreshDelayed();
        // Page 1 comes from pull-to-refresh, which resets pageNo, so the stale rows are cleared
        // first.
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(models);
        if (fragment.items.size() == 0 && fragment.pageNo == 1) {
            fragment.refreshList.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);

        } else {
            fragment.refreshList.setVisibility(View.VISIBLE);
            fragment.noDataView.setVisibility(View.GONE);
        }
        fragment.refreshAdapter();
        // A page of PAGE_SIZE rows or more keeps load-more enabled, and a shorter page shows the
        // no-more footer.
        fragment.updateLoadMore(models.size());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.finishRefreshDelayed();
        // Moves back by one page but stays at 1 or above, so page 5 becomes 4.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        fragment.refreshList.onLoadMoreFailed();
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
