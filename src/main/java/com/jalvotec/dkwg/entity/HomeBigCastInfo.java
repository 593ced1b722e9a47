/*
 * Holds one user card for the home screen as private fields behind getter and setter pairs. The
 * vip flag and all other values are Strings, so a check on vip compares text, not a boolean or
 * number. The last four fields are declared after their accessors, and field order in the source
 * has no effect on them. hotcontents has no initialiser, so getHotcontents returns null until
 * setHotcontents is called.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class HomeBigCastInfo {
    private String user_question_action;
    private String user_detail_action;
    private String user_ico;
    private String userid;
    private String user_name;
    private String user_profiles;
    private String user_title;
    private String vip;


    /**
     * Returns the text as stored; a value such as "1" has to be compared with equals("1"), not ==,
     * to give a dependable result.
     */
    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getUser_question_action() {
        return user_question_action;
    }

    public void setUser_question_action(String user_question_action) {
        this.user_question_action = user_question_action;
    }

    public String getUser_detail_action() {
        return user_detail_action;
    }

    public void setUser_detail_action(String user_detail_action) {
        this.user_detail_action = user_detail_action;
    }

    public String getUser_ico() {
        return user_ico;
    }

    public void setUser_ico(String user_ico) {
        this.user_ico = user_ico;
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

    public List<HotContent> getHotcontents() {
        return hotcontents;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getHotcontents.
     */
    public void setHotcontents(List<HotContent> hotcontents) {
        this.hotcontents = hotcontents;
    }

    public String getAuthorDetailAction() {
        return authorDetailAction;
    }

    public void setAuthorDetailAction(String authorDetailAction) {
        this.authorDetailAction = authorDetailAction;
    }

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

    private List<HotContent> hotcontents;
    private String authorDetailAction;
    private String descritption;
    private String sign;






}
