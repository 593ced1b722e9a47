package com.velrodor.search.core;

/**
 * Receives the result of a search on the main thread.
 */
public interface SearchListener {
    /**
     * The request lets one listener tell apart results from several searches.
     */
    void onSearchResult(SearchRequest request, SearchResult result);
}
