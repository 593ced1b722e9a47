/*
 * Public-field holder for a live session's access data: ticket and cert code, URLs and page
 * content, user and room ids, status, type, a payment flag and a nested TicketEntity.
 */
package com.jalvotec.dkwg.entity;

public class LiveEntity {
    public String ticket;
    public String cert_code;//认证码
    public String url;
    public String startpage;
    public String userid;
    public int status;//状态
    public String roomid;//房间id
    public int type;//1-视频直播，2-音频直播
    public String page;
    public String html;

    /**
     * An int, not a boolean, and 0 when absent.
     */
    public int needPay;
    public String noPermCoverImage;
    public String ticketdescribe;
    public TicketEntity ticketInfo;
}
