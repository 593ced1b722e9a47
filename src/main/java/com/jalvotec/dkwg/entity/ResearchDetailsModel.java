/*
 * Detail of one research report: metadata, summary and guide text, PDF and audio links with their
 * size and length, an integer authority and the collect state.
 */
package com.jalvotec.dkwg.entity;

public class ResearchDetailsModel {

    public String audioUrl;
    public String pdfUrl;
    public String contentDeclare;
    public long reportDate;
    public String level;
    public String summary;
    public String guide;
    public String label;
    public String remindAction;
    public String company;
    public String title;
    public long pdfSize;
    public int audioLength;
    public long createTime;
    public String coverImage;
    public String markText;
    public String id;
    public int authority;
    public String author;
    // 0-未收藏  1-已收藏
    public int isCollect;
    public String remindTxt;

}
