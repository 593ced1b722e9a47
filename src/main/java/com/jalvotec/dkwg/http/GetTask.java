/*
 * Worker half of HttpClient2.requestGet: on the executor thread it resolves the caller's Context,
 * builds the result string through RequestWrapper.buildUrl, then posts a GetResult to the client's
 * handler.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;

import java.util.Map;

class GetTask implements Runnable{
    final Object target;
    final Map params;
    final String url;
    final ResultCallback callback;
    final HttpClient2 client;

    GetTask(HttpClient2 client, Object context, String url, Map maps, ResultCallback callback) {
        this.client = client;
        this.target = context;
        this.url = url;
        this.params = maps;
        this.callback = callback;
    }

    @Override
    public void run() {
        Context context = client.resolveContext(target);
        // A detached Fragment resolves to a null activity; the request is then dropped silently
        // and the callback never fires.
        if (null == context) return;
        String result = RequestWrapper.buildUrl(context, url, params);
        if (null != callback) {
            client.handler.post(new GetResult(this, result));
        }
    }
}
