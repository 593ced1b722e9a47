/*
 * Handles the server reply to a follow or unfollow request for one Bigcast. On success it flips
 * the item's my_noticed flag between "1" and "0", recomputes its follower count through the
 * adapter's adjustCount, shows a toast and refreshes the list. On failure it shows the server's
 * error text. Either way the loading dialog passed in is dismissed first.
 */
package com.jalvotec.dkwg.adapter;

import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;

class FollowRequestCallback extends RequestCallback {
    final BigcastAdapter adapter;
    final LoadingDialog loading;
    final Bigcast bigcast;

    FollowRequestCallback(BigcastAdapter bigcastAdapter, LoadingDialog loadingDialog, Bigcast bigcast3) {
        adapter = bigcastAdapter;
        loading = loadingDialog;
        bigcast = bigcast3;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        loading.dismiss();
        // Any value other than "1", including null, counts as not followed, so success then marks
        // the item as followed.
        if ("1".equals(bigcast.my_noticed)) {
            bigcast.my_noticed = "0";
            bigcast.user_notice_num = adapter.adjustCount(bigcast.user_notice_num, false);
            ((BaseActivity) adapter.context)
                    .showImageWithTextToast("取消关注成功", null, R.drawable.attention_ok);
        } else {
            bigcast.my_noticed = "1";
            bigcast.user_notice_num = adapter.adjustCount(bigcast.user_notice_num, true);
            ((BaseActivity) adapter.context)
                    .showImageWithTextToast("关注成功", "请到个人中心查看", R.drawable.attention_ok);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int status, int code, String error, String data) {
        super.onFailure(status, code, error, data);
        loading.dismiss();
        Toast.makeText(adapter.context, error, Toast.LENGTH_SHORT).show();
    }
}
