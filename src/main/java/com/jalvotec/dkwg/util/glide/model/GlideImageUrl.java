package com.jalvotec.dkwg.util.glide.model;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL whose Glide cache key leaves out the query, so the same picture fetched with
 * changing signature parameters is cached once.
 */
public class GlideImageUrl extends GlideUrl {

    private final String url;

    public GlideImageUrl(String url) {
        // The request itself still goes to the full URL, query included.
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }
}
