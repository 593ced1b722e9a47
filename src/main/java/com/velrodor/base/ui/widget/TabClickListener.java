/*
 * Click handler bound to one tab index: it switches the pager to that page without animation, then
 * reports the index to the layout's tab click listener if one is set.
 */
package com.velrodor.base.ui.widget;

import android.view.View;

/**
 * 标签点击监听器
 */
class TabClickListener implements View.OnClickListener {
    final int position;
    final UPTabLayout tabLayout;

    TabClickListener(UPTabLayout tabLayout, int position) {
        this.tabLayout = tabLayout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        tabLayout.viewPager.setCurrentItem(position, false);
        if (tabLayout.tabClickListener != null) {
            tabLayout.tabClickListener.onTabClick(position);
        }
    }
}
