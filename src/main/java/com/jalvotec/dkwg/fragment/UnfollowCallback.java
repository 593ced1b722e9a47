/*
 * Handles the result of an unfollow request. On success it dismisses the progress dialog and
 * clears the followed flag on the user's row if that row is still listed and marked followed,
 * showing a success dialog only then. It then posts a FocusEvent on EventBus and redraws the list.
 * On failure it dismisses the dialog and shows the server message as a toast.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.FocusEvent;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.ToastUtil;
import com.app.view.ToastDialog;

import org.greenrobot.eventbus.EventBus;

class UnfollowCallback extends RequestCallback {
    final LoadingDialog dialog;
	final BigcastListFragment2.BigcastAdapter adapter;
	final int position;
	final Object item;

	UnfollowCallback(BigcastListFragment2.BigcastAdapter adapter, LoadingDialog dialog, int position) {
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

		// Looks up the unfollowed user's current row, since a reload in between may move or
		// remove it.
		int index = adapter.items.indexOf(item);
		// Because the flag is checked, a row that is already unfollowed gets no second success
		// dialog.
		if (index >= 0 && adapter.items.get(index).notice) {
		    adapter.items.get(index).notice=false;
			new ToastDialog.Builder(adapter.getFragment().getActivity()).setTitle("取消关注成功!").setIcon(R.drawable.all_bigcast_attention_ok).create().show();
		}
		// The event is posted and the list redrawn even when the row was not found.
		EventBus.getDefault().post(new FocusEvent(true));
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
