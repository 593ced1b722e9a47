/*
 * Serves a caller-supplied set of fragments and tab titles to a ViewPager, both keyed by page
 * position in SparseArrays. setData replaces both arrays and refreshes the pager. getItem gives
 * each fragment an "index" argument equal to its position the first time it is served.
 */
package com.jalvotec.dkwg.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

public class FragmentTabAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private SparseArray<T> fragments = new SparseArray<>();
    private SparseArray<String> titles = new SparseArray<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(SparseArray<T> fragments, SparseArray<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null fragments array gives zero pages; the titles array is not checked here.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // SparseArray.get returns null for a missing key, so keys must run 0 to size-1 with no
        // gaps, or the next line throws.
        T fragment = fragments.get(position);
        // A fragment that already has arguments keeps them unchanged and gets no "index" entry.
        if (fragment.getArguments() == null) {
            Bundle args = new Bundle();
            args.putInt("index", position);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
