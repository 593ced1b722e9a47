/*
 * A mutable, Serializable bean for one reply, filled by a parser or through its setters. It is
 * kept in a ShareHoldItem's reply list.
 */
package com.jalvotec.dkwg.entity;

import java.io.Serializable;

/**
 * A reply to a stock discussion post: text, post id, time, and the replying user.
 */
public class ReplyItem implements Serializable {

    /**
     * Every field must stay serializable. ShareHoldItem is Serializable and holds a list of these,
     * so a non-serializable field would make serializing a post throw NotSerializableException.
     */
    private String contents;
    /**
     * The id of the discussion post this reply belongs to.
     */
    private int stock_discuss_id;
    private long create_time;
    /**
     * user_id, username and userImage describe the replier, not the author of the post.
     */
    private int user_id;
    private String username;
    private String userImage;

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getStock_discuss_id() {
        return stock_discuss_id;
    }

    public void setStock_discuss_id(int stock_discuss_id) {
        this.stock_discuss_id = stock_discuss_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
