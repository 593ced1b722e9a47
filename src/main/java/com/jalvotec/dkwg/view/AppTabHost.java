package com.jalvotec.dkwg.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tab host: a tab's fragment is made when the tab is first chosen (with the tab's bundle), added
 * into the content container (tagged with the tab's tag) once the host is shown, and afterwards only hidden and
 * shown again, so its views and lists stay. The TabChangeListener may veto a tab; the current tab then stays selected.
 */
public class AppTabHost extends TabHost {

    /** Told before the host switches to a tab. */
    public interface TabChangeListener {
        /** @return true: don't switch to the tab */
        boolean onTabChange(String tag);
    }

    private static final class TabItem {
        final String tag;
        final Class<?> clazz;
        final Bundle args;
        Fragment fragment;
        /**
         * True once the fragment is in the manager, added here or found by tag; decides add versus
         * show.
         */
        boolean added;

        TabItem(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

    private final List<TabItem> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabChangeListener mTabChangeListener;
    /**
     * Until the host is attached, no transactions run; setCurrentTab only prepares the fragment.
     */
    private boolean mAttached;

    public AppTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before addTabItem, which uses mContext, and before any tab switch, which uses the
     * manager.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        mTabChangeListener = listener;
    }

    /** Adds a tab whose content is a fragment of clazz with the arguments args. */
    public void addTabItem(TabSpec spec, Class<?> clazz, Bundle args) {
        // The tab's content is its fragment in the container; the tab host's own content view is an empty one.
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        // Recorded before addTab, because TabHost.addTab selects the first tab through
        // setCurrentTab, which reads mTabs.
        mTabs.add(new TabItem(spec.getTag(), clazz, args));
        addTab(spec);
    }

    /** The tab's fragment, null until the tab is first chosen; it may not be added yet. */
    public Fragment getTabFragment(int index) {
        return mTabs.get(index).fragment;
    }

    /**
     * Switches to the tab unless the listener vetoes it. Once the host is shown, the current tab's fragment is hidden
     * and the tab's own shown; before, only the tab chosen last gets its fragment added, when the host is shown.
     */
    @Override
    public void setCurrentTab(int index) {
        // Out-of-range indices and the tab already current are ignored.
        if (index < 0 || index >= mTabs.size() || index == getCurrentTab()) return;
        TabItem tab = mTabs.get(index);
        if (mTabChangeListener != null && mTabChangeListener.onTabChange(tab.tag)) return;
        if (tab.fragment == null) {
            // A screen made again gets back the fragments it had, under the tabs' tags.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            tab.added = tab.fragment != null;
        }
        if (tab.fragment == null) {
            tab.fragment = Fragment.instantiate(mContext, tab.clazz.getName(), tab.args);
        }
        if (mAttached) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            // Every tab that has been current has a fragment, so this is never null.
            ft.hide(mTabs.get(getCurrentTab()).fragment);
            show(ft, tab);
            ft.commit();
        }
        // Called last so that getCurrentTab() above still names the previous tab.
        super.setCurrentTab(index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Needs at least one tab added before the host is attached.
        show(ft, mTabs.get(getCurrentTab()));
        ft.commit();
        // Runs the add at once so the first tab's fragment is in place when the host appears.
        mFragmentManager.executePendingTransactions();
    }

    private void show(FragmentTransaction ft, TabItem tab) {
        if (tab.added) {
            ft.show(tab.fragment);
        } else {
            ft.add(mContainerId, tab.fragment, tab.tag);
            // Marked when queued, so a later show never adds the fragment twice.
            tab.added = true;
        }
    }
}
