/*
 * Builds a two-tab VIP screen from mPagers: each entry becomes a VipNoteZoneFragment with a type
 * argument of 1 or 2, a tab button in nav_layout, and a ViewPager page. The TYPE intent extra
 * picks the starting tab through TYPE_VALUES, which maps each type string to its tab index and
 * falls back to note. Tab taps and page swipes both end in showTabStatus: onPageSelected clicks
 * the matching button, and the click updates the selection, the fragment visibility callbacks and
 * the pager position. initTypeValues runs first in onCreate, so mType is set before the rest of
 * it.
 */
package com.jalvotec.dkwg.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.VipNoteZoneFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP专区->专享策略
 */
public class VipZoneActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Fragments and buttons share their indices with mPagers.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<Button> mTabButtons = new ArrayList<>();
    private ViewPager mViewPager;
    public static final String TITLE = "title";

    public static final String TYPE = "type";

    private static final String TYPE_NOTE = "note";

    private static final String TYPE_COURSE = "course";

    private String mType;
    /**
     * One tab: button label, fragment class, its arguments, and the type key matched against the
     * TYPE extra.
     */
    private class MessagePager {
        MessagePager(String title, Class clazz, Bundle bundle, String type) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = bundle;
            this.type = type;
        }
        String title;
        Class clazz;
        Bundle bundle;
        String type;
    }

    private final List<MessagePager> mPagers = new ArrayList<>();

    /**
     * Type key to tab index, filled in mPagers order: note is 0 and course is 1.
     */
    private final Map<String , Integer> TYPE_VALUES = new HashMap<>();
    
    {
        // Instance initializer runs before onCreate, so mPagers is complete before any method
        // reads it; the order of the adds sets the tab order.
        Bundle noteFragmentBundle = new Bundle();
        noteFragmentBundle.putInt("VipNoteZoneFragmentType", 1);
        mPagers.add(new MessagePager("观点", VipNoteZoneFragment.class, noteFragmentBundle, TYPE_NOTE));

        Bundle courseFragmentBundle = new Bundle();
        courseFragmentBundle.putInt("VipNoteZoneFragmentType", 2);
        mPagers.add(new MessagePager("课程", VipNoteZoneFragment.class, courseFragmentBundle, TYPE_COURSE));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTypeValues();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_zone);
        String title = getIntent().getStringExtra(TITLE);
        setAppCommonTitle(title == null ? "VIP专享策略" : title);
    }
    /**
     *  初始化TYPE
     */
    private void initTypeValues() {
        for(int i = 0 ; i < mPagers.size() ; i ++){
            MessagePager pager = mPagers.get(i);
            TYPE_VALUES.put(pager.type , i);
        }

        mType = getIntent().getStringExtra(TYPE);

        // A missing or unknown type falls back to note, so TYPE_VALUES.get in initViews finds the
        // key; example: "course" gives index 1, and any other value gives index 0.
        mType = TYPE_VALUES.containsKey(mType) ? mType : TYPE_NOTE;
    }

    @Override
    public void initViews() {
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(this);
        // The limit equals the tab count, so both pages stay loaded while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mPagers.size());

        LinearLayout navContainer = findViewById(R.id.nav_layout);
        try {
            for (MessagePager pager : mPagers) {
                // Reflection needs a public no-argument constructor; any exception in this block
                // is only printed, leaving the tabs partly built.
                BaseFragment fragment = (BaseFragment) pager.clazz.newInstance();
                fragment.setArguments(pager.bundle);
                fragment.setAlias(pager.title);
                mFragments.add(fragment);
                View titles = View.inflate(this , R.layout.include_push_massage_title , null);
                Button button = titles.findViewById(R.id.btn);
                button.setText(pager.title);
                button.setOnClickListener(this);
                mTabButtons.add(button);

                // A weight of 1 on every tab splits the bar evenly.
                navContainer.addView(titles, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.MATCH_PARENT,1));
            }
            putChildFragments(mFragments);
            FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(adapter);

            int index = TYPE_VALUES.get(mType);
            Button button = mTabButtons.get(index);
            // performClick goes through onClick to showTabStatus, which selects the starting tab
            // and moves the pager to it.
            button.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Compares by identity, so only the tab buttons themselves match.
     */
    private boolean ListContains(List<Button> src, View button) {
        for (Button b : src) {
            if(b == button) return true;
        }
        return false;
    }

    /**
     * The second loop returns at once when v is already selected, otherwise clears every button
     * and marks v; example: with tab 0 selected, tapping tab 1 hides fragment 0, shows fragment 1
     * and moves the pager, and the onPageSelected click that this triggers hits that early return.
     */
    private void showTabStatus(View v) {
        int lastIndex = -1;
        for (int i = 0; i < mTabButtons.size(); i++) {
            if (mTabButtons.get(i).isSelected()) lastIndex = i;
        }
        for (int i = 0; i < mTabButtons.size(); i++) {
            Button button = mTabButtons.get(i);
            if (button.isSelected()) {
                if (v == button)
                    return;
                lastIndex = i;
            }
            button.setClickable(true);
            button.setSelected(false);
            if (button == v) {
                setCurrentFragmentShownIndex(i);
                if(lastIndex != -1) {
                    mFragments.get(lastIndex).onFragmentVisible(false);
                }
                mFragments.get(i).onFragmentVisible(true);
                button.setSelected(true);
                // The selected button stops taking taps until another tab is chosen.
                button.setClickable(false);
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe selects the matching tab by clicking its button.
        Button button = mTabButtons.get(position);
        button.performClick();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (ListContains(mTabButtons, v)) {
            showTabStatus(v);
        }
    }
}
