/*
 * Public-field holder for an invitation summary: a total, a description and reward text, plus a
 * list of Inviter records, each describing one invited user and its reward.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class InvitInfo {
    public int total;
    public String description;
    public List<Inviter> inviteInfoList;
    public String reward;

    public static class Inviter {
        public String invited_name;
        public String invited_userid;
        public String invited_ico;
        public String reward_type;
        public String user_name;
        public String userid;
        public String id;
        public String reward_description;
        public String reward_detail;
        /**
         * A long that stays 0 when the value is absent.
         */
        public long create_time;
    }
}
