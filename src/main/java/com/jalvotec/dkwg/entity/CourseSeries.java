/*
 * Holds one course series listing: title, cover, play and lesson counts, author fields and action
 * strings. createTime is a long, and isfree is kept as a String, not a boolean.
 */
package com.jalvotec.dkwg.entity;

public class CourseSeries {

    public String id;
    public String profile;
    public String title;
    public String coverImage;
    public int playNum;
    public int lesson;
    public long createTime;
    public String authorName;
    public String authorIco;
    public String authorId;
    public String authorTitle;
    public int type;
    public String action;
    public String authorDetailAction;
    public String isfree;
    public String keywords;
    public String userid;

}
