/*
 * Pages Fragments in a ViewPager, keeping tabs in the order they are added. Attach, detach, show
 * and hide are batched into one FragmentTransaction that instantiateItem and destroyItem open
 * lazily and finishUpdate commits. Each page's fragment is found by a tag built from the container
 * id and the position, so tabs are only appended. WebViewFragment pages are hidden and shown
 * instead of detached and attached, and setPrimaryItem moves the menu and user-visible flags to
 * the current page.
 */
package com.velrodor.common.widget;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velrodor.common.webview.WebViewFragment;

import java.util.ArrayList;

/**
 * 支持Fragment的ViewPager Adapter, 仿造FragmentPagerAdapter。只能添加Fragment，不支持移除操作
 */
public class TabFragmentAdapter extends PagerAdapter {

    protected final FragmentManager fragmentManager;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    protected FragmentTransaction curTransaction = null;
    private Fragment curFragment = null;

    public TabFragmentAdapter(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void addTab(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // The container id is part of every fragment tag and is the target of add, so a container
        // without one is rejected.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        final long itemId = getItemId(position);

        Fragment fragment = getFragment(position);

        // Do we already have this fragment?
        String name = makeItemTag(container.getId(), itemId);
        // A match counts only if the tagged fragment is the same instance as the tab's fragment;
        // otherwise the stale one is removed and the tab's fragment is added under the tag.
        Fragment existFragment = fragmentManager.findFragmentByTag(name);
        if (existFragment != null && existFragment == fragment) {
            // Fragment的state为hidden
            if (existFragment instanceof WebViewFragment) {
                // destroyItem only hid this fragment, so it is shown again instead of attached.
                curTransaction.show(existFragment);
            } else {
                curTransaction.attach(existFragment);
            }
            fragment = existFragment;
        } else {
            if (existFragment != null) {
                curTransaction.remove(existFragment);
            }
            curTransaction.add(container.getId(), fragment, name);
        }
        // New pages start with the menu and user-visible flags off; setPrimaryItem turns them on
        // for the current page.
        if (fragment != curFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Queued on the same open transaction; nothing runs until finishUpdate commits it.
        if (object instanceof WebViewFragment) {
            //WebViewFragment只隐藏，不detach
            curTransaction.hide(((Fragment) object));
        } else {
            curTransaction.detach((Fragment) object);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != curFragment) {
            if (curFragment != null) {
                curFragment.setMenuVisibility(false);
                curFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (curTransaction != null) {
            // commitAllowingStateLoss lets the commit go through after state is saved, and
            // executePendingTransactions applies it at once so fragment views exist when
            // isViewFromObject compares them.
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View v, @NonNull Object object) {
        return ((Fragment) object).getView() == v;
    }

    private static String makeItemTag(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * The position doubles as the item id, so the tag for a page changes if its position changes.
     */
    public long getItemId(int position) {
        return position;
    }
}
