/*
 * Screen contract that ResearchDetailsActivity implements and passes to its view model, which
 * calls back through it to render the report body, comment pages, collect state, toasts and the
 * seek-bar range.
 */
package com.jalvotec.note.activity.research;

import android.view.ViewGroup;

import com.jalvotec.note.entity.NoteCommentInfo;

import java.util.List;

public interface ResearchDetailsInterface {

    void setWebViewContent(String content, String declare);

    void commentListFail(String msg);

    /**
     * With isLoadMore false the shown comments are replaced rather than appended; a page of fewer
     * than 10 items switches off further loading.
     */
    void commentListSuccess(List<NoteCommentInfo> list, boolean isLoadMore);

    void showCollectImage(boolean isSelect);

    void showToast(String msg);

    ViewGroup getLoadingContainer();

    /**
     * 显示带图文本提示
     */
    void showDialogToast(String msg1, String msg2,int showRewardLayoutResourceId);

    void updateCommentPraised(String id);

    /**
     * 获取点评列表
     */
    List<NoteCommentInfo> getAdapterList();

    /**
     * 设置播放进度条数据
     * @param duration 播放的总时长
     */
    void setSeekBarMaxProgress(int duration);

    void showChangeFontSizeDialog();

    void setGuideContent();

}
