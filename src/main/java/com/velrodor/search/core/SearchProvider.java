package com.velrodor.search.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A source of search results. search may run on any thread; postResult hands the result to the
 * listener on the main thread.
 */
public abstract class SearchProvider {

    /**
     * Bound to the main looper when the class loads, so every result reaches the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;

    public SearchProvider(Context context) {
        // context must not be null; only the application context is kept.
        this.context = context.getApplicationContext();
    }

    public abstract void search(SearchRequest request, SearchListener callback);

    public abstract SearchRequest.SearchType getType();

    /**
     * callback must not be null; it runs later on the main thread, after this method returns.
     */
    protected void postResult(final SearchListener callback, final SearchRequest request, final SearchResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSearchResult(request, result);
            }
        });
    }
}
