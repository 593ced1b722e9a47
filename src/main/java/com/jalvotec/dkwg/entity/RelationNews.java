/*
 * Related news link: the article URL, site name, headline and an effective time held as text.
 */
package com.jalvotec.dkwg.entity;

public class RelationNews {

    public String articleUrl;
    public String newsSiteName;
    public String newsTitle;
    public String newsEffectiveTime;
}
