/*
 * Handles a search request whose result is a JSON array, updating SearchResultFragment's loading
 * and refresh state before passing the outcome on to an optional callback. Both paths run the base
 * RequestCallback hook first. They then drop the response when its Long tag is older than
 * fragment.requestTime, so only the latest search changes the UI. On success the fragment's result
 * adapters are cleared and the array's length sets the load-more state.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import org.json.JSONArray;

class ArrayResponseCallback extends RequestCallback {
    final SearchResultFragment fragment;
    final LoadingDialog loading;
    final RequestCallback callback;

    ArrayResponseCallback(SearchResultFragment fragment, Class<?> cls, LoadingDialog loading, RequestCallback callback) {
        super(cls);
        this.fragment = fragment;
        this.loading = loading;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonArray) {
        handleResponse((JSONArray)jsonArray);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        // A tag that is not a Long skips the age check, so that response always updates the
        // fragment.
        if (getTag() instanceof Long)
        {
            Long reqTagTime = (Long) getTag();
            if (fragment.requestTime > reqTagTime) //按照时间序，取当前的请求
            {
                return;
            }
        }

        loading.scheduleDefaultDismissWithText(message);
        fragment.hideSearchLoading();
        fragment.refreshList.onRefreshComplete();
        if (callback!= null)
            callback.onFailure(status, code, message, data);
        fragment.showToast(message);
    }

    /**
     * Called from onSuccess after the cast. super.onSuccess runs before the age check, so the base
     * hook also sees responses that are then ignored.
     */
    public void handleResponse(JSONArray jsonString) {
        super.onSuccess(jsonString);
        if (getTag() instanceof Long)
        {
            Long reqTagTime = (Long) getTag();
            if (fragment.requestTime > reqTagTime) //按照时间序，取当前的请求
            {
                return;
            }
        }

        loading.dismiss();
        fragment.hideSearchLoading();
        fragment.refreshList.onRefreshComplete();

        // All five adapters are dropped so the fragment holds none from the earlier result.
        fragment.bigcastAdapter = null;
        fragment.questionAdapter = null;
        fragment.courseAdapter = null;
        fragment.noteAdapter = null;
        fragment.researchAdapter = null;

        fragment.updateLoadMoreState(jsonString.length());

        if (callback!=null)
            callback.onSuccess(jsonString);

    }
}
