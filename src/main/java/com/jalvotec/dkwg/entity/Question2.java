/*
 * Question list entry that combines the question text with the answerer's id, name, title, avatar
 * and answer, plus integer permission, readPrice and answerFlag values.
 */
package com.jalvotec.dkwg.entity;

public class Question2 {

    public String id;
    public String answerHeadImg;
    public String answerTitle;
    public int permission;
    public String questionContent;
    public String answerContent;
    public long answerTime;
    public long createTime;
    public String answerName;
    public int readPrice;
    public int answerFlag;
    public String answerUserId;
}
