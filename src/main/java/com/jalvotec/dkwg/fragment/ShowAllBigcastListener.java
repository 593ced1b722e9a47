/*
 * Click handler for the follow button in FavoriteFragment's empty view. It starts
 * ShowAllBigcastActivity from the fragment, so the fragment must be attached when the click
 * happens.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.activity.ShowAllBigcastActivity;

class ShowAllBigcastListener implements android.view.View.OnClickListener {
    final FavoriteFragment fragment;

    ShowAllBigcastListener(FavoriteFragment fragment_) {
        fragment = fragment_;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ShowAllBigcastActivity.class);
        fragment.startActivity(intent);
    }
}
