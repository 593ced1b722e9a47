/*
 * Holds one note as it appears in a listing: content ids and actions, title, summary, description,
 * author fields, counts, a sign and a value, and attached images. Its fields match NoteListItem's
 * except that it has no my_collection, adds video_img, and stores images as ImageInfo rather than
 * NoteListImage; unlike that class it keeps fields private behind getters and setters. Every
 * scalar field is a String, so counts and flags such as readnum, satifynum, is_vip and my_noticed
 * arrive as text and must be parsed before numeric use.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class NoteInfo {

    private String authorDetailAction;
    private String content_action;
    private String content_type;
    private String contentid;
    private String create_time;
    private String descritption;
    private String is_vip;
    private String my_noticed;
    /**
     * Both counts are text; compare them only after parsing, since as Strings "9" sorts after
     * "10".
     */
    private String readnum;
    private String satifynum;
    /**
     * sign and value are opaque Strings here; nothing in this class reads or checks them.
     */
    private String sign;
    private String summry;
    private String title;
    private String user_detail_action;
    private String user_ico;
    private String user_name;
    private String user_profiles;
    private String user_title;
    private String userid;
    private String value;
    private String video_img;

    /**
     * Starts as an empty ArrayList, so a note without images yields an empty list from
     * getNoteImages rather than null, unless setNoteImages is given null.
     */
    private List<ImageInfo> noteImages = new ArrayList<>();

    /**
     * Returns the stored list itself; adding to it changes this note's images.
     */
    public List<ImageInfo> getNoteImages() {
        return noteImages;
    }

    public void setNoteImages(List<ImageInfo> noteImages) {
        this.noteImages = noteImages;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getUser_ico() {
        return user_ico;
    }

    public void setUser_ico(String user_ico) {
        this.user_ico = user_ico;
    }

    public String getUser_profiles() {
        return user_profiles;
    }

    public void setUser_profiles(String user_profiles) {
        this.user_profiles = user_profiles;
    }

    public String getUser_detail_action() {
        return user_detail_action;
    }

    public void setUser_detail_action(String user_detail_action) {
        this.user_detail_action = user_detail_action;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent_action() {
        return content_action;
    }

    public void setContent_action(String content_action) {
        this.content_action = content_action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummry() {
        return summry;
    }

    public void setSummry(String summry) {
        this.summry = summry;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getReadnum() {
        return readnum;
    }

    public void setReadnum(String readnum) {
        this.readnum = readnum;
    }

    public String getSatifynum() {
        return satifynum;
    }

    public void setSatifynum(String satifynum) {
        this.satifynum = satifynum;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    /**
     * Returns the raw text value; no conversion to a boolean happens here.
     */
    public String getMy_noticed() {
        return my_noticed;
    }

    public void setMy_noticed(String my_noticed) {
        this.my_noticed = my_noticed;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Kept separately from user_detail_action; the two are independent fields and setting one
     * leaves the other unchanged.
     */
    public String getAuthorDetailAction() {
        return authorDetailAction;
    }

    public void setAuthorDetailAction(String authorDetailAction) {
        this.authorDetailAction = authorDetailAction;
    }

    /**
     * Accessor names follow the field's spelling, descritption, so lookups by name must use that
     * form.
     */
    public String getDescritption() {
        return descritption;
    }

    public void setDescritption(String descritption) {
        this.descritption = descritption;
    }
}
