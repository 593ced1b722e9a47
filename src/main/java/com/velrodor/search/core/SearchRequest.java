package com.velrodor.search.core;

/**
 * One search: the keyword, the data type ids to search in and the page window.
 */
public class SearchRequest {

    /** The kind of content a provider searches. */
    public enum SearchType {
        STOCK,
        NEWS
    }

    public String query;
    public int[] dataTypes;
    public int startNum;
    /**
     * Twenty items per page unless the caller sets another size.
     */
    public int pageSize = 20;
}
