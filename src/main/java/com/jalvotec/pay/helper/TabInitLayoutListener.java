/*
 * Builds a StickyParentFragment's tab fragments once the parent view has been laid out, so its
 * height is known. It creates one StickyListFragment per configured class and reuses any child
 * already registered under the same tag. It gives each fragment the shared list view, the sticky
 * top view and its bundle, then adds and hides them all in one transaction. It records fragments
 * and buttons in the owner's lists and clicks the starting tab.
 */
package com.jalvotec.pay.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.jalvotec.dkwg.fragment.StickyListFragment;

import java.util.List;

class TabInitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View parentView;
    final ListView listView;
    final View stickyTopView;
    final StickyParent.StickyParentFragment owner;

    TabInitLayoutListener(StickyParent.StickyParentFragment owner, View parentView, ListView listView, View stickyTopView) {
        this.owner = owner;
        this.parentView = parentView;
        this.listView = listView;
        this.stickyTopView = stickyTopView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so this setup runs only on the first layout pass.
        parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        FragmentTransaction transaction = owner.getChildFragmentManager().beginTransaction();
        Bundle[] initTabsBundle = owner.getInitTabsBundle();

        List<Class<? extends StickyListFragment>> tabFragments = owner.getTabFragments();
        StickyListFragment[] dss = new StickyListFragment[tabFragments.size()];
        for (int i = 0; i < tabFragments.size(); i++)
            try {
                dss[i] = tabFragments.get(i).newInstance();
            } catch (Exception e) {
                // A class that cannot be instantiated is logged, and the loop moves on to the next
                // one.
                Log.e("StickyParentFragment", "new child instance error: ", e);
            }

        View[] tabBtns = owner.getTabBtns();
        View[] mockTabBtns = owner.getMockTabBtns();

        //新建childFragment，并向fragment manager中添加
        for (int i = 0; i < initTabsBundle.length; i++) {
            // The bundle array sets the tab count, so the button arrays and the class list must be
            // at least as long.
            Bundle bundle = initTabsBundle[i];
            View btn = tabBtns[i];
            View mockBtn = mockTabBtns[i];
            owner.mMockTabBtns.add(mockBtn);
            btn.setOnClickListener(owner.mTabClickListener);
            mockBtn.setOnClickListener(owner.mTabClickListener);


            String fragmentTag = owner.makeStickyFragmentTag(dss[i], i);
            Fragment child = owner.getChildFragmentManager().findFragmentByTag(fragmentTag);
            StickyListFragment fragment;
            // A StickyListFragment already registered under this tag is used instead of the new
            // instance.
            if (!(child instanceof StickyListFragment)) {
                fragment = dss[i];
            } else {
                fragment = (StickyListFragment) child;
            }

            // Each tab receives the parent's laid-out height in pixels under the key "height".
            bundle.putInt("height", parentView.getHeight());

            fragment.setListView(listView);
            fragment.setStickyTopView(stickyTopView);
            StickyListFragment.newInstance(fragment, bundle);

            if (!fragment.isAdded()) {
                transaction.add(parentView.getId(), fragment, fragmentTag);
            }
            // Every tab starts hidden, whether it was newly added or reused.
            transaction.hide(fragment);

            owner.mTabFragments.add(fragment);
            owner.mTabBtns.add(btn);
        }
        owner.addChildFragments(owner.mTabFragments);

        transaction.commit();

        Integer task = owner.getTopChildTask();
        // A result of -1 from getTopChildTask falls back to the first tab, index 0; performClick
        // then runs TabClickListener, which calls clickTab and onTabChanged.
        if(task == -1)
            task = 0;
        owner.mTabBtns.get(task).performClick();
        owner.onInitStickyFragment(task);
    }
}
