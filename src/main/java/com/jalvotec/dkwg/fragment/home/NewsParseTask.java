/*
 * Turns a raw reply into a callback result. A reply whose JSON has "success" true passes its
 * "data" string to onSuccess. A null reply, unparseable JSON or a false flag calls onFailure with
 * zero codes and a fixed message.
 */
package com.jalvotec.dkwg.fragment.home;

import android.util.Log;

import org.json.JSONObject;

class NewsParseTask implements Runnable {
    final NewsFetchTask task;
    final String response;

    NewsParseTask(NewsFetchTask newsFetchTask, String response) {
        task = newsFetchTask;
        this.response = response;
    }

    @Override
    public void run() {
        JSONObject json = null;
        boolean success = false;
        try {
            json = new JSONObject(response);
            success = json.optBoolean("success");
        } catch (Exception e) {
            Log.e("IdeaListFragment", "news error ", e);
        }
        // A parse error leaves success false, so json is read only after it parsed.
        if (response == null || !success) {
            task.callback.onFailure(0, 0, "连接服务器失败", null);
        } else {
            task.callback.onSuccess(json.optString("data"));
        }
    }
}
