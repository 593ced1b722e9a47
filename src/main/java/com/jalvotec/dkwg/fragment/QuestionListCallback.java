/*
 * Handles one page of collected questions for MyCollectionFragment. Each question is tagged with
 * list type 4, the same value the request sends as listType, and then merged into the fragment's
 * items, with the first page replacing the list. On failure the page counter steps back and the
 * server message is shown.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalvotec.dkwg.entity.search.Question;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

class QuestionListCallback extends RequestCallback<Question> {

    final MyCollectionFragment fragment;

    QuestionListCallback(MyCollectionFragment fragment, Class<Question> clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Question> list) {
        super.onSuccess(list);
        fragment.finishRefreshDelayed();
        // Tagging happens before addAll, so every stored question carries the tag.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).listType = 4;
        }
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(list);
        if (fragment.items.size() == 0 && fragment.pageNo == 1) {
            fragment.refreshList.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.refreshList.setVisibility(View.VISIBLE);
            fragment.noDataView.setVisibility(View.GONE);
        }
        fragment.refreshAdapter();
        fragment.updateLoadMore(list.size());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.finishRefreshDelayed();
        // Steps back one page but not below 1, so 4 becomes 3 and 1 stays 1. A later load-more
        // then asks for the page that failed.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        fragment.refreshList.onLoadMoreFailed();
        // The fragment may already be detached when the reply arrives, leaving no context for the
        // toast.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
