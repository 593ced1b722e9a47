package com.jalvotec.dkwg.entity;

/**
 * A linked text item (activity list, home notices): title, kind, link, picture and publish time
 * (ms, as text).
 */
public class TextLinkInfo {

    private String title;
    /**
     * kind and pub_time have getters but no setters, so only direct field writes fill them.
     */
    private String kind;
    private String link;
    private String pic_path;
    /**
     * Milliseconds as text; parse before formatting as a date.
     */
    private String pub_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKind() {
        return kind;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getPub_time() {
        return pub_time;
    }
}
