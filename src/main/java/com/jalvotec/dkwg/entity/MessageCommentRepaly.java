/*
 * Public-field record of a comment and its reply: a time, both texts, the replier's icon, name and
 * id, the comment id, a type, an action and an int vipStatus.
 */
package com.jalvotec.dkwg.entity;

public class MessageCommentRepaly {
    public long createTime;
    public String commentContent;
    public String replyContent;
    public String replyerIco;
    public String replyerName;
    public String replyerId;
    public String commentid;
    public int type;
    public String action;
    public int vipStatus;
}
