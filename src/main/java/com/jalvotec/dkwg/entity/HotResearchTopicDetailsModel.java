package com.jalvotec.dkwg.entity;

import java.util.List;

/**
 * 原创投资研究专题
 */

public class HotResearchTopicDetailsModel {
    /**
     * bannerImage : 原创投资研究，一个异地人，打开门的概率都有多大
     * summary :
     * reportNum : 15
     * coverImage : 原创投资研究，一个异地人，打开门的概率都有多大
     * reportList : []
     * readNum : 116
     * id : 6
     * title : 原创投资研究，一个异地人，打开门的概率都有多大
     */

    public String bannerImage;
    /**
     * Public fields with no accessors; an absent number stays 0 and an absent string stays null.
     */
    public String summary;
    public int reportNum;
    public String coverImage;
    public int readNum;
    public int id;
    public String title;

    /**
     * Null until assigned; an empty report list is a different state.
     */
    public List<ResearchModel> reportList;
}
