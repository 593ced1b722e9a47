/*
 * On each layout pass, collapses all rows of a MaListSettingFragment if its scroll view has grown
 * since the previous pass, for example from 600 to 1000 pixels.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.ViewTreeObserver;

class ScrollHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MaListSettingFragment owner;

    ScrollHeightListener(MaListSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        int height = owner.scrollView.getHeight();
        if (owner.initialHeight == 0) {
            // Filled only while it is still 0, so it keeps the first nonzero height seen.
            owner.initialHeight = height;
        }
        // The first nonzero height counts as growth, because lastHeight starts at 0.
        if (height > owner.lastHeight)
            //如果上一次的高度（lastHeight）小于当前布局的高度（height）,收齐全部item
            owner.collapseOtherRows(null);
        owner.lastHeight = height;
    }
}
