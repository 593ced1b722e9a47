/*
 * Holds a user's sign-in status and the reward tiers, with each tier listing its gifts.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class SignDetailsModel {

    public String serverDate;
    public String signInDates;
    public int signInDays;
    public int isSignIn;
    public String remindText;
    public String rule;
    public List<Reward> rewards;

    /**
     * Reward and Gift are inner classes, not static ones, so each instance needs an enclosing
     * SignDetailsModel to be created.
     */
    public class Reward{
        public String title;
        public String giftImage;
        public String giftopenImage;
        public String alertImage;
        public int days;
        public int active;//  0未签到1已签到
        public List<Gift> gifts;
    }

    public class Gift{
        public String name;
        public int num;
        public String image;
        public int goodsId;
    }
}
