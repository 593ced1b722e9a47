package com.jalvotec.dkwg.entity;

/**
 * One entry of the home page's hot list: title, summary (profile, may hold HTML), icon, the action it opens and its display template.
 */
public class HotInfo {

    private String title;
    /**
     * May contain HTML markup, so showing it as plain text would expose the tags.
     */
    private String profile;
    private String icon;
    private String action;
    /**
     * Null until setTemplate is called; code reading it must handle an entry with no template.
     */
    private HotInfoTempLate template;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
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

    public HotInfoTempLate getTemplate() {
        return template;
    }

    public void setTemplate(HotInfoTempLate template) {
        this.template = template;
    }
}
