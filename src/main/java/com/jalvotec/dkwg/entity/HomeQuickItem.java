package com.jalvotec.dkwg.entity;

/**
 * A quick-entry item of the home page's shortcut pages: title, icon and the action it opens.
 */
public class HomeQuickItem {

    private final String title;
    private final String icon;
    private final String action;

    public HomeQuickItem(String title, String icon, String action) {
        this.title = title;
        this.icon = icon;
        this.action = action;
    }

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
