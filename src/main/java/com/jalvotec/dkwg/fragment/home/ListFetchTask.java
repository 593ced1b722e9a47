/*
 * Runnable for flash news that posts the form parameters to the URL and waits for the reply
 * string. If the fragment still has an activity, it hands the raw reply, wrapped in a task holding
 * this callback, to the fragment's handler.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.client.HttpSender;

import java.util.Map;

class ListFetchTask implements Runnable {
    final HomeListFragment fragment;
    final String url;
    final Map params;
    final RequestCallback callback;

    ListFetchTask(HomeListFragment homeListFragment, String url, Map map, RequestCallback requestCallback) {
        fragment = homeListFragment;
        this.url = url;
        params = map;
        callback = requestCallback;
    }

    @Override
    public void run() {
        String postForm = HttpSender.getInstance().postForm(url, params);
        // A fragment without an activity drops the reply, so the callback is never called for this
        // request.
        if (fragment.getActivity() != null) {
            fragment.handler.post(new NewsResponseTask(this, postForm));
        }
    }
}
