/*
 * When the rolling view finishes showing entry i, the title label is set to that notice's type.
 * The list is read only when non-null, and i must be a valid index into it.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.entity.HomePublicNotice;
import com.app.view.RollTextView;

class NoticeRollListener implements RollTextView.OnDisplayCompleteListener {
    final HomeFragment fragment;

    NoticeRollListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onDisplayed(int i) {
        if (fragment.publicNotices != null) {
            HomePublicNotice homePublicNotice = fragment.publicNotices.get(i);
            fragment.rollTitleView.setText(homePublicNotice.type);
        }
    }
}
