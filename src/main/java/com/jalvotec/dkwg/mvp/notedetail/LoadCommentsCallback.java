/*
 * Hands one comment page from NoteApi on to the presenter's view: the total count, the page, and
 * how many arrived. On failure it only tells the view.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.pay.helper.NoteApi;

import java.util.List;

/**
 * Result of one comment page: the first page replaces the list, later pages are appended.
 */
class LoadCommentsCallback implements NoteApi.NoteCommentsListener {
    final NoteDetailPresenterImpl presenter;
    final boolean firstPage;

    LoadCommentsCallback(NoteDetailPresenterImpl presenter, boolean firstPage) {
        this.presenter = presenter;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(String body, List<NoteCommentInfo> comments, int commentNum) {
        presenter.view.showCommentsCount(commentNum);
        presenter.view.showComments(comments, firstPage);
        // A null page counts as size 0, so the view still gets a number to decide whether more
        // pages can load.
        presenter.view.checkCanLoadMore(comments == null ? 0 : comments.size());
    }

    @Override
    public void onError(String body) {
        presenter.view.onLoadCommentfailed();
    }
}
