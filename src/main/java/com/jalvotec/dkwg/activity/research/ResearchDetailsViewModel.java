/*
 * Drives the research report details screen: the activity is passed in as both the context and the
 * ResearchDetailsInterface, and setResearchSource registers this object as the source's result
 * callback, so it must run before request(). Result callbacks fill the observable fields bound to
 * the layout and forward lists, toasts and collect-icon changes to the activity. User actions
 * check login where required, then either call the source or start other activities. Only one
 * LoadingDialog is tracked in mLoadingUtils, and result callbacks dismiss it. The reply target is
 * stored when PostCommentActivity is launched and is read later by postComment.
 */
package com.jalvotec.dkwg.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.CommentPraiseDao;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.PDFViewActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.NoteCommentAdapter;
import com.jalvotec.dkwg.entity.CommentPraise;
import com.jalvotec.dkwg.entity.CommentRemind;
import com.jalvotec.dkwg.entity.NoteCommentInfo;
import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.dkwg.http.UrlPrefixStore;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.service.media.MediaService;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.RomUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResearchDetailsViewModel implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener,
        PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener,
        ResearchDetailsResultCallback, NoteCommentAdapter.OnCommentActionListener {

    private static final String PAGE_COUNT = "10";

    public ObservableField<String> title = new ObservableField<>();

    public ObservableField<String> authorWithFrom = new ObservableField<>();

    public ObservableField<String> time = new ObservableField<>();

    public ObservableField<String> currentLength = new ObservableField<>();

    /**
     * Holds the total audio length as "mm:ss", built from model.audioLength in detailSuccess.
     */
    public ObservableField<String> totalLength = new ObservableField<>();

    /**
     * Set true when playMp3 starts or resumes playback, and false when it pauses.
     */
    public ObservableBoolean playStatus = new ObservableBoolean(false);

    public ObservableField<Spanned> lookPdfContent = new ObservableField<>();

    public ObservableField<String> commentCount = new ObservableField<>();

    public ObservableInt seekBarProgress = new ObservableInt(0);

    public ObservableField<String> guide = new ObservableField<>();

    /**
     * True only when the model's guide is non-null and non-empty. The guide field itself is set
     * even when it is empty.
     */
    public ObservableBoolean showguide = new ObservableBoolean();

    public ObservableField<String> remind = new ObservableField<>();

    public ObservableBoolean hasLoaded = new ObservableBoolean(false);

    /**
     * Set from model.authority == 1. detailSuccess also uses it to decide whether autoplay is
     * allowed.
     */
    public ObservableBoolean hasPermission = new ObservableBoolean(false);

    public ObservableBoolean hasPdf = new ObservableBoolean(false);

    /**
     * Starts true, so the audio area shows until detailSuccess sets the real value from
     * model.audioUrl.
     */
    public ObservableBoolean hasAudioUrl = new ObservableBoolean(true);

    private String mPdfUrl = null;

    public String mAudioUrl = null;

    private String mSummary = null;

    /**
     * Holds the URI from model.remindAction, which loginOrPay opens through the router when it is
     * non-empty.
     */
    private String mNoPermAction;

    /**
     * Tracks whether the report is collected. A collect_layout click reads it to choose between
     * collect and cancel, and the four collect callbacks overwrite it.
     */
    private boolean hasCollected = false;

    /**
     * Holds the 1-based comment page index. loadmore increments it, onRefresh resets it to 1, and
     * commentListFail undoes a failed increment. commentListSuccess appends when the index is not
     * 1.
     */
    private int mCurrentPageIndex = 1;

    /**
     * Holds only the most recently created dialog. Each new request replaces it, so dismissDialog
     * affects only the last one shown.
     */
    private LoadingDialog mLoadingUtils;

    private ResearchSource mResearchSource;

    private String mId;

    private String mLevel;

    /**
     * Stores the reply target taken from comment(). When this and mParentCommentid are both null,
     * postComment sends a top-level comment with level "1".
     */
    private String mCommentLev;

    private String mParentCommentid;

    private String mLeftImageUrl = null;

    ResearchDetailsActivity mContext;

    private ResearchDetailsInterface mResearchDetailsInterface;

    private DecimalFormat mDecimalFormat;

    /**
     * Takes the activity as a concrete type because its public mAutoPlayer and
     * mReportPlayerService fields are read and written directly.
     */
    public ResearchDetailsViewModel(ResearchDetailsActivity context, String id) {
        mContext = context;
        mResearchDetailsInterface = context;
        mId = id;
        // Uses "#.00" with HALF_UP to print exactly two decimals, for example 1536 KB / 1024 =
        // 1.5, which prints as "1.50".
        mDecimalFormat = new DecimalFormat("#.00");
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        currentLength.set("00:00");
    }

    public void setResearchSource(ResearchSource researchSource) {
        mResearchSource = researchSource;
        mResearchSource.setResearchDetailsResultCallback(this);
    }

    @EventTag
    public void request() {
        if (mResearchSource != null && mResearchDetailsInterface != null) {
            mLoadingUtils = new LoadingDialog(mContext,
                    mResearchDetailsInterface.getLoadingContainer(), this,
                    LoadingDialog.DialogType.IMPLANT_DIALOG);
            mLoadingUtils.show("正在加载中");
            mResearchSource.requestResearchDetails(mId);
        }
    }

    public void requestComment() {
        ResearchSource researchSource = mResearchSource;
    }

    @Override
    public void detailSuccess(ResearchDetailsModel model) {
		// Dismisses the dialog first, so the loader closes even when the model is null.
		dismissDialog();
        if (model != null) {
            mNoPermAction = model.remindAction;
            mLevel = model.level;
            mLeftImageUrl = model.coverImage;
            mAudioUrl = model.audioUrl;
            hasAudioUrl.set(!CommonUtil.isNullOrEmpty(mAudioUrl));
            hasPermission.set(model.authority == 1);
            title.set(model.title);
            // An empty remindTxt leaves any earlier remind value in place.
            if (!CommonUtil.isNullOrEmpty(model.remindTxt)) {
                remind.set(model.remindTxt);
            }
            showguide.set(!CommonUtil.isNullOrEmpty(model.guide));
            if(model.guide == null){
                guide.set("");
            }else{
                // Prefixes the trimmed guide with two full-width spaces, which act as a
                // first-paragraph indent.
                guide.set("　　" + model.guide.trim());
            }
            String author = model.author;
            if (author != null) {
                // When there are more than three comma-separated names, only the first three are
                // kept and a suffix is added. For example, "A,B,C,D" becomes "A, B, C" followed by
                // the suffix. Three or fewer names are kept exactly as given.
                String[] mAuthor = author.split(",");
                if (mAuthor.length > 3) {
                    author = "";
                    for (int i = 0; i < 3; i++) {
                        author += mAuthor[i];
                        if (i != 2) {
                            author += ", ";
                        }
                    }
                    author += "等";
                }
            }
            // Appends the company after three spaces only when it is non-empty.
            if(!TextUtils.isEmpty(model.company)){
            	authorWithFrom.set(author + "   " + model.company);
            }else{
            	authorWithFrom.set(author);
            }
            final String createDate;
            // Shows month, day and time for dates in the current year, and the full date for other
            // years.
            if (DateUtils.isSameYear(model.createTime)) {
                createDate = DateUtils.formatMillis(model.createTime,
                        "MM-dd HH:mm");
            } else {
                createDate = DateUtils.formatMillis(model.createTime,
                        "yyyy-MM-dd");
            }
            time.set(createDate);
            // audioLength is in seconds, so 125 gives mins=2 and secs=5, which becomes "02:05".
            // Only single digits are padded, so 100 or more minutes prints three digits.
            int mins = model.audioLength / 60;
            int secs = model.audioLength % 60;
            String minStr = String.valueOf(mins).length() == 1 ? "0" + mins : String.valueOf(mins);
            String secStr = String.valueOf(secs).length() == 1 ? "0" + secs : String.valueOf(secs);
            totalLength.set(minStr + ":" + secStr);
            mSummary = model.summary;
            if (mResearchDetailsInterface != null) {
                mResearchDetailsInterface.setWebViewContent(model.summary, model.contentDeclare);
                // The collect state and web content are applied only when the interface is
                // present.
                hasCollected = (model.isCollect == 1);
                mResearchDetailsInterface.showCollectImage(hasCollected);
            }
            if(!CommonUtil.isNullOrEmpty(model.pdfUrl)) {
                hasPdf.set(true);
                mPdfUrl = model.pdfUrl;
                // pdfSize is given in KB
                long pdfSize = model.pdfSize;
                String pdfContent = "点击查看本报告PDF原文";
                // A size of 0 shows the label without any size suffix.
                if(pdfSize == 0){
                    pdfContent = "点击查看本报告PDF原文";
                    lookPdfContent.set(Html.fromHtml(pdfContent));
                } else {
                    String pdf = "点击查看本报告PDF原文";
                    // Picks the unit by magnitude. 512 gives "(512KB)", 2048 gives "(2MB)" because
                    // it divides evenly, 1536 gives "(1.50MB)", and 1048576 or more switches to
                    // GB.
                    if(pdfSize < 1024){
                        pdf += "(" + pdfSize + "KB)";
                    } else if(pdfSize < 1024 * 1024){
                        if(pdfSize % 1024 == 0){
                            pdf += "(" + pdfSize / 1024 + "MB)";
                        } else {
                            pdf += "(" + mDecimalFormat.format(pdfSize / 1024f) + "MB" + ")";
                        }
                    } else {
                        if(pdfSize % (1024 * 1024) == 0){
                            pdf += "(" + pdfSize/1024/1024 + "GB)";
                        } else {
                            pdf += "(" + mDecimalFormat.format(pdfSize / 1024f / 1024f) + "GB" + ")";
                        }
                    }
                    pdfContent = pdf;
                }
                lookPdfContent.set(Html.fromHtml(pdfContent));
            }else{
                hasPdf.set(false);
            }
			hasLoaded.set(true);
			// Writes the result back to the activity, so autoplay is cleared whenever the user
			// lacks permission. Only then is MediaService started.
			mContext.mAutoPlayer = hasPermission.get() && mContext.mAutoPlayer;
            if(mContext.mAutoPlayer) {
                MediaService.start(mContext, mId, mAudioUrl, mLeftImageUrl, title.get());
            }
        }
    }

    @Override
    public void detailFail(String result) {
		// Schedules the dialog's default dismissal rather than dismissing it at once.
		if (mLoadingUtils != null) {
			mLoadingUtils.scheduleDefaultDismiss();
		}
    }

    @Override
    public void commentListFail(String result) {
        // Undoes the increment made by loadmore, so a retry asks for the same page again. Page 1
        // is never decremented below 1.
        if (mCurrentPageIndex != 1) {
            mCurrentPageIndex--;
        }
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.commentListFail(result);
        }
    }

    @Override
    public void commentListSuccess(List<NoteCommentInfo> datas, int totalCount) {
        // A total of 0 shows the heading without a count, while 12 shows it with "(12)" appended.
        if (totalCount == 0) {
            commentCount.set("热门评论");
        } else {
            commentCount.set("热门评论(" + totalCount + ")");
        }
        if (mResearchDetailsInterface != null) {
            // The second argument is true for any page after the first, which tells the activity
            // to append rather than replace.
            mResearchDetailsInterface.commentListSuccess(datas,
                    mCurrentPageIndex != 1);
        }
    }

    @Override
    public void praiseFail(String result) {
        dismissDialog();
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showToast(result);
        }
    }

    @Override
    public void praiseSuccess(String commentId) {
        dismissDialog();
        if (mResearchDetailsInterface != null) {
            List<NoteCommentInfo> datas = mResearchDetailsInterface
                    .getAdapterList();
            if (datas != null && !datas.isEmpty()) {
                int size = (datas.size());
                int position = 0;
                for (int i = 0; i < size; i++) {
                    NoteCommentInfo info = datas.get(i);
                    if (commentId != null && commentId.equals(info.getId())) {
                        position = i;
                        break;
                    }
                }
                NoteCommentInfo ninfo = datas.get(position);
                ninfo.setiBest(1);
                ninfo.setBestNum((parseInt(ninfo.getBestNum()) + 1) + "");
                mResearchDetailsInterface.showToast("点赞成功");
                mResearchDetailsInterface.updateCommentPraised(commentId);
                CommentPraiseDao commentPraiseDao = new CommentPraiseDao(mContext);
                CommentPraise commentPraise = new CommentPraise();
                commentPraise.hasPraise = true;
                commentPraise.id = Integer.parseInt(commentId);
                commentPraiseDao.saveCommentPraise(commentPraise);
            }
        }
    }

    /**
     * Returns 0 for null or non-numeric input instead of throwing.
     */
    private int parseInt(String num){
        try{
            return Integer.parseInt(num);
        }catch (Exception e){}
        return 0;
    }

    @Override
    public void praise(String commentId) {
        // Aborts and opens the login screen when the user is not logged in. Otherwise it shows a
        // pop-up loader and passes the comment id to the source.
        if(!toLogin()){return;}
        if (mResearchDetailsInterface != null) {
            mLoadingUtils = new LoadingDialog(mContext,
                    mResearchDetailsInterface.getLoadingContainer(), this,
                    LoadingDialog.DialogType.POP_DIALOG);
            mLoadingUtils.show("");
            mResearchSource.parse(commentId);
        }
    }

    @Override
    public void comment(String commentLev, String parentCommentid,
                        String commentName, ArrayList<CommentRemind> data) {
        // Stores the level and parent id before launching PostCommentActivity, so postComment can
        // send a reply once the result returns. The parent id is passed as the "cache" extra.
        if(!toLogin()){return;}
        mCommentLev = commentLev;
        mParentCommentid = parentCommentid;
        Intent intent = new Intent(mContext, PostCommentActivity.class);
        intent.putExtra("cache", parentCommentid);
        intent.putExtra("title_tips", "回复：" + commentName);
        intent.putExtra("source_data", data);
        mContext.startActivityForResult(intent, PostCommentActivity.REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_layout:
                share();
                break;
            case R.id.menu_btn:
                if(!toLogin()){return;}
                // Clears any earlier reply target, so this button always produces a top-level
                // comment.
                mCommentLev = null;
                mParentCommentid = null;
                Intent intent = new Intent(mContext, PostCommentActivity.class);
                if (!CommonUtil.isNullOrEmpty(mId)) {
                    intent.putExtra("cache", mId);
                }
                mContext.startActivityForResult(intent, PostCommentActivity.REQUEST_CODE);
                break;
            case R.id.collect_layout:
                // Requires both a report id and a login. The loader is created with a null
                // container, unlike the detail request.
                if(mId == null){return;}
                if(!toLogin()){return;}
                mLoadingUtils = new LoadingDialog(mContext, null, this,
                        LoadingDialog.DialogType.POP_DIALOG);
                if(hasCollected){
                    mLoadingUtils.show("正在取消收藏");
                    mResearchSource.cancelCollect(mId);
                } else {
                    mLoadingUtils.show("正在收藏");
                    mResearchSource.collect(mId);
                }
                break;
            case R.id.right_image:
                if(mResearchDetailsInterface != null){
                    mResearchDetailsInterface.showChangeFontSizeDialog();
                }
                break;
        }
    }

    private void dismissDialog() {
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
    }

    /**
     * A failed cancel restores the collected icon and state. collectFail below does the reverse.
     */
    @Override
    public void unCollectFail(String result) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showToast(result);
            mResearchDetailsInterface.showCollectImage(true);
            hasCollected = true;
        }
        dismissDialog();
    }

    @Override
    public void unCollectSuccess(String result) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showCollectImage(false);
            mResearchDetailsInterface.showToast("取消收藏成功");
            hasCollected = false;
        }
        dismissDialog();
    }

    @Override
    public void collectSuccess(String result) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showCollectImage(true);
            mResearchDetailsInterface.showDialogToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
            hasCollected = true;
        }
        dismissDialog();
    }

    @Override
    public void collectFail(String result) {
        if (mResearchDetailsInterface != null) {
            hasCollected = false;
            mResearchDetailsInterface.showToast(result);
            mResearchDetailsInterface.showCollectImage(false);
        }
        dismissDialog();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        return false;
    }

    @Override
    public void postCommentSuccess() {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showToast("评论成功");
        }
        dismissDialog();
    }

    /**
     * Builds the share topic from the report level. It fills the %1s placeholder in the resolved
     * share URL with mId, then opens the link that SharePopupWindow builds through the router.
     */
    private void share() {
        String topic = mLevel + "研报";
        topic = "示例资讯" + topic;
        String title = this.title.get();
        String targetUrl = UrlPrefixStore.getInstance().resolve("/static/mobile/report_share.html?id=" + "%1s");
        targetUrl = String.format(targetUrl, mId);
        String imageUrl = "http://api.sample.example/static/images/logo.png";
        String shareLink = SharePopupWindow.getShareLink(topic, title, targetUrl, imageUrl);

        RouterFacade.getInstance().openUri(mContext, shareLink);
    }

    /**
     * Returns false after starting LoginActivity with FLAG_ACTIVITY_NEW_TASK, and every caller
     * returns at once on false.
     */
    private boolean toLogin() {
        if (!UserManager.getInstance().isLogin(mContext)) {
            Intent in = new Intent(mContext, LoginActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(in);
            return false;
        }
        return true;
    }

    /**
     * Reads the reply target set by comment() or cleared by the menu button. A reply clears the
     * target after sending, so the next post is top-level unless comment() runs again.
     */
    public void postComment(String content) {
        mLoadingUtils = new LoadingDialog(mContext, mResearchDetailsInterface.getLoadingContainer(), this,
                LoadingDialog.DialogType.POP_DIALOG);
        mLoadingUtils.show(mContext.getString(R.string.puting));
        if(mCommentLev == null && mParentCommentid == null){
            mResearchSource.postComment(mId, "1", null,
                    content);
        }else{
            mResearchSource.postComment(mId, mCommentLev, mParentCommentid,
                    content);
            mCommentLev = null;
            mParentCommentid = null;
        }
    }

    /**
     * Re-requests details without showing a loading dialog.
     */
    public void reRequest() {
        mResearchSource.requestResearchDetails(mId);
    }

    public void reRequestComment() {
    }

    /**
     * Opens the PDF viewer with the URL stored by detailSuccess, which stays null if the model had
     * no PDF.
     */
    public void onLookPdf(View view) {
        Intent intent = new Intent(mContext, PDFViewActivity.class);
        intent.putExtra("url", mPdfUrl);
        intent.putExtra("title", "研报原文");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void playMp3(View view) {
        // Only prompts for overlay permission here. The result is ignored, and playback logic runs
        // either way.
        checkFloatWindowPermission(mContext);
        if (mContext.mReportPlayerService != null) {
            try {
                // A different report with a non-zero play state starts this report. For the same
                // report, state 0 starts it, 2 pauses it and 3 resumes it. RemoteException is
                // swallowed, which leaves playStatus unchanged.
                if (!TextUtils.equals(mContext.mReportPlayerService.getPlayingId(), mId) && mContext.mReportPlayerService.getPlayState() != 0) {
                    MediaService.start(mContext, mId, mAudioUrl, mLeftImageUrl, title.get());
                    playStatus.set(true);
                } else {
                    if(mContext.mReportPlayerService.getPlayState() == 0){
                        MediaService.start(mContext, mId, mAudioUrl, mLeftImageUrl, title.get());
                        playStatus.set(true);
                    } else if(mContext.mReportPlayerService.getPlayState() == 2){
                        mContext.mReportPlayerService.pause();
                        playStatus.set(false);
                    } else if(mContext.mReportPlayerService.getPlayState() == 3){
                        mContext.mReportPlayerService.resume();
                        playStatus.set(true);
                    }
                }
            } catch (RemoteException e) {
            }
        } else {
            // Without a bound player service, playback is always started fresh.
            MediaService.start(mContext, mId, mAudioUrl, mLeftImageUrl, title.get());
            playStatus.set(true);
        }
    }

    public void loginOrPay(View view) {
        if(!CommonUtil.isNullOrEmpty(mNoPermAction)) {
            RouterFacade.getInstance().openUri(mContext, mNoPermAction);
        }
    }

    @Override
    public void loadmore() {
        // Moves to the next page before requesting. commentListFail undoes the increment if the
        // request fails.
        mCurrentPageIndex++;
        requestComment();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mCurrentPageIndex = 1;
        requestComment();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seeks only on user drags, so progress set programmatically does not feed back into the
        // player.
        if (fromUser && mContext.mReportPlayerService != null) {
            try {
                mContext.mReportPlayerService.seekTo(progress);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Returns true immediately when RomUtils reports no overlay permission is needed, and
     * otherwise returns Settings.canDrawOverlays. When permission is missing, it shows a
     * non-cancelable dialog whose positive button opens the overlay settings page for this
     * package.
     */
    private boolean checkFloatWindowPermission(Context context) {
        if (!RomUtils.isOverlayPermissionRequired()) {
            return true;
        }
        boolean result = Settings.canDrawOverlays(context);
        if (!result) {
            new MaterialDialog.Builder(context)
                    .content("您还没有开启悬浮窗权限")
                    .cancelable(false)
                    .negativeText("取消").positiveText("开启")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction
                                dialogAction) {
                            Intent intent = new Intent(Settings
                                    .ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext
                                    .getPackageName()));
                            mContext.startActivity(intent);
                        }
                    })
                    .show();
        }
        return result;
    }
}
