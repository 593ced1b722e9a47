/*
 * Defines the two halves of the note-detail screen. The view only displays what it is told: author
 * header, follow and collect states, paywall pieces, images, video, comments and toasts. The
 * presenter owns the note id, comment paging and every network action, and pushes each state
 * change through view methods; the view calls presenter actions in response to input. As the
 * implementation uses them, attachView, setContext, setContainer and check must run before start.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.dkwg.mvp.BasePresenter;
import com.jalvotec.dkwg.mvp.BaseView;

import java.util.List;

public interface NoteDetailContract {
    interface NoteDetailView extends BaseView<NoteDetailPresenter> {
        void showCollectionToast(String body);

        void unCollected();

        void hasCollected();

        void unAttention();

        void hasAttention();

        void showAttentionToast(String body);

        void onLoadCommentfailed();

        void setEmptyAdapter();

        void removeFooterView();

        void fixListViewAtTop();

        void showCommentsCount(int commentsCount);

        void showComments(List<NoteCommentInfo> comments, boolean shouldClear);

        void onCompleteRefresh();

        void showVip(boolean isVip);

        void showTimeReadInfos(String time, String price, int readNums, int likeNums);

        void showHead(String url);

        void showProfile(String profile);

        void showNameWithTitle(String name, String title);

        void sendPaiedBroadCast();

        void sendValuedBroadCast();

        void showValuedButton(boolean valuedNote);

        void showAwardButton();

        void hideValuedButton();

        void hideAwardButton();

        /**
         * The implementation passes the note's pay text, author id and cert code in that order, so
         * the parameter named position receives the cert code.
         */
        void payButton(String text, String authorId, String position);

        void showSummary(String summary);

        void showPayGuide(String guide);

        void showSummaryWithBg(String codeSummary);

        void showMainContent(String content, String statement);

        void showVideo(NoteDetailInfo.Video video);

        void updateCommentPraised(String commentId);

        void showImageContainer(List<ImageInfo> images);

        void hideImageContainer();

        void hidePayButton();

        void hidePayGuide();

        void hideSummary();

        void hideMainContent();

        void checkCanLoadMore(int commentNum);

        void showToast(String content);

        void toShare(String title, String summary, String noteId);
    }

    interface NoteDetailPresenter extends BasePresenter<NoteDetailView> {
        void setContext(Context context);

        /**
         * Returns false for a null intent or for one without an "id" extra. On true, that id
         * becomes the one used by later loads and comment fetches.
         */
        boolean check(Intent intent);

        /**
         * Returns the id taken from the intent, which is available before any detail has loaded.
         */
        String getId();

        void nextPage();

        void refreshNote();

        void follow();

        void unfollow();

        void cancelCollect();

        void collect();

        void share();

        void like();

        void postComment(String noteId, String content, String parentId);

        void reload();

        void openAuthorDetail();

        void setContainer(ViewGroup container);

        void pay();

        /**
         * Accepts either the unlocked content itself or the marker "payContent", in which case the
         * content is read from application temp data.
         */
        void onPaid(String noteContent);

        void praiseComment(String noteId);

        boolean isLoading();

        void dismissLoading();

        void scheduleLoad();

        /**
         * Unlike getId, returns the id of the rendered note and is null until a detail has loaded.
         */
        String getNoteId();
    }
}
