/*
 * Holds a mutable OkHttp Request.Builder and a result listener; build returns null until a
 * listener is set, otherwise it calls prepare and then createRequest, in that order.
 */
package com.jalvotec.dkwg.http.task;

import okhttp3.Request;

public abstract class RequestTask {

    public Request.Builder request = new Request.Builder();
    public TaskCallbacks.ResultListener listener;

    public void setListener(TaskCallbacks.ResultListener listener) {
        this.listener = listener;
    }

    public Request build() {
        if (listener == null) return null;
        prepare();
        return createRequest();
    }

    protected abstract void prepare();

    protected abstract Request createRequest();

}
