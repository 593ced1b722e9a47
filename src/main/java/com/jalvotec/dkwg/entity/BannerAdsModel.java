package com.jalvotec.dkwg.entity;

/**
 * A banner ad of the research pages: image URL and the action it opens.
 */
public class BannerAdsModel {

    /**
     * url holds the banner image address. Both fields stay null until set.
     */
    private String url;
    private String action;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
