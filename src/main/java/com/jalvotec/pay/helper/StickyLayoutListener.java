/*
 * Runs once, after the tab container's first layout, to build the sticky-tab screen of a
 * StickyParent.StickyParentActivity. It creates one StickyListFragment per class and reuses any
 * fragment already registered under the same tag. It wires the tab and mock tab buttons to the
 * shared click listener and adds each fragment hidden in a single transaction. Finally it selects
 * the current tab by clicking its button.
 */
package com.jalvotec.pay.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.jalvotec.dkwg.fragment.StickyListFragment;

import java.util.List;

class StickyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final StickyParent.StickyParentActivity activity;
    final View tabContainer;
    final ListView listView;
    final View stickyTopView;

    StickyLayoutListener(StickyParent.StickyParentActivity activity, View tabContainer, ListView listView, View stickyTopView) {
        this.activity = activity;
        this.tabContainer = tabContainer;
        this.listView = listView;
        this.stickyTopView = stickyTopView;
    }


    @Override
    public void onGlobalLayout() {
        // The listener is removed first so later layout passes do not rebuild the fragments.
        // Waiting for layout gives the container a real height.
        tabContainer.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle[] params = activity.getInitTabsBundle();
        List<Class<? extends StickyListFragment>> childFragmentClassList = activity.getTabFragments();
        StickyListFragment[] fms = new StickyListFragment[childFragmentClassList.size()];
        for (int i = 0; i < childFragmentClassList.size(); i++) {
            try {
                // Each class needs a public no-argument constructor. A failure is only logged and
                // leaves that slot null.
                fms[i] = (StickyListFragment) childFragmentClassList.get(i).newInstance();
            } catch (Exception e) {
                Log.e("StickyParentActivity", "new child instance error: ", e);
            }
        }
        View[] tabBtns = activity.getTabBtns();
        View[] mockTabBtns = activity.getMockTabBtns();
        // 装入子菜单栏按钮。
        for (int i = 0; i < params.length; i++) {
            Bundle bundle = params[i];
            View btn = tabBtns[i];
            View mockTabBtn = mockTabBtns[i];
            activity.mMockTabBtns.add(mockTabBtn);
            btn.setOnClickListener(activity.mTabClickListener);
            mockTabBtn.setOnClickListener(activity.mTabClickListener);
            String tag = activity.makeStickyFragmentTag(fms[i], i);
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag(tag);
            StickyListFragment child;
            // A fragment the FragmentManager already holds under this tag, as after activity
            // recreation, is used instead of the fresh instance.
            if (!(fragment instanceof StickyListFragment)) {
                child = fms[i];
            } else {
                child = (StickyListFragment) fragment;
            }
            // Each child receives the container height measured after layout, under the key
            // "height" in its bundle.
            bundle.putInt("height", tabContainer.getHeight());
            child.setListView(listView);
            child.setStickyTopView(stickyTopView);
            StickyListFragment.newInstance(child, bundle);
            if (!child.isAdded()) {
                ft.add(tabContainer.getId(), child, tag);
            }
            // Every tab starts hidden; the performClick below selects one of them.
            ft.hide(child);
            activity.mTabFragments.add(child);
            activity.mTabBtns.add(btn);
        }
        activity.putChildFragments(activity.mTabFragments);
        ft.commit();
        Integer currentFragmentIndex = activity.getCurrentFragmentShownIndex();
        // -1 means no tab is recorded, so the first tab is used.
        if (currentFragmentIndex == -1) {
            currentFragmentIndex = 0;
        }
        // 根据当前Fragment显示的位置显示tab栏。
        activity.mTabBtns.get(currentFragmentIndex)
                .performClick();
        activity.onInitStickyFragment(currentFragmentIndex);
    }
}
