/*
 * Switches fragments in a container as tabs are selected, and shows the tabs as a fixed row or a
 * horizontally scrolling strip. setup supplies the FragmentManager, the container id and one
 * fragment per tab, and must come before selectTab. A tab click only reports the tab index to
 * OnTabChangedListener; the fragment change and the strip scroll happen when selectTab is called.
 * selectTab detaches or hides the current fragment and attaches, shows or adds the target in one
 * transaction. It records the new currentIndex only if the commit does not throw.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvotec.notes.R;
import com.velrodor.common.webview.WebViewFragment;

import java.util.HashSet;

public class MarketFragmentTabHost extends RelativeLayout implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private int containerId;
    private Fragment[] fragments;

    private OnTabChangedListener tabChangedListener;

    private LinearLayout tabContainer;

    HorizontalScrollView scrollView;
    View leftShadow;
    View rightShadow;
    private int visibleTabCount;
    private int currentIndex;

    /**
     * Tags this host has added; the set blocks a second add of the same tag while an earlier add
     * is still pending.
     */
    private HashSet<String> addedTags = new HashSet<>();

    public MarketFragmentTabHost(Context context) {
        this(context, null);
    }

    public MarketFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabChangedListener(OnTabChangedListener listener) {
        tabChangedListener = listener;
    }

    public void setup(FragmentManager fm, int id, Fragment[] fgmts) {
        fragmentManager = fm;
        containerId = id;
        fragments = fgmts;
        // A new setup resets the selection to the first fragment without running a transaction.
        currentIndex = 0;
    }

    public void setTabs(View[] views) {
        removeAllViews();
        // Cleared so that scrollToTab does nothing for a fixed row.
        scrollView = null;
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A width of 0 makes the tabs share the row equally by weight.
        addTabViews(views, 0);
    }

    /**
     * Each tab gets width / visibleCount pixels; for example, width 1080 and visibleCount 4 give
     * 270-pixel tabs, so four fit on screen and the rest scroll. The shadows are added after the
     * scroll view so they are drawn over it at both edges, and the left one starts hidden.
     */
    public void setScrollableTabs(View[] views, int visibleCount, int width) {
        removeAllViews();
        visibleTabCount = visibleCount;
        scrollView = new MarketTabScrollView(this, getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightShadow = new View(getContext());
        rightShadow.setBackgroundResource(R.drawable.up_market_tab_shadow_footer);
        LayoutParams rpFooter = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.up_market_tab_shadow_width), LayoutParams.MATCH_PARENT);
        rpFooter.addRule(ALIGN_PARENT_RIGHT, TRUE);
        addView(rightShadow, rpFooter);
        leftShadow = new View(getContext());
        leftShadow.setVisibility(View.GONE);
        leftShadow.setBackgroundResource(R.drawable.up_market_tab_shadow_header);
        LayoutParams rpHeader = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.up_market_tab_shadow_width), LayoutParams.MATCH_PARENT);
        rpHeader.addRule(ALIGN_PARENT_LEFT, TRUE);
        addView(leftShadow, rpHeader);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addTabViews(views, width / visibleCount);
    }

    private void addTabViews(View[] views, int width) {
        for (int i = 0; i < views.length; i++) {
            View tab = views[i];
            // onClick reads this stored position back as the tab index.
            tab.setTag(i);
            tab.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            if (width == 0) {
                layoutParams.weight = 1;
            }
            // Ensure you can add the tab again.
            ViewGroup parent = (ViewGroup) tab.getParent();
            if (parent != null) {
                // This clears every child of the old parent, so later tabs that shared that parent
                // arrive here with no parent.
                parent.removeAllViews();
            }
            tabContainer.addView(tab, layoutParams);
        }
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }

    public View getTab(int index) {
        return tabContainer.getChildAt(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void selectTab(int index) {
        // fragments must have an entry at both currentIndex and index.
        Fragment fromFragment = fragments[currentIndex];
        Fragment toFragment = fragments[index];

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Selecting the current tab again removes nothing.
        if (fromFragment != toFragment && fromFragment.isAdded()) {
            // Web view fragments are hidden instead of detached.
            if (fromFragment instanceof WebViewFragment) {
                transaction.hide(fromFragment);
            } else {
                transaction.detach(fromFragment);
            }
        }
        // A target that is already added and visible is left as it is; one that was never added is
        // added under its position tag.
        if (toFragment.isDetached()) {
            transaction.attach(toFragment);
        } else if (toFragment.isHidden()) {
            transaction.show(toFragment);
        } else if (!toFragment.isAdded()) {
            String tag = getFragmentTag(index);
            addFragment(transaction, toFragment, tag);
        }
        try {
            // The commit is allowed even after state is saved; if it throws, neither currentIndex
            // nor the strip scroll changes.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            return;
        }
        // Uses the old index before it is overwritten, because the scroll direction depends on it.
        scrollToTab(currentIndex, index);
        currentIndex = index;
    }

    private void scrollToTab(int fromIndex, int toIndex) {
        if (scrollView == null) {
            return;
        }
        if (fromIndex == toIndex) {
            return;
        }
        int newLeft;
        // Example with visibleTabCount 4: moving right to tab 5 lines up tab 4's left edge, so the
        // previous tab stays in view. Moving left to tab 5 lines up tab 3, which puts the target
        // in the third visible slot. Moving left to tab 1 clamps to tab 0.
        if (toIndex > fromIndex) {
            View tab = getTab(Math.max(toIndex - 1, 0));
            newLeft = tab.getLeft();
        } else {
            View tab = getTab(Math.max(toIndex - visibleTabCount + 2, 0));
            newLeft = tab.getLeft();
        }
        // The offset goes to a runnable posted on this view's message queue, so it runs after the
        // current call returns.
        post(new MarketTabScrollRunnable(this, newLeft));
    }

    private String getFragmentTag(int position) {
        // Example: containerId 100 and position 2 give "android:tab:100:2".
        return "android:tab:" + containerId + ":" + position;
    }

    private void addFragment(FragmentTransaction trans, Fragment fragment, String tag) {
        // A fragment the manager already holds under this tag is removed in the same transaction
        // and dropped from addedTags, so the new instance takes its place.
        Fragment existingFragment = fragmentManager.findFragmentByTag(tag);
        if (existingFragment != null) {
            trans.remove(existingFragment);
            addedTags.remove(tag);
        }

        // Commits run asynchronously, so a pending add cannot yet be found by its tag; the set
        // keeps a later transaction from adding the same tag a second time.
        if (!addedTags.contains(tag)) {
            trans.add(containerId, fragment, tag);
            addedTags.add(tag);
        }
    }

    @Override
    public void onClick(View v) {
        // addTabViews set the tags as boxed Integers, so the unboxing cast holds for tab views.
        int tabIndex = (int) v.getTag();
        if (tabChangedListener != null) {
            tabChangedListener.onTabSelected(tabIndex);
        }
    }

    public interface OnTabChangedListener {
        void onTabSelected(int index);
    }
}
