/*
 * Hosts two tabs, market and messages, in a MyViewPager with a matching pair of buttons. Button
 * index and page index line up, with 0 for market and 1 for messages. The view first shows a
 * progress bar and lazyView; ShowPagerRunnable, posted on handler, later attaches the pager
 * adapter and fades lazyView out. Button clicks move the pager, and onPageSelected keeps button
 * selection in step, runs putChildTask and doCurrentSwitch, and logs an analytics event for the
 * message tab.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选
 */
public class ParentOptionalFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final String TAG = "ParentOptionalFragment";

    /**
     * Package-private, like lazyView, so ShowPagerRunnable can show the pager and attach the
     * adapter.
     */
    MyViewPager pager;
    /**
     * Static, so it is shared by every instance; it is reset to 0 on each view creation.
     */
    public static int currentTab = 0;

    private List<BaseFragment> childFragments = new ArrayList<>();
    private List<Button> tabButtons = new ArrayList<>();

    View lazyView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_parent_optional, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The first tab's task is queued here directly; onPageSelected covers later tab changes.
        currentTab = 0;
        pager.setCurrentItem(currentTab);
        tabButtons.get(currentTab).setSelected(true);
        putChildTask(currentTab);
    }

    private void initViews(View view) {
        ProgressBar progressBar = view.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        lazyView = view.findViewById(R.id.lazy_view);

        pager = view.findViewById(R.id.viewPager);
        Button tv_message = view.findViewById(R.id.tv_message);
        Button tv_market = view.findViewById(R.id.tv_market);
        tabButtons.clear();
        // The order must match childFragments below, market first, so a button's index is its page
        // index.
        tabButtons.add(tv_market);
        tabButtons.add(tv_message);

        tv_message.setOnClickListener(this);
        tv_market.setOnClickListener(this);
        pager.setTouchEnabled(true);
        pager.setOnPageChangeListener(this);

        childFragments.clear();
        // Fragments the child FragmentManager already holds are reused instead of adding new
        // duplicates. Only BaseFragment instances are kept, in the order getFragments returns
        // them.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() == 0) {
            childFragments.add(new OptionalMarketFragment());
            childFragments.add(new OptionalMessageFragment());
        }else{
            for(Fragment fragment : fragments){
                if(fragment instanceof BaseFragment)
                    childFragments.add((BaseFragment) fragment);
            }
        }
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(ParentOptionalFragment.this, childFragments);
        // The adapter is attached 3 ms later by the runnable, not here.
        handler.postDelayed(new ShowPagerRunnable(this, adapter), 3);
    }


    @Override
    public void onClick(View v) {
        // Selects the clicked button, deselects the rest, and moves the pager. When the page
        // changes, this in turn reaches onPageSelected.
        for (int i = 0; i < tabButtons.size(); i++) {
            Button button = tabButtons.get(i);
            if (button == v) {
                button.setSelected(true);
                pager.setCurrentItem(i);
            } else {
                button.setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        putChildTask(position);
        doCurrentSwitch();
        for (int i = 0; i < tabButtons.size(); i++) {
            Button button = tabButtons.get(i);
            button.setSelected(position == i);
        }
        // Index 1 is the messages tab. The event is labelled with MarketFragment's simple name.
        if (position == 1) {
            AnalyticsUtils.sendCustomEvent("selfStock_stockMessage", 0L, MarketFragment.class.getSimpleName(), null);
        }
    }
}
