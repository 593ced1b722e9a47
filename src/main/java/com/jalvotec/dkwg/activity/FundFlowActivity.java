/*
 * Shows two fund-flow pages, industry and concept, as FundFlowFragment instances with category 1
 * and 2 in a pager driven by a row of tab buttons. onCreate fills the page descriptions, and
 * initViews turns each one into a fragment plus a tab. Every selection, whether a tab click or a
 * page change, goes through showTabStatus, which keeps exactly one tab selected, tells the old and
 * new fragments about visibility, and moves the pager.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.FundFlowFragment;
import com.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class FundFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private MyViewPager mViewPager;
    /**
     * One entry per page; its index is shared with mFragments and mTabButtons.
     */
    private final List<FragmentPager> mPagers = new ArrayList<>();
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<Button> mTabButtons = new ArrayList<>();

    private Button trade_btn;
    private Button conception_btn;

    private FrameLayout container;

    public static final String INIT_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("category", 1);
        mPagers.add(new FragmentPager("行业", FundFlowFragment.class, bundle));
        // A fresh Bundle for the second page, so the first page keeps category 1.
        bundle = new Bundle();
        bundle.putInt("category", 2);
        mPagers.add(new FragmentPager("概念", FundFlowFragment.class, bundle));

        setContentView(R.layout.activity_fund_flow);
    }

    @Override
    public void initViews() {
        setAppCommonTitle("资金流向");

        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(this);
        // The limit equals the page count, so with two pages both stay alive while off screen.
        mViewPager.setOffscreenPageLimit(mPagers.size());
        mViewPager.setTouchEnabled(false);
        LinearLayout tabLayout = findViewById(R.id.nav_layout);
        try {
            for (FragmentPager fp : mPagers) {

                // Reflection needs an accessible no-arg constructor. Any failure here or later in
                // the block is caught and only logged, leaving the screen partly built.
                BaseFragment fragment = (BaseFragment) fp.clazz.newInstance();
                fragment.setArguments(fp.bundle);
                fragment.setAlias(fp.title);
                mFragments.add(fragment);

                // 标签
                View view = View.inflate(this, R.layout.include_fund_flow_tab, null);
                Button imageView = view.findViewById(R.id.btn);
                imageView.setText(fp.title);
                imageView.setOnClickListener(this);
                mTabButtons.add(imageView);
                tabLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1F));
            }
            putChildFragments(mFragments);

            FragmentViewPagerAdapter fPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(fPagerAdapter);

            int position = getIntent().getIntExtra(INIT_POSITION, 0);

            // An out-of-range start index falls back to the first tab; 5 with two tabs becomes 0.
            if (position < 0 || mTabButtons.size() - 1 < position) {
                position = 0;
            }
            // Goes through onClick, so the initial selection takes the same path as a user tap.
            mTabButtons.get(position).performClick();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if (ListContains(mTabButtons, v)) {
            showTabStatus(v);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Routes pager changes through the tab. showTabStatus returns at once for an already
        // selected tab, so the setCurrentItem it issues does not start another round.
        mTabButtons.get(position).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Compares by identity, not equals.
     */
    private boolean ListContains(List<Button> list, View view) {
        for (Button image : list) {
            if (image == view) {
                return true;
            }
        }
        return false;
    }

    private void showTabStatus(View v) {
        int originClicked = -1;
        for (int i = 0; i < mTabButtons.size(); i++) {
            if (mTabButtons.get(i).isSelected()) {
                originClicked = i;
            }
        }
        // Example with tabs A and B, A selected, and B clicked: A is cleared; then at B, fragment
        // 0 is told it is hidden, fragment 1 that it is visible, B becomes selected and
        // unclickable, and the pager moves to 1. Clicking the already selected tab returns before
        // anything changes.
        for (int i = 0; i < mTabButtons.size(); i++) {
            Button button = mTabButtons.get(i);
            if (button.isSelected()) {
                if (v == button) {
                    return;
                }
                originClicked = i;
            }
            button.setClickable(true);
            button.setSelected(false);

            if (button == v) {
                setCurrentFragmentShownIndex(i);
                // originClicked is found before the loop, so it is known wherever the old tab
                // sits in the list.
                if (originClicked != -1) {
                    // 之前选中的页面设为不可见
                    mFragments.get(originClicked).onFragmentVisible(false);
                }
                // 当前页面设为可见
                mFragments.get(i).onFragmentVisible(true);
                // The tab is marked selected before setCurrentItem, so the click that
                // onPageSelected sends back sees it selected and returns.
                button.setSelected(true);
                button.setClickable(false);
                mViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * Describes a page by title, fragment class and arguments before its fragment exists.
     */
    private class FragmentPager {
        String title;
        Class clazz;
        Bundle bundle;

        FragmentPager(String title, Class clazz, Bundle bundle) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }
}
