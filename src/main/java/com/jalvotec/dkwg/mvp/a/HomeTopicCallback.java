/*
 * Handles the topic config request. On success it caches getData() under "home_topic_key" for
 * loadCachedData, applies the topic with change detection, and hides loading. A failure only hides
 * loading.
 */
package com.jalvotec.dkwg.mvp.a;

import com.jalvotec.dkwg.entity.TopicEntity;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

class HomeTopicCallback extends RequestCallback {

    final HomePresenter presenter;

    HomeTopicCallback(HomePresenter p, Class clazz) {
        super(clazz);
        this.presenter = p;
    }

    @Override
    public void onSuccess(Object obj) {
        handleTopic((TopicEntity) obj);
    }

    public void handleTopic(TopicEntity topticInfo) {
        super.onSuccess(topticInfo);
        CacheUtils.writeFile(presenter.activity.getApplicationContext(), "home_topic_key", getData());
        // false makes applyTopic rebind only the sections whose content changed since the last
        // response.
        presenter.applyTopic(topticInfo, false);
        presenter.view.hideLoading(500);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        presenter.view.hideLoading(500);
    }
}
