/*
 * Shows a paged list of comments for the id passed in the intent, and lets a logged-in user post
 * comments, reply to them and like them. getComments asks BookHelper for one page, then hands the
 * result to showComments, showCommentsTotalCount and checkCanLoadMore. checkCanLoadMore advances
 * mPageNo and arms the load-more footer, whose loadmore callback calls getComments again. Posting
 * goes through PostCommentActivity: onClick or comment sets the reply target in mCommentLev and
 * mParentCommentid, onActivityResult receives the typed text, and toComment sends it and reloads
 * with isRefresh true. Liking updates both the adapter's model and the visible row view.
 */
package com.jalvotec.dkwg.activity.book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.NoteCommentAdapter2;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.entity.BookCommentModel;
import com.jalvotec.dkwg.entity.BookCommentWrapper;
import com.jalvotec.pay.helper.BookHelper;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;

/**
 * 全部评论
 */
public class AllCommentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListView2.OnLoadMoreListener, NoteCommentAdapter2.CommentListener {

    /**
     * showCommentsTotalCount writes into this view, adding the total count to the title.
     */
    private TextView mTitleView;
    private View mBottomMenuBtn;
    private TextView mBottomMenuText;
    PullToRefreshListView2 mRefreshListView;
    ListView mListView;
    NoteCommentAdapter2 mBookCommentsAdapter;
    private View mEmptyView;

    /**
     * Next page to request, counted from 1. checkCanLoadMore increments it after a full page, and
     * getComments resets it to 1 only in its refresh branch.
     */
    int mPageNo = 1;
    /**
     * Row count at the time load-more was last armed. If a load leaves the size unchanged,
     * checkCanLoadMore ends paging.
     */
    private int dataCount;
    String mId = "5298";
    public static final String ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_all_comment);

        if (getIntent() == null) {
            finish();
            return;
        }

        // Replaces the default id with the intent extra. The result is null if the extra is
        // absent.
        mId = getIntent().getStringExtra(ID);
        // mPageNo is still 1 here, so the callback passes true to showComments and the first page
        // replaces the list.
        getComments(mId, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_btn:
                if (toLogin()) {
                    // Clearing both reply fields makes toComment post a top-level comment at level
                    // "1".
                    mCommentLev = null;
                    mParentCommentid = null;
                    Intent intent = new Intent(this, PostCommentActivity.class);
                    startActivityForResult(intent, POST_COMMENT_REQUEST_CODE);
                }
                break;
        }
    }


    @Override
    public void initViews() {
        setAppCommonTitle("全部评论");
        mTitleView = findViewById(R.id.appCommonTitle_tv);

        mBottomMenuBtn = findViewById(R.id.menu_btn);
        mBottomMenuText = findViewById(R.id.menu_text);
        mBottomMenuBtn.setOnClickListener(this);

        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Pulling is disabled, so further pages arrive only through the load-more footer.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);
        // Stops child views of a row from taking focus ahead of the row itself.
        mListView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        mListView.setSelector(new BitmapDrawable());
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(true);

        // Inflated once and reused; showEmptyView adds it as a footer or removes it.
        mEmptyView = View.inflate(this, R.layout.include_no_comment_tips, null);

        mBookCommentsAdapter = new NoteCommentAdapter2(getApplicationContext());
        mBookCommentsAdapter.setListener(this);
        mListView.setAdapter(mBookCommentsAdapter);

        // The hint mentions the book_award text only when book_status is "1" and book_award is
        // non-empty. Every other case falls back to the plain post_good_comment hint.
        String bookStatus = CacheUtils.getConfigString(getApplicationContext(), "book_status", "");
        if (bookStatus != null && bookStatus.equals("1")) {
            String text = CacheUtils.getConfigString(getApplicationContext(), "book_award", "");
            if (text != null && !text.isEmpty()) {
                String strHint = CommonUtil.getFormattedString(getApplicationContext(), R.string.post_good_comment_for_coin,text);
                mBottomMenuText.setHint(strHint);
            } else {
                mBottomMenuText.setHint(getString(R.string.post_good_comment));
            }
        } else {
            mBottomMenuText.setHint(getString(R.string.post_good_comment));
        }

    }


    final void showCommentsTotalCount(int count) {
        if (mTitleView != null) {
            String format = getString(R.string.all_comment_title);
            // A count of 0 formats the title with an empty string. A count of 25 inserts "(25)".
            if (count == 0) {
                mTitleView.setText(String.format(format, ""));
            } else {
                mTitleView.setText(String.format(format, "(" + count + ")"));
            }
        }
    }

    @Override
    public void loadmore() {
        // Posted to the list's queue so the jump to the last row runs after the current layout
        // pass.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // By this point checkCanLoadMore has already moved mPageNo to the next page.
        getComments(mId, false);
    }

    /**
     * 获取评论
     */
    final void getComments(String id, final boolean isRefresh) {

        // After a post (isRefresh) with ten or more rows loaded, the page size widens to the
        // current row count so one request reloads everything shown. For example, 30 rows means
        // pageSize 30 at page 1.
        int pageSize = 10;
        if (isRefresh && mBookCommentsAdapter.getCount() >= 10) {
            pageSize = mBookCommentsAdapter.getCount();
            mPageNo = 1;
        }
        // The page number and page size are sent as strings, together with the fixed argument "2".
        BookHelper.getCommentList(getApplicationContext(), id, "2", "" + (mPageNo), "" + pageSize, new BookHelper.ResultCallback() {
            @Override
            public void result(boolean success, Object data, String msg) {
                if (success) {
                    // A success with no data changes no rows; it only refreshes the empty footer.
                    if (data == null) {
                        showEmptyView();
                    } else {
                        mRefreshListView.onRefreshComplete();
                        BookCommentWrapper wrapper = (BookCommentWrapper) data;
                        // Page 1 replaces the list and later pages are appended.
                        showComments(wrapper.list, mPageNo == 1);
                        showCommentsTotalCount(wrapper.total);
                        // This must run after showComments, because it reads the adapter's updated
                        // list.
                        checkCanLoadMore();
                    }
                } else {
                    showEmptyView();
                }
            }
        });
    }

    public void showComments(List<BookCommentModel> modelList, boolean isRefresh) {
        if (isRefresh) {
            mBookCommentsAdapter.clearComments();
        }

        if (modelList != null) {
            mBookCommentsAdapter.addComments(modelList);
        }

        // Runs after the rows change so the footer matches the new count.
        showEmptyView();
    }

    final void showEmptyView() {
        // Removing before adding keeps the empty view from being attached twice.
        if (mBookCommentsAdapter == null || mBookCommentsAdapter.getCount() == 0) {
            mListView.removeFooterView(mEmptyView);
            mListView.addFooterView(mEmptyView);
        } else {
            mListView.removeFooterView(mEmptyView);
        }
    }

    public void checkCanLoadMore() {
        List<BookCommentModel> comments = mBookCommentsAdapter.getComments();
        // A positive multiple of 10 suggests the last page was full. For example, 20 rows may have
        // more behind them, while 23 rows mean the last page was short.
        boolean is10Multi = (comments != null && comments.size() != 0 && comments.size() % 10 == 0);
        // If the size equals the count from the last time paging was armed, the previous request
        // added nothing. For example, 20 rows followed by 20 rows again ends paging instead of
        // asking for further pages.
        if (is10Multi && dataCount != comments.size()) {
            dataCount = comments.size();
            mRefreshListView.setRefreshViewLoadMore(this);
            mPageNo++;
            mRefreshListView.showLoadMoreFooter();
        } else {
            mRefreshListView.setRefreshViewLoadMore(null);
            mRefreshListView.showNoMoreFooter();
        }
    }

    @Override
    public void praise(final String commentId) {
        // toLogin opens the login screen and returns false when the user is not logged in.
        if (!toLogin()) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show("");
        BookHelper.agreeComment(getApplicationContext(), commentId, new BookHelper.ResultCallback() {
            @Override
            public void result(boolean success, Object data, final String msg) {
                // The dialog is dismissed first, whatever the outcome.
                loadingDialog.dismiss();
                if (success) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty server message is replaced by the good_at_success
                            // string.
                            String resultMsg = msg;
                            if (msg == null || msg.isEmpty()) {
                                resultMsg = getString(R.string.good_at_success);
                            }

                            // update model
                            List<BookCommentModel> comments = mBookCommentsAdapter.getComments();
                            if (comments != null && !comments.isEmpty()) {
                                int ii = 0;
                                int count = comments.size();
                                for (int i = 0; i < count; i++) {
                                    BookCommentModel model = comments.get(i);
                                    if (commentId != null && commentId.equals(model.id)) {
                                        ii = i;
                                        break;
                                    }
                                }

                                BookCommentModel model = comments.get(ii);
                                // Marks the model and parses agreeNum as an integer before adding
                                // one; for example "4" becomes "5". The toast is shown only when
                                // the adapter holds comments.
                                model.iBest = "1";
                                model.agreeNum = (Integer.parseInt(model.agreeNum) + 1) + "";
                                ToastUtil.showShortToast(getApplicationContext(), resultMsg);
                            }
                        }
                    });

                    // The on-screen row is changed separately, because the model change above is
                    // not pushed to the view here.
                    updateCommentPraised(commentId);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Finds the comment's adapter index, then converts it to an index among the visible children:
     * adapter index minus first visible position plus header count. For example, index 12 with
     * first visible position 10 and no headers gives child 2.
     */
    public void updateCommentPraised(final String cid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBookCommentsAdapter == null) {
                    return;
                }
                List<BookCommentModel> comments = mBookCommentsAdapter.getComments();
                if (comments != null && !comments.isEmpty()) {
                    int ii = 0;
                    int count = comments.size();
                    for (int i = 0; i < count; i++) {
                        BookCommentModel model = comments.get(i);
                        if (cid != null && cid.equals(model.id)) {
                            ii = i;
                            break;
                        }
                    }

                    // update the visible item view
                    ii = ii - mListView.getFirstVisiblePosition() + mListView.getHeaderViewsCount();
                    View itemView = mListView.getChildAt(ii);
                    // A row scrolled off screen has no child view, so nothing is drawn.
                    if (itemView == null) {
                        return;
                    }

                    View goodView = itemView.findViewById(R.id.goodView);
                    ImageView goodImage = itemView.findViewById(R.id.goodimg);
                    TextView goodText = itemView.findViewById(R.id.goodnums);
                    if (goodView != null && goodImage != null && goodText != null) {
                        // Removing the click listener stops this row view from sending another
                        // like.
                        goodView.setOnClickListener(null);
                        goodImage.setImageResource(R.drawable.has_praise);
                        goodText.setTextColor(Color.parseColor("#ea4f4d"));
                        // The new count comes from the text on screen; for example "4" is shown as
                        // "5".
                        int num = Integer.parseInt(goodText.getText().toString());
                        goodText.setText(((num + 1) + ""));

                    }
                }
            }
        });
    }


    /**
     * Reply target, set by comment, cleared by onClick, and read and then cleared by toComment.
     */
    String mCommentLev = null;
    String mParentCommentid = null;

    private static final int POST_COMMENT_REQUEST_CODE = 63;

    @Override
    public void comment(String cid, String pcid, String pname) {
        if (!toLogin()) {
            return;
        }

        // The clicked comment's id is sent as the level and pcid as the parent id when the reply
        // is posted.
        mCommentLev = cid;
        mParentCommentid = pcid;

        Intent postIntent = new Intent(this, PostCommentActivity.class);
        // The parent id goes into the "cache" extra, and "回复：" plus the name is shown as the title
        // tip.
        postIntent.putExtra("cache", pcid);
        String replyTips = "回复：" + pname;
        postIntent.putExtra("title_tips", replyTips);
        startActivityForResult(postIntent, POST_COMMENT_REQUEST_CODE);
    }

    private boolean toLogin() {
        if (!UserManager.getInstance().isLogin(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);

            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == POST_COMMENT_REQUEST_CODE && data != null) {
            // The posted text comes back under "key", and login is checked again before it is
            // sent.
            String body = data.getStringExtra("key");
            if (toLogin()) {
                toComment(body);
            }
        }
    }

    private void toComment(String content) {
        if (CommonUtil.isNullOrEmpty(content)) {
            showToast("请输入评论");
            return;
        }
        String level = "1";
        String pcid = null;
        // If either reply field is set, both are used and then cleared, so the next post defaults
        // to top level.
        if (this.mCommentLev != null || mParentCommentid != null) {
            level = mCommentLev;
            pcid = mParentCommentid;
            mCommentLev = null;
            mParentCommentid = null;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this, null, null, LoadingDialog.DialogType.POP_DIALOG);
        loadingDialog.show(getString(R.string.puting));
        BookHelper.saveComment(getApplicationContext(), mId, level, pcid, content, new BookHelper.ResultCallback() {
            @Override
            public void result(boolean success, Object data, String msg) {
                loadingDialog.dismiss();
                if (success) {
                    showToast(msg);
                    // A refresh reloads from page 1 with a page size covering the rows already
                    // shown, so the new comment appears.
                    getComments(mId, true);
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Posts to the UI thread so that BookHelper callbacks can call it.
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCusToast(msg);
            }
        });
    }

}
