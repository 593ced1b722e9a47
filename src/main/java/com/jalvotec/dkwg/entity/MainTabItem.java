package com.jalvotec.dkwg.entity;

/**
 * A tab of the main screen: its tag, title, the class of its fragment and its icon.
 */
public class MainTabItem {

    private final String tag;
    private final String title;
    private final Class<?> clazz;
    /**
     * A drawable resource id, fixed at construction like every field here.
     */
    private final int drawable;

    /** title2 is the tab's second title; the main screen shows only the first. */
    public MainTabItem(String tag, String title, String title2, Class<?> clazz, int drawable) {
        // title2 is not stored, so getTitle always returns the first title.
        this.tag = tag;
        this.title = title;
        this.clazz = clazz;
        this.drawable = drawable;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public int getDrawable() {
        return drawable;
    }
}
