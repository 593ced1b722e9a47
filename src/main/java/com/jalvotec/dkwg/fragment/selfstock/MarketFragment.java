/*
 * Hosts a two-page pager of self-selected stocks and the market home, with two tab TextViews, a
 * search button and an edit button. onViewCreated binds views, builds the pager, then calls
 * initTitleButton. Swiping or tapping a tab reaches onPageSelected, which stores currentPage,
 * calls putChildTask and doCurrentSwitch, shows the edit button only on page 0 and updates the tab
 * states. The fragment is on the default EventBus from onCreateView to onDestroyView and relabels
 * the edit button on each EditEvent. MarketEditClickListener reads that label and the shared
 * click-throttle fields.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.FragmentViewPagerAdapter;
import com.jalvotec.dkwg.entity.stock.EditEvent;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.AnalyticsUtils;
import com.app.view.MyViewPager;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.market.fragment.MarketHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

    private static final String TAG = "MarketFragment";
    private List<BaseFragment> fragments;
    private MyViewPager viewPager;

    private List<View> tabViews;
    //自选
    private TextView selfTab = null;
    //行情
    private TextView marketTab = null;


    TextView editButton;
    private ImageView searchButton;

    public MarketFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupPager();
        initTitleButton(view);
    }

    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.viewPager);
        selfTab = view.findViewById(R.id.self);
        marketTab = view.findViewById(R.id.market);
        selfTab.setOnClickListener(this);
        marketTab.setOnClickListener(this);
        searchButton = view.findViewById(R.id.search);

        searchButton.setColorFilter(getResources().getColor(R.color.app_theme_color));
        searchButton.setOnClickListener(this);

        editButton = view.findViewById(R.id.edit);
        // The edit button gets its own throttled listener, so this class's onClick only handles
        // search and the tabs.
        editButton.setOnClickListener(new MarketEditClickListener(this));
    }

    private void setupPager() {
        tabViews = new ArrayList<>();
        tabViews.add(selfTab);
        tabViews.add(marketTab);

        // This is the page-0 state that onPageSelected would set: the self tab is selected and not
        // clickable, and the market tab is clickable.
        selfTab.setClickable(false);
        marketTab.setClickable(true);

        selfTab.setSelected(true);

        viewPager.setTouchEnabled(true);
        viewPager.addOnPageChangeListener(this);

        // currentPage is 0 unless onShortcut set it before the view was built.
        int pagePosition = currentPage;
        fragments = new ArrayList<>();

        // After recreation, the child manager still holds the restored pages, so they are reused
        // rather than duplicated. Only BaseFragment children are kept, in the manager's order.
        List<Fragment> currentFragments = getChildFragmentManager().getFragments();

        if (currentFragments != null && currentFragments.size() != 0) {
            for (Fragment ft : currentFragments) {
                if (ft instanceof BaseFragment) {
                    fragments.add((BaseFragment) ft);
                }
            }
        } else {
            //自选
            fragments.add(new SelfStockFragment());
            //行情
            fragments.add(new MarketHomeFragment());
        }

        FragmentViewPagerAdapter mAdapter = new FragmentViewPagerAdapter(this, fragments);

        // ViewPager reports onPageSelected only when the item changes, so for page 0 putChildTask
        // must be called here by hand.
        if (pagePosition == 0) {
            putChildTask(pagePosition);
        }

        viewPager.setAdapter(mAdapter);

        viewPager.setCurrentItem(pagePosition);
    }

    /**
     * Builds a tag such as "android:switcher:5:1" for layoutId 5 and id 1.
     */
    private static String switcherTag(int layoutId, long id) {
        return "android:switcher:" + layoutId + ":" + id;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float rate, int offset) {
    }

    /**
     * The index of the selected page. onPageSelected and onShortcut write it, and setupPager reads
     * it.
     */
    private int currentPage = 0;

    @Override
    public void onClick(View v) {
        // The return stops the search button from falling through to the tab lookup below.
        if (v == searchButton) {
            AnalyticsUtils.sendCustomEvent("selfStock_searchStock", 0L,
                    MarketFragment.class.getSimpleName(), null);
            SchemeRouter.openSearch(getActivity());
            return;
        }
        // Views that are not tabs give -1 and are ignored. The current tab is not clickable, so
        // tapping it never reaches here.
        if (tabIndexOf(v) > -1) {
            viewPager.setCurrentItem(tabIndexOf(v));
        }
    }

    @Override
    public void onPageSelected(int newPage) {
        currentPage = newPage;
        putChildTask(newPage);
        doCurrentSwitch();
        // Sorting and editing only apply to the self-stock page at index 0.
        editButton.setVisibility(newPage == 0 ? View.VISIBLE : View.GONE);

        for (int i = 0, size = tabViews.size(); i < size; i++) {
            View view = tabViews.get(i);
            //点击当前的可点击
            view.setClickable(newPage != i);
            view.setSelected(newPage == i);
        }
        if (newPage == 1) {
            AnalyticsUtils.sendCustomEvent("selfStock_marketStock", 0L,
                    MarketFragment.class.getSimpleName(), null);
        }

    }

    /**
     * Compares by identity, so the tab views map to 0 (self) and 1 (market), matching the pager
     * order built in setupPager.
     */
    private int tabIndexOf(View view) {
        for (View itemView : tabViews) {
            if (view == itemView) {
                return tabViews.indexOf(view);
            }
        }
        return -1;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onShortcut(int[] position) {
        // Only the first element is used, and a null or empty array is ignored. The value takes
        // effect the next time setupPager runs.
        if (position != null && position.length > 0)
            currentPage = position[0];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditEvent(EditEvent event) {
        // The edit-mode label set here is exactly the text MarketEditClickListener compares
        // against, so both must change together.
        if (event.isEdit) {
            editButton.setText("取消排序");
        } else {
            editButton.setText("编辑");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so a destroyed view no longer gets
        // EditEvents.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Read by MarketEditClickListener: a tap is accepted only when the time since lastClickTime is
     * greater than this.
     */
    public final long clickIntervalMillis = 1000;
    long lastClickTime = 0;

}
