/*
 * Listener for the unfollow confirmation dialog: yes closes the dialog and sends the request with
 * the stored arguments through requestFollow, while no only closes it.
 */
package com.jalvotec.dkwg.fragment;

import android.app.Dialog;

import com.app.view.ConfirmDialog;

class FollowConfirmListener implements ConfirmDialog.ConfirmListener {
    final BigcastListFragment2.BigcastAdapter adapter;
	final String userId;
	final boolean isfollowed;
	final int position;

	FollowConfirmListener(BigcastListFragment2.BigcastAdapter adapter, String userId, boolean isfollowed, int position) {
	    this.adapter = adapter;
	    this.userId = userId;
	    this.isfollowed = isfollowed;
	    this.position = position;
	}

	@Override
	public void yes(Dialog dialog) {
		dialog.dismiss();
		// toggleFollow builds this listener only when isfollowed is true, so this call sends the
		// unfollow request.
		adapter.requestFollow(userId, isfollowed, position);
	}

	@Override
	public void no(Dialog dialog) {
		dialog.dismiss();
	}
}
