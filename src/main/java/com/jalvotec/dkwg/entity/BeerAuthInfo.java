/*
 * A plain holder whose five fields are read and written only through their getters and setters.
 * There is no validation, so any field may be null until it is set.
 */
package com.jalvotec.dkwg.entity;

/**
 * The WeChat user data handed to H5 pages as JSON: openid, avatar, nickname, unionid and mobile.
 */
public class BeerAuthInfo {

    private String openid;
    private String imgpath;
    private String nickname;
    private String unionid;
    private String mobile;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
