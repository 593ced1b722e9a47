/*
 * Runnable that posts the form request for an idea list and waits for the reply string. If the
 * fragment still has an activity, it hands the reply to the fragment's handler inside a
 * NewsParseTask carrying this task's callback.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.client.HttpSender;

import java.util.Map;

class NewsFetchTask implements Runnable {
    final IdeaListFragment fragment;
    final String url;
    final Map params;
    final RequestCallback callback;

    NewsFetchTask(IdeaListFragment ideaListFragment, String url, Map map, RequestCallback requestCallback) {
        fragment = ideaListFragment;
        this.url = url;
        params = map;
        callback = requestCallback;
    }

    @Override
    public void run() {
        // postForm returns the reply directly, so this call waits on the network and must run off
        // the main thread.
        String postForm = HttpSender.getInstance().postForm(url, params);
        if (fragment.getActivity() != null) {
            fragment.handler.post(new NewsParseTask(this, postForm));
        }
    }
}
