package com.jalvotec.dkwg.fragment.comment;

import java.util.ArrayList;
import java.util.List;

/**
 * One comment of a comment list as the server sends it: the commenter, the text, its time in
 * epoch milliseconds (as a string), whether the user liked it ("1") and its replies, which are
 * comments themselves.
 */
public class UserInfo {
    public String nickname;
    public String avatarUrl;
    public String title;
    public String content;
    public String time;
    public String liked;
    /**
     * Starts as an empty list, so replies is non-null unless something sets it to null.
     */
    public List<UserInfo> replies = new ArrayList<>();
}
