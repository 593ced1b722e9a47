/*
 * Mutable data holder for one content item: ids, type and click actions, title and summary text,
 * author display fields, counters, audio and video details, a read permission, listen_price and a
 * list of HomeImageInfo cover images. It has no logic of its own. Every field is private and
 * paired with a getter and setter that read or assign it directly, with no checks or conversion.
 * No constructor is declared, so objects start from the implicit no-arg one with String and List
 * fields null and numeric fields 0.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class HotContent {
    private String contentid;// 所属文章ID
    private int content_type;// 文章类型
    private String content_action;// 文章点击事件
    private String title;// 标题
    private String user_detail_action;// 用户信息跳转
    /**
     * Primitive long, so an item whose creation time is never set reports 0, not null, and callers
     * cannot tell unset from a real zero.
     */
    private long create_time;//创建时间
    private String user_ico;//作者头像
    private String user_name;
    private String user_profiles;
    private String user_title;
    /**
     * Kept as free text rather than a boolean, so checking it means comparing strings.
     */
    private String vip;//vip
    private String user_notice_action;
    private String value;
    private String descritption;
    private String sign;
    /**
     * readnum, satifynum, content_sign and audio_length are primitive ints and default to 0 when
     * absent, while the String fields default to null.
     */
    private int readnum;
    private int satifynum;
    private int content_sign;
    private int audio_length;
    private String audio_txt;
    private String video_img;
    private String read_perm;

    private String summry;//	                文章概要
    /**
     * setNoteImgs stores the caller's list reference as is, so later changes to that list show
     * through getNoteImgs, and a null list stays null.
     */
    private List<HomeImageInfo> noteImgs;//		封面图
    private String questioner_id;//问答id
    private String userid;////用户ID

    public void setContent_sign(int content_sign) {
        this.content_sign = content_sign;
    }

    public int getContent_sign() {
        return content_sign;
    }

    public String getSummry() {
        return summry;
    }

    public void setSummry(String summry) {
        this.summry = summry;
    }

    public List<HomeImageInfo> getNoteImgs() {
        return noteImgs;
    }

    public void setNoteImgs(List<HomeImageInfo> noteImgs) {
        this.noteImgs = noteImgs;
    }

    public String getQuestioner_id() {
        return questioner_id;
    }

    public void setQuestioner_id(String questioner_id) {
        this.questioner_id = questioner_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_detail_action() {
        return user_detail_action;
    }

    public void setUser_detail_action(String user_detail_action) {
        this.user_detail_action = user_detail_action;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_profiles() {
        return user_profiles;
    }

    public void setUser_profiles(String user_profiles) {
        this.user_profiles = user_profiles;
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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUser_notice_action() {
        return user_notice_action;
    }

    public void setUser_notice_action(String user_notice_action) {
        this.user_notice_action = user_notice_action;
    }

    public String getRead_perm() {
        return read_perm;
    }

    public void setRead_perm(String read_perm) {
        this.read_perm = read_perm;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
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

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public int getSatifynum() {
        return satifynum;
    }

    public void setSatifynum(int satifynum) {
        this.satifynum = satifynum;
    }

    public int getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public String getAudio_txt() {
        return audio_txt;
    }

    public void setAudio_txt(String audio_txt) {
        this.audio_txt = audio_txt;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getListen_price() {
        return listen_price;
    }

    public void setListen_price(String listen_price) {
        this.listen_price = listen_price;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of where they are declared, so
     * it behaves like the other String fields and starts null.
     */
    private String listen_price;

    public String getDescritption() {
        return descritption;
    }

    public void setDescritption(String descritption) {
        this.descritption = descritption;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
