/*
 * Implements HttpClient3 on top of RequestWrapper. Request methods wrap their arguments in task
 * objects and submit them to the shared RequestExecutor; each task resolves a Context through
 * resolveContext, does its RequestWrapper call off the caller's thread, and posts the result back
 * through this object's handler so callbacks run on that handler's thread. Cookie, cache and
 * URL-signing methods instead call RequestWrapper directly and synchronously on the caller's
 * thread.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;

import java.util.Map;

public class HttpClient2 implements HttpClient3 {
    /**
     * Bound to the Looper of the thread that constructs this client, so an HttpClient2 must be
     * created on a Looper thread, and every task callback is delivered on that thread.
     */
    final Handler handler = new Handler();

    @Override
    public void requestGetWithTag(final Object context, final Map<String, String> maps, final String url, final ResultCallback callback, final Object tag) {
        TaggedGetTask runnable = new TaggedGetTask(this, context, url, maps, callback, tag);
        RequestExecutor.getInstance().submit(runnable);
    }

    @Override
    public void requestPostWithTag(Object context, Map<String, String> params, String url, ResultCallback callback, Object tag) {
        TaggedPostTask runnable = new TaggedPostTask(this, context, url, params, callback, tag);
        RequestExecutor.getInstance().submit(runnable);
    }

    @Override
    public void requestGet(Object context, Map<String, String> params, String url, ResultCallback callback) {
        GetTask task = new GetTask(this, context, url, params, callback);
        RequestExecutor.getInstance().submit(task);
    }

    @Override
    public void requestPost(Object context, Map<String, String> params, String url, ResultCallback callback) {
        requestGetWithTag(context, params, url, callback, null);
    }

    @Override
    public void requestPut(Object context, Map<String, String> params, String url, ResultCallback callback) {
        requestPostWithTag(context, params, url, callback, null);
    }

    @Override
    public String readCache(Context context, String key) {
        return RequestWrapper.getSessionCookies(context, key);
    }

    @Override
    public void init(Context context) {
        RequestWrapper.setupCookies(context);
    }

    @Override
    public void removeCache(Context context, String key) {
        RequestWrapper.clearCookies(context, key);
    }

    @Override
    public void release(Context context) {
        RequestWrapper.initialize();
    }

    /**
     * Runs synchronously on the calling thread, unlike the request methods.
     */
    @Override
    public String buildSignedUrl(Context context, String key, Map<String, String> maps) {
        return RequestWrapper.mergeUrl(context, key, maps);
    }

    /**
     * Returns a Context as is, or a support Fragment's activity, which is null while the fragment
     * is detached; callers treat null by returning without a callback. A null argument throws
     * NullPointerException and any other type throws RuntimeException, both raised on the executor
     * thread, so the callback is not posted either.
     */
    Context resolveContext(Object context){
        if (null == context) {
            throw new NullPointerException("Please don't send me a null object.");
        }
        if(context instanceof Context){
            return (Context) context;
        }else if (context instanceof Fragment){
            return ((Fragment) context).getActivity();
        }else {
            RuntimeException throwable = new RuntimeException(
                    new Throwable("Unknown object,you can try to send a context."));
            throw throwable;
        }
    }
}
