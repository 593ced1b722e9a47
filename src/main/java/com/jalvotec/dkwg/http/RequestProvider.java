/*
 * Single entry point that forwards request and cookie calls to one HTTP client created on first
 * use. Each request method first calls ensureProvider(true), which throws unless the caller is on
 * the main thread, and only then creates the client if needed. The cookie methods pass false and
 * skip the thread check. request is an alias for post.
 */
package com.jalvotec.dkwg.http;

import android.content.Context;
import android.os.Looper;

import java.util.Map;

public final class RequestProvider {
	private static RequestProvider instance;

	/**
	 * Created by ensureProvider on the first call and reused for all later calls.
	 */
	private HttpClient3 provider;

	public static RequestProvider getInstance() {
		if (instance == null) {
			instance = new RequestProvider();
		}
		return instance;
	}

	private RequestProvider() {
	}

	/**
	 * The thread check runs before creation, so a first request made off the main thread throws
	 * without creating a client.
	 */
	private void ensureProvider(boolean ensure) {
		if (ensure)
			checkMainThread();
		if (provider == null) {
			provider = new HttpClient2();
		}
	}

	private void checkMainThread() {
		// On a thread with no Looper, myLooper returns null, which also fails this comparison.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException(
					new Throwable(
							"Create provider methods must be called on the same thread."));
		}
	}

	public void post(Object context, Map<String, String> params, String url,
			ResultCallback callback) {
		ensureProvider(true);
		provider.requestPost(context, params, url, callback);
	}

	public void put(Object context, Map<String, String> params, String url,
			ResultCallback callback) {
		ensureProvider(true);
		provider.requestPut(context, params, url, callback);
	}

	public void get(Object context, Map<String, String> params, String url,
			ResultCallback callback) {
		ensureProvider(true);
		provider.requestGet(context, params, url, callback);
	}

	public void postWithTag(Object context, Map<String, String> params,
			String url, ResultCallback callback, Object tag) {
		ensureProvider(true);
		provider.requestGetWithTag(context, params, url, callback, tag);
	}

	public void putWithTag(Object context, Map<String, String> params,
			String url, ResultCallback callback, Object tag) {
		ensureProvider(true);
		provider.requestPostWithTag(context, params, url, callback, tag);
	}

	public String getCookie(Context ctx, String url) {
		ensureProvider(false);
		return provider.readCache(ctx, url);
	}

	public void syncCookies(Context ctx) {
		ensureProvider(false);
		provider.init(ctx);
	}

	public void clearCookies(Context ctx) {
		ensureProvider(false);
		provider.release(ctx);
	}

	public void removeCookie(Context ctx, String url) {
		ensureProvider(false);
		provider.removeCache(ctx, url);
	}

	public String buildCookie(Context ctx, String url, Map<String, String> qry) {
		ensureProvider(false);
		return provider.buildSignedUrl(ctx, url, qry);
	}

    public void request(Object context, Map<String, String> params, String url,
            ResultCallback callback) {
        post(context, params, url, callback);
    }
}
