/*
 * Worker half of HttpClient2.requestPostWithTag: on the executor thread it resolves the caller's
 * Context, builds the result through RequestWrapper.signedUrl, and posts a TaggedPostResult to the
 * client's handler, carrying the tag through unchanged.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;

import java.util.Map;

class TaggedPostTask implements Runnable {
    final Object target;
    final String url;
    final Map params;
    final ResultCallback callback;
    final Object tag;
    final HttpClient2 client;

    TaggedPostTask(HttpClient2 client, Object context, String url, Map maps, ResultCallback callback, Object tag) {
        this.client = client;
        this.target = context;
        this.url = url;
        this.params = maps;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void run() {
        Context context = client.resolveContext(target);
        // A detached Fragment resolves to a null activity; the request is then dropped silently
        // and the callback never fires.
        if (null == context) return;
        String result = RequestWrapper.signedUrl(context, url, params);
        if (null != callback) {
            client.handler.post(new TaggedPostResult(this, result));
        }
    }
}
