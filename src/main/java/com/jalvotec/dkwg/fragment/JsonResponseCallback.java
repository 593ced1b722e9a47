/*
 * Handles a search request whose body arrives as a String, turning it into a JSONObject for an
 * optional follow-up callback while updating SearchResultFragment's loading and refresh state.
 * Responses tagged with a Long older than fragment.requestTime are ignored on both paths. Text
 * that is neither a JSON array nor a JSON object is rerouted into onFailure, so the caller gets
 * one failure path for both request and parse errors.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class JsonResponseCallback extends RequestCallback {
    final SearchResultFragment fragment;
    final LoadingDialog loading;
    final RequestCallback callback;

    JsonResponseCallback(SearchResultFragment fragment, Class<?> cls, LoadingDialog loading, RequestCallback callback) {
        super(cls);
        this.fragment = fragment;
        this.loading = loading;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object jsonString) {
        handleResponse(((String)jsonString));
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

        loading.scheduleDefaultDismissWithText(message);
        fragment.hideSearchLoading();
        fragment.refreshList.onRefreshComplete();
        if (callback!=null)
            callback.onFailure(status, code, message, data);
        fragment.showToast(message);
    }

    public void handleResponse(String jsonString) {
        super.onSuccess(jsonString);
        if (getTag() instanceof Long)
        {
            Long reqTagTime = (Long) getTag();
            if (fragment.requestTime > reqTagTime) //按照时间序，取当前的请求
            {
                return;
            }
        }

        // an array response is passed on as an empty object
        JSONObject response;
        // The JSONArray is built only as a format test and then thrown away. Example: "[1,2]"
        // gives an empty object, while {"a":1} fails here and is parsed as an object below.
        try {
            new JSONArray(jsonString);
            response = new JSONObject();
        }catch (Exception ex){
            try{
                response = new JSONObject(jsonString);
            }catch (Exception e){
                // This reruns the age check and the base failure hook, then hands an empty message
                // to the loading dialog and showToast, with the raw text passed to the callback as
                // data.
                onFailure(1, -1, "", jsonString);
                return;
            }
        }

        loading.dismiss();
        fragment.hideSearchLoading();
        fragment.refreshList.onRefreshComplete();

        fragment.bigcastAdapter = null;
        fragment.questionAdapter = null;
        fragment.courseAdapter = null;
        fragment.noteAdapter = null;

        // -1 is passed in place of an item count, since an object response has no list length
        // here.
        fragment.updateLoadMoreState(-1);

        if (callback!=null)
            callback.onSuccess(response);

    }
}
