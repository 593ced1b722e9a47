/*
 * Turns a tab button click into a tab switch on the owning activity. The button's index in the
 * activity's list selects the tab, and onTabChanged is then told; unknown views are ignored.
 */
package com.jalvotec.pay.helper;

import android.view.View;

class StickyTabClickListener implements View.OnClickListener {

    final StickyParent.StickyParentActivity activity;

    StickyTabClickListener(StickyParent.StickyParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int tabIndex = activity.findClickBtnInBtnList(v);
        if (tabIndex > -1) {
            activity.clickTab(tabIndex);
            activity.onTabChanged(v);
        }
    }
}
