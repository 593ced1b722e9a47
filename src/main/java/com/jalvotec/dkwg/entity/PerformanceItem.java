package com.jalvotec.dkwg.entity;

/**
 * A past result of a product (performance list): title and publish time (ms, as text).
 */
public class PerformanceItem {

    private String title;
    /**
     * Milliseconds held as a string; parse it to a number before any date formatting.
     */
    private String pub_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }
}
