/*
 * Full question detail: question and answer text, the answerer's profile and certificate code, the
 * askPrice and readPrice values, and the collect and notice flags.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;

public class QuestionDetails {

    public String answerContent;
    public long answerTime;
    public String answerName;
    public String answerProfile;
    public String answerTitle;
    public int readPrice;
    /**
     * Null until assigned; holds PayChoose entries.
     */
    public ArrayList<PayChoose> enablePayModel;
    public int permission;
    public boolean collect;
    public String questionContent;
    public String declareContent;
    public String answerUserId;
    public boolean notice;
    public String questionerName;
    public String certCode;
    public int askPrice;
    public String answerHeadImg;
    public String id;
}
