/*
 * Shows three news-list pages as tabs, each an instance of the same fragment class given a
 * different integer "NewsType" argument, with a row of buttons and a swipeable pager kept in step.
 * The constructor fills the page descriptions, and initViews builds one fragment and one button
 * per description, then picks the starting tab from an intent extra. A button tap and a page swipe
 * both end in showTabStatus, which moves the selected state, tells the old and new fragments about
 * visibility and moves the pager. mPagers, mFragments and mTabButtons share one index order.
 */
package com.jalvotec.dkwg.activity.market;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.selfstock.SelfNewsFragment;
import com.velrodor.base.ui.widget.UPTabLayout;
import com.velrodor.common.widget.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelfFundsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Fragments in tab order: index i here matches button i in mTabButtons and page i in the
     * pager.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

    private static final int MIN_INDEX = 0;
    private static final int MAX_INDEX = 4;

    private List<Button> mTabButtons = new ArrayList<Button>();
    private ViewPager mViewPager;
    private UPTabLayout mUPTabLayout;
    private final List<TabPager> mPagers = new ArrayList<>();

    /**
     * Intent extra key holding the starting tab index; if it is absent, TYPE_ONE (0) is used.
     */
    public static final String FUNDS_TYPE = "Funds_Type";
    public static final int TYPE_ONE = 0;
    public static final int TYPE_FIVE = 4;

    /**
     * Builds the page descriptions when the activity object is constructed; the order of the adds
     * is the tab order.
     */
    public SelfFundsActivity() {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("NewsType",19);
        mPagers.add(new TabPager("新闻", SelfNewsFragment.class,bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putInt("NewsType",20);
        mPagers.add(new TabPager("公告", SelfNewsFragment.class,bundle2));
        Bundle bundle3 = new Bundle();
        bundle3.putInt("NewsType",21);
        mPagers.add(new TabPager("研报", SelfNewsFragment.class,bundle3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_funds);
        setAppCommonTitle("自选资讯");
    }

    @Override
    public void initViews() {

        mUPTabLayout = findViewById(R.id.up_tab_layout);
        TabFragmentAdapter viewPagerTabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        mViewPager = ((ViewPager) this.findViewById(R.id.viewPager));
        mViewPager.addOnPageChangeListener(this);
        // The limit equals the page count (3), so every page stays alive while the others are
        // shown.
        mViewPager.setOffscreenPageLimit(mPagers.size());
        LinearLayout navs = findViewById(R.id.nav_layout);
        try {

            for (TabPager pager : mPagers) {
                // newInstance needs an accessible no-argument constructor; if it fails, the catch
                // below skips the rest of this block.
                BaseFragment fragment = (BaseFragment) pager.clazz.newInstance();
                fragment.setArguments(pager.bundle);
                fragment.setAlias(pager.title);
                viewPagerTabFragmentAdapter.addTab(pager.title, fragment);
                mFragments.add(fragment);

                View view = View.inflate(this, R.layout.include_push_massage_title, null);
                Button btn = view.findViewById(R.id.btn);
                btn.setText(pager.title);
                btn.setOnClickListener(this);
                mTabButtons.add(btn);
                // Each button gets weight 1.0, so the row's spare width is split evenly among the
                // buttons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
                navs.addView(view, layoutParams);
            }

            putChildFragments(mFragments);
            FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(fragmentViewPagerAdapter);

            int type = getIntent().getIntExtra(FUNDS_TYPE, TYPE_ONE);
            // With three buttons, an extra of 7 becomes 2 and an extra of -1 becomes 0.
            if (type < MIN_INDEX ){
                type = MIN_INDEX;
            } else if(type > mTabButtons.size() - 1){
                type = mTabButtons.size() - 1;
            }
            // Selects the starting tab by running the same click path a user tap takes. The
            // requested index is clamped to the indexes of the existing tabs first, so an extra
            // value outside that range still picks an end of the range.
            mTabButtons.get(type).performClick();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // After this adapter is set, the loop below moves the pager back to whichever button the
        // earlier performClick selected, so the tab layout attached next starts on that page.
        mViewPager.setAdapter(viewPagerTabFragmentAdapter);
        for (int i = 0; i < mTabButtons.size(); i++) {
            if (mTabButtons.get(i).isSelected()) {
                mViewPager.setCurrentItem(i);
            }
        }
        mUPTabLayout.setupWithViewPager(mViewPager);

    }

    private class TabPager {
        String title;
        Class clazz;
        Bundle bundle;

        TabPager(String title, Class clazz, Bundle bundle) {
            this.title = title;
            this.clazz = clazz;
            this.bundle = bundle;
        }
    }

    /**
     * Compares by reference, so only the exact Button objects built in initViews match.
     */
    private boolean ListContains(List<Button> list, View view){

        for (Button btn:list
                ) {
            if (btn ==view){
                return true;
            }

        }
        return false;
    }

    /**
     * The first loop finds the last selected index, or -1 if none is selected. In the second loop,
     * a tap on the already-selected button returns at once, which ends the chain of click,
     * setCurrentItem, onPageSelected and click again. Example: button 0 is selected and button 2
     * is tapped. At i=0 the index is 0 and the button is cleared. At i=1 the button is cleared. At
     * i=2, fragment 0 is told it is hidden and fragment 2 that it is visible, and button 2 becomes
     * selected and unclickable.
     */
    private void showTabStatus(View view){

        int currentindex =-1;
        for (int i = 0 ; i<mTabButtons.size();i++){
            if (mTabButtons.get(i).isSelected()) {
                currentindex = i;
            }
        }
        for (int i = 0 ; i<mTabButtons.size();i++){
            Button btn = mTabButtons.get(i);
            if (btn.isSelected()) {

                if (view==btn){
                    return;
                }
                currentindex = i;
            }

            btn.setClickable(true);
            btn.setSelected(false);

            if (btn==view){
                this.setCurrentFragmentShownIndex(i);
                if (currentindex !=-1){
                    mFragments.get(currentindex).onFragmentVisible(false);
                }
                mFragments.get(i).onFragmentVisible(true);
                btn.setSelected(true);
                btn.setClickable(false);
                mViewPager.setCurrentItem(i);
            }
        }

    }

    /**
     * Written only by onPageSelected, so it starts at 0 until the pager reports a page change.
     */
    public int currentPosition = 0;

    @Override
    public void onPageSelected(int position) {
        // Turns a swipe into a button click, so swipes and taps share the showTabStatus path.
        mTabButtons.get(position).performClick();
        currentPosition = position;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onClick(View view) {
        if (ListContains(mTabButtons, view)) {
            showTabStatus(view);
        }

    }
}
