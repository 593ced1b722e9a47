/*
 * Holds one live item: a numeric bigname_id and a status kept as a String, plus names, images and
 * action text.
 */
package com.jalvotec.dkwg.entity;

public class HomeLivePlace {

    public int bigname_id;
    public String bigname_name;
    public String user_ico;
//    直播 标题
    public String title;
    public String image;
    public String stop_image;
    public String action;
    public String status;
    public String name;

}
