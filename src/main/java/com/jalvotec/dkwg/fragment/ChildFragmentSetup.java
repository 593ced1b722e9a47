/*
 * Builds the two tab child fragments once the container has been laid out, because each needs the
 * container's height. For tags "0" and "1" it either reuses a fragment already in the child
 * FragmentManager or creates a ContentListFragment. It wires each one to the shared list view and
 * sticky tab bar and adds it hidden. It then registers both with CourseFragment along with the
 * matching list tab buttons, and clicks the remembered tab, or the first, so that switchTab shows
 * one of them.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewTreeObserver;

class ChildFragmentSetup implements ViewTreeObserver.OnGlobalLayoutListener {

    final CourseFragment owner;

    ChildFragmentSetup(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so this setup runs once per registration and not on every
        // later layout pass.
        owner.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        FragmentTransaction ft = owner.getChildFragmentManager().beginTransaction();

        StickyListFragment articleFragment;
        Fragment existedArticleFragment = owner.getChildFragmentManager().findFragmentByTag("0");
        boolean getFromCache = true;
        // Reuse is decided from tag "0" alone; tag "1" follows the same decision below.
        if (!(existedArticleFragment instanceof StickyListFragment)) {
            articleFragment = new ContentListFragment();
            getFromCache = false;
        } else {
            articleFragment = (StickyListFragment) existedArticleFragment;
        }
        Bundle articleArguments = new Bundle();
        articleArguments.putInt("content_type", 0);
        // This is read here because the container only has a real height after layout.
        articleArguments.putInt("height", owner.container.getHeight());
        articleArguments.putInt("StickyPosition", 2);
        articleFragment.setListView(owner.listView);
        articleFragment.setStickyTopView(owner.mockTitleTab);
        StickyListFragment.newInstance(articleFragment, articleArguments);
        // A reused fragment is already in the manager, so it is not added again under the same
        // tag.
        if (!articleFragment.isAdded()) {
            ft.add(owner.container.getId(), articleFragment, "0");
        }
        // Both fragments start hidden; switchTab later shows the selected one.
        ft.hide(articleFragment);

        StickyListFragment courseFragment;
        Fragment existedCourseFragment = owner.getChildFragmentManager().findFragmentByTag("1");
        // 沿用第一个标签的缓存判断结果
        if (!getFromCache) {
            courseFragment = new ContentListFragment();
        } else {
            courseFragment = (StickyListFragment) existedCourseFragment;
        }
        Bundle courseArguments = new Bundle();
        courseArguments.putInt("content_type", 1);
        courseArguments.putInt("height", owner.container.getHeight());
        courseArguments.putInt("StickyPosition", 2);
        courseFragment.setListView(owner.listView);
        courseFragment.setStickyTopView(owner.mockTitleTab);
        StickyListFragment.newInstance(courseFragment, courseArguments);
        if (!courseFragment.isAdded()) {
            ft.add(owner.container.getId(), courseFragment, "1");
        }
        ft.hide(courseFragment);

        // Order matters: index 0 holds content_type 0 and index 1 holds content_type 1. These
        // indices must line up with tabBarButtons and CourseFragment.tabButtons.
        owner.childFragments.add(articleFragment);
        owner.childFragments.add(courseFragment);

        owner.tabBarButtons.add(owner.tabBarTab1);
        owner.tabBarButtons.add(owner.tabBarTab2);

        owner.addChildFragments(owner.childFragments);
        ft.commitAllowingStateLoss();

        Integer topTask = owner.getTopChildTask();
        if (topTask == -1) {
            // 没有设置当前的位置时默认选中第一个
            topTask = 0;
        }
        // The click goes through CourseFragment.onClick to switchTab, which is why both lists have
        // to be filled before this point.
        owner.tabBarButtons.get(topTask).performClick();
    }
}
