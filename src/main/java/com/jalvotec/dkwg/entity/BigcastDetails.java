/*
 * Holds an expert's detail page as public fields: profile data in both camel-case and snake-case
 * forms, counts kept as strings, a nested live-room summary, a reward block and follow state. The
 * paired forms, such as userName and user_name or certCode and cert_code, are independent fields,
 * and nothing copies one into the other.
 */
package com.jalvotec.dkwg.entity;

public class BigcastDetails {
    public String userName;
    public String userProfiles;
    public String userIco;
    public String userid;
    public String userTitle;
    public boolean notice = false;
    /**是否大咖*/
    public String user_type;
    /**使用字段。过滤包含Title*/
    public String user_title;
    public String user_ico;
    public String user_name;
    public String user_profiles;
    public String cert_code;
    public String user_noticer_nums;// 关注数
    public String user_question_nums;// 问题数
    public String user_answer_nums;// 解答数
    public String user_note_nums;// 笔记数
    public String answer_price;// 价格
    /**是否有直播间，1有，0无*/
    public int vip;
    public String certCode;
    public Liveroom vip_liveroom_info;
    public int askPrice;
    public int mynoticed;
    public String income_totle_coin;
    public String good_at;
    /**打赏*/
    public RewardInfo rewardInfo;
    /**擅长项目*/
    public String bigname_detail;
    public static class Liveroom {
        public String title;
        public String desc;
        public String status;
        public String image;
        public String type;
        public String action;
    }
}
