/*
 * Base fragment for a TabLayout bound to a ViewPager whose pages and titles come from the subclass
 * through getTabFragments and getTabTitles. The pages live in the child fragment manager through
 * FragmentTabAdapter, and a LinearLayout container takes extra header views. Clicks on tabs that
 * have a custom view go to onTabSelected, with the tab position as the clicked view's tag.
 */
package com.jalvotec.dkwg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentTabAdapter;

public abstract class TabPagerFragment<T extends Fragment> extends BaseFragment
        implements View.OnClickListener {
    private LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_switch_layout, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());
    }

    private void initViews(View view) {
        container = (LinearLayout) view.findViewById(R.id.container);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager pager = view.findViewById(R.id.viewpager);
        FragmentTabAdapter<T> adapter = new FragmentTabAdapter<T>(getChildFragmentManager());

        pager.setAdapter(adapter);
        SparseArray<T> fragments = getTabFragments();
        adapter.setData(fragments, getTabTitles());
        // One page is kept alive on each side of the current one.
        pager.setOffscreenPageLimit(1);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(pager);
        bindTabClicks(tabLayout);
    }

    private void bindTabClicks(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Tabs without a custom view get no click listener.
            if (tab == null || tab.getCustomView() == null)
                continue;
            // 点击整个Tab容器，以位置作为Tag
            View parent = (View) tab.getCustomView().getParent();
            // The Integer tag lets onTabSelected read the position with v.getTag().
            parent.setTag(i);
            parent.setOnClickListener(this);
        }
    }

    /**
     * Does nothing by default; subclasses override it to react to tab clicks.
     */
    public void onTabSelected(View v) {
    }

    @Override
    public void onClick(View v) {
        onTabSelected(v);
    }

    public abstract SparseArray<T> getTabFragments();

    public abstract SparseArray<String> getTabTitles();

    public void addHeaderView(View v) {
        container.addView(v);
    }

    public void addViewAt(View v, int index) {
        container.addView(v);
    }

    public void setContainerVisible(boolean visible) {
        // Only GONE or VISIBLE are set; an INVISIBLE container counts as not visible, so true
        // makes it VISIBLE while false leaves it INVISIBLE.
        boolean curVisible = container.getVisibility() == View.VISIBLE;
        if (curVisible) {
            if (!visible)
                container.setVisibility(View.GONE);
        } else {
            if (visible)
                container.setVisibility(View.VISIBLE);
        }
    }


}
