/*
 * Holds one course comment: commenter fields, counts, a createTime stored as long, and
 * lastComments, a list of the same type that starts empty instead of null.
 */
package com.jalvotec.dkwg.entity;

import java.util.ArrayList;
import java.util.List;

public class CourseComment {

    public String id;
    public int vipStatus;
    public String commenterIco;
    public String commenterName;
    public String commenterid;
    public int bestNum;
    public String commentContent;
    public String commentLev;
    public long createTime;
    public int iBest;
    public String noteid;
    public List<CourseComment> lastComments = new ArrayList<>();
}
