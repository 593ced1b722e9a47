/*
 * Opens the screen listing all bigcasts when the fragment's tv_focus view is tapped.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowAllBigcastActivity;

class ShowAllClickListener implements View.OnClickListener {
    final BigcastListFragment fragment;

    ShowAllClickListener(BigcastListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ShowAllBigcastActivity.class);
        fragment.startActivity(intent);
    }
}
