/*
 * Shows two calendar pages in a ViewPager with two tab buttons kept in step. initViews builds the
 * fragment list, reusing BaseFragment instances the fragment manager already holds, hands it to
 * the pager adapter and clicks the first tab. Both a tab click and a page swipe end in
 * showTabStatus: onClick calls it directly, and onPageSelected clicks the matching button.
 * mTabBtns and mFragments share one index, so position i in either list means the same page.
 */
package com.jalvotec.dkwg.activity.economiccalendar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.EconomicCalendarFragment;
import com.jalvotec.dkwg.fragment.IpoCalendarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 财经日历
 */
public class EconomicCalendarActivity extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    private FrameLayout mContainer;
    private List<View> mTabBtns;
    private ViewPager mViewPager;
    private List<BaseFragment> mFragments = new ArrayList<>();

    @SuppressWarnings("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economic_calendar);
        setAppCommonTitle( "财经日历");
    }

    @Override
    public void initViews() {
        mViewPager = findViewById( R.id.viewPager);
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.addOnPageChangeListener(this);
        mContainer = findViewById(R.id.container);
        View btn1 = findViewById(R.id.tab_btn1);
        btn1.setOnClickListener(this);
        View btn2 = findViewById(R.id.tab_btn2);
        btn2.setOnClickListener(this);
        mTabBtns = new ArrayList<View>();
        mTabBtns.add(btn1);
        mTabBtns.add(btn2);
        mFragments = new ArrayList<BaseFragment>();

        // Reuse fragments restored by the fragment manager, otherwise create them
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // getFragments() can give null or an empty list; only then are new fragments made.
        // Otherwise every BaseFragment the manager holds is reused, in the manager's order.
        if( fragmentList == null || fragmentList.size() == 0) {
            mFragments.add(new EconomicCalendarFragment());
            mFragments.add(new IpoCalendarFragment());
        } else {
            for(Fragment fragment : fragmentList) {
                if(fragment instanceof  BaseFragment) {
                    mFragments.add((BaseFragment) fragment);
                }
            }
        }
        putChildFragments(mFragments);

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);

        // No button is selected yet, so showTabStatus keeps previousIndex at -1, hides no fragment
        // and only marks fragment 0 visible.
        mTabBtns.get(0).performClick();
    }


    @Override
    public void onClick(View view) {
        if(ListContains(mTabBtns, view)) {
            showTabStatus(view);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
       // Turns a swipe into the same path as a tap. When the page change came from setCurrentItem
       // in showTabStatus, that button is already selected, so the nested call returns early.
       mTabBtns.get(i).performClick();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private boolean ListContains(List<View> list, View v) {
        for(View view : list) {
            if(view == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: tab 0 selected, user taps tab 1. previousIndex becomes 0, button 0 is cleared,
     * fragment 0 gets onFragmentVisible(false) and fragment 1 gets true, then button 1 is
     * selected, made unclickable, and the pager moves to page 1.
     */
    private void showTabStatus(View v) {

        int previousIndex = -1;
        for(int i = 0; i < mTabBtns.size(); i++) {
            if(mTabBtns.get(i).isSelected()) {
                previousIndex = i;
            }
        }
        for(int i = 0; i < mTabBtns.size(); i++) {
            View btn = mTabBtns.get(i);
            if(btn.isSelected()) {
                // Tapping the already selected tab changes nothing.
                if(v == btn) {
                    return;
                }
                // The selected button was already recorded before this loop, whether it is before
                // or after v, so it is told it is hidden.
                previousIndex = i;
            }
            btn.setClickable(true);
            btn.setSelected(false);

            if(btn == v) {
                setCurrentFragmentShownIndex(i);
                if(previousIndex != -1) {
                    mFragments.get(previousIndex).onFragmentVisible(false);
                }
                mFragments.get(i).onFragmentVisible(true);
                // The button is selected before setCurrentItem because the pager's onPageSelected
                // clicks it again, and the early return above stops that from repeating the
                // visibility calls.
                btn.setSelected(true);
                btn.setClickable(false);
                mViewPager.setCurrentItem(i);
            }
        }
    }
}
