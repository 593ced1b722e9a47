/*
 * Shows invitation details and a paged list of invited friends, and lets the user redeem a
 * friend's invite code. Users not logged in are sent to LoginTypeActivity and the screen closes.
 * Page one comes from reqData with an embedded loading view and mRequestCallback; later pages come
 * through loadmore, reqLoadmoreData and mLoadmoreCallback. Both callbacks end in showViews, which
 * refreshes the header texts, lets checkLoadmore decide whether another page may exist, and
 * appends to mData, clearing it first when mPager is 1. Submitting a code posts it with its own
 * pop-up loading dialog and shows the outcome in a ConfirmDialog.
 */
package com.jalvotec.note.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.note.R;
import com.jalvotec.note.activity.user.LoginTypeActivity;
import com.jalvotec.note.manager.UserManager;
import com.jalvotec.note.entity.InvitInfo;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.http.HttpClient;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.LoadingDialog;
import com.jalvotec.note.util.MainThread;
import com.jalvotec.note.util.ViewHolder;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitCodeActivity extends BaseActivity implements View.OnClickListener, PullToRefreshListView2.OnLoadMoreListener {

    /**
     * Page size; a page holding at least this many items is taken to mean another page may follow.
     */
    private static final int mCount = 10;
    PullToRefreshListView2 mRefreshView;
    /**
     * 1-based page number shared by the first load, load more and the code submit request.
     */
    private int mPager = 1;
    private ListView mListView;
    private ViewGroup mContainer;
    private TextView mInputInvitSubtitle;
    TextView mCodeInput;
    private TextView mCodeSubmit;
    private TextView mInvitReward;
    private TextView mInvitBtn;
    private View mNoinvitTips;
    private TextView mInvitCount;
    private InvitAdapter mAdapter;
    private List<InvitInfo.Inviter> mData = new ArrayList<InvitInfo.Inviter>();
    LoadingDialog mInvitLoading;

    LoadingDialog mLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not logged in: the login screen opens and this one closes before any layout or request.
        if (!UserManager.getInstance().isLogin(this)) {
            startActivity(new Intent(this, LoginTypeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_invit_code);
        setAppCommonTitle("邀请注册分享有礼");
        reqData();
    }


    @Override
    public void initViews() {
        mRefreshView = (PullToRefreshListView2) findViewById(R.id.refresh_view);
        // Pull-to-refresh is off; only the load-more footer is used.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshView.getRefreshableView();
        View header = getLayoutInflater().inflate(R.layout.include_invit_code_header, null);
        // The header holds the code input, reward texts and invite counters, and is added as not
        // selectable.
        mListView.addHeaderView(header, null, false);
        mContainer = (ViewGroup) findViewById(R.id.container);
        mInputInvitSubtitle = (TextView) header.findViewById(R.id.input_invit_subtitle);
        mCodeInput = (TextView) header.findViewById(R.id.code_input);
        mCodeSubmit = (TextView) header.findViewById(R.id.code_submit);
        mCodeSubmit.setOnClickListener(this);
        mInvitReward = (TextView) header.findViewById(R.id.invit_reward);
        mInvitBtn = (TextView) header.findViewById(R.id.invit_btn);
        mInvitBtn.setOnClickListener(this);
        mNoinvitTips = header.findViewById(R.id.noinvit_tips);
        mInvitCount = (TextView) header.findViewById(R.id.invit_count);
    }

    @Override
    public void onClick(View v) {
        if (v == mCodeSubmit) {
            reqInvitCode();
        } else if (v == mInvitBtn) {
            startActivity(new Intent(InvitCodeActivity.this, MakeInvitletterActivity.class));
        }
    }

    /**
     * Used only for page two and onward. No loading dialog is involved, and on failure the
     * load-more footer is reset and the page counter is stepped back.
     */
    private HttpCallback mLoadmoreCallback = new HttpCallback<InvitInfo>(InvitInfo.class) {
        @Override
        public void onSuccess(InvitInfo dto) {
            super.onSuccess(dto);
            refreshComplete();
            // mPager is above 1 here, so showViews appends rather than replaces.
            showViews(dto);
        }

        @Override
        public void onFailure(int result, int status_code, String status_msg, String data) {
            super.onFailure(result, status_code, status_msg, data);
            mPager--;
            mRefreshView.onLoadMoreFailed();
        }
    };
    @Override
    public void loadmore() {
        // The page counter is advanced before the request and is stepped back on failure, so
        // the next attempt asks for the same page again.
        mPager++;
        reqLoadmoreData();
    }

    private void reqInvitCode() {
        String code = mCodeInput.getText().toString().trim();
        // An empty code after trimming only shows a toast; no request is sent.
        if ("".equals(code)) {
            showCusToast("请输入邀请码");
            return;
        }
        hintKeyborad();
        // Each submit creates a new pop-up dialog, kept in mInvitLoading so both callbacks can
        // dismiss it.
        mInvitLoading = new LoadingDialog(this ,null,null, LoadingDialog.LoadingStyle.POP_DIALOG);
        mInvitLoading.show("提交中...");
        Map<String, String> map = new HashMap<String, String>();
        // The page size is fixed as "10" and the current mPager is sent along with the code.
        map.put("page_size", "10");
        map.put("page_no", "" + mPager);
        map.put("code", code);
        HttpClient.getInstance().post(this, map, "/api/afterRegister/giveRewardByInviteCode.do", new HttpCallback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                mCodeInput.setText("");
                mInvitLoading.dismiss();
                // A non-null second argument picks the dialog with the invite button.
                showDialog(getMessage(), "我要邀请");
            }

            @Override
            public void onFailure(int result, int status_code, String status_msg, String data) {
                super.onFailure(result, status_code, status_msg, data);
                mInvitLoading.dismiss();
                // The server status message goes in a single-button dialog.
                showDialog(status_msg, null);
            }
        });
    }

    /**
     * yesText only selects the variant: non-null gives a two-button dialog whose yes opens
     * MakeInvitletterActivity and whose label is the fixed string set here; null gives one button
     * that just dismisses.
     */
    private void showDialog(String message, CharSequence yesText) {
        if (yesText != null) {
            new ConfirmDialog.Builder(this)
                    .setMessage(message)
                    .setYesText("我要邀请")
                    .setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void yes(Dialog dialog) {
                            dialog.dismiss();
                            startActivity(new Intent(InvitCodeActivity.this, MakeInvitletterActivity.class));
                        }
                        @Override
                        public void no(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();

        } else {
            new ConfirmDialog.Builder(this)
                    .setMessage(message)
                    .setListener(new ConfirmDialog.DialogYesListener() {
                        @Override
                        public void yes(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).build().show();
        }

    }

    @MainThread
    private void reqData() {
        // The loading view is embedded in mContainer, with this activity passed as the third
        // argument.
        mLoading = new LoadingDialog(this, mContainer, this, LoadingDialog.LoadingStyle.IMPLANT_DIALOG);
        mLoading.show(getString(R.string.loading));
        Map<String, String> map = new HashMap<String, String>();
        map.put("page_size", "" + mCount);
        map.put("page_no", "" + mPager);
        HttpClient.getInstance().post(this, map, "/api/share/inviteInfoList.do", mRequestCallback);
    }

    private HttpCallback mRequestCallback = new HttpCallback<InvitInfo>(InvitInfo.class) {

        @Override
        public void onFailure(int result, int status_code, String status_msg, String data) {
            super.onFailure(result, status_code, status_msg, data);
            if(mLoading != null) {
                // Shows the server status message in place of the loading view.
                mLoading.dismissWithMessage(status_msg);
            }
        }

        @Override
        public void onSuccess(InvitInfo dto) {
            super.onSuccess(dto);
            if(mLoading != null) {
                mLoading.dismiss();
            }
            refreshComplete();
            showViews(dto);
        }
    };

    private void reqLoadmoreData() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page_size", "" + mCount);
        map.put("page_no", "" + mPager);
        HttpClient.getInstance().post(this, map, "/api/share/inviteInfoList.do", mLoadmoreCallback);
    }

    final void showViews(InvitInfo dto) {
        // The footer is chosen from the size of this page alone, before it is merged into mData.
        checkLoadmore(dto.inviteInfoList != null ? dto.inviteInfoList.size() : 0);
        mInvitReward.setText(Html.fromHtml(dto.description));
        mInputInvitSubtitle.setText("填写好友的邀请码，TA立即获得"+dto.reward);
        // With invites, the count text is shown and the no-invite tip hidden; with none, the
        // reverse.
        if (dto.total > 0) {
            mNoinvitTips.setVisibility(View.GONE);
            mInvitCount.setVisibility(View.VISIBLE);
            mInvitCount.setText(Html.fromHtml(getString(R.string.invit_count_tips, "" + dto.total)));
        } else {
            mNoinvitTips.setVisibility(View.VISIBLE);
            mInvitCount.setVisibility(View.GONE);
        }
        // Page one replaces the list; later pages append to it.
        if (mPager == 1) {
            mData.clear();
        }
        if (dto.inviteInfoList != null) {
            mData.addAll(dto.inviteInfoList);
        }
        // The adapter is built once on the shared mData list, so later pages only need
        // notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new InvitAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void checkLoadmore(int size) {
        // Example: with mCount 10, a page of exactly 10 items enables load more; if the next page
        // is empty, it switches to the no-more footer.
        if(size >= mCount) {
            mRefreshView.setRefreshViewLoadMore(this);
            mRefreshView.showLoadMoreFooter();
        } else {
            // mData still holds the earlier items here, since showViews merges the new page after
            // this call; an empty list gets a no-more footer with empty text.
            if(mData.size() == 0) {
                mRefreshView.showNoMoreFooter("");
            } else {
                mRefreshView.showNoMoreFooter();
            }
            // A null listener stops further load-more calls.
            mRefreshView.setRefreshViewLoadMore(null);
        }
    }

    final void refreshComplete() {
        mRefreshView.onRefreshComplete(500L);
    }

    /**
     * Adapter over the same list the activity fills, so rows always show mData's current contents.
     */
    private static class InvitAdapter extends ArrayAdapter<InvitInfo.Inviter> {

        private Context mContext;
        private List<InvitInfo.Inviter> mData;

        public InvitAdapter(Context context, List<InvitInfo.Inviter> data) {
            super(context, 0, data);
            mContext = context;
            mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused; a new one is inflated only when none is given.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_invit_friends,
                        null);
            }
            final InvitInfo.Inviter info = mData.get(position);

            ImageView avatar_image = ViewHolder.get(convertView, R.id.avatar);
            TextView name_image = ViewHolder.get(convertView, R.id.name);
            TextView date_image = ViewHolder.get(convertView, R.id.date);
            TextView prize_image = ViewHolder.get(convertView, R.id.prize);

            // Loads the invitee's avatar, with the default person drawable as fallback.
            ImageLoader.with(mContext).load(info.invited_ico, avatar_image, R.drawable.default_person_avatar);
            name_image.setText(info.invited_name);
            prize_image.setText(info.reward_description);
            // The invite time is shown as year-month-day.
            date_image.setText("邀请时间："+ DateUtil.format(info.create_time, "yyyy-MM-dd"));
            return convertView;
        }

    }
}
