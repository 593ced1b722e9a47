/*
 * Parses a raw JSON reply and, when its "success" flag is true, passes the "data" string to the
 * callback of the owning ListFetchTask. A parse exception or a false flag reports a failure with
 * status and code 0 and a fixed message.
 */
package com.jalvotec.dkwg.fragment.home;

import android.util.Log;

import org.json.JSONObject;

class NewsResponseTask implements Runnable {
    final ListFetchTask fragment;

    final String json;

    NewsResponseTask(ListFetchTask fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        JSONObject obj = null;
        boolean success = false;
        try {
            obj = new JSONObject(json);
            success = obj.optBoolean("success");
        } catch (Exception e) {
            Log.e("HomeListFragment", "news error ", e);
        }
        // obj is still null if parsing threw, but success then stays false too, so obj is only
        // read after a successful parse.
        if (json != null && success) {
            fragment.callback.onSuccess(obj.optString("data"));
        } else {
            fragment.callback.onFailure(0, 0, "连接服务器失败", null);
        }
    }
}
