/*
 * Drives the note-detail screen. It takes the note id from the launching intent, fetches the
 * detail and comment pages through NoteApi, and turns the returned NoteDetailInfo into view calls.
 * Each user action (like, pay, follow, collect, comment) shows its own LoadingDialog and passes a
 * callback object that holds this presenter. Those callbacks read and write the package-visible
 * fields noteDetail, view, context, handler and payRequired, and several of them re-render. Most
 * note-dependent actions return early until a detail has been rendered, because noteDetail stays
 * null until then.
 */
package com.jalvotec.dkwg.mvp.notedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.note.NoteDetailsActivity;
import com.jalvotec.dkwg.entity.ImageInfo;
import com.jalvotec.dkwg.entity.NoteDetailInfo;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class NoteDetailPresenterImpl implements NoteDetailContract.NoteDetailPresenter {
    /**
     * Set by setContext; the two detail callbacks skip all work when it is null.
     */
    Context context;
    NoteDetailContract.NoteDetailView view;
    /**
     * The page-level dialog created in start() and shown during the first load; dismissLoading and
     * LoadNoteCallback use it, so they depend on start() having run.
     */
    LoadingDialog loadingDialog;
    String noteId = null;
    /**
     * Passed with the id to every detail fetch and stored in the dialog's "data" param.
     */
    private String source = null;
    /**
     * One-based comment page: nextPage advances it and reload resets it to 1.
     */
    private int page = 1;
    /**
     * Last rendered detail; null until the first successful render, and the guard used by like,
     * pay, share, follow, unfollow and both collect actions.
     */
    NoteDetailInfo noteDetail;
    /**
     * Set by renderPaywall: true when the note has an authority value other than empty or "1".
     */
    boolean payRequired;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; used for the delayed comment load and the re-render after a like.
     */
    Handler handler = new Handler();
    /**
     * True from start or refreshNote until renderNoteDetail reaches its end; reported by
     * isLoading.
     */
    private boolean loading;
    private ViewGroup container;

    @Override
    public void attachView(NoteDetailContract.NoteDetailView noWhiteSubscriberView) {
        view = Preconditions.checkNotNull(noWhiteSubscriberView, "baseView can not be null");
    }

    @Override
    public void setContext(Context context) {
        this.context = Preconditions.checkNotNull(context, "context can not be null");
    }

    @Override
    public boolean check(Intent i) {
        // A null intent fails without a message, while a missing id shows a toast, which needs
        // setContext to have run.
        if (i == null) return false;
        if (!i.hasExtra("id")) {
            ToastUtil.showShortToast(context, "参数错误");
            return false;
        }
        noteId = i.getStringExtra("id");
        return true;
    }

    @Override
    public String getId() {
        return noteId;
    }

    @Override
    public void nextPage() {
        page++;
    }

    @Override
    public void start() {
        // The implanted dialog is built from context and container, so setContext and setContainer
        // must come first; the dialog also receives this presenter.
        loadingDialog = new LoadingDialog(context, container, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loading = true;
        loadNote(noteId, source);
    }

    @Override
    public void refreshNote() {
        loading = true;
        // Skips the loading dialog; RefreshNoteCallback ends the view's refresh indicator instead.
        loadNoteSilently(noteId, source);
    }

    /**
     * Shared by the first load, refresh, payment and like paths. It returns without storing the
     * note when the hosting activity is finishing. It renders in this order: header, follow and
     * collect state, VIP flag, time and counts, video, paywall, images. The loading flag is
     * cleared only after all of these.
     */
    void renderNoteDetail(NoteDetailInfo note) {
        if (view instanceof NoteDetailsActivity && ((NoteDetailsActivity) view).isFinishing()) {
            return;
        }
        noteDetail = note;
        // show profile info
        String authorIco = note.getAuthor_ico();
        view.showHead(authorIco);

        String name = note.getNote_author_name();
        // An empty or null author name shows a fixed placeholder.
        if (name == null || name.isEmpty()) {
            name = "无名";
        }
        view.showNameWithTitle(name, note.getUser_title());

        String profile = note.getAuthor_profiles();
        if (profile != null) {
            view.showProfile(profile);
        }

        if (note.isNotice() == 1)
            view.hasAttention();
        else
            view.unAttention();

        String mycollected = note.getMycollected();
        // A missing collected flag counts as "0", so only exactly "1" shows the collected state.
        if (mycollected == null || mycollected.isEmpty()) {
            mycollected = "0";
        }
        if ("1".equals(mycollected)) {
            view.hasCollected();
        } else {
            view.unCollected();
        }

        view.showVip("1".equals(note.getVip()));

        // show time, price, read and like counts
        String timeInfo;
        // Long.parseLong throws NumberFormatException for null as well as non-numeric text, so
        // either falls back to the current time instead of aborting the render.
        try {
            timeInfo = DateUtils.formatTime(Long.parseLong(note.getNote_time()));
        } catch (NumberFormatException ex) {
            timeInfo = DateUtils.formatTime(System.currentTimeMillis());
        }
        String price = note.getNote_price();
        int read = note.getReader_nums();
        int like = note.getSatisfied_nums();
        view.showTimeReadInfos(timeInfo, price, read, like);

        view.showVideo(note.getVideo());

        renderPaywall(note);

        List<ImageInfo> noteImages = note.getNoteImages();
        // A null or empty image list hides the container.
        if (noteImages != null && !noteImages.isEmpty()) {
            view.showImageContainer(noteImages);
        } else {
            view.hideImageContainer();
        }

        loading = false;
    }

    @Override
    public void like() {
        if (noteDetail == null) return;

        // The untitled dialog is handed to PraiseCallback, which dismisses it, bumps the local
        // like count and re-renders.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("");
        NoteApi.setSatisfy(context, noteId, new PraiseCallback(this, dialog));
    }

    @Override
    public void openAuthorDetail() {
        if (noteDetail == null) return;

        // Routing needs an Activity, so this does nothing when the view is not a
        // NoteDetailsActivity.
        if (view instanceof NoteDetailsActivity) {
            NoteDetailsActivity activity = (NoteDetailsActivity) view;
            RouterFacade.getInstance().openUri(activity, noteDetail.getAuthorDetailAction());
        }
    }

    @Override
    public void pay() {
        if (noteDetail == null) return;

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show(context.getString(R.string.paying));
        // Sends the note's current price with the id; the JSONObject class tells PayCallback's
        // base class what result type to produce.
        NoteApi.payNote(context, noteId, noteDetail.getNote_price(), new PayCallback(this, JSONObject.class, dialog));
    }

    @Override
    public void onPaid(String noteContent) {
        view.sendPaiedBroadCast();
        // The literal "payContent" means the unlocked content was stored in application temp data
        // under "note_content"; any other value is the content itself. noteDetail must already be
        // set.
        if (TextUtils.equals("payContent", noteContent)) {
            noteDetail.setNote_content((String) NoteApplication.getInstance().takeTempData("note_content"));
        } else {
            noteDetail.setNote_content(noteContent);
        }
        // Authority "1" makes renderPaywall take its unlocked branch on the re-render below.
        noteDetail.setAuthority("1");
        renderNoteDetail(noteDetail);
    }

    /**
     * Example: note_type "2" with authority "0" sets payRequired true and shows the summary and
     * pay guide. The pay button then gets payText, the author id and the cert code, and the main
     * content is not shown. With note_type "3" and authority "1", the cover is shown with a
     * background, free content plus the declaration are shown, and the pay button and guide are
     * hidden. A null note_type skips everything and leaves payRequired unchanged.
     */
    private void renderPaywall(NoteDetailInfo note) {
        String noteType = note.getNote_type();
        if (noteType == null) return;

        String myLiked = note.getMysatisfied();
        // Only exactly "1" counts as liked; null gives false.
        boolean liked = myLiked != null && myLiked.equals("1");
        view.showValuedButton(liked);

        view.showAwardButton();

        String authority = note.getAuthority();
        if (authority == null || authority.isEmpty() || "1".equals(authority)) {
            payRequired = false;
            if ("3".equals(noteType)) {
                String cover = note.getNote_summry();
                // For unlocked type "3" notes, the main content shown is free_note_content, not
                // note_content.
                String content = note.getFree_note_content();
                String verify = note.getDeclare_content();
                view.showSummaryWithBg(cover);
                view.showMainContent(content, verify);
                view.hidePayButton();
                view.hidePayGuide();
            } else {
                String summary = note.getFree_note_content();
                String hint = note.getPay_guide();
                String content = note.getNote_content();
                String verify = note.getDeclare_content();
                view.showSummary(summary);
                view.showPayGuide(hint);
                view.showMainContent(content, verify);
                view.hidePayButton();
            }
        } else {
            payRequired = true;
            if ("3".equals(noteType)) {
                String cover = note.getNote_summry();
                view.showSummaryWithBg(cover);
                view.hidePayGuide();
            } else {
                String summary = note.getFree_note_content();
                String hint = note.getPay_guide();
                view.showSummary(summary);
                view.showPayGuide(hint);
            }
            String payText = note.getPayText();
            String authorId = note.getNote_authorid();
            String code = note.getCert_code();
            view.payButton(payText, authorId, code);
        }
    }

    public NoteDetailInfo getNoteDetail() {
        return noteDetail;
    }

    @Override
    public void scheduleLoad() {
        if (noteId == null) return;
        // Waits 200 ms, then fetches the current comment page; does nothing before check has
        // supplied an id.
        handler.postDelayed(new DelayedLoadRunnable(this), 200);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void share() {
        if (noteDetail == null) return;

        // Type "3" shares the title and the summary cut to its first 100 characters. Other types
        // share free_note_content: text longer than 18 characters gives a title of its first 18
        // and the full text as summary, so a 30-character text yields title chars 0–17. A null
        // text shares nothing.
        if ("3".equals(noteDetail.getNote_type())) {
            String summary = noteDetail.getNote_summry();
            if (summary != null) {
                if (summary.length() > 100) {
                    summary = summary.substring(0, 100);
                }
                view.toShare(noteDetail.getNote_title(), summary, noteDetail.getNoteid());
            }
        } else {
            String content = noteDetail.getFree_note_content();
            if (content != null) {
                if (content.length() > 18) {
                    view.toShare(content.substring(0, 18), content, noteDetail.getNoteid());
                } else {
                    view.toShare(content, content, noteDetail.getNoteid());
                }
            }
        }
    }

    @Override
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void dismissLoading() {
        // Requires start() to have created loadingDialog.
        loadingDialog.dismiss();
    }

    @Override
    public void praiseComment(String noteId) {
        // The argument is forwarded to the view as the comment id; no request is made here.
        view.updateCommentPraised(noteId);
    }

    @Override
    public void reload() {
        if (noteId == null) return;
        // Resetting to page 1 before fetching makes the callback receive the first-page flag.
        page = 1;
        onDelayedLoad(noteId);
    }

    @Override
    public void postComment(String noteId, String parentId, String content) {
        LoadingDialog loading = new LoadingDialog(context);
        loading.show(context.getString(R.string.puting));
        // The rendered note's id (null before a load) is sent ahead of the three caller arguments;
        // on success PostCommentCallback calls scheduleLoad.
        NoteApi.saveComment(context, getNoteId(), noteId, parentId, content, new PostCommentCallback(this, loading));
    }

    @Override
    public String getNoteId() {
        return noteDetail != null ? noteDetail.getNoteid() : null;
    }

    final void onDelayedLoad(String noteId) {
        // Pages are requested ten at a time; the boolean tells LoadCommentsCallback whether this
        // is page 1.
        NoteApi.fetchComments(context, noteId, String.valueOf(page), "10", new LoadCommentsCallback(this, page == 1));
    }

    @Override
    public void follow() {
        if (noteDetail == null) return;

        String authorId = noteDetail.getNote_authorid();
        // A null author id or the current user's own id (UserManager's "userid") is refused with a
        // toast before any dialog or request.
        if (authorId == null || authorId.equals(UserManager.getInstance().getUserValue(context, "userid"))) {
            Toast.makeText(context, "不能关注自己", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("关注中...");
        NoteApi.fetchNotice(context, authorId, new FollowCallback(this, dialog));
    }

    @Override
    public void unfollow() {
        if (noteDetail == null) return;

        // Unlike follow, no self or null check is made here.
        String authorId = noteDetail.getNote_authorid();
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("取消关注中...");
        NoteApi.cancelNotice(context, authorId, new UnfollowCallback(this, dialog));
    }

    @Override
    public void collect() {
        if (noteDetail == null) return;

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("收藏中...");
        NoteApi.collectNote(context, noteDetail.getNoteid(), new CollectCallback(this, dialog));
    }

    @Override
    public void cancelCollect() {
        if (noteDetail == null) return;

        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show("取消收藏中...");
        NoteApi.cancelCollect(context, noteDetail.getNoteid(), new CancelCollectCallback(this, dialog));
    }

    @EventTag(name = "data", level = 3)
    private void loadNote(String id, String source) {
        // The id and source are stored on the dialog under "data", the same name given in this
        // method's EventTag; the dialog then stays shown while LoadNoteCallback waits.
        loadingDialog.putParam("data", new String[]{id, source});
        loadingDialog.show(context.getString(R.string.loading));
        NoteApi.fetchNoteDetail(context, id, source, new LoadNoteCallback(this));
    }

    private void loadNoteSilently(String id, String source) {
        NoteApi.fetchNoteDetail(context, id, source, new RefreshNoteCallback(this));
    }
}
