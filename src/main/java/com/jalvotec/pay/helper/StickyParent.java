/*
 * Provides two abstract hosts, one activity and one fragment, that stack several tab fragments on
 * one shared ListView with a floating copy of the tab bar returned by getMockTitleTab.
 * initStickyViews must run first: it resets the parallel tab lists, adds the tips and empty
 * footers, binds existing StickyListFragment children to the list and mock tab, and registers a
 * layout listener on the container. clickTab then swaps the visible child in one fragment
 * transaction, while mFree blocks switching between a load-more or refresh call and
 * callRefreshComplete. getAbsStickyAdapter gives each child adapter, or each group sharing an
 * AdapterShare name, its own block of view type ids.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@Deprecated
public final class StickyParent {

    // Required on one method of every sticky child fragment; fragments with the same non-empty share name use one adapter
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface AdapterShare {
        //共享标记
        public String shareName() default "";
    }

    /**
     * Activity host: children come from the support fragment manager, and tab switches also tell
     * each child whether it is visible.
     */
    @Deprecated
    public static abstract class StickyParentActivity extends BaseActivity implements StickyListFragment.TipsProvider, StickyListFragment.StickyListHost, StickyListFragment.StickyScroller {
        private static final String TAG = "StickyParentActivity";
        /**
         * False from callLoadmore or callRefresh until callRefreshComplete; clickTab ignores every
         * click while it is false, even when no child fragment was found to load.
         */
        private boolean mFree = true;
        /**
         * Real tab buttons and their copies in the mock title tab; index i in these two lists and
         * in mTabFragments is the same tab, and clickTab indexes all three with one number.
         */
        final ArrayList<View> mTabBtns = new ArrayList<View>();
        final ArrayList<View> mMockTabBtns = new ArrayList<View>();

        /**
         * clickTab casts these to StickyListFragment, so every entry must be one.
         */
        final ArrayList<BaseFragment> mTabFragments = new ArrayList<BaseFragment>();
        /**
         * Footer views created by initStickyViews; both getters return null before it runs.
         */
        private View mEmptyView;
        private View mTipsView;

        /**
         * Its view tree observer receives the layout listener registered in initStickyViews.
         */
        protected abstract View getContainer();

        protected abstract ListView getListView();

        protected abstract View getMockTitleTab();

        protected abstract View[] getTabBtns();

        protected abstract View[] getMockTabBtns();

        /**
         * Extra values for children; null unless a subclass overrides it.
         */
        public Map<String, Object> getParentExtra() {
            return null;
        }

        protected abstract List<Class<? extends StickyListFragment>> getTabFragments();

        protected abstract Bundle[] getInitTabsBundle();

        /**
         * Must run before any tab, tips or load call. It clears the three tab lists, so calling it
         * again starts tab state over, and it adds two more footers each time it runs.
         */
        public void initStickyViews() {
            mTabBtns.clear();
            mTabFragments.clear();
            mMockTabBtns.clear();
            final View container = getContainer();
            final ListView listView = getListView();
            final View mockTitleTab = getMockTitleTab();

            // The list's scroll listener is replaced only when one was already set; see
            // getListViewIsSetScrollListener.
            if (getListViewIsSetScrollListener(listView)) {
                listView.setOnScrollListener(mListViewOnScrollListener);
            }

            // Footers are added with no data and as non-selectable, so taps on them give no item
            // click; the tips footer goes first and sits above the empty view.
            mTipsView = View.inflate(this, R.layout.item_tips_view, null);
            listView.addFooterView(mTipsView,
                    null, false);
            mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
            listView.addFooterView(mEmptyView,
                    null, false);

            // getFragments can return null or an empty list; then no children are bound here.
            final List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() != 0) {
                final List<BaseFragment> stickyFragments = new ArrayList<BaseFragment>();
                for (Fragment f : fragments) {
                    // Only StickyListFragment children are bound to the shared list and mock tab
                    // and passed to putChildFragments; other fragments are left alone.
                    if (f instanceof com.jalvotec.dkwg.fragment.StickyListFragment) {
                        final StickyListFragment stickyFragment = (StickyListFragment) f;
                        stickyFragment.setListView(listView);
                        stickyFragment.setStickyTopView(mockTitleTab);
                        stickyFragments.add((BaseFragment) f);
                    }
                }

                putChildFragments(stickyFragments);
            }

            // StickyLayoutListener gets this host and the three views and runs when the
            // container's view tree is laid out.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new StickyLayoutListener(this, container, listView, mockTitleTab));
        }

        /**
         * Example: an instance of class ListFragmentA at index 2 gives
         * "sticky.fragment.tag:ListFragmentA:2".
         */
        final String makeStickyFragmentTag(StickyListFragment fragment, int index) {
            return STICKY_FRAGMENT_TAG + ":" + fragment.getClass().getSimpleName() + ":" + index;
        }

        private static final String STICKY_FRAGMENT_TAG = "sticky.fragment.tag";
        protected static final String STICKY_POSITION = "StickyPosition";
        protected static final String STICKY_POSITION_OFFSET = "StickyPositionOffset";

        /**
         * Reads the private mOnScrollListener field by reflection and reports whether it is
         * non-null. getDeclaredField looks only at the runtime class itself, not its superclasses,
         * and any exception, such as a missing field or denied access, yields false.
         */
        private boolean getListViewIsSetScrollListener(ListView listView) {
            try {
                final Class<? extends ListView>
                        listViewClass = listView.getClass();
                final Field
                        mOnScrollListenerField = listViewClass.getDeclaredField("mOnScrollListener");
                mOnScrollListenerField.setAccessible(true);
                final Object
                        object = mOnScrollListenerField.get(listView);
                if (object != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Switches to tab index. Clicks are dropped while mFree is false, when either list is
         * empty, or when index is negative or past the end of either list; with three buttons and
         * three fragments, index 3 does nothing.
         */
        final void clickTab(int index) {
            if (!mFree) {
                return;
            }
            if (!(mTabBtns.size() > 0 && mTabFragments.size() > 0) || !(mTabFragments.size() - 1 >= index && mTabBtns.size() - 1 >= index) || !(index > -1)) {
                return;
            }
            // The current tab is the first selected real button, or -1 if none is selected.
            int currentTab = -1;
            for (int i = 0; i < mTabBtns.size(); i++) {
                if (mTabBtns.get(i).isSelected()) {
                    currentTab = i;
                    break;
                }
            }
            // Clicking the already selected tab does nothing, not even a scroll.
            if (currentTab == index) {
                return;
            }
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction tx = fm.beginTransaction();
            // Hiding the old tab and showing the new one share one transaction, committed below.
            // mMockTabBtns must be at least as long as mTabBtns here.
            if (currentTab > -1) {
                mTabBtns.get(currentTab).setSelected(false);
                mMockTabBtns.get(currentTab).setSelected(false);

                tx.hide(mTabFragments.get(currentTab));

                mTabFragments.get(currentTab).onFragmentVisible(false);
            }

            if (index > -1) {
                setCurrentFragmentShownIndex(index);
                // Buttons are marked selected only when there are two or more fragments; with one
                // fragment no button is ever selected, so currentTab stays -1 and each click on
                // index 0 shows the fragment and scrolls again.
                if (mTabFragments.size() > 1) {
                    mTabBtns.get(index).setSelected(true);
                    mMockTabBtns.get(index).setSelected(true);
                }

                final StickyListFragment fragment = (StickyListFragment) mTabFragments.get(index);
                // commitAllowingStateLoss lets the switch run even after the activity saved its
                // state, at the cost that the change may be lost when that state is restored.
                tx.show(fragment).commitAllowingStateLoss();

                // Visibility callbacks come after the commit call; the old tab was told false
                // before the transaction was committed.
                fragment.onFragmentVisible(true);
                fragment.smoothScrollToPosition(-1);
            }
        }

        /**
         * Maps a clicked view to its tab index by reference, checking real buttons before mock
         * ones; a view in neither list gives -1. Example: the second mock button returns 1.
         */
        final int findClickBtnInBtnList(View v) {
            for (View btn : mTabBtns) {
                if (v == btn) {
                    return mTabBtns.indexOf(v);
                }
            }
            for (View btn : mMockTabBtns) {
                if (v == btn) {
                    return mMockTabBtns.indexOf(v);
                }
            }
            return -1;
        }

        /**
         * Built with this host when the object is constructed, before initStickyViews fills any
         * list.
         */
        final View.OnClickListener mTabClickListener = new StickyTabClickListener(this);

        @Override
        public final ListView getStickyListView() {
            return getListView();
        }

        @Override
        public final View getStickyTopView() {
            return getMockTitleTab();
        }

        @Override
        public final View getEmptyView() {
            return mEmptyView;
        }

        @Override
        public final View getTipsView() {
            return mTipsView;
        }

        /**
         * Clears mFree before delegating, so tab clicks stay ignored until callRefreshComplete;
         * the current child receives the shared ListView, not the passed view.
         */
        protected void callLoadmore(View view) {
            mFree = false;
            final StickyListFragment current = getTopChildFragment();
            if (current != null) {
                current.onLoadMore(getListView());
            }
        }

        /**
         * Same locking as callLoadmore, but the child's onRefresh gets the passed view.
         */
        protected void callRefresh(View view) {
            mFree = false;
            final StickyListFragment current = getTopChildFragment();
            if (current != null) {
                current.onRefresh(view);
            }
        }

        /**
         * The only place mFree becomes true again; subclasses must call it when loading ends or
         * the tabs stay locked.
         */
        protected void callRefreshComplete() {
            mFree = true;
        }

        /**
         * Looks up the child at getCurrentFragmentShownIndex in getChildFragments; any exception,
         * such as a bad index or a non-sticky child, is printed and null returned.
         */
        private StickyListFragment getTopChildFragment() {
            try {
                final int index = getCurrentFragmentShownIndex();
                return (StickyListFragment) getChildFragments().get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Requires initStickyViews to have run, since the tips footer is null before. The balloon
         * is cleared on each call, so an earlier extra view never lingers.
         */
        @Override
        public final void setTipsText(CharSequence text, View view) {
            ViewGroup.LayoutParams lp = getTipsView().getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            }
            ViewGroup balloon = ((ViewGroup) getTipsView().findViewById(R.id.balloon));
            balloon.removeAllViews();
            // Only a String equal to "" collapses the footer to a 1-pixel row; null or an empty
            // non-String CharSequence takes the other branch.
            if ("".equals(text)) {
                lp.height = 1;
                getTipsView().setLayoutParams(lp);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getTipsView().setLayoutParams(lp);
                ((TextView) getTipsView().findViewById(R.id.tips)).setText(text);
                // A null view leaves the balloon empty.
                if (view != null) {
                    balloon.addView(view);
                }
            }
        }

        /**
         * Installed on the ListView only by initStickyViews, and only when the list already had a
         * listener.
         */
        private final AbsListView.OnScrollListener mListViewOnScrollListener = new StickyScrollListener(this);

        /**
         * A single child-supplied listener; each setOnScrollListener call replaces the previous
         * one, and null stops forwarding.
         */
        private AbsListView.OnScrollListener mListener;

        @Override
        public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
            mListener = listener;
        }

        /**
         * Scroll events are forwarded to mListener when one is set and dropped otherwise.
         */
        protected final void callScrollStateChanged(AbsListView view, int scrollState) {
            if (mListener != null) {
                mListener.onScrollStateChanged(view, scrollState);
            }
        }

        protected final void callScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mListener != null) {
                mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }

        /**
         * Empty hooks for subclasses.
         */
        protected void onTabChanged(View view) {

        }

        protected void onInitStickyFragment(int index) {

        }

        /**
         * Collects one adapter per tab fragment, or per group of fragments sharing a non-empty
         * AdapterShare name, and numbers their view types so they never overlap. Each fragment
         * needs an annotated method declared on its own class, since getDeclaredMethods skips
         * inherited ones, or IllegalArgumentException is thrown.
         */
        protected final MultiTypeSupport[] getAbsStickyAdapter(Context context) {
            final List<BaseFragment> fragments = mTabFragments;
            ArrayList<MultiTypeSupport> stickyAdapters = new java.util.ArrayList<MultiTypeSupport>();
            // View type ids start at 1 and keep counting across adapters.
            AtomicInteger viewType = new AtomicInteger(1);
            HashSet<String> shareNames = new HashSet<String>();
            for (int i = 0; i < fragments.size(); i++) {
                final StickyListFragment fragment = (StickyListFragment) fragments.get(i);
                //查找注释
                Method[] ms = fragment.getClass().getDeclaredMethods();
                Method annotationMethod = null;
                // If several methods carry the annotation, which one is found first depends on the
                // order reflection returns them in.
                for (int j = 0; j < ms.length; j++) {
                    if (ms[j].isAnnotationPresent(AdapterShare.class)) {
                        annotationMethod = ms[j];
                        break;
                    }
                }

                if (annotationMethod == null) {
                    throw new IllegalArgumentException("Must annotation AdapterShare.");
                }
                final AdapterShare shareAnnotation = annotationMethod.getAnnotation(AdapterShare.class);
                String shareName = shareAnnotation.shareName();
                // An empty name always yields a new adapter; a repeated non-empty name skips the
                // fragment, so the first fragment with that name supplies the shared adapter.
                if ("".equals(shareName) || !shareNames.contains(shareName)) {
                    shareNames.add(shareName);
                } else {
                    continue;
                }

                final MultiTypeSupport adapter = fragment.getStickyAdapter(context);

                // Example: fragment A (empty name, 2 types), B ("x", 3 types) and C ("x") give A
                // the ids 1 and 2, B the ids 3 to 5, skip C, and return two adapters.
                int viewTypeCount = adapter.getViewTypeCount();
                int[] viewTypes = new int[viewTypeCount];
                for (int j = 0; j < viewTypeCount; j++) {
                    viewTypes[j] = viewType.getAndIncrement();
                }
                adapter.setViewTypes(viewTypes);
                stickyAdapters.add(adapter);

            }
            return stickyAdapters.toArray(new MultiTypeSupport[stickyAdapters.size()]);
        }

    }

    /**
     * Fragment host: children come from the child fragment manager, and tab switches go through
     * putChildTask and doCurrentSwitch instead of visibility callbacks.
     */
    @Deprecated
    public static abstract class StickyParentFragment extends BaseFragment implements StickyListFragment.TipsProvider, StickyListFragment.StickyListHost, StickyListFragment.StickyScroller {
        private static final String TAG = "StickyParentFragment";
        /**
         * Locks tab switching between callLoadmore or callRefresh and callRefreshComplete.
         */
        private boolean mFree = true;
        /**
         * Index i in these lists and in mTabFragments is one tab.
         */
        final ArrayList<View> mTabBtns = new ArrayList<View>();
        final ArrayList<View> mMockTabBtns = new ArrayList<View>();

        final ArrayList<BaseFragment> mTabFragments = new ArrayList<BaseFragment>();
        /**
         * Footers created by initStickyViews; null before it runs.
         */
        private View mEmptyView;
        private View mTipsView;

        public abstract View getContainer();

        protected abstract ListView getListView();

        protected abstract View getMockTitleTab();

        protected abstract View[] getTabBtns();

        protected abstract View[] getMockTabBtns();

        public Map<String, Object> getParentExtra() {
            return null;
        }

        protected abstract List<Class<? extends StickyListFragment>> getTabFragments();

        protected abstract Bundle[] getInitTabsBundle();

        /**
         * Needs the fragment attached, since the footers are inflated from getActivity(); it
         * clears the tab lists and adds footers again on each call.
         */
        protected void initStickyViews() {
            mTabBtns.clear();
            mTabFragments.clear();
            mMockTabBtns.clear();
            final View container = getContainer();
            final ListView listView = getListView();
            final View mockTitleTab = getMockTitleTab();

            if (getListViewIsSetScrollListener(listView)) {
                listView.setOnScrollListener(mListViewOnScrollListener);
            }

            mTipsView = View.inflate(getActivity(), R.layout.item_tips_view, null);
            listView.addFooterView(mTipsView,
                    null, false);
            mEmptyView = View.inflate(getActivity(), R.layout.item_empty_view, null);
            listView.addFooterView(mEmptyView,
                    null, false);

            // Only StickyListFragment children of the child fragment manager are bound and passed
            // to addChildFragments; a null or empty list skips this.
            final List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && fragments.size() != 0) {
                final List<BaseFragment> stickyFragments = new ArrayList<BaseFragment>();
                for (Fragment f : fragments) {
                    if (f instanceof com.jalvotec.dkwg.fragment.StickyListFragment) {
                        final StickyListFragment stickyFragment = (StickyListFragment) f;
                        stickyFragment.setListView(listView);
                        stickyFragment.setStickyTopView(mockTitleTab);
                        stickyFragments.add((BaseFragment) f);
                    }
                }

                addChildFragments(stickyFragments);
            }

            // TabInitLayoutListener receives this host and the three views and runs when the
            // container's view tree is laid out.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new TabInitLayoutListener(this, container, listView, mockTitleTab));
        }

        final String makeStickyFragmentTag(StickyListFragment fragment, int index) {
            return STICKY_FRAGMENT_TAG + ":" + fragment.getClass().getSimpleName() + ":" + index;
        }

        private static final String STICKY_FRAGMENT_TAG = "sticky.fragment.tag";
        protected static final String STICKY_POSITION = "StickyPosition";
        protected static final String STICKY_POSITION_OFFSET = "StickyPositionOffset";

        /**
         * True only if the runtime class itself declares a non-null mOnScrollListener; any
         * reflection error gives false.
         */
        private boolean getListViewIsSetScrollListener(ListView listView) {
            try {
                final Class<? extends ListView>
                        listViewClass = listView.getClass();
                final Field
                        mOnScrollListenerField = listViewClass.getDeclaredField("mOnScrollListener");
                mOnScrollListenerField.setAccessible(true);
                final Object
                        object = mOnScrollListenerField.get(listView);
                if (object != null) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Same guards as the activity host. The search loop runs over the fragment count but reads
         * buttons, so mTabBtns must be at least as long as mTabFragments.
         */
        protected void clickTab(int index) {
            if (!mFree) {
                return;
            }
            if (!(mTabBtns.size() > 0 && mTabFragments.size() > 0) || !(mTabFragments.size() - 1 >= index && mTabBtns.size() - 1 >= index) || !(index > -1)) {
                return;
            }
            int currentTab = -1;
            for (int i = 0; i < mTabFragments.size(); i++) {
                if (mTabBtns.get(i).isSelected()) {
                    currentTab = i;
                    break;
                }
            }
            if (currentTab == index) {
                return;
            }
            final FragmentManager fm = getChildFragmentManager();
            final FragmentTransaction tx = fm.beginTransaction();
            if (currentTab > -1) {
                mTabBtns.get(currentTab).setSelected(false);
                mMockTabBtns.get(currentTab).setSelected(false);

                tx.hide(mTabFragments.get(currentTab));

            }

            // No visibility callback or setCurrentFragmentShownIndex here; the index goes to
            // putChildTask, and getTopChildFragment later uses getTopChildTask to find the child.
            putChildTask(index);
            doCurrentSwitch();

            // Buttons are selected even with a single tab, so a second click on the same tab is
            // ignored.
            mTabBtns.get(index).setSelected(true);
            mMockTabBtns.get(index).setSelected(true);

            final StickyListFragment fragment = (StickyListFragment) mTabFragments.get(index);
            // The scroll is requested before the show is committed.
            fragment.smoothScrollToPosition(-1);
            tx.show(fragment).commitAllowingStateLoss();
        }

        /**
         * Real buttons are checked before mock ones; -1 when v is in neither list.
         */
        final int findClickBtnInBtnList(View v) {
            for (View btn : mTabBtns) {
                if (v == btn) {
                    return mTabBtns.indexOf(v);
                }
            }
            for (View btn : mMockTabBtns) {
                if (v == btn) {
                    return mMockTabBtns.indexOf(v);
                }
            }
            return -1;
        }

        final View.OnClickListener mTabClickListener = new TabClickListener(this);

        @Override
        public final ListView getStickyListView() {
            return getListView();
        }

        @Override
        public final View getStickyTopView() {
            return getMockTitleTab();
        }

        @Override
        public final View getEmptyView() {
            return mEmptyView;
        }

        @Override
        public final View getTipsView() {
            return mTipsView;
        }

        protected void callLoadmore(View view) {
            mFree = false;
            final StickyListFragment current = getTopChildFragment();
            if (current != null) {
                current.onLoadMore(getListView());
            }
        }

        protected void callRefresh(View view) {
            mFree = false;
            final StickyListFragment current = getTopChildFragment();
            if (current != null) {
                current.onRefresh(view);
            }
        }

        protected void callRefreshComplete() {
            mFree = true;
        }

        /**
         * Uses getTopChildTask as the index; failures are printed and give null.
         */
        private StickyListFragment getTopChildFragment() {
            try {
                final int index = getTopChildTask();
                return (StickyListFragment) getChildFragments().get(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void setTipsText(CharSequence text, View view) {
            ViewGroup.LayoutParams lp = getTipsView().getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            }
            ViewGroup balloon = ((ViewGroup) getTipsView().findViewById(R.id.balloon));
            balloon.removeAllViews();
            // TextUtils.equals compares contents, so any empty CharSequence collapses the footer
            // to 1 pixel; null still takes the other branch.
            if (TextUtils.equals("", text)) {
                lp.height = 1;
                getTipsView().setLayoutParams(lp);
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getTipsView().setLayoutParams(lp);
                ((TextView) getTipsView().findViewById(R.id.tips)).setText(text);
                if (view != null) {
                    balloon.addView(view);
                }
            }
        }

        /**
         * Set on the ListView only when it already had a listener.
         */
        private final AbsListView.OnScrollListener mListViewOnScrollListener = new ChildScrollListener(this);

        private AbsListView.OnScrollListener mListener;

        /**
         * Each call replaces the one stored listener.
         */
        @Override
        public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
            mListener = listener;
        }

        protected final void callScrollStateChanged(AbsListView view, int scrollState) {
            if (mListener != null) {
                mListener.onScrollStateChanged(view, scrollState);
            }
        }

        protected final void callScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mListener != null) {
                mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

        }

        protected void onInitStickyFragment(int index) {

        }

        protected void onTabChanged(View view) {

        }

        /**
         * Same adapter collection and view type numbering as the activity host: consecutive ids
         * from 1, one adapter per fragment or per shared non-empty name.
         */
        protected final MultiTypeSupport[] getAbsStickyAdapter(Context context) {
            final List<BaseFragment> fragments = mTabFragments;
            ArrayList<MultiTypeSupport> stickyAdapters = new java.util.ArrayList<MultiTypeSupport>();
            AtomicInteger viewType = new AtomicInteger(1);
            HashSet<String> shareNames = new HashSet<String>();
            for (int i = 0; i < fragments.size(); i++) {
                final StickyListFragment fragment = (StickyListFragment) fragments.get(i);
                //查找注释
                Method[] ms = fragment.getClass().getDeclaredMethods();
                Method annotationMethod = null;
                for (int j = 0; j < ms.length; j++) {
                    if (ms[j].isAnnotationPresent(AdapterShare.class)) {
                        annotationMethod = ms[j];
                        break;
                    }
                }

                // A tab fragment without an AdapterShare method declared on its own class stops
                // the whole call.
                if (annotationMethod == null) {
                    throw new IllegalArgumentException("Must annotation AdapterShare.");
                }
                final AdapterShare shareAnnotation = annotationMethod.getAnnotation(AdapterShare.class);
                String shareName = shareAnnotation.shareName();
                if ("".equals(shareName) || !shareNames.contains(shareName)) {
                    shareNames.add(shareName);
                } else {
                    continue;
                }

                final MultiTypeSupport adapter = fragment.getStickyAdapter(context);

                int viewTypeCount = adapter.getViewTypeCount();
                int[] viewTypes = new int[viewTypeCount];
                for (int j = 0; j < viewTypeCount; j++) {
                    viewTypes[j] = viewType.getAndIncrement();
                }
                adapter.setViewTypes(viewTypes);
                stickyAdapters.add(adapter);

            }
            return stickyAdapters.toArray(new MultiTypeSupport[stickyAdapters.size()]);
        }

    }
}
