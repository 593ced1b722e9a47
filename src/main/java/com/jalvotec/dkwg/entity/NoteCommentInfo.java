/*
 * Holds one comment on a note as a plain bean: its text, the commenter's id, name and icon, a
 * timestamp and rank fields, each read and written through its own getter and setter. Replies nest
 * as a list of the same type under lastComments, so a thread forms a tree whose depth depends only
 * on the data put in.
 */
package com.jalvotec.dkwg.entity;

import java.util.List;

public class NoteCommentInfo {
    private String bestNum;
    private String commentContent;
    private String commentLev;
    private String commenterIco;
    private String commenterName;
    private String commenterid;
    private String createTime;
    private int iBest;
    private String id;
    /**
     * Not initialised, so it stays null until setLastComments runs; check for null before
     * iterating. Each element may carry its own replies in turn.
     */
    private List<NoteCommentInfo> lastComments;
    private String noteid;
    private int vipStatus;
    public int getVipStatus() {
        return vipStatus;
    }


    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getBestNum() {
        return bestNum;
    }

    public void setBestNum(String bestNum) {
        this.bestNum = bestNum;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentLev() {
        return commentLev;
    }

    public void setCommentLev(String commentLev) {
        this.commentLev = commentLev;
    }

    public String getCommenterIco() {
        return commenterIco;
    }

    public void setCommenterIco(String commenterIco) {
        this.commenterIco = commenterIco;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getCommenterid() {
        return commenterid;
    }

    public void setCommenterid(String commenterid) {
        this.commenterid = commenterid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Accessor names keep the field's lowercase i after get and set, giving getiBest and setiBest.
     */
    public int getiBest() {
        return iBest;
    }

    public void setiBest(int iBest) {
        this.iBest = iBest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * comment's replies.
     */
    public List<NoteCommentInfo> getLastComments() {
        return lastComments;
    }

    public void setLastComments(List<NoteCommentInfo> lastComments) {
        this.lastComments = lastComments;
    }

    public String getNoteid() {
        return noteid;
    }

    public void setNoteid(String noteid) {
        this.noteid = noteid;
    }
}
