package com.jalvotec.dkwg.entity.stock;

/**
 * A tip of the watch-list page's rotating strip: text and the action it opens.
 */
public class SelfStockViewFlipperBean {

    /**
     * No setters exist, so both fields stay null unless written directly.
     */
    private String title;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }
}
