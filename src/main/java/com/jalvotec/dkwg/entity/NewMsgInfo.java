/*
 * Message entry with public display fields for a pushed item. It also has private category, latest
 * content, latest push time and unread count, reached through getters and setters. Its only
 * constructor takes the category, so there is no no-arg constructor.
 */
package com.jalvotec.dkwg.entity;

public class NewMsgInfo {
    public String title;
    public String content;
    public String replyerName;
    public String questioinName;//问答

    public long createTime;
    public String pushTitle;//文章标题：如原创文章、投资提问、投资热点、系统消息
    public String desc;//文章副标题：如公告、下载、公主请求回答
    public String action;
    public int questionAnswerFlag;
    public String noteTitle;//原文章标题
    public String commentContent;//原评论内容

    /**
     * Set by the constructor but replaceable through setCategory, so it is not fixed for the
     * object's life.
     */
    private String category;// 消息类型
    private String lastContent;//最近一条消息内容
    private long lastPushTime;//最近一条消息时间
    /**
     * Starts at 0, and the setter stores any int, including negatives, without checks.
     */
    private int notReadNum;//未读数量

    public NewMsgInfo(String category) {
        this.category = category;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public long getLastPushTime() {
        return lastPushTime;
    }

    public void setLastPushTime(long lastPushTime) {
        this.lastPushTime = lastPushTime;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public void setNotReadNum(int notReadNum) {
        this.notReadNum = notReadNum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
