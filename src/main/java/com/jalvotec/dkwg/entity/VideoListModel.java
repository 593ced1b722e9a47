/*
 * Public fields for one video list item: ids, image, title, action, creation time and author
 * details.
 */
package com.jalvotec.dkwg.entity;

public class VideoListModel {

    public String managerId;
    public String videoImage;
    public String title;
    public String action;
    public long contentCreateTime;
    public String contentId;
    public String authorId;
    public String authorName;
    public String authorIco;
}
