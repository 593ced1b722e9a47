/*
 * Plain data holder for a course entry in search results, with public fields and no behaviour or
 * checks; create_time is a long, and counts and flags are ints.
 */
package com.jalvotec.note.entity.search;

public class Course {

    public String contentid;

    public int content_type;

    public String title;

    public String content_action;

    public String video_img;

    public String summry;

    public long create_time;

    public String userid;

    public String user_name;

    public String user_title;

    public String user_ico;

    public String user_detail_action;

    public int is_vip;

    public int readnum;

    public int my_noticed;

    public int satifynum;

    public int my_collection;

    public String authorDetailAction;
}
