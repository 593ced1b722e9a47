/*
 * A mutable, Serializable bean for one discussion post. It holds the replies as an ArrayList of
 * ReplyItem, so the whole post, replies included, can be serialized in one piece.
 */
package com.jalvotec.dkwg.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post of the stock discussion ("show my position"): text, id, time, likes, author and the
 * replies to it; vipStatus 1 marks a VIP author.
 */
public class ShareHoldItem implements Serializable {

    /**
     * A public field with no accessor, read directly. It is an int defaulting to 0, so a post
     * whose source omits it counts as non-VIP.
     */
    public int vipStatus;

    private String content;
    private int message_id;
    private long release_time;
    /**
     * The like count as delivered. setZans replaces it; nothing here adds or subtracts.
     */
    private int zans;
    private String author;
    private String image_url;
    /**
     * Declared as ArrayList, which is Serializable, rather than List. It is null until set, so
     * callers must handle a post with no reply list.
     */
    private ArrayList<ReplyItem> list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessage_id() {
        return message_id;
    }

    public void setMessage_id(int message_id) {
        this.message_id = message_id;
    }

    public long getRelease_time() {
        return release_time;
    }

    public void setRelease_time(long release_time) {
        this.release_time = release_time;
    }

    public int getZans() {
        return zans;
    }

    public void setZans(int zans) {
        this.zans = zans;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public ArrayList<ReplyItem> getList() {
        return list;
    }

    public void setList(ArrayList<ReplyItem> list) {
        this.list = list;
    }
}
