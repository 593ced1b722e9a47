package com.jalvotec.dkwg.entity;

/**
 * A quick-entry item of the home page's shortcut pages: title, icon and the action it opens.
 */
public class HomeQuickItem {

    /**
     * With no setters or constructor, these fields stay null unless written directly.
     */
    private String title;
    private String icon;
    private String action;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }
}
