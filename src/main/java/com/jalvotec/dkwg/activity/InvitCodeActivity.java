/*
 * Runs the invitation screen: it sends a friend's invite code to the server and lists the people
 * this user has invited, one page at a time. onCreate sends users who are not logged in to
 * LoginActivity; for others it calls reqData, which loads page 1 under an embedded loading dialog.
 * loadmore raises mPager and calls reqLoadmoreData for the next page. Both list callbacks end in
 * showViews, which fills the header texts, replaces or extends mData depending on mPager, and lets
 * checkLoadmore decide whether the footer offers more. reqInvitCode posts the typed code on its
 * own and reports the outcome through showDialog.
 */
package com.jalvotec.dkwg.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.InvitInfo;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.LoadingDialog.DialogType;
import com.jalvotec.dkwg.util.ViewFinder;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.ConfirmDialog.ConfirmDialogBuilder;
import com.app.view.ConfirmDialog.ConfirmListener;
import com.app.view.ConfirmDialog.SingleConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 填写邀请码
 */
public class InvitCodeActivity extends BaseActivity implements OnClickListener, PullToRefreshListView2.OnLoadMoreListener {
    /**
     * initViews disables pulling on this list, so only the load-more footer that checkLoadmore
     * sets up is used.
     */
    PullToRefreshListView2 mRefreshView;
    TextView mCodeInput;
    /**
     * Embedded loading dialog for the first list fetch; mInvitLoading is a pop-up dialog that is
     * created anew for each code submission.
     */
    LoadingDialog mLoading;
    LoadingDialog mInvitLoading;

    private ViewGroup mContainer;
    private ListView mListView;

    private TextView mInputInvitSubtitle; // 填写
    private TextView mCodeSubmit;
    private TextView mInvitReward;
    private TextView mInvitBtn;
    private View mNoinvitTips;
    private TextView mInvitCount;// 存在邀请时刻显示


    private InvitAdapter mAdapter;
    /**
     * Sent as page_no and starts at 1. loadmore increments it and a failed load-more decrements
     * it. showViews treats 1 as the first page and replaces the list instead of appending.
     */
    private int mPager = 1;
    /**
     * Sent as page_size. checkLoadmore also uses it as the threshold: a page with fewer than 10
     * items is treated as the last one.
     */
    private static final int mCount = 10;
    /**
     * InvitAdapter holds this same list, so showViews only changes its contents and then calls
     * notifyDataSetChanged.
     */
    private List<InvitInfo.Inviter> mData = new ArrayList<InvitInfo.Inviter>();
    /**
     * Load-more callback, which shows no loading dialog. On failure it steps mPager back (for
     * example from 3 to 2), so the next loadmore asks for page 3 again.
     */
    private RequestCallback mLoadmoreCallback = new RequestCallback<InvitInfo>(
            InvitInfo.class) {
        @Override
        public void onSuccess(InvitInfo t) {
            super.onSuccess(t);
            refreshComplete();
            showViews(t);
        }

        @Override
        public void onFailure(int code, int func, String msg, String cue) {
            super.onFailure(code, func, msg, cue);
            mPager -= 1;
            mRefreshView.onLoadMoreFailed();
        }
    };

    /**
     * First-load callback. On failure the server message goes to the embedded loading dialog and
     * the list stays unfilled.
     */
    private RequestCallback mRequestCallback = new RequestCallback<InvitInfo>(
            InvitInfo.class) {
        @Override
        public void onSuccess(InvitInfo t) {
            super.onSuccess(t);
            if (mLoading != null) {
                mLoading.dismiss();
            }
            refreshComplete();

            showViews(t);
        }

        @Override
        public void onFailure(int code, int func, String msg, String cue) {
            super.onFailure(code, func, msg, cue);
            if (mLoading != null) {
                mLoading.scheduleDefaultDismissWithText(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users who are not logged in are sent to login and this activity finishes, so no layout
        // is set and no request is made.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_invit_code);
            setAppCommonTitle("邀请注册分享有礼");
            reqData();
        }
    }

    @Override
    public void initViews() {
        mRefreshView = findViewById(R.id.refresh_view);
        mRefreshView.setMode(Mode.DISABLED);

        mListView = mRefreshView.getRefreshableView();

        View header = getLayoutInflater().inflate(
                R.layout.include_invit_code_header, null);
        // The header holds the code input and the summary texts. isSelectable is false, so it
        // never acts as a list item. It is added before showViews sets an adapter, which older
        // ListView versions require.
        mListView.addHeaderView(header, null, false);
        mContainer = findViewById(R.id.container);

        mInputInvitSubtitle = (TextView) header
                .findViewById(R.id.input_invit_subtitle);
        mCodeInput = header.findViewById(R.id.code_input);
        mCodeSubmit = header.findViewById(R.id.code_submit);
        mCodeSubmit.setOnClickListener(this);

        mInvitReward = header.findViewById(R.id.invit_reward);
        mInvitBtn = header.findViewById(R.id.invit_btn);
        mInvitBtn.setOnClickListener(this);

        mNoinvitTips = header.findViewById(R.id.noinvit_tips);
        mInvitCount = header.findViewById(R.id.invit_count);
    }

    @Override
    public void onClick(View v) {
        if (v == mCodeSubmit) {
            reqInvitCode();
        } else if (v == mInvitBtn) {
            startActivity(new Intent(this, MakeInvitletterActivity.class));
        }
    }

    @Override
    public void loadmore() {
        // The increment happens before the request; mLoadmoreCallback undoes it if the request
        // fails.
        mPager += 1;
        reqLoadmoreData();
    }

    /**
     * 执行邀请操作
     */
    private void reqInvitCode() {

        // The code is trimmed. A blank code only shows a toast and sends nothing.
        final String code = mCodeInput.getText().toString().trim();
        if ("".equals(code)) {
            showCusToast("请输入邀请码");
            return;
        }
        hideInput();

        mInvitLoading = new LoadingDialog(this, null, null,
                DialogType.POP_DIALOG);
        mInvitLoading.show("提交中...");

        // The current paging values travel along with the code.
        Map<String, String> argu = new HashMap<String, String>();
        argu.put("page_size", mCount + "");
        argu.put("page_no", mPager + "");
        argu.put("code", code);

        RequestProvider.getInstance().put(this, argu,
                "/api/afterRegister/giveRewardByInviteCode.do", new RequestCallback()
                {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        // On success the input is cleared and the dialog shows the callback's
                        // getMessage() text with an invite button.
                        mCodeInput.setText("");
                        mInvitLoading.dismiss();
                        showDialog(getMessage(), "我要邀请");
                    }

                    @Override
                    public void onFailure(int code, int func, String msg, String cue) {
                        super.onFailure(code, func, msg, cue);
                        mInvitLoading.dismiss();
                        showDialog(msg, null);
                    }
                });
    }

    /**
     * Only whether leftButtonText is null matters, because the positive text is fixed as "我要邀请". A
     * non-null value builds a two-button dialog whose positive action opens
     * MakeInvitletterActivity. Null builds a single-confirm dialog that only closes.
     */
    private void showDialog(String message, CharSequence leftButtonText) {
        if (leftButtonText != null) {
            new ConfirmDialogBuilder(this).setMessage(message).setPositiveText("我要邀请").setListener(new ConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                    startActivity(new Intent(InvitCodeActivity.this, MakeInvitletterActivity.class));
                }

                @Override
                public void no(Dialog dialog) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            new ConfirmDialogBuilder(this).setMessage(message).setConfirmListener(new SingleConfirmListener() {
                @Override
                public void yes(Dialog dialog) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * 请求第一次初始化数据
     */
    @EventTag
    private void reqData() {
        // 显示加载中
        mLoading = new LoadingDialog(this, mContainer, this,
                DialogType.IMPLANT_DIALOG);
        mLoading.show(getString(R.string.loading));

        Map<String, String> argu = new HashMap<String, String>();
        argu.put("page_size", mCount + "");
        argu.put("page_no", mPager + "");

        RequestProvider.getInstance().put(this, argu,
                "/api/share/inviteInfoList.do", mRequestCallback);
    }

    private void reqLoadmoreData() {
        Map<String, String> argu = new HashMap<String, String>();
        argu.put("page_size", mCount + "");
        argu.put("page_no", mPager + "");
        RequestProvider.getInstance().put(this, argu,
                "/api/share/inviteInfoList.do", mLoadmoreCallback);
    }


    final void showViews(InvitInfo bean) {
        // Receives the size of this page alone, before mData changes. For example, 10 items show
        // the load-more footer and 4 items show the no-more footer.
        checkLoadmore(bean.inviteInfoList != null ? bean.inviteInfoList.size() : 0);
        // The server description is rendered as HTML.
        mInvitReward.setText(Html.fromHtml(bean.description));
        mInputInvitSubtitle.setText("填写好友的邀请码，TA立即获得" + bean.reward);
        // A positive total shows the invite-count tip; otherwise the no-invite tip is shown in its
        // place.
        if (bean.total > 0) {
            mNoinvitTips.setVisibility(View.GONE);
            mInvitCount.setVisibility(View.VISIBLE);
            mInvitCount.setText(Html.fromHtml(getString(
                    R.string.invit_count_tips, bean.total + "")));
        } else {
            mNoinvitTips.setVisibility(View.VISIBLE);
            mInvitCount.setVisibility(View.GONE);
        }

        // Page 1 replaces the list (first load); later pages are appended.
        if (mPager == 1) {
            mData.clear();
        }

        if (bean.inviteInfoList != null) {
            mData.addAll(bean.inviteInfoList);
        }

        // The adapter is created once, on the first result; after that it is only notified.
        if (mAdapter == null) {
            mAdapter = new InvitAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否需要显示加载更多
     */
    private void checkLoadmore(int size) {
        if (size >= mCount) {
            mRefreshView.setRefreshViewLoadMore(this);
            mRefreshView.showLoadMoreFooter();
        } else {
            // When nothing is listed the no-more footer gets an empty text; otherwise its default
            // text is used.
            if (mData.size() == 0) {
                mRefreshView.showNoMoreFooter("");
            } else {
                mRefreshView.showNoMoreFooter();
            }
            // Clearing the listener stops further loadmore calls until a full page arrives again.
            mRefreshView.setRefreshViewLoadMore(null);
        }
    }

    final void refreshComplete() {
        mRefreshView.onRefreshComplete(500L);
    }

    /**
     * Builds one row per inviter with avatar, name, reward text and invite date, reading from the
     * activity's shared mData.
     */
    private static class InvitAdapter extends ArrayAdapter<InvitInfo.Inviter> {
        private List<InvitInfo.Inviter> mData;
        private Context mContext;

        public InvitAdapter(Context context, List<InvitInfo.Inviter> objects) {
            super(context, 0, objects);
            this.mContext = context;
            this.mData = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View container;
            // Recycled rows are reused, and only new rows are inflated.
            if (convertView == null) {
                container = View.inflate(mContext,
                        R.layout.item_invit_friends, null);
            } else {
                container = convertView;
            }

            InvitInfo.Inviter inviter = mData.get(position);
            ImageView avatar = (ImageView) ViewFinder
                    .findCachedView(container, R.id.avatar);
            TextView name = (TextView) ViewFinder.findCachedView(container,
                    R.id.name);
            TextView date = (TextView) ViewFinder.findCachedView(container,
                    R.id.date);
            TextView prize = (TextView) ViewFinder.findCachedView(container,
                    R.id.prize);

            ImageLoader.with(mContext).load(inviter.invited_ico, avatar,
                    R.drawable.default_person_avatar);
            name.setText(inviter.invited_name);
            prize.setText(inviter.reward_description);
            // create_time is passed to DateUtils.formatMillis with the pattern yyyy-MM-dd.
            date.setText("邀请时间：" + DateUtils.formatMillis(inviter.create_time, "yyyy-MM-dd"));


            return container;
        }
    }
}
