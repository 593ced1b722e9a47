/*
 * Handles clicks on real and mock tab buttons: the owner maps the view to a tab index, and only an
 * index above -1 selects that tab and reports the change.
 */
package com.jalvotec.pay.helper;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final StickyParent.StickyParentFragment stickyParent;

    TabClickListener(StickyParent.StickyParentFragment stickyParent) {
        this.stickyParent = stickyParent;
    }

    @Override
    public void onClick(View v) {
        int index = stickyParent.findClickBtnInBtnList(v);
        if (index > -1) {
            stickyParent.clickTab(index);
            stickyParent.onTabChanged(v);
        }
    }
}
