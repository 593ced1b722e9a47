/*
 * Shows one stock's share-hold posts in a pull-to-refresh list, with the loading logic in
 * ShareHoldPresenter, which drives this screen through the ShareHoldContract view callbacks
 * (filling the adapter, empty view, footer, title and like results). onCreate checks the intent
 * extras, then attaches the presenter and registers its listener; onDestroy unregisters it.
 * Posting and replying first pass a login check: if the user is logged out, the pending action and
 * its request code are kept, and the action is replayed when login succeeds. Composer results come
 * back in onActivityResult. Each result is then either sent through StockDiscussHelper, added to
 * the visible row in place, or followed by a full refresh.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.CommentReplyAdapter;
import com.jalvotec.dkwg.adapter.ShareHoldAdapter;
import com.jalvotec.dkwg.entity.ReplyItem;
import com.jalvotec.dkwg.entity.ShareHoldItem;
import com.jalvotec.pay.helper.StockDiscussHelper;
import com.jalvotec.dkwg.mvp.shareHold.ShareHoldContract;
import com.jalvotec.dkwg.mvp.shareHold.ShareHoldPresenter;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 股票「晒仓」
 */
public class ShareHoldActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, ShareHoldContract.ShareHoldView {

    /**
     * Request codes that tell onActivityResult which flow finished. The two login codes let a
     * login result resume the post or reply that was interrupted.
     */
    private static final int REQUEST_NEW_SHARE_HOLD_CODE = 17;

    private static final int REQUEST_REPLY_SHARE_HOLD_CODE = 18;

    private static final int REQUEST_lOGIN_TO_NEW_SHARE_HOLD_CODE = 19;

    private static final int REQUEST_lOGIN_TO_REPLY_SHARE_HOLD_CODE = 20;

    PullToRefreshListView refreshListView;

    ListView listView;

    private ShareHoldAdapter adapter;

    private View mEmptyView;

    private View mFooterView;

    private ShareHoldContract.ShareHoldPresenterApi mPresenter;

    @SuppressWarnings("FieldCanBeLocal")
    private TextView mTitleTextView;

    /**
     * Last code passed to toLoginActivity, read by onWeChatLoginSuccess to decide what to resume;
     * -1 means nothing has been requested yet.
     */
    private int mCurrentRequestCode = -1;

    /**
     * Pending reply target (item id, row position, display name). It is stored before the login
     * check so the reply can be replayed after login.
     */
    private String mReplayItemId;

    private int mReplayItemPosition;

    private String mReplayName;

    /**
     * List position of the row that receives a locally appended reply. It is set only after the
     * login check passes in toReplayStatus.
     */
    int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The screen needs either an "object" extra, or both "code" and "name". Otherwise it shows
        // a toast and closes before any layout or presenter exists, which is why onDestroy checks
        // mPresenter for null.
        if (!intent.hasExtra("object")) {
            if (!intent.hasExtra("code") || !intent.hasExtra("name")) {
                ToastUtil.showShortToast(ShareHoldActivity.this, "参数异常");
                finish();
                return;
            }
        }

        setContentView(R.layout.act_sharehold);
        mTitleTextView = findViewById(R.id.appCommonTitle_tv);

        // The presenter gets the view and the context before initFromIntent, so it can call back
        // into this screen while reading the intent; registerListener here is paired with
        // unregisterListener in onDestroy.
        mPresenter = new ShareHoldPresenter();
        mPresenter.attachView(this);
        mPresenter.attachContext(this);
        mPresenter.initFromIntent(getIntent());
        mPresenter.registerListener();
    }

    @Override
    public void setTitle(String return_price) {
        // Forwards the given text to the shared title bar.
        setAppCommonTitle(return_price);
    }

    @Override
    public void showCommentCount(int comCnt) {
        // A count of zero leaves the title unchanged.
        if (comCnt == 0) {
            return;
        }
        String discussTitle = mTitleTextView.getText().toString();
        if (!CommonUtil.isNullOrEmpty(discussTitle)) {
            String replacedStr = null;
            Pattern pattern = Pattern.compile("\\([0-9]+\\)");
            Matcher matcher = pattern.matcher(discussTitle);
            // If the title already has a number in parentheses, that number is replaced; otherwise
            // the count goes before the first "-". With comCnt 5, "Abc(3)-x" becomes "Abc(5)-x"
            // and "Abc-x" becomes "Abc(5)-x".
            if (matcher.find()) {
                replacedStr = discussTitle.replaceAll("\\([0-9]+\\)", "(" + comCnt + ")");
            } else {
                String[] strArr = discussTitle.split("-");
                replacedStr = strArr[0] + "(" + comCnt + ")" + "-" + strArr[1];
            }
            mTitleTextView.setText(replacedStr);
        }
    }

    @Override
    public void initViews() {
        mEmptyView = findViewById(R.id.emptylyt);
        refreshListView = findViewById(R.id.pull_refresh_list);
        // The list, the bottom menu button and the empty view all route their clicks to onClick,
        // which opens the comment composer.
        refreshListView.setOnClickListener(this);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLastItemVisibleListener(this);

        // 底部评论文本框
        TextView replyView = findViewById(R.id.menu_text);
        findViewById(R.id.menu_btn).setOnClickListener(this);

        listView = refreshListView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        // The adapter may still be null at this point. setAdapter creates it and attaches it when
        // the first items arrive.
        listView.setAdapter(adapter);

        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);

        // Starts a refresh as soon as the views are wired, so the first page loads without a pull
        // gesture.
        refreshListView.setRefreshing(200);

        String laudStatus = CacheUtils.getConfigString(getApplicationContext(), "laud_status", "");
        // The reward hint is used only when laud_status is "1" and laud_award is non-empty; every
        // other case falls back to the plain comment hint.
        if (laudStatus != null && laudStatus.equals("1")) {
            String laudAward = CacheUtils.getConfigString(getApplicationContext(), "laud_award", "");
            if (laudAward != null && !laudAward.isEmpty()) {
                replyView.setHint(CommonUtil.getFormattedString(getApplicationContext(), R.string.post_good_comment_for_coin, laudAward));
            } else {
                replyView.setHint("发表评论");
            }
        } else {
            replyView.setHint("发表评论");
        }
    }

    @Override
    public void onWeChatLoginSuccess() {
        // Resumes whichever action toLoginActivity last recorded; the same resume logic runs in
        // onActivityResult for login results.
        if (mCurrentRequestCode == REQUEST_lOGIN_TO_NEW_SHARE_HOLD_CODE) {
            postShareHold();
        } else if (mCurrentRequestCode == REQUEST_lOGIN_TO_REPLY_SHARE_HOLD_CODE) {
            if (!CommonUtil.isNullOrEmpty(mReplayItemId)) {
                // Positions of -1 and above pass this check, so a reply with position -1 is also
                // replayed.
                if (mReplayItemPosition >= -1) { // 某条晒仓下的回复
                    toReplayStatus(mReplayItemId, mReplayName, mReplayItemPosition);
                }
            }
        }
    }

    @Override
    public void toReplayStatus(final String replyItemId, final String targetName, final int position) {
        // The target is saved before the login check so a login detour can replay this call with
        // the same arguments.
        mReplayItemId = replyItemId;
        mReplayItemPosition = position;
        mReplayName = targetName;

        if (toLoginActivity(REQUEST_lOGIN_TO_REPLY_SHARE_HOLD_CODE)) {
            return;
        }
        mPosition = position;
        Intent intent = new Intent(ShareHoldActivity.this, PostCommentActivity.class);
        intent.putExtra("cache", replyItemId);
        intent.putExtra("title_tips", "回复：" + targetName);
        // This request uses code 63, so its result is handled by the final else branch of
        // onActivityResult, not the branch for the code-18 field.
        int REQUEST_REPLY_SHARE_HOLD_CODE = 63;
        startActivityForResult(intent, REQUEST_REPLY_SHARE_HOLD_CODE);
    }

    @Override
    public void postShareHold() {
        // 未登陆先登陆
        if (toLoginActivity(REQUEST_lOGIN_TO_NEW_SHARE_HOLD_CODE)) {
            return;
        }

        // Opens the share-hold editor as a new post, passing the stock code, name and display name
        // taken from the presenter.
        Intent intent = new Intent(this, ShareHoldReplayActivity.class);
        intent.putExtra("type", ShareHoldReplayActivity.Type.NEW_REPLAY);
        intent.putExtra("code", mPresenter.getCode());
        intent.putExtra("name", mPresenter.getName());
        intent.putExtra("code_name", mPresenter.getDisplayName());
        startActivityForResult(intent, REQUEST_NEW_SHARE_HOLD_CODE);
    }

    /**
     * Returns true when the login screen was opened; callers must then stop, and the result comes
     * back under requestCode. The code is recorded even when the user is already logged in.
     */
    private boolean toLoginActivity(int requestCode) {
        mCurrentRequestCode = requestCode;
        boolean isLogin = UserManager.getInstance().isLogin(ShareHoldActivity.this);
        if (!isLogin) {
            Intent intent = new Intent(ShareHoldActivity.this, LoginActivity.class);
            startActivityForResult(intent, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void showLikes(final int messageId, final int emailCnt, String imgUrl, final String msg) {
        // Posted to the UI thread because the presenter may report from another thread.
        runOnUiThread(new Runnable() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void run() {
                String msg2 = msg;
                // When CommonUtil.isEmail accepts msg, the toast shows the good_at_success string
                // instead of msg.
                if (CommonUtil.isEmail(msg)) {
                    msg2 = getString(R.string.good_at_success);
                }
                showCusToast(msg2);
                // messageId is treated as a list position and turned into a child index of the
                // visible rows: position 5, first visible 3 and one header gives child 3. A row
                // scrolled off screen has no child, so only the toast appears.
                View view = listView.getChildAt(messageId - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount());
                if (view == null) {
                    return;
                }
                TextView goodNums = view.findViewById(R.id.goodnums);
                ImageView goodImg = view.findViewById(R.id.goodimg);

                // The count is raised by one and shown in red; the praise icon is set even when
                // the count text is empty.
                if (goodNums != null) {
                    String num = goodNums.getText().toString();
                    if (!CommonUtil.isNullOrEmpty(num)) {
                        Integer n = Integer.parseInt(num);
                        n += 1;
                        goodNums.setText("" + n);
                        goodNums.setTextColor(Color.parseColor("#ea4f4d"));
                    }
                    goodImg.setImageResource(R.drawable.has_praise);
                }
            }
        });
    }

    @Override
    public void scrollToRightPosition(String itemId) {
        if (itemId == null) return;
        List<ShareHoldItem> items = adapter.getItems();
        int place = -1;
        for (int pos = 0; pos < items.size(); pos++) {
            // Each item's message id is compared with the parsed id. The first match wins and is
            // offset by the header count, so index 2 with one header selects row 3.
            if (items.get(pos).getMessage_id() == Integer.parseInt(itemId)) {
                place = pos;
                break;
            }
        }

        if (place != -1) {
            listView.setSelection(place + listView.getHeaderViewsCount());
        }
    }

    @Override
    public void showLikesError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg2 = msg;
                if (CommonUtil.isEmail(msg)) {
                    msg2 = "点赞失败";
                }
                showCusToast(msg2);
            }
        });
    }

    @Override
    public void praise(int position, String status_id, int type) {
        // Passes the like request on to the presenter; the outcome is shown through showLikes or
        // showLikesError.
        mPresenter.praise2(position, status_id, type);
    }

    @Override
    public void hideLoadingView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void fixListViewAtTop() {
        if (listView != null) {
            // Posted so it runs after layout, when getCount includes newly added rows; it scrolls
            // to and then selects the last row.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(listView.getCount() - 1);
                    listView.setSelection(listView.getCount() - 1);
                }
            });
        }
    }

    @Override
    public void showEmptyView() {
        refreshListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // While the list is hidden, tapping the empty view opens the composer through onClick.
        // removeEmptyView removes this listener again.
        mEmptyView.setOnClickListener(this);
    }

    @Override
    public void removeEmptyView() {
        refreshListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setOnClickListener(null);
    }

    @Override
    public void setAdapter(List<ShareHoldItem> items) {
        // The first call creates and attaches the adapter; later calls append, so a full reload
        // needs resetAdapter first to avoid repeating items.
        if (adapter == null) {
            adapter = new ShareHoldAdapter(this, items, mPresenter.getDisplayName());
            listView.setAdapter(adapter);
        } else {
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled composer or login does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_NEW_SHARE_HOLD_CODE) {
                refreshListView.setRefreshing(0);
            } else if (requestCode == REQUEST_REPLY_SHARE_HOLD_CODE) {
                // A reply result that carries a "data" ReplyItem is added in place to row
                // mPosition; without one the whole list is refreshed.
                if (data == null || !data.hasExtra("data")) {
                    refreshListView.setRefreshing(0);
                } else {
                    ReplyItem item = (ReplyItem) data.getSerializableExtra("data");
                    updateReply(item, mPosition);
                }
            } else if (requestCode == REQUEST_lOGIN_TO_NEW_SHARE_HOLD_CODE) {
                postShareHold();
            } else if (requestCode == REQUEST_lOGIN_TO_REPLY_SHARE_HOLD_CODE) {
                if (!CommonUtil.isNullOrEmpty(mReplayItemId)) {
                    if (mReplayItemPosition >= -1) { // 某条晒仓下的回复
                        toReplayStatus(mReplayItemId, mReplayName, mReplayItemPosition);
                    }
                }
            } else {
                // Code 63 results carry composed text under "key". That text is sent as a reply
                // when a reply target is pending; otherwise it becomes a new post for this stock.
                int REQUEST_REPLY_SHARE_HOLD_CODE = 63;
                if (requestCode == REQUEST_REPLY_SHARE_HOLD_CODE) {
                    if (data == null) return;
                    String content = data.getStringExtra("key");
                    // Re-checks login; if the user is logged out, the text is dropped and the
                    // login screen opens without a result.
                    if (toLogin() == false) {
                        return;
                    }
                    if (mReplayItemId != null) {
                        replyPost(content, mReplayItemId);
                        // The target is cleared once the reply is sent, so the next composed text
                        // defaults to a new post.
                        mReplayItemId = null;
                    } else {
                        newPost(mPresenter.getCode(), content, mPresenter.getName());
                    }
                }
            }
        }
    }

    private void replyPost(String content, String status_id) {
        // A pop dialog stays up until the helper calls back, and each callback dismisses it.
        final LoadingDialog dialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show("");

        StockDiscussHelper.addDiscussReply(this, status_id, content, new StockDiscussHelper.DiscussCallback() {
            @Override
            public void success(String msg, Object item) {
                dialog.dismiss();
                // A success without an item is handled as a failure, so the message is shown as a
                // toast.
                if (item == null) {
                    fail(msg);
                } else {
                    ReplyItem comment = (ReplyItem) item;
                    updateReply(comment, mPosition);
                }
            }

            @Override
            public void fail(String msg) {
                dialog.dismiss();
                showCusToast(msg);
            }
        });
    }

    /**
     * Once the post is added, the list refreshes from the top so the new post shows; a failure
     * only shows the message.
     */
    private void newPost(String code, String content, String name) {
        final LoadingDialog dialog = new LoadingDialog(this, null, this, LoadingDialog.DialogType.POP_DIALOG);
        dialog.show("");

        StockDiscussHelper.addStockDiscuss(this, code, name, content, new StockDiscussHelper.DiscussCallback() {
            @Override
            public void success(String msg, Object item) {
                dialog.dismiss();
                refreshListView.setRefreshing(0);
            }

            @Override
            public void fail(String msg) {
                dialog.dismiss();
                showCusToast(msg);
            }
        });
    }

    final void updateReply(final ReplyItem reply, final int messageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same position-to-child mapping as showLikes, so only a visible row is
                // updated; otherwise the reply appears on the next refresh.
                int id = messageId - listView.getFirstVisiblePosition() + listView.getHeaderViewsCount();
                View convertView = listView.getChildAt(id);
                if (convertView == null) return;

                View question_layout = convertView.findViewById(R.id.question_lyt);
                if (question_layout != null) {
                    // The reply area is made visible in case this is the row's first reply.
                    question_layout.setVisibility(View.VISIBLE);

                    ListView discussionListview = convertView.findViewById(R.id.listview);
                    CommentReplyAdapter replyAdapter = (CommentReplyAdapter) discussionListview.getAdapter();
                    List<CommentReplyAdapter.ReplyItem2> discussionItems = replyAdapter.getReplies();
                    // The reply is added to the list returned by the nested adapter's getReplies
                    // before notifying, so the nested list redraws with it.
                    discussionItems.add(new CommentReplyAdapter.ReplyItem2(reply.getUsername(), reply.getContents()));
                    replyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Unlike toLoginActivity, this opens login with no request code, so nothing is resumed after
     * login.
     */
    private boolean toLogin() {
        boolean isLogin = UserManager.getInstance().isLogin(ShareHoldActivity.this);
        if (!isLogin) {
            startActivity(new Intent(ShareHoldActivity.this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void showToast(String msg) {
        showCusToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Matches registerListener in onCreate; the null check covers the early finish on bad
            // intent extras.
            mPresenter.unregisterListener();
        }
    }

    @Override
    public void addOnLastItemVisibleListener() {
        if (refreshListView != null) {
            refreshListView.setOnLastItemVisibleListener(this);
        }
    }

    @Override
    public void removeOnLastItemVisibleListener() {
        if (refreshListView != null) {
            refreshListView.setOnLastItemVisibleListener(null);
        }
    }

    @Override
    public void lastUpdatedLabel(String failResponse) {
        // Only a non-empty message replaces the refresh header's last-updated label.
        if (!CommonUtil.isNullOrEmpty(failResponse) && refreshListView != null) {
            refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(failResponse);
        }
    }

    @Override
    public void addFootView() {
        if (listView != null && mFooterView != null) {
            // The footer is added as not selectable, so tapping it is ignored.
            listView.addFooterView(mFooterView, null, false);
        }
    }

    @Override
    public void removeFootView() {
        if (listView != null && mFooterView != null) {
            listView.removeFooterView(mFooterView);
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete(200L);
        }
    }

    @Override
    public void resetAdapter() {
        // Clears the loaded items so the next setAdapter call starts a fresh list instead of
        // appending.
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void onClick(View v) {
        // Runs only for a logged-in user; otherwise toLogin opens the login screen, and the click
        // must be repeated afterwards.
        if (toLogin()) {
            // The same shadowing code 63 is used here, so the result takes the content-posting
            // branch. mReplayItemId is cleared so the content is posted as a new post.
            mReplayItemId = null;
            int REQUEST_REPLY_SHARE_HOLD_CODE = 63;
            startActivityForResult(new Intent(this, PostCommentActivity.class), REQUEST_REPLY_SHARE_HOLD_CODE);
        }
    }

    /**
     * Row taps do nothing here; likes and replies go through the praise and toReplayStatus
     * callbacks.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onLastItemVisible() {
        // Scrolling to the last row asks the presenter for the next page, which comes back through
        // setAdapter.
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.onRefresh();
    }

    public void toProductDetailActivity() {
        // Lets the presenter pick the stock to open; the overload below starts the detail page.
        mPresenter.openProductDetail();
    }

    @Override
    public void toProductDetailActivity(String code, String name, String market_code) {
        // Starts StockDetailActivity with the name under the "code" extra and market_code under
        // "type"; the code argument is not sent.
        Intent intent = new Intent(ShareHoldActivity.this, StockDetailActivity.class);
        intent.putExtra("code", name);
        intent.putExtra("type", market_code);
        startActivity(intent);
    }
}
