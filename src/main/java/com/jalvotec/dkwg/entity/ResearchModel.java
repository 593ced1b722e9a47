/*
 * Research list entry with title, company, level, category, label, tag, cover image, audio link
 * and timestamps.
 */
package com.jalvotec.dkwg.entity;

public class ResearchModel {

    public String audioUrl;
    public long reportDate;
    public String level;
    public String category;
    public String label;
    public long createTime;
    public String company;
    public String title;
    public String coverImage;
    public String id;
    public String markText;

    public String tag;
}
