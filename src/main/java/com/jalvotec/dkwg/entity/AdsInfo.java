package com.jalvotec.dkwg.entity;

/**
 * A text ad of the home page: title, icon and the action it opens.
 */
public class AdsInfo {

    /**
     * All fields stay null until set, and the getters return them as they are.
     */
    private String title;
    private String icon;
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
