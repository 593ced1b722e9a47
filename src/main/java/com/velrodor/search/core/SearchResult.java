package com.velrodor.search.core;

import com.velrodor.search.result.NewsItem;
import com.velrodor.search.result.SearchItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of a search: whether the request went through, the news found with their total, and the
 * other items by category key with each category's total.
 */
public class SearchResult {

    public boolean complete;
    public int total;
    public List<NewsItem> news;
    /**
     * Keyed by the same category as totals; put() writes both maps so they stay in step.
     */
    public final Map<Integer, List<SearchItem>> items = new HashMap<>();
    public final Map<Integer, Integer> totals = new HashMap<>();

    /**
     * A second put for the same type replaces both the earlier list and its total.
     */
    public void put(int type, List<SearchItem> list, int total) {
        items.put(type, list);
        totals.put(type, total);
    }
}
