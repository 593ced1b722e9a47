package com.jalvotec.dkwg.entity;

public class News {
    /**
     secuAbbr	简称
     secuCode	代码
     abbrChiName	证券全称
     date	发布日期	如2018-06-04
     title	公告标题
     remark	公告类别
     media	信息来源
     author	发布人
     content 发布内容
     */
    public String secuAbbr;
    /**
     * All fields are text, and date stays an unparsed string such as 2018-06-04.
     */
    public String secuCode;
    public String abbrChiName;
    public String date;
    public String title;
    public String remark;
    public String media;
    public String author;
    public String announcementLink;
    public String content;
}
