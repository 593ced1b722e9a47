/*
 * Handles the raw JSON reply for collected notes. The fragment's parseNotes turns the array into
 * FavoriteNote and ShortVideo2 objects, which are then merged into the shared items list the same
 * way the typed callbacks do it. On failure the page counter steps back and the server message is
 * shown.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;
import android.widget.Toast;

import com.jalvotec.dkwg.http.RequestCallback;

import java.util.List;

import org.json.JSONArray;

/**
 * The raw type delivers the success payload as Object, which is cast to JSONArray to match the
 * JSONArray class passed in loadViewNotes.
 */
class NoteListCallback extends RequestCallback {

    final MyCollectionFragment fragment;

    NoteListCallback(MyCollectionFragment fragment, Class clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        handleNotes((JSONArray) o);
    }

    public void handleNotes(JSONArray array) {
        super.onSuccess(array);
        fragment.finishRefreshDelayed();

        List<Object> list0 = fragment.parseNotes(array);

        // A reset page counter means a refresh, so the old rows go before the parsed ones are
        // added.
        if (fragment.pageNo == 1) {
            fragment.items.clear();
        }
        fragment.items.addAll(list0);
        if (fragment.items.size() == 0 && fragment.pageNo == 1) {
            fragment.refreshList.setVisibility(View.GONE);
            fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            fragment.refreshList.setVisibility(View.VISIBLE);
            fragment.noDataView.setVisibility(View.GONE);
        }
        fragment.refreshAdapter();
        // Uses the raw array length, not the parsed count. A page of 10 entries in which
        // parseNotes skips 2 still keeps load-more enabled.
        fragment.updateLoadMore(array.length());
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        fragment.finishRefreshDelayed();
        // Page 2 falls back to 1 and page 1 stays 1, so a retry never asks for page 0.
        fragment.pageNo = fragment.pageNo - 1 > 1 ? fragment.pageNo - 1 : 1;
        fragment.refreshList.onLoadMoreFailed();
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
