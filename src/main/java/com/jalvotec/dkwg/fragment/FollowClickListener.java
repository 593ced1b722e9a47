/*
 * Click handler for a row's follow button: once the login check passes, it hands the row user's id
 * and followed flag to the adapter's toggleFollow.
 */
package com.jalvotec.dkwg.fragment;

import android.view.View;

import com.jalvotec.dkwg.entity.Bigcast;

class FollowClickListener implements View.OnClickListener {
    final Bigcast bigcast;
	final BigcastListFragment2.BigcastAdapter adapter;
	final int position;

	FollowClickListener(BigcastListFragment2.BigcastAdapter adapter, Bigcast bigcast, int position) {
		this.adapter = adapter;
		this.bigcast = bigcast;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.checkLogin()) {
			// notice is read at click time, so the flag reflects any change made since the row was
			// bound.
			adapter.toggleFollow(bigcast.userid, bigcast.notice, position);
		}
	}
}
