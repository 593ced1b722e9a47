/*
 * Hides the soft input of the hosting SearchActivity on every touch and returns false so the touch
 * still reaches the view.
 */
package com.jalvotec.dkwg.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.dkwg.activity.SearchActivity;

class SearchTouchListener implements View.OnTouchListener {
    final SearchResultFragment searchFragment;

    SearchTouchListener(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The host activity must be a SearchActivity; any other host fails this cast.
        SearchActivity activity = ((SearchActivity) searchFragment.getActivity());
        activity.hideInput();
        return false;
    }
}
