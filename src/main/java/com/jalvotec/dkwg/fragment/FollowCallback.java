/*
 * Handles the result of a follow request. On success it dismisses the progress dialog and marks
 * the followed user's row as followed if it is still in the list. It then shows a confirmation
 * dialog, posts a FocusEvent on EventBus and redraws the list. On failure it dismisses the dialog
 * and shows the server message as a toast.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ToastDialog;

import org.greenrobot.eventbus.EventBus;

class FollowCallback extends RequestCallback {
    final LoadingDialog dialog;
	final BigcastListFragment2.BigcastAdapter adapter;
	final int position;
	final Object item;

	FollowCallback(BigcastListFragment2.BigcastAdapter adapter, LoadingDialog dialog, int position) {
	    this.adapter = adapter;
	    this.dialog = dialog;
	    this.position = position;
	    // The row is captured when the request is sent, while position still indexes the row that
	    // was tapped.
	    this.item = adapter.items.get(position);
	}

	@Override
	public void onSuccess() {
		super.onSuccess();
		dialog.dismiss();
		// Looks up the followed user's current row, since a reload in between may move or
		// remove it.
		int index = adapter.items.indexOf(item);
		if (index >= 0) {
			adapter.items.get(index).notice = true;
		}
		// The second setTitle replaces the first, so the resource string is the text shown.
		new ToastDialog.Builder(adapter.getFragment().getActivity())
		.setTitle("关注成功!  将在第一时间推送投顾的观点策略、视频和问答回复提醒!")
        .setTitle(adapter.getFragment().getString(R.string.focus_teacher_tips))
        .setSubtitle("")
        .setIcon(R.drawable.all_bigcast_attention_ok)
        .create().show();
		// Lets other EventBus subscribers know that a follow state changed.
		EventBus.getDefault().post(new FocusEvent(true));
		// updateListVisibility calls notifyDataSetChanged, which redraws the button as followed.
		adapter.getFragment().updateListVisibility();
	}

	@Override
	public void onFailure(int httpCode, int errorCode, String message,
			String errorJson) {
		super.onFailure(httpCode, errorCode, message, errorJson);
		dialog.dismiss();
        ToastUtil.showShortToast(adapter.getFragment().getActivity(), message);
	}
}
