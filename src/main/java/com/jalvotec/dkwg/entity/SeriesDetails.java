/*
 * Plain public-field holder for a course series page: series and author details, purchase and pay
 * flags, and the list of its courses, each a static nested Courselist.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class SeriesDetails {
    public String id;
    public String title;
    public String summary;
    public String profile;
    public String profileHtml;
    public String profileLink;
    public String authorTitle;
    public String authorId;
    public String authorName;
    public String authorIco;
    public String adsImage;
    public String adsLink;
    public String authorCertCode;
    public int lesson;
    public int playNum;
    /**
     * Starts as an empty list, so code reading items finds no courses rather than null, unless the
     * field is replaced.
     */
    public List<Courselist> items = new ArrayList<>();
    public int isNoticeAuthor;//是否关注课程作者
    public int authorNoticeNum;
    public int authority;//是否购买过0是否
    public String authorDetailAction;
    public float price;
    /**
     * Stored alongside price; nothing here keeps a free series at a zero price.
     */
    public int payType;//0收费，1免费

    public static class Courselist{
        public String id;
        public String title;
        public String coverImage;
        public long createTime;
        public String sign;
        public String authorId;
        public String authorName;
        public String authorIco;
        public String seriesId;
        public int playNum;
        public int authority;//是否购买课程0没有1有
        public int isTryPlay;//是否试听0否1是
    }

}
