/*
 * Result callbacks for loading a research report's details and comment pages, and for collecting,
 * uncollecting, praising and posting comments.
 */
package com.jalvotec.note.activity.research;

import com.jalvotec.note.entity.NoteCommentInfo;
import com.jalvotec.note.entity.ResearchDetailsModel;

import java.util.List;

/**
 * Every failure delivers only a message string, while collect, uncollect and praise successes
 * return the affected id; posting a comment has a success callback but no failure one.
 */
public interface ResearchDetailsResultCallback {
    /**
     * 请求详情失败时回调
     */
    void detailFail(String msg);

    /**
     * 请求详情成功时回调
     */
    void detailSuccess(ResearchDetailsModel detail);

    /**
     * 评论列表请求失败回调
     */
    void commentListFail(String msg);

    /**
     * 评论列表请求成功回调
     * @param detail 评论列表
     */
    void commentListSuccess(List<NoteCommentInfo> detail, int count);

    /**
     * 取消收藏成功回调
     */
    void unCollectSuccess(String id);

    /**
     * 取消收藏失败回调
     */
    void unCollectFail(String msg);

    /**
     * 收藏操作失败回调
     */
    void collectFail(String msg);

    /**
     * 收藏操作成功回调
     */
    void collectSuccess(String id);

    /**
     * 点赞评论成功回调
     */
    void praiseSuccess(String id);

    /**
     * 点赞评论失败回调
     */
    void praiseFail(String msg);

    /**
     * 发布评论操作成功回调
     */
    void postCommentSuccess();

}
