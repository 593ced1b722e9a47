/*
 * Declares the HTTP client contract: init and release tied to a Context, signing an API path with
 * arguments into a URL, GET, POST and PUT requests that return nothing and report through a
 * ResultCallback, and cache reads and removals keyed by URL.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;

import java.util.Map;

public interface HttpClient3 {
    void init(Context context);

    void release(Context context);


    String buildSignedUrl(Context context, String apiPath, Map<String, String> args);

    void requestGet(Object tag, Map<String,String> params, String url, ResultCallback callback);

    /**
     * The WithTag variants take both a context object and a separate tag.
     */
    void requestGetWithTag(Object context, Map<String,String> params, String url, ResultCallback callback, Object tag);

    void requestPost(Object tag, Map<String,String> params, String url, ResultCallback callback);

    void requestPostWithTag(Object context, Map<String,String> params, String url, ResultCallback callback, Object tag);

    void requestPut(Object tag, Map<String,String> params, String url, ResultCallback callback);


    String readCache(Context context, String url);

    void removeCache(Context context, String url);
}
