/*
 * Holds one news item with a long id and time; isTitle defaults to false.
 */
package com.jalvotec.dkwg.entity;

public class HomeQuickNewsModel {

    public long newsId;
    public long newsTime;
    public String newsTitle;
    public String newsSummary;
    public boolean isTitle;

}
