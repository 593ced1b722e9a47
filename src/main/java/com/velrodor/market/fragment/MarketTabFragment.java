/*
 * Hosts the HS, block, futures and fund pages in a ViewPager with a tab bar. The tab fragments are
 * created once the view exists, but the adapter is attached 300 ms later through TabInitRunnable,
 * so the pager has no adapter until then. A page can be chosen by name through the static
 * setDefaultTab; the next onResume resolves that class to a position, selects it, and clears the
 * choice so it applies only once.
 */
package com.velrodor.market.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.widget.UPTabLayout;
import com.velrodor.common.widget.TabFragmentAdapter;
import com.velrodor.market.MarketBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情Tab的切换容器Fragment
 */
public class MarketTabFragment extends MarketBaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Static, so a choice made before this fragment resumes waits until onResume consumes it; null
     * means no pending change.
     */
    private static Class<?> defaultTabClass; // 默认显示的Tab
    // Fragments for this widget.
    private MarketBaseFragment[] tabFragments;
    private ViewPager viewPager; // 切换界面的pager
    private UPTabLayout tabLayout; // 切换按钮

    private int defaultTab; // default tab index.

    /**
     * Set default tab which is selected on the next resume.
     *
     * @param name page name
     */
    public static void setDefaultTab(String name) {
        // Null or unknown names fall back to the HS page.
        if ("block".equals(name)) {
            defaultTabClass = BlockFragment.class;
        } else if ("future".equals(name)) {
            defaultTabClass = FutureFragment.class;
        } else if ("fund".equals(name)) {
            defaultTabClass = FundFragment.class;
        } else {
            defaultTabClass = HsFragment.class;
        }
    }

    /**
     * 初始化Tab
     */
    private void initTabs() {
        List<MarketBaseFragment> fragmentList = new ArrayList<MarketBaseFragment>();
        fragmentList.add(new HsFragment());
        fragmentList.add(new BlockFragment());
        fragmentList.add(new FutureFragment());
        fragmentList.add(new FundFragment());
        // Convert to array.
        tabFragments = fragmentList.toArray(new MarketBaseFragment[0]);
    }

    /**
     * Get tab index of class.
     */
    private int indexOfTab(Class<?> tabClass) {
        // Compares exact classes, so a subclass would not match; when nothing matches, the first
        // tab is chosen.
        for (int i = 0; i < tabFragments.length; i++) {
            if (tabFragments[i].getClass() == tabClass) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.up_market_tab_layout);
        viewPager = view.findViewById(R.id.up_market_view_pager);
        // The fragments must exist before the delayed TabInitRunnable calls setupTabs.
        initTabs();
        // Set up the tabs after a 300ms delay.
        viewPager.postDelayed(new TabInitRunnable(this), 300L);
    }

    /**
     * 设置Tab到ViewPager中
     */
    final void setupTabs() {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < tabFragments.length; i++) {
            MarketBaseFragment fragment = tabFragments[i];
            adapter.addTab(fragment.getTitle(getContext()), fragment);
        }
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Applies defaultTab, which applyDefaultTab may already have set if onResume ran within
        // the 300 ms delay, before any adapter existed.
        viewPager.setCurrentItem(defaultTab);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // The tab bar shows only when there is more than one page.
        tabLayout.setVisibility(tabFragments.length > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyDefaultTab();
    }

    private void applyDefaultTab() {
        if (defaultTabClass == null) {
            return;
        }
        // Storing the index lets setupTabs reapply it if the adapter is not attached yet; clearing
        // the class afterwards makes each request switch pages once.
        defaultTab = indexOfTab(defaultTabClass);
        viewPager.setCurrentItem(defaultTab, false);
        defaultTabClass = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterActionReceiver(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves current item.
        if (viewPager != null) {
            outState.putInt("default", viewPager.getCurrentItem());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_hq_main_fragment;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void startRefreshData(int index) {

    }

    @Override
    public void stopRefreshData() {

    }
}
