/*
 * Bean for one content entry in which every value, including vip, time and price, is a String
 * behind a plain getter and setter pair. Recommend.toObjectList fills it with Gson from the
 * contents of type 2 entries. Gson sets the private fields directly, so the setters are not used
 * on that path.
 */
package com.jalvotec.dkwg.entity;

/**
 * 导读的详细信息
 */
public class ReContentChildInfo {
    private String note_content;
    private String user_title;
    private String note_type;
    private String noteid;
    private String vip;
    /**
     * Time is kept as text, not as the long timestamps other entities use, so callers must convert
     * it themselves.
     */
    private String note_time;
    /**
     * Price also stays as text with no numeric check, so callers that parse it must handle null
     * and non-numeric values.
     */
    private String note_price;
    private String author_ico;
    private String free_note_content;
    private String note_author_name;

    public String getNote_content() {
        return note_content;
    }

    public void setNote_content(String note_content) {
        this.note_content = note_content;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public String getNoteid() {
        return noteid;
    }

    public void setNoteid(String noteid) {
        this.noteid = noteid;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getNote_time() {
        return note_time;
    }

    public void setNote_time(String note_time) {
        this.note_time = note_time;
    }

    public String getNote_price() { return note_price;
    }

    public void setNote_price(String note_price) {
        this.note_price = note_price;
    }

    public String getAuthor_ico() {
        return author_ico;
    }

    public void setAuthor_ico(String author_ico) {
        this.author_ico = author_ico;
    }

    public String getFree_note_content() {
        return free_note_content;
    }

    public void setFree_note_content(String free_note_content) {
        this.free_note_content = free_note_content;
    }

    public String getNote_author_name() {
        return note_author_name;
    }

    public void setNote_author_name(String note_author_name) {
        this.note_author_name = note_author_name;
    }

}
