/*
 * Backs the research report detail screen with data-binding observables. It loads a report through
 * a ResearchSource, whose results come back through the ResearchDetailsResultCallback methods, and
 * passes them to the bound fields and to the activity through ResearchDetailsInterface. It also
 * handles collecting, sharing, commenting, praising and comment paging, and opens the login screen
 * first for the actions that need a signed-in user. Audio goes through the shared
 * MediaPlayerManager singleton and MediaService. A listener registered in the constructor filters
 * player events by this report's audio URL and must be removed with release(). setResearchSource
 * must be called before request().
 */
package com.jalvotec.note.activity.research;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.PDFViewActivity;
import com.jalvotec.note.activity.SharePopupWindow;
import com.jalvotec.note.activity.note.PostCommentActivity;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.adapter.NoteCommentsAdapter;
import com.jalvotec.note.data.CommentPraiseDao;
import com.jalvotec.note.data.UserManager;
import com.jalvotec.note.entity.CommentPraise;
import com.jalvotec.note.entity.CommentRemind;
import com.jalvotec.note.entity.NoteCommentInfo;
import com.jalvotec.note.entity.ResearchDetailsModel;
import com.jalvotec.note.http.ApiUrlBuilder;
import com.jalvotec.note.service.media.MediaPlayerListener;
import com.jalvotec.note.service.media.MediaPlayerManager;
import com.jalvotec.note.service.media.MediaService;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.RomUtils;
import com.jalvotec.note.util.StringUtil2;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One object receives clicks, seek bar drags, pull-to-refresh, load-more, data-source results and
 * comment-adapter actions, so all of them read and change the same fields below.
 */
public class ResearchDetailsViewModel implements View.OnClickListener, AdapterView.OnItemLongClickListener, SeekBar.OnSeekBarChangeListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, ResearchDetailsResultCallback, NoteCommentsAdapter.NoteActionCallback {
    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> authorWithFrom = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> currentLength = new ObservableField<>();
    public ObservableField<String> totalLength = new ObservableField<>();
    public ObservableBoolean playStatus = new ObservableBoolean(false);
    public ObservableField<Spanned> lookPdfContent = new ObservableField<>();
    public ObservableField<String> commentCount = new ObservableField<>();
    public ObservableInt seekBarProgress = new ObservableInt(0);
    public	ObservableField<String> guide = new ObservableField<>();
    public ObservableBoolean showguide = new ObservableBoolean();
    public	ObservableField<String> remind = new ObservableField<>();
    /**
     * Stays false until detailSuccess has filled every field from a non-null model.
     */
    public ObservableBoolean hasLoaded = new ObservableBoolean(false);
    /**
     * True only when the loaded model's authority equals 1; it also gates auto-play in
     * detailSuccess.
     */
    public ObservableBoolean hasPermission = new ObservableBoolean(false);
    public ObservableBoolean hasPdf = new ObservableBoolean(false);
    /**
     * Starts true so the audio controls show before load; detailSuccess sets it from whether
     * audioUrl is empty.
     */
    public ObservableBoolean hasAudioUrl = new ObservableBoolean(true);
    /**
     * The activity itself, which also supplies the view interface; its mAutoPlayer flag is read
     * and overwritten in detailSuccess.
     */
    final ResearchDetailsActivity mContext;
    /**
     * Replaced by a new dialog for each operation, so dismissDialog only closes the most recently
     * created one.
     */
    private LoadingDialog mLoadingUtils;
    private ResearchDetailsInterface mResearchDetailsInterface;
    private ResearchSource mResearchSource;
    private String mId;
    private String mPdfUrl = null;
    public String mAudioUrl = null;
    private String mSummary = null;
    /**
     * Action string from the model, handed to ActionRouter by loginOrPay when the user lacks
     * access.
     */
    private String mNoPermAction;
    /**
     * Decides whether a collect tap collects or cancels; the collect callbacks update it to the
     * server's outcome.
     */
    private boolean hasCollected = false;
    /**
     * One-based comment page: loadmore increments it, refresh resets it to 1, and a failed load
     * rolls it back.
     */
    private int mCurrentPageIndex = 1;
    private final static String PAGE_COUNT = "10";
    /**
     * Reply target stored by comment() and used once by the next postComment, which then clears
     * it.
     */
    private String mCommentLev, mParentCommentid;
    private String mLeftImageUrl = null;
    private String mLevel;

    /**
     * While true, player progress events leave the seek bar alone so they do not fight the user's
     * drag.
     */
    boolean isDraggingProgress;
    private int mLastProgress;
    private DecimalFormat mDecimalFormat;

    /**
     * Starts the media service and subscribes to the player singleton as soon as the screen is
     * built, before any details load.
     */
    public ResearchDetailsViewModel(ResearchDetailsActivity context, String id) {
        mContext = context;
        mResearchDetailsInterface = context;
        mId = id;
        mLastProgress = 0;
        // Formats fractional PDF sizes to two decimals, rounding half up, e.g. 1.5 becomes "1.50".
        mDecimalFormat = new DecimalFormat("#.00");
        mDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        MediaService.startService(context);
        // The singleton keeps this listener until release() removes it.
        MediaPlayerManager.getInstance().addPlayerListener(mOnPlayerEventListener);
    }

    /**
     * Registers this object as the source's result callback, so request() and the other source
     * calls report back here.
     */
    public void setResearchSource(ResearchSource researchSource) {
        mResearchSource = researchSource;
        mResearchSource.setResearchDetailsResultCallback(this);
    }

    @MainThread
    public void request() {
        // Without a source or view there is nowhere to send results, so the call quietly does
        // nothing.
        if (mResearchSource == null || mResearchDetailsInterface == null)
            return;

        // An embedded loading view inside the activity's container; detailSuccess dismisses it and
        // detailFail switches it to the failure state.
        mLoadingUtils = new LoadingDialog(mContext, mResearchDetailsInterface.getLoadingContainer(), this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        mLoadingUtils.showLoading("正在加载中");
        mResearchSource.requestResearchDetails(mId);
    }

    public void requestComment() {
        if (mResearchSource != null) {
        }
    }

    @Override
    public void detailSuccess(ResearchDetailsModel model) {
        // The loading view is dismissed even when the model is null, in which case nothing else
        // changes.
        dismissDialog();
        if (model != null) {
            mNoPermAction = model.remindAction;
            mLevel = model.level;
            mLeftImageUrl = model.coverImage;
            mAudioUrl = model.audioUrl;
            // An empty audio URL hides the audio controls.
            hasAudioUrl.set(!StringUtil2.isEmpty(mAudioUrl));
            boolean hasPer = true;
            // Any authority value other than 1 counts as no permission.
            if (model.authority != 1) {
                hasPer = false;
            }
            hasPermission.set(hasPer);
            title.set(model.title);
            if (!StringUtil2.isEmpty(model.remindTxt))
                remind.set(model.remindTxt);
            // An empty guide hides the guide area; otherwise the text is trimmed and prefixed with
            // two full-width spaces as a first-line indent.
            showguide.set(!StringUtil2.isEmpty(model.guide)?true:false);
            if (model.guide==null){
                guide.set("");
            }else {
                guide.set("　　"+model.guide.trim());
            }
            currentLength.set("00:00");
            if (model.author != null) {
                // Keeps at most the first two comma-separated authors, e.g. "A,B,C" becomes "A,B",
                // followed by five spaces and the company.
                String[] temp = model.author.split(",");
                if (temp.length > 2)
                    temp = new String[]{temp[0], temp[1]};
                StringBuilder stringBuilder = new StringBuilder();
                for (String item : temp)
                    stringBuilder.append(item).append(",");
                if (stringBuilder.toString().endsWith(","))
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                if (temp.length < 3)
                    authorWithFrom.set(stringBuilder.toString() + "     " + model.company);
                else
                    authorWithFrom.set(stringBuilder.toString() + "..." + "     " + model.company);
            }
            String createTime = "";
            // Dates from this year show month, day and time; older dates show the full date
            // without time.
            if (DateUtil.isThisYear(model.createTime))
                createTime = DateUtil.format(model.createTime, "MM-dd HH:mm");
            else
                createTime = DateUtil.format(model.createTime, "yyyy-MM-dd");
            time.set(createTime);
            if(mResearchDetailsInterface!=null){
                // The seek bar's maximum is the audio length in seconds, matching the seconds sent
                // by the player's progress events.
                mResearchDetailsInterface.setSeekBarMaxProgress(model.audioLength);
            }
            // Formats the length as mm:ss with zero padding, e.g. 125 seconds gives "02:05"; 6000
            // seconds gives "100:00".
            int minutes = model.audioLength / 60;
            int seconds = model.audioLength % 60;
            String sMinutes = String.valueOf(minutes).length() == 1 ? "0" + minutes : String.valueOf(minutes);
            String sSecond = String.valueOf(seconds).length() == 1 ? "0" + seconds : String.valueOf(seconds);
            totalLength.set(sMinutes + ":" + sSecond);
            mSummary = model.summary;
            if (mResearchDetailsInterface != null) {
                mResearchDetailsInterface.setWebViewContent(model.summary, model.contentDeclare);
                // The collect icon and hasCollected start from the server's isCollect flag, where
                // 1 means collected.
                hasCollected = model.isCollect == 1;
                mResearchDetailsInterface.showCollectImage(hasCollected);
            }

            if (StringUtil2.isEmpty(model.pdfUrl)) {
                hasPdf.set(false);
            } else {
                hasPdf.set(true);
                mPdfUrl = model.pdfUrl;
                // pdfSize is read as kilobytes: 512 shows "512KB", 2048 shows "2MB", 1536 shows
                // "1.50MB", and 0 shows the label with no size.
                long pdfLenth = model.pdfSize;
                if(pdfLenth==0){             //为0
                    lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"));
                }else {
                    if(pdfLenth<1024){  //不满MB
                        lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"+"("+pdfLenth+"KB"+")"));

                    }else if(pdfLenth<1024*1024){ //大于MB，小于GB
                        if(pdfLenth%1024==0)//整数
                            lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"+"("+pdfLenth/1024+"MB"+")"));
                        else    //非整数
                            lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"+"("+ mDecimalFormat.format((float)pdfLenth/1024)+"MB"+")"));

                    }else {//大于GB
                        if(pdfLenth%(1024*1024)==0)
                            lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"+"("+(pdfLenth/1024)/1024+"GB"+")"));
                        else
                            lookPdfContent.set(Html.fromHtml("点击查看本报告PDF原文"+"("+ mDecimalFormat.format((float)pdfLenth/1024/1024)+"GB"+")"));
                    }
                }
            }

            hasLoaded.set(true);
            // Auto-play only happens when the activity asked for it and the user has permission;
            // the flag is cleared otherwise.
            mContext.mAutoPlayer = hasPermission.get() && mContext.mAutoPlayer;
            if (mContext.mAutoPlayer) {
                String playUrl = MediaPlayerManager.getInstance().getPlayUrl();
                // If the player already holds this report's audio, playback resumes from where it
                // was; otherwise the old track is stopped and a new one started.
                if (playUrl != null && playUrl.equals(mAudioUrl))
                    MediaPlayerManager.getInstance().resume();
                else {
                    MediaPlayerManager.getInstance().stop();
                    MediaService.startPlayer(mContext.getApplicationContext(), "action_begin_player", mAudioUrl, mLeftImageUrl, mId, title.get());
                }
            }
            // Tells the media service that this report's screen is showing, whether or not
            // playback started.
            MediaService.sendActionWithUrl(mContext.getApplicationContext(), "action_into_research_details", mAudioUrl);
        }
    }



    @Override
    public void detailFail(String message) {
        if (mLoadingUtils != null) mLoadingUtils.showLoadFail();
    }

    @Override
    public void commentListFail(String message) {
        // Undoes the increment made by loadmore so that the next load-more asks for the same page
        // again; page 1 is never decremented.
        if(mCurrentPageIndex!=1)
            mCurrentPageIndex--;
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.commentListFail(message);
        }
    }

    @Override
    public void commentListSuccess(List<NoteCommentInfo> noteCommentInfo, int totalCount) {
        if (totalCount == 0)
            commentCount.set("热门评论");
        else
            commentCount.set("热门评论" + "(" + totalCount + ")");
        if (mResearchDetailsInterface != null) {
            // Page 1 replaces the list and later pages are appended, based on the page index at
            // the time the result arrives.
            mResearchDetailsInterface.commentListSuccess(noteCommentInfo, mCurrentPageIndex == 1 ? false : true);
        }
    }

    @Override
    public void praiseFail(String message) {
        dismissDialog();
        if (mResearchDetailsInterface != null)
            mResearchDetailsInterface.showToast(message);
    }

    @Override
    public void praiseSuccess(String id) {
        dismissDialog();
        if (mResearchDetailsInterface != null) {
            List<NoteCommentInfo> noteCommentInfos = mResearchDetailsInterface.getAdapterList();
            if (noteCommentInfos == null || noteCommentInfos.isEmpty())
                return;
            // Finds the praised comment in the adapter's list by id; position starts at 0 and is
            // kept if no id matches.
            int position = 0;
            int size = noteCommentInfos.size();
            for (int index = 0; index < size; index++) {
                NoteCommentInfo item = noteCommentInfos.get(index);
                if (id != null && id.equals(item.getId())) {
                    position = index;
                    break;
                }
            }
            NoteCommentInfo noteCommentInfo = noteCommentInfos.get(position);
            noteCommentInfo.setiBest(1);
            // A count that is not a number counts as 0, so the shown count becomes 1.
            noteCommentInfo.setBestNum("" + (parseInt(noteCommentInfo.getBestNum()) + 1));
            mResearchDetailsInterface.showToast("点赞成功");
            mResearchDetailsInterface.updateCommentPraised(id);
            // Records the praise locally by numeric comment id.
            CommentPraiseDao dao = new CommentPraiseDao(mContext);
            CommentPraise commentPraise = new CommentPraise();
            commentPraise.hasPraise = true;
            commentPraise.id = Integer.parseInt(id);
            dao.save(commentPraise);
        }
    }

    /**
     * Returns 0 for null or non-numeric text, e.g. "12" gives 12 and "abc" gives 0.
     */
    private int parseInt(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void praise(String id) {
        // Unsigned users are sent to login and the praise is dropped, not queued.
        if (!toLogin()) return;
        if (mResearchDetailsInterface != null) {
            mLoadingUtils = new LoadingDialog(mContext, mResearchDetailsInterface.getLoadingContainer(), this, LoadingDialog.LoadingStyle.POP_DIALOG);
            mLoadingUtils.showLoading("");
            mResearchSource.parse(id);
        }
    }

    @Override
    public void comment(String commentLev, String parentCommentid, String toUser, ArrayList<CommentRemind> remindText) {
        if (!toLogin()) return;
        // Remembers whom the reply targets so postComment, called after the compose screen
        // returns, can send it as a reply.
        mCommentLev = commentLev;
        mParentCommentid = parentCommentid;
        Intent intent = new Intent(mContext, PostCommentActivity.class);
        intent.putExtra("cache", parentCommentid);
        intent.putExtra("title_tips", "回复：" + toUser);
        intent.putExtra("source_data", remindText);
        // Request code 63 is also used by the top-level comment button, so both flows come back to
        // the same result handling.
        mContext.startActivityForResult(intent, 63);
    }

    public void reRequestComment() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_layout: {
                // Collecting needs the report id, so the tap is ignored without one.
                if (mId == null) break;
                if (toLogin()) {
                    mLoadingUtils = new LoadingDialog(mContext, null, this, LoadingDialog.LoadingStyle.POP_DIALOG);
                    // A collected report is cancelled and an uncollected one is collected; the
                    // callbacks below close this dialog.
                    if (hasCollected) {
                        mLoadingUtils.showLoading("正在取消收藏");
                        mResearchSource.cancelCollect(mId);
                    } else {
                        mLoadingUtils.showLoading("正在收藏");
                        mResearchSource.collect(mId);
                    }
                }
            }
            break;
            case R.id.share_layout: {
                share();
            }
            break;
            // Opens the compose screen for a top-level comment, passing the report id as the cache
            // key when there is one.
            case R.id.menu_btn: {
                if (toLogin()) {
                    Intent intent = new Intent(mContext, PostCommentActivity.class);
                    if (!StringUtil2.isEmpty(mId)) {
                        intent.putExtra("cache", mId);
                    }
                    mContext.startActivityForResult(intent, 63);
                }
            }
            break;
            case R.id.right_image: {
                if (mResearchDetailsInterface != null) {
                    mResearchDetailsInterface.showChangeFontSizeDialog();
                }
            }
        }
    }

    @Override
    public void unCollectFail(String message) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showToast(message);
            // A failed cancel leaves the report collected, so the icon and flag are set back to
            // collected.
            mResearchDetailsInterface.showCollectImage(true);
            hasCollected = true;
        }
        dismissDialog();
    }

    @Override
    public void unCollectSuccess(String message) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showCollectImage(false);
            mResearchDetailsInterface.showToast("取消收藏成功");
            hasCollected = false;
        }
        dismissDialog();
    }

    @Override
    public void collectSuccess(String message) {
        if (mResearchDetailsInterface != null) {
            mResearchDetailsInterface.showCollectImage(true);
            mResearchDetailsInterface.showDialogToast("收藏成功", "请到个人中心查看", R.drawable.collection_ok);
            hasCollected = true;
        }
        dismissDialog();
    }

    @Override
    public void collectFail(String message) {
        if (mResearchDetailsInterface != null) {
            // A failed collect leaves the report uncollected, so the icon and flag are set back.
            hasCollected = false;
            mResearchDetailsInterface.showToast(message);
            mResearchDetailsInterface.showCollectImage(false);
        }
        dismissDialog();
    }

    @Override
    public void postCommentSuccess() {
        if (mResearchDetailsInterface != null) mResearchDetailsInterface.showToast("评论成功");
        dismissDialog();
    }

    /**
     * Safe to call before any dialog exists; it only acts on the most recent one.
     */
    private void dismissDialog() {
        if (mLoadingUtils != null) {
            mLoadingUtils.dismiss();
        }
    }
    private void share() {
        Intent intent = new Intent(mContext, SharePopupWindow.class);

        // Fills the report id into the share page URL; the share text includes the report's level
        // from the loaded model.
        String webUrl = String.format(ApiUrlBuilder.getInstance().buildUrl("/static/mobile/report_share.html?id=%1s"), mId);

        String logoWebUrl = "http://api.example/static/images/logo.png";
        String content = "示例资讯" + mLevel + "研报";

        String url = SharePopupWindow.getShareLink(content, title.get(), webUrl, logoWebUrl);
        intent.putExtra("url", url);
        intent.putExtra("share_type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Returns true for a signed-in user; otherwise it opens the login screen and returns false so
     * the caller stops.
     */
    private boolean toLogin() {
        UserManager userManager = UserManager.getInstance();
        if (!userManager.isLogin(mContext)) {
            Intent intent = new Intent(mContext, LoginTypeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return false;
        }
        return true;
    }

    public void postComment(String message) {
        mLoadingUtils = new LoadingDialog(mContext, mResearchDetailsInterface.getLoadingContainer(), this, LoadingDialog.LoadingStyle.POP_DIALOG);
        mLoadingUtils.showLoading(mContext.getString(R.string.puting));
        // With no stored reply target, the text goes out as a level "1" comment with no parent.
        if (mCommentLev == null && mParentCommentid == null)
          mResearchSource.postComment(mId, "1", null, message);
        else {
          mResearchSource.postComment(mId, mCommentLev, mParentCommentid, message);
          // The reply target is cleared after one use, so the next post defaults to a top-level
          // comment.
          mCommentLev = null;
          mParentCommentid = null;
        }
    }

  public void reRequest() {
    // Loads the details again without creating a new loading dialog.
    mResearchSource.requestResearchDetails(mId);
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // Returning false leaves long presses unconsumed.
    return false;
  }

    /**
     * 研报底部“查看PDF原文”按钮的点击事件
     */
    public void onLookPdf(View view) {
        // Opens the PDF viewer with the URL saved by detailSuccess; it stays null if the model had
        // no PDF.
        Intent intent = new Intent(mContext, PDFViewActivity.class);
        intent.putExtra("url", mPdfUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

  public void release() {
    // Must be called when the screen goes away, since the player singleton otherwise keeps calling
    // this object.
    MediaPlayerManager.getInstance().removePlayerListener(mOnPlayerEventListener);
  }

  @Override
  public void loadmore() {
    // Moves to the next page before asking for comments; commentListFail moves back if that page
    // fails.
    ++mCurrentPageIndex;
    requestComment();
  }

  @Override
  public void onRefresh(PullToRefreshBase refreshView) {
    // A pull-to-refresh restarts paging at page 1, so the next result replaces the list.
    mCurrentPageIndex = 1;
    requestComment();
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      //onProgressChanged每改变一次seekBar的progress的时候就会调用一次
          if (Math.abs(progress - mLastProgress) >= 1000) {
              // Redraws the time label only when the new progress is at least 1000 away from
              // mLastProgress.
              setPlayingTime(progress);
          }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Pauses progress updates from the player while the user drags.
    isDraggingProgress = true;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    isDraggingProgress = false;
    // Seeks only when the player is playing or paused on this report's audio, using the bar
    // position in seconds.
    if (MediaPlayerManager.getInstance().isPlaying() || MediaPlayerManager.getInstance().isPaused()) {
      if (MediaPlayerManager.getInstance().getPlayUrl() != null && MediaPlayerManager.getInstance().getPlayUrl().equals(mAudioUrl)) {	//如果正在或者暂停播放
          int progress=seekBar.getProgress();
          MediaPlayerManager.getInstance().seekTo(progress);
      }
    } else {
      // With nothing playing, a drag cannot seek, so the bar snaps back to the start.
      seekBar.setProgress(0);
      seekBarProgress.set(0);
    }
  }

  /**
   * Turns seconds into a zero-padded mm:ss label, e.g. 75 gives "01:15".
   */
  final void setPlayingTime(int progress) {
    int minutes = progress / 60;
    int second = progress % 60;
    String sMinutes = String.valueOf(minutes).length() == 1 ? "0" + minutes : String.valueOf(minutes);
    String sSecond = String.valueOf(second).length() == 1 ? "0" + second : String.valueOf(second);
    currentLength.set(sMinutes + ":" + sSecond);
  }

    /**
     * Player events carry the URL they belong to; each handler ignores events for audio other than
     * this report's.
     */
    public MediaPlayerListener mOnPlayerEventListener = new MediaPlayerListener() {
      @Override
      public void onProgress(String playUrl, int progress) {	//progress是秒数
        // The bar and label follow playback unless the user is dragging.
        if (!isDraggingProgress && playUrl != null && playUrl.equals(mAudioUrl)) {
          seekBarProgress.set(progress);
          setPlayingTime(progress);
        }
      }

      @Override
      public void onCompletion(String playUrl) {
        // At the end of this report's audio, the play state, bar and label all return to the
        // start.
        if (playUrl != null && playUrl.equals(mAudioUrl)) {
          playStatus.set(false);
          seekBarProgress.set(0);
          currentLength.set("00:00");
        }
      }

      @Override
      public void onPlayerPause(String playUrl) {
        // Only changes playStatus when it differs, so this does not undo the change playMp3
        // already made.
        if (playUrl != null && playUrl.equals(mAudioUrl) && playStatus.get())
          playStatus.set(false);
      }

      @Override
      public void onPlayerStart(String playUrl) {
        if (playUrl != null && playUrl.equals(mAudioUrl) && !playStatus.get())
          playStatus.set(true);
      }
    };

    //音频播放暂停按钮
  public void playMp3(View view) {
      // Nothing happens until the overlay permission is granted, because playback depends on it.
      if(checkFloatWindowPermission(mContext)) {
          // When not playing, this resumes the same audio or starts this report's audio; when
          // playing, it pauses.
          if (!playStatus.get()) {
              String playUrl = MediaPlayerManager.getInstance().getPlayUrl();
              if (playUrl != null && playUrl.equals(mAudioUrl))
                  MediaPlayerManager.getInstance().resume();
              else {
                  MediaPlayerManager.getInstance().stop();
                  MediaService.startPlayer(mContext.getApplicationContext(), "action_begin_player", mAudioUrl, mLeftImageUrl, mId, title.get());
              }
          } else
              MediaPlayerManager.getInstance().pause();
          MediaService.sendActionWithUrl(mContext.getApplicationContext(), "action_into_research_details", mAudioUrl);
          // Flips the button state right away instead of waiting for the player's start or pause
          // event.
          playStatus.set(!playStatus.get());
      }
  }

    /**
     * Runs the server-provided action for users without access; nothing happens when it is empty.
     */
    public void loginOrPay(View view) {
        if (!StringUtil2.isEmpty(mNoPermAction))
            ActionRouter.getInstance().handleAction(mContext, mNoPermAction);
    }

    /**
     * 是否有开启悬浮窗权限，即判断是否打开了手机设置里的可以在其他软件上层显示的权限，没有打开时弹出去开启的对话框
     *
     * @return true：已经打开权限或无需检查；false：没有打开权限
     */
    private boolean checkFloatWindowPermission(Context context) {
        // Devices that need no overlay check always pass.
        if (RomUtils.isOverlayCheckNeeded()) {
            if (!Settings.canDrawOverlays(context)) {
                new MaterialDialog.Builder(context).content("您还没有开启悬浮窗权限")
                        .cancelable(false)
                        .positiveText("开启")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
                                mContext.startActivity(intent);
                            }
                        })
                        .show();
                // Returns false right after showing the dialog, so the user must tap play again
                // after granting permission.
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

}
