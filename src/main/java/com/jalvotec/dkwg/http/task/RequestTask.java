package com.jalvotec.dkwg.http.task;

import d.ap;

/**
 * Base for one request: build() hands out a request only once a listener is set.
 */
public abstract class RequestTask {

    public ap.a_2 request = new ap.a_2();
    public TaskCallbacks.ResultListener listener;

    public void setListener(TaskCallbacks.ResultListener listener) {
        this.listener = listener;
    }

    public ap build() {
        // No listener means no request at all; callers get null and nothing is prepared.
        if (listener == null) return null;
        prepare();
        return createRequest();
    }

    protected abstract void prepare();

    protected abstract ap createRequest();

}
