/*
 * Extends BigcastAdapter so each row also shows a follower count and a follow toggle, and runs the
 * follow and unfollow requests. Tapping the toggle reads the row position from the view's tag. A
 * followed row first shows a confirm dialog whose FollowConfirmListener sends the cancel request.
 * An unfollowed row sends the follow request at once. Both requests report back to this adapter's
 * success or fail, and the shared position and unfollowing fields decide what success shows and
 * which row it asks the FollowListener to refresh. The listener must be set with setListener
 * before any request completes, since success calls it without a null check.
 */
package com.jalvotec.dkwg.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.pay.helper.NoteApi;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ViewFinder;
import com.app.view.ConfirmDialog;
import com.app.view.ToastDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowAdapter extends BigcastAdapter implements View.OnClickListener, NoteApi.NoteActionListener {
    private FollowListener listener;
    /**
     * Set in onClick and read in success; a second tap before the first reply overwrites it along
     * with position.
     */
    private boolean unfollowing;
    /**
     * Stays -1 until the first toggle tap stores the tapped row.
     */
    private int position = -1;
    /**
     * Replaced both here and by FollowConfirmListener; each path dismisses the old dialog before
     * creating a new one.
     */
    LoadingDialog loadingDialog;
    BaseActivity activity;

    public FollowAdapter(List<Bigcast> items, BaseActivity context) {
        super(items, context);
        this.activity = context;
    }

    public interface FollowListener {
        public void refreshItemView(int position, boolean isAttention);

        public void stateChange(boolean isAttention);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        Bigcast bigcast = items.get(position);
        ImageView imgfocus = ViewFinder.findCachedView(view, R.id.btn_focus);
        TextView tv_focus = ViewFinder.findCachedView(view, R.id.tv_focus);
        TextView tv_focus_t = ViewFinder.findCachedView(view, R.id.focus);
        String num = "";
        // Takes the first non-null of the three count fields and leaves the text empty if all are
        // null; for example, only user_notice_num "12" gives "关注：12".
        if (bigcast.user_noticer_nums != null) {
            num = bigcast.user_noticer_nums;//关注我的人数
        } else if (bigcast.user_noticer_num != null) {
            num = bigcast.user_noticer_num;//关注我的人数
        } else if (bigcast.user_notice_num != null) {
            num = bigcast.user_notice_num;//关注我的人数
        }
        tv_focus_t.setText("关注：" + num);
        imgfocus.setVisibility(View.GONE);
        //关注操作
        tv_focus.setOnClickListener(this);
        // The position is stored under the view's own id, which onClick uses as the key to read it
        // back.
        tv_focus.setTag(tv_focus.getId(), position);
        tv_focus.setVisibility(View.VISIBLE);
        // The label and the selected state both mirror bigcast.notice, so a recycled row never
        // shows the previous item's state.
        tv_focus.setText(bigcast.notice ? "已关注" : "加关注");
        tv_focus.setSelected(bigcast.notice);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Views that carry no position tag are ignored.
        Object obj = v.getTag(v.getId());
        if (null == obj) {
            return;
        }
        position = (Integer) obj;
        Bigcast bigcast = (Bigcast) getItem(position);
        // A followed user needs confirmation before the request; an unfollowed one is requested
        // right away.
        if (bigcast.notice) {
            unfollowing = true;
            //取消关注
            parseNumber(bigcast.userid);
        } else {
            unfollowing = false;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(activity, null, this,
                    LoadingDialog.DialogType.POP_DIALOG);
            loadingDialog.show("");
            // Passing this as the action listener routes the reply to success or fail below.
            NoteApi.fetchNotice(activity, bigcast.userid, this);
        }

    }

    /**
     * Shows the unfollow confirmation; FollowConfirmListener keeps the user id and sends the
     * cancel request only on "yes".
     */
    private void parseNumber(String id) {
        new ConfirmDialog.Builder(activity)
                .setMessage(activity.getResources().getString(R.string.unfollow_tips))
                .setConfirmColor(Color.parseColor("#bd9e55"))
                .setListener(new FollowConfirmListener(this, id)).create().show();
    }

    @Override
    public void success(String jsonString) {
        // The same FocusEvent(true) is posted after both a follow and an unfollow.
        EventBus.getDefault().post(new FocusEvent(true));
        if (activity != null) {
            loadingDialog.dismiss();
        }

        String data = null;
        if (unfollowing) {
            // Tells the owner to mark the row stored by onClick as no longer followed.
            listener.refreshItemView(position, false);
            new ToastDialog.Builder(activity).setTitle("取消关注成功!")
                    .setIcon(R.drawable.all_bigcast_attention_ok).create().show();
        } else {
            if (null != jsonString && !jsonString.isEmpty()) {
                data = jsonString;
            }

            // The second setTitle call replaces the first, so the string resource is the text
            // shown.
            new ToastDialog.Builder(activity)
                    .setTitle("关注成功!  将在第一时间推送投顾的观点策略、视频和问答回复提醒!")
                    .setTitle(activity.getResources().getString(R.string.focus_teacher_tips)).setSubtitle("")
                    .setIcon(R.drawable.all_bigcast_attention_ok).create().show();
            listener.refreshItemView(position, true);
        }
    }


    @Override
    public void fail(String reason) {
        if (activity != null) {
            loadingDialog.dismiss();
        }
        showToast(reason);
    }

    /**
     * runOnUiThread runs the toast on the main thread, whichever thread fail is called on.
     */
    private void showToast(final String msg) {
        activity.runOnUiThread(new ShowToastTask(this, msg));
    }

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }
}
