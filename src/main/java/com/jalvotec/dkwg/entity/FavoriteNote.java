/*
 * Holds one favourited content item with author fields, counters and content links; noteImages
 * stays null when no images are set. The suppressed warnings only silence IDE inspections for
 * access and spelling and do not change compiled behaviour.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "SpellCheckingInspection"})
public class FavoriteNote {

    public int payType;

    public int type;
    public String userAction;
    public int vip;
    public String user_name;
    public String user_ico;
    public String userid;
    public String user_title;
    public long create_time;
    public String title;
    public int value;
    public String summry;
    public String content_action;
    public String contentid;
    public int content_type;
    public int readnum;
    public int satifynum;
    public String free_note_content;
    public String video_img;
    public String descritption;
    public String user_profiles;
    public String sign;
    public String authorDetailAction;


    public List<NoteImage> noteImages;
}
