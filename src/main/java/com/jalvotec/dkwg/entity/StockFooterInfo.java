/*
 * Plain public String fields for a news or notice item about a stock; every field, including the
 * dates, is text.
 */
package com.jalvotec.dkwg.entity;

public class StockFooterInfo {

    public String innerCode;
    public String abbrChiName;
    public String newsTitle;
    public String iD;
    public String media;
    public String jSID;
    public String type;
    public String newsType;
    public String newsDate;
    public String date;
    public String resourceDate;
    public String noticeType;
    public String noticeDate;
    public String title;

}
