/*
 * Click handler for the rolling notice text. It reads the text shown in the clicked view, finds
 * the first notice in the fragment's list whose title equals it, and routes to that notice's
 * action.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.entity.HomePublicNotice;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.Iterator;

class NoticeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    NoticeClickListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView. Matching is by title text, so when two notices
        // share a title, the first one in the list is opened.
        String charSequence = ((TextView) view).getText().toString();
        if (!CommonUtil.isNullOrEmpty(charSequence)) {
            HomePublicNotice homePublicNotice = null;
            if (fragment.publicNotices != null) {
                Iterator it = fragment.publicNotices.iterator();
                while (it.hasNext()) {
                    HomePublicNotice homePublicNotice2 = (HomePublicNotice) it.next();
                    if (charSequence.equals(homePublicNotice2.title)) {
                        homePublicNotice = homePublicNotice2;
                        break;
                    }
                }
            }
            // Empty text, no notice list or no matching title makes the click do nothing.
            if (homePublicNotice != null) {
                RouterFacade.getInstance().openUri(fragment.getActivity(), homePublicNotice.action);
            }
        }
    }
}
