/*
 * Detail of one course book: author info, reader and notice counts as strings, the latest
 * chapter's id, title, part and permission, and the first chapter as a full
 * RetailCampsCourseModel.
 */
package com.jalvotec.dkwg.entity;

public class RetailCampsDetailsModel {

    public String name;
    public String authorDetailAction;
    public String lastChapterId;
    public String noticeNum;
    public String whoSuits;
    // 更新到 *章节
    public String lastChapter;
    public String userIco;
    public String myNotice;
    /**
     * The latest chapter's permission is an integer, while lastChapter and lastPart stay text.
     */
    public int lastChapterPerm;
    public String subscribeNotice;
    public String userName;
    public String bookCover;
    // 更新到*部分
    public String lastPart;
    public String userTitle;
    public String profile;
    public String title;
    // 最后更新时间 时间戳
    public long lastUpdateTime;
    public String readNum;
    public String userid;
    // 第一章节内容
    public RetailCampsCourseModel firstChapter;
    public String willGet;
    public String bookid;
    //    主计：包含课程、服务 总      状态：0-课程 1-服务
    public String status;
    public String cert_code;
    public String lastChapterTitle;
    // 简短介绍
    public String lastChapterShortContent;
}
