/*
 * Plain data for one recommended account: id, avatar, name, follower count, profile and forced
 * flag.
 */
package com.jalvotec.note.activity.recommendbigcast;

/**
 * 推荐大咖model
 */

public class RecommendBigCastModel {

    public int is_force;
    public int userid;
    public String user_ico;
    public String user_name;
    public int user_noticer_nums;
    public String user_profiles;
}
