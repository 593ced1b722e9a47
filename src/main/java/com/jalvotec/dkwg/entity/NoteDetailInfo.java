/*
 * Holds everything shown for one note in detail: author profile fields, the note's title, summary,
 * free and full content, pricing and payment text, reader and satisfaction counts, images, an
 * optional video, a KFInfo block and a RewardInfo block. Data moves only through field accessors;
 * no method computes or checks anything. Most values are Strings, while the counts, the notice
 * flag and the no-pay code are ints that default to 0 when never set. Every field other than
 * enablePayModel has no initial value and starts null.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailInfo {
    private String authorDetailAction;
    private String author_ico;
    private String author_profiles;
    private String authority;
    private String cert_code;

    private String declare_content;
    /**
     * An int, not a boolean; its getter is isNotice() and its setter is setMynoticed, so neither
     * follows the field name in the usual bean pattern.
     */
    private int isNotice  ;
    private String free_note_content;
    private String income_totle_coin;
    private String mycollected;
    private String mysatisfied;
    private String note_author_name;
    private String note_authorid;
    private String note_content;
    /**
     * Price is kept as text, like note_price_value_text and read_price_btnText; any arithmetic
     * needs the caller to parse it first.
     */
    private String note_price;
    private String note_price_value_text;
    private String note_summry;
    private String note_time;
    private String note_type;
    private String noteid;
    private String pay_guide;
    private String read_price_btnText;
    /**
     * Counts here are ints, whereas NoteInfo keeps its read and satisfy numbers as Strings.
     */
    private int reader_nums;
    private int satisfied_nums;
    private String user_title;
    private String user_type;
    private String vip;
    private String note_title;
    /**
     * Starts as an empty ArrayList, so getEnablePayModel returns a usable list until
     * setEnablePayModel is passed null.
     */
    private ArrayList<PayChoose> enablePayModel = new ArrayList<>();
    private String payText;
    private String noPayModelText;
    private int noPayModelCode;
    /**
     * No initial value: getNoteImages returns null until setNoteImages is called, unlike NoteInfo
     * where the same list starts empty.
     */
    private List<ImageInfo> noteImages;
    /**
     * These three stay null when the note has no such block; check before reading their fields.
     */
    private Video video;
    private KFInfo kfInfo;
    private RewardInfo rewardInfo;

    public String getAuthorDetailAction() {
        return authorDetailAction;
    }

    public void setAuthorDetailAction(String authorDetailAction) {
        this.authorDetailAction = authorDetailAction;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public KFInfo getKfInfo() {
        return kfInfo;
    }

    public void setKfInfo(KFInfo kfInfo) {
        this.kfInfo = kfInfo;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    /**
     * Nested as static classes so they can be created without a NoteDetailInfo instance; their
     * fields are public and set directly.
     */
    public static class KFInfo{
        public String number;
        public String tpl;
    }

    /**
     * Three public Strings for the video's image, name and URL; any of them is null if never
     * assigned.
     */
    public static class Video{
        public String video_img;
        public String video_name;
        public String video_url;
    }

    public String getNote_title() {
        return note_title;
    }

    public void setNote_title(String note_title) {
        this.note_title = note_title;
    }

    public String getMysatisfied() {
        return mysatisfied;
    }

    public void setMysatisfied(String mysatisfied) {
        this.mysatisfied = mysatisfied;
    }

    public List<ImageInfo> getNoteImages() {
        return noteImages;
    }

    public void setNoteImages(List<ImageInfo> noteImages) {
        this.noteImages = noteImages;
    }

    public String getMycollected() {
        return mycollected;
    }

    public void setMycollected(String mycollected) {
        this.mycollected = mycollected;
    }

    public String getAuthor_ico() {
        return author_ico;
    }

    public void setAuthor_ico(String author_ico) {
        this.author_ico = author_ico;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public int getSatisfied_nums() {
        return satisfied_nums;
    }

    public void setSatisfied_nums(int satisfied_nums) {
        this.satisfied_nums = satisfied_nums;
    }

    public String getNote_price() {
        return note_price;
    }

    public void setNote_price(String note_price) {
        this.note_price = note_price;
    }

    public int getReader_nums() {
        return reader_nums;
    }

    public void setReader_nums(int reader_nums) {
        this.reader_nums = reader_nums;
    }

    public String getNoteid() {
        return noteid;
    }

    public void setNoteid(String noteid) {
        this.noteid = noteid;
    }

    public String getNote_authorid() {
        return note_authorid;
    }

    public void setNote_authorid(String note_authorid) {
        this.note_authorid = note_authorid;
    }

    public String getAuthor_profiles() {
        return author_profiles;
    }

    public void setAuthor_profiles(String author_profiles) {
        this.author_profiles = author_profiles;
    }

    public String getIncome_totle_coin() {
        return income_totle_coin;
    }

    public void setIncome_totle_coin(String income_totle_coin) {
        this.income_totle_coin = income_totle_coin;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getFree_note_content() {
        return free_note_content;
    }

    public void setFree_note_content(String free_note_content) {
        this.free_note_content = free_note_content;
    }

    /**
     * Returns the int as stored; it is not a boolean, so callers compare it against a number.
     */
    public int isNotice() {
        return isNotice;
    }

    /**
     * Writes isNotice despite its name; this is the only way to set that field.
     */
    public void setMynoticed(int isNotice ) {
        this.isNotice  = isNotice ;
    }

    public String getNote_time() {
        return note_time;
    }

    public void setNote_time(String note_time) {
        this.note_time = note_time;
    }

    public String getNote_author_name() {
        return note_author_name;
    }

    public void setNote_author_name(String note_author_name) {
        this.note_author_name = note_author_name;
    }

    public String getNote_summry() {
        return note_summry;
    }

    public void setNote_summry(String note_summry) {
        this.note_summry = note_summry;
    }

    public String getNote_content() {
        return note_content;
    }

    public void setNote_content(String note_content) {
        this.note_content = note_content;
    }

    public String getPay_guide() {
        return pay_guide;
    }

    public void setPay_guide(String pay_guide) {
        this.pay_guide = pay_guide;
    }

    public String getNote_price_value_text() {
        return note_price_value_text;
    }

    public void setNote_price_value_text(String note_price_value_text) {
        this.note_price_value_text = note_price_value_text;
    }

    public String getRead_price_btnText() {
        return read_price_btnText;
    }

    public void setRead_price_btnText(String read_price_btnText) {
        this.read_price_btnText = read_price_btnText;
    }

    public String getDeclare_content() {
        return declare_content;
    }

    public void setDeclare_content(String declare_content) {
        this.declare_content = declare_content;
    }

    public String getCert_code() {
        return cert_code;
    }

    public void setCert_code(String cert_code) {
        this.cert_code = cert_code;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object.
     */
    public ArrayList<PayChoose> getEnablePayModel() {
        return enablePayModel;
    }

    /**
     * Replaces the list wholesale; passing null undoes the empty-list default and makes the getter
     * return null.
     */
    public void setEnablePayModel(ArrayList<PayChoose> enablePayModel) {
        this.enablePayModel = enablePayModel;
    }

    public String getPayText() {
        return payText;
    }

    public void setPayText(String payText) {
        this.payText = payText;
    }

    public String getNoPayModelText() {
        return noPayModelText;
    }

    /**
     * Defaults to 0 if never set; the matching noPayModelText is set separately through
     * setNoPayModelText below.
     */
    public int getNoPayModelCode() {
        return noPayModelCode;
    }

    public void setNoPayModelCode(int noPayModelCode) {
        this.noPayModelCode = noPayModelCode;
    }

    /**
     * Placed after the code's accessors but pairs with getNoPayModelText above.
     */
    public void setNoPayModelText(String noPayModelText) {
        this.noPayModelText = noPayModelText;
    }
}
