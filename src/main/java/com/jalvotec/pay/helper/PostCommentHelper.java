/*
 * Adds a tap-to-comment bar at the bottom of an activity's window. A tap opens PostCommentActivity
 * when the user is logged in, or LoginActivity otherwise. The hint, content and cache fields set
 * beforehand shape the bar and the extras sent to the comment screen. The host activity must
 * forward its onActivityResult here; a RESULT_OK result with request code 63 hands the returned
 * "key" extra to the CommentSubmitListener.
 */
package com.jalvotec.pay.helper;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.note.PostCommentActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.util.CommonUtil;

public class PostCommentHelper implements View.OnClickListener {

    private static final String TAG = "PostCommentHelper";

    /**
     * Receives the submitted text from onActivityResult; while it is null, results are dropped.
     */
    private CommentSubmitListener callback;

    public interface CommentSubmitListener {
        void onResult(String content);
    }

    private Activity activity;
    /**
     * Applied to the bar's text view only when non-empty, and read only once, so it must be set
     * before attachToWindow.
     */
    private String hint = "";
    private String content = "";// 输入框里的内容
    /**
     * Sent as the "cache" extra. The one-argument factory leaves it null, and startPostComment
     * then omits it.
     */
    private String cache;

    private PostCommentHelper(Activity act) {
        activity = act;
    }

    public PostCommentHelper(Activity act, String cache) {
        this(act);
        this.cache = cache;
    }

    public void setCallback(CommentSubmitListener callback) {
        this.callback = callback;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static PostCommentHelper create(Activity activity) {
        return new PostCommentHelper(activity);
    }

    public static PostCommentHelper create(Activity activity, String cache) {
        return new PostCommentHelper(activity, cache);
    }

    public void attachToWindow() {
        if (activity == null) {
            Log.i(TAG, "mActivity is null");
            return;
        }

        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        // Only a FrameLayout decor view gets the bar; any other type leaves the window unchanged
        // and logs nothing.
        if (decorView instanceof FrameLayout) {
            FrameLayout decorParent = (FrameLayout) decorView;

            ViewGroup controlLayout = (ViewGroup) activity.getLayoutInflater()
                    .inflate(R.layout.include_bigcast_bottom_power_menu,
                            null);
            // The bar is full width, takes its height from a dimension resource and is pinned to
            // the bottom over the content. Each call adds another bar.
            LayoutParams lp = new LayoutParams(MATCH_PARENT,
                    activity.getResources().getDimensionPixelOffset(
                            R.dimen.share_change_font_bottom));
            lp.gravity = Gravity.BOTTOM;
            decorParent.addView(controlLayout, lp);
            // The whole bar is the click target, not only its text view.
            controlLayout.setOnClickListener(this);
            TextView textView = (TextView) controlLayout
                    .findViewById(R.id.menu_text);
            if (hint != null && !hint.isEmpty()) {
                textView.setHint(hint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (checkLogin(activity)) {
            startPostComment();
        }
    }

    private boolean checkLogin(Activity activity) {
        if (!UserManager.getInstance().isLogin(activity)) {
            // The comment screen is not opened afterwards, so the user must tap again once logged
            // in.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        }
        return true;
    }

    public void startPostComment() {
        Intent i = new Intent(activity, PostCommentActivity.class);
        // cache and content are added only when non-empty, and content travels as a
        // SpannableString under content_hint.
        if (!CommonUtil.isNullOrEmpty(cache)) {
            i.putExtra("cache", cache);
        }
        if (!CommonUtil.isNullOrEmpty(content)) {
            i.putExtra("content_hint", new SpannableString(content));
        }
        activity.startActivityForResult(i, 63);
    }

    public void startPostCommentWithTitle(String title, String cache) {
        Intent i = new Intent(activity, PostCommentActivity.class);
        // Unlike startPostComment, this puts cache even when it is null or empty, and it adds a
        // title_tips extra.
        i.putExtra("cache", cache);
        if (!CommonUtil.isNullOrEmpty(content)) {
            i.putExtra("content_hint", new SpannableString(content));
        }
        i.putExtra("title_tips", title);
        activity.startActivityForResult(i, 63);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 留言板提交留言
        if (resultCode == Activity.RESULT_OK && requestCode == 63) {
            // A successful result with no intent is ignored. The listener may receive a null key
            // if the extra is absent.
            if (data == null) {
                return;
            }
            String key = data.getStringExtra("key");
            if (callback != null) {
                callback.onResult(key);
            }
        }
    }

}
