/*
 * Public-field form of a listed note, read and written directly without accessors; it mirrors
 * NoteInfo but adds my_collection and drops video_img.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;

public class NoteListItem {
    public String authorDetailAction;
    public String content_action;
    public String content_type;
    public String contentid;
    public String create_time;
    public String descritption;
    public String is_vip;
    public String my_collection;
    public String my_noticed;
    /**
     * Not initialised, so it is null until filled; check before iterating.
     */
    public ArrayList<NoteListImage> noteImages;
    public String readnum;
    public String satifynum;
    public String sign;
    public String summry;
    public String title;
    public String user_detail_action;
    public String user_ico;
    public String user_name;
    public String user_profiles;
    public String user_title;
    public String userid;
    public String value;
}
