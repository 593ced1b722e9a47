/*
 * Defines what the research report screen lets its view model drive: rendering report HTML,
 * showing comment pages and failures, the collect icon, praised comments, toasts, the loading
 * container and the font dialog.
 */
package com.jalvotec.dkwg.activity.research;

import android.view.ViewGroup;

import com.jalvotec.dkwg.entity.NoteCommentInfo;

import java.util.List;

/**
 * 研报详情interface
 */

public interface ResearchDetailsInterface {

    void setGuideContent();

    void setWebViewContent(String content,String delacre);

    void commentListFail(String msg);

    void commentListSuccess(List<NoteCommentInfo> list,boolean isLoadMore);

    void showCollectImage(boolean isFav);

    void showToast(String msg);

    ViewGroup getLoadingContainer();

    void showDialogToast(String title, String content, int imgResId);

    void updateCommentPraised(String commentId);

    List<NoteCommentInfo> getAdapterList();

    void showChangeFontSizeDialog();
}
