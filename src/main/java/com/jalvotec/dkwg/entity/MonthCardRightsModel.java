package com.jalvotec.dkwg.entity;

/**
 * 月卡类权益model
 */

public class MonthCardRightsModel {

    /**
     * icon : https://bpic.588ku.com/element_origin_min_pic/17/11/02/eb536c637d2f27f6230aa4bae5846a66.jpg!/fw/254
     * profile : 现金礼券包拼手气1-5元现金奖品
     * action : jm://monthlycard/test2
     * title : 现金礼券
     */

    public String icon;
    public String profile;
    public String action;
    public String title;
}
