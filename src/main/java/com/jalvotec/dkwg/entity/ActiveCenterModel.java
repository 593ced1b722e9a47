package com.jalvotec.dkwg.entity;

public class ActiveCenterModel {
    /**
     * name : 我要投资
     * action : {"android":"lzkj://2123","ios":"lzkj://ios/4443"}
     */

    public String name;
    /**
     * Plain data holder; every field stays null or zero unless filled in by the caller or a
     * parser.
     */
    public String image;
    public String action;
    /**-1:未开始 0：进行中 1：已结束*/
    public int isExpiry;
    /**开始时间(距离1970年的毫秒数)*/
    public long startTime;
    /**结束时间(距离1970年的毫秒数)*/
    public long endTime;
}
