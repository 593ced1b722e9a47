/*
 * Handles a JSON array response for SearchResultFragment and forwards it to an optional callback.
 * Unlike ArrayResponseCallback, it leaves the loading dialog and result adapters alone: it only
 * ends the refresh and sets load-more from the array length. On failure it marks load-more as
 * failed. Responses tagged with a Long older than fragment.requestTime are ignored.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONArray;

class SimpleArrayCallback extends RequestCallback {
    final SearchResultFragment fragment;
    final RequestCallback callback;

    SimpleArrayCallback(SearchResultFragment fragment, Class<?> cls, RequestCallback callback) {
        super(cls);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((JSONArray) obj);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        if (getTag() instanceof Long)
        {
            Long reqTagTime = (Long) getTag();
            if (fragment.requestTime > reqTagTime) //按照时间序，取当前的请求
            {
                return;
            }
        }
        fragment.finishRefreshDelayed();
        fragment.refreshList.onLoadMoreFailed();
        if (callback!= null)
            callback.onFailure(status, code, message, data);
        fragment.showToast(message);
    }

    public void handleResponse(JSONArray jsonArray){
        // The base hook runs before the age check, so it also sees responses that are then
        // ignored.
        super.onSuccess(jsonArray);
        if (getTag() instanceof Long)
        {
            Long reqTagTime = (Long) getTag();
            if (fragment.requestTime > reqTagTime) //按照时间序，取当前的请求
                return;
        }

        fragment.finishRefreshDelayed();
        fragment.updateLoadMoreState(jsonArray.length());

        if (callback!=null)
            callback.onSuccess(jsonArray);
    }

}
