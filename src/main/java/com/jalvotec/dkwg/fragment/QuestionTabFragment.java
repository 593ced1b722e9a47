/*
 * Hosts two QuestionContentFragment tabs inside a sticky list, with one shared title tab bar as
 * its header row. initViews attaches both children, hidden, to the child fragment manager under
 * the tags REC and MY, reusing restored ones, then selects tab 0. showChildFragment hides the old
 * tab, shows the new one and records it through putChildTask. Refresh, load more, item clicks and
 * heightEnough go to the child that getTopChildTask names. getStickyAdapter merges the children's
 * adapters, found by reflection through the AdapterShare annotation, into a HeaderAdapter whose
 * first view type is the header, and setStickyItems feeds it items behind a HeaderMarker.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.pay.helper.StickyParent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 提问--All Tab/Message Tab
 */
public class QuestionTabFragment extends StickyListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Key under which the parent extra map must hold a View array of at least two tab indicators,
     * read by index 0 and 1.
     */
    public static final String MOCK_BTNS_KEY = "question_mock_btns";

    /**
     * 子Fragment
     */
    private final ArrayList<BaseFragment> childFragments = new ArrayList<BaseFragment>(Arrays.asList(
            new QuestionContentFragment(), new QuestionContentFragment()));

    /**
     * Items shown by the sticky adapter; once initViews or setStickyItems has run, the first one
     * is always a HeaderMarker.
     */
    private final List<Object> stickyItems = new ArrayList<Object>();

    /**
     * Tab图标、指示器
     */
    private final View[] tabButtons = new View[2], tabIndicators = new View[2];

    private View titleTabView;

    /**
     * currentTab is -1 while no tab is shown; lastItemType is -1 until setStickyItems first runs.
     */
    private int currentTab = -1, lastItemType = -1;

    public QuestionTabFragment() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void initViews(View view) {
        // The tab bar is built only once and kept, because getStickyAdapter may create it first
        // and both places must share the same view.
        if (titleTabView == null)
            titleTabView = View.inflate(getContext(), R.layout.include_question_title_tab, null);
        View mView = titleTabView.findViewById(R.id.all_btn);
        mView.setOnClickListener(this);
        tabButtons[0] = mView;
        mView = titleTabView.findViewById(R.id.msg_btn);
        mView.setOnClickListener(this);
        tabButtons[1] = mView;

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Stickyable", false);
        bundle.putInt("ContentType", 0);
        // After recreation the child manager may already hold a fragment tagged REC; that one is
        // reused so no second copy is added, and the list is cleared so it becomes index 0.
        Fragment fRec = getChildFragmentManager().findFragmentByTag("REC");
        StickyListFragment contentFragment;
        if (!(fRec instanceof StickyListFragment)) {
            contentFragment = (StickyListFragment) childFragments.get(0);
        } else {
            childFragments.clear();
            contentFragment = (StickyListFragment) fRec;
            childFragments.add(contentFragment);
        }
        StickyListFragment.newInstance(contentFragment, bundle);
        // Adding a fragment that is already added throws IllegalStateException, so a restored one
        // is only hidden.
        if (!contentFragment.isAdded())
            transaction.add(contentFragment, "REC");
        // Both children start hidden; selectTab(0) below shows the first.
        transaction.hide(contentFragment);

        bundle = new Bundle();
        bundle.putBoolean("Stickyable", false);
        bundle.putInt("ContentType", 1);
        // Same lookup for the MY tag; a restored fragment is appended after the REC entry.
        Fragment fMy = getChildFragmentManager().findFragmentByTag("MY");
        if (!(fMy instanceof StickyListFragment)) {
            contentFragment = (StickyListFragment) childFragments.get(1);
        } else {
            contentFragment = (StickyListFragment) fMy;
            childFragments.add(contentFragment);
        }
        StickyListFragment.newInstance(contentFragment, bundle);
        if (!contentFragment.isAdded())
            transaction.add(contentFragment, "MY");
        transaction.hide(contentFragment);

        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of this transaction not being kept on restore.
        transaction.commitAllowingStateLoss();

        /**
         *  各Tab内容Fragment
         */
        addChildFragments(childFragments);

        Map<String, Object> mockViews = getParentExtra();
        if (mockViews != null) {
            // Without the parent extra the indicators stay null, and selecting a tab then leaves
            // the indicators untouched.
            View[] mockBtns = (View[]) mockViews.get(MOCK_BTNS_KEY);
            tabIndicators[0] = mockBtns[0];
            tabIndicators[1] = mockBtns[1];
        }

        // currentTab is reset to -1 so the guard in showChildFragment accepts tab 0 even if it was
        // current before, and no earlier tab is hidden.
        getChildTask().clear();
        currentTab = -1;
        selectTab(0);

        // Until setStickyItems supplies content, the adapter sees only the header row.
        stickyItems.clear();
        /**
         *  加个空头Marker占位
         */
        stickyItems.add(new HeaderMarker());
    }

    @Override
    public void onRefresh(View pullView) {
        super.onRefresh(pullView);
        // Forwarded only when the index from getTopChildTask lies inside childFragments; a
        // negative or larger index is ignored.
        int position = getTopChildTask();
        if (position >= 0 && childFragments.size() > position)
            ((QuestionContentFragment) childFragments.get(position)).onRefresh(pullView);
    }

    @Override
    public void onLoadMore(View pullView) {
        super.onLoadMore(pullView);
        int position = getTopChildTask();
        if (position >= 0 && childFragments.size() > position)
            ((QuestionContentFragment) childFragments.get(position)).onLoadMore(pullView);
    }

    public void selectTab(int position) {
        showChildFragment(position);
    }

    @Override
    public void onClick(View v) {
        if (v == tabButtons[0]) {
            selectTab(0);
        } else if (v == tabButtons[1]) {
            selectTab(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed on one lower, matching the HeaderMarker that always takes the
        // first sticky item.
        Integer position1 = getTopChildTask();
        List<BaseFragment> fragments = getChildFragments();
        if (position1 >= 0 && fragments.size() > position1) {
            BaseFragment fragment = fragments.get(position1);
            if (fragment instanceof AdapterView.OnItemClickListener)
                ((AdapterView.OnItemClickListener) fragment).onItemClick(parent, view, position - 1, id);
        }
    }

    private void showChildFragment(int position) {
        // Switches only for an index inside childFragments that differs from the shown tab;
        // currentTab is still assigned at the end either way.
        if (childFragments.size() > 0 && childFragments.size() - 1 >= position && position > -1
                && currentTab != position) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The old button, indicator and fragment are turned off in the same transaction that
            // shows the new fragment.
            if (currentTab > -1) {
                tabButtons[currentTab].setSelected(false);
                if (tabIndicators[currentTab] != null)
                    tabIndicators[currentTab].setSelected(false);
                transaction.hide(childFragments.get(currentTab));
            }
            putChildTask(position);
            doCurrentSwitch();
            tabButtons[position].setSelected(true);
            if (tabIndicators[position] != null)
                tabIndicators[position].setSelected(true);
            StickyListFragment fragment = (StickyListFragment) childFragments.get(position);
            smoothScrollToPosition(-1);
            transaction.show(fragment).commitAllowingStateLoss();
        }
        currentTab = position;
    }

    @Override
    protected boolean heightEnough() {
        int position = getTopChildTask();
        if (position >= 0 && childFragments.size() > position)
            return ((StickyListFragment) childFragments.get(position)).heightEnough();
        return false;
    }

    private void updateStickyAdapter() {
        getIStickyScroller().setSourceDataSetChanged(stickyItems);
    }

    public void setStickyItems(List<Object> stickyItems, int type) {
        this.stickyItems.clear();
        this.stickyItems.add(new HeaderMarker());
        this.stickyItems.addAll(stickyItems);
        // The empty view is refreshed only when the type differs from one already seen; the first
        // call, with lastItemType at -1, never does it. Example: types 0, 0, 1 refresh only on the
        // third call.
        if (lastItemType != -1 && type != lastItemType) {
            refreshEmptyView(0);
        }
        updateStickyAdapter();
        // Stored after the adapter update, so the check above always compares with the previous
        // call's type.
        this.lastItemType = type;
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        /**
         *  只更新LoadMore状态和本地数据
         */
        updateLoadMoreState();
        updateStickyAdapter();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    private void updateLoadMoreState() {
        int position = getTopChildTask();
        // Load more follows the current child; with no valid child it is switched off on the
        // sticky scroller.
        if (position >= 0 && childFragments.size() > position)
            ((QuestionContentFragment) childFragments.get(position)).updateLoadMore();
        else
            super.getIStickyScroller().setLoadMoreAble(false);
    }

    @StickyParent.AdapterShare
    @Override
    public MultiTypeSupport getStickyAdapter(Context context) {
        List<MultiTypeSupport> data = new ArrayList<MultiTypeSupport>();
        // Share names already merged; a child whose non-empty share name was seen before is
        // skipped, so such children share one adapter.
        Set<String> shares = new HashSet<String>();
        int headCount = 0;
        for (BaseFragment fragment : childFragments) {
            StickyListFragment listFragment = (StickyListFragment) fragment;
            Method adapterMethod = null;
            // getDeclaredMethods sees only methods declared on the child's own class, not
            // inherited ones, and the first annotated method found is used.
            for (Method method : listFragment.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(StickyParent.AdapterShare.class)) {
                    adapterMethod = method;
                    break;
                }
            }
            // A child class without an AdapterShare method stops the whole adapter build with
            // IllegalArgumentException.
            if (adapterMethod == null)
                throw new IllegalArgumentException("Must annotation AdapterShare.");
            String shareName = adapterMethod.getAnnotation(StickyParent.AdapterShare.class).shareName();
            // An empty share name never matches here, so such children always get their own
            // adapter.
            if (!"".equals(shareName) && shares.contains(shareName)) {
                continue;
            }
            MultiTypeSupport adapter = listFragment.getStickyAdapter(context);
            adapter.setViewTypeRange(1, adapter.getViewTypeCount() + 1);
            data.add(adapter);
            shares.add(shareName);
            // headCount sums the child view type counts; with one merged adapter of 2 types it is
            // 2, and HeaderAdapter then reports 3.
            headCount += adapter.getViewTypeCount();
        }

        if (titleTabView == null)
            titleTabView = View.inflate(context, R.layout.include_question_title_tab, null);

        return new HeaderAdapter(context, data, headCount, titleTabView);
    }

    /**
     * Placeholder item that HeaderAdapter recognises by its class and renders as the shared tab
     * bar view.
     */
    private static class HeaderMarker {
    }

    /**
     * Puts the header type first and hands every other item to the first child adapter that claims
     * it.
     */
    private static class HeaderAdapter extends MultiTypeSupport<Object> {
        private final Context context;
        private final int headerCount;
        private final LayoutInflater inflater;
        private final List<MultiTypeSupport> adapters;
        private View headerView;

        HeaderAdapter(Context context, List<MultiTypeSupport> adapters, int headerCount, View headerView) {
            this.context = context;
            this.adapters = adapters;
            this.headerCount = headerCount;
            this.inflater = LayoutInflater.from(this.context);
            this.headerView = headerView;
        }

        @Override
        public boolean isForViewType(Object item) {
            if (item instanceof HeaderMarker)
                return true;
            for (MultiTypeSupport adapter : adapters) {
                if (adapter.isForViewType(item))
                    return true;
            }
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // One extra type for the header row.
            return headerCount + 1;
        }

        @Override
        public int getMultipleViewType(Object item) {
            // The header takes view type index 0; the child adapters take consecutive indexes
            // after it.
            if (item instanceof HeaderMarker)
                return getViewTypeAt(0);
            // position counts the types used by earlier adapters. Example: counts 2 and 1; an item
            // of the second adapter maps to index 0 + 2 + 1 = 3, and an item the first adapter
            // types as 2 maps to 0 + (2 - 1) + 1 = 2.
            int position = 0;
            for (MultiTypeSupport adapter : adapters) {
                int count = adapter.getViewTypeCount();
                // Adapters with no view types are skipped without moving position.
                if (count == 0)
                    continue;
                if (adapter.isForViewType(item)) {
                    if (count == 1) {   //如果ViewTypeCount == 1,则返回起始ViewTypeIndex
                        return getViewTypeAt(position + 1);
                    } else {    //如果ViewTypeCount > 1,则需要获取其ItemViewType
                        int viewType = adapter.getMultipleViewType(item);
                        // A non-positive type from a multi-type adapter falls through, and the
                        // search goes on with the next adapter.
                        if (viewType > 0) {     //返回中间某个ItemViewType
                            return getViewTypeAt(position + (viewType - 1) + 1);
                        }
                    }
                }
                position += count;
            }
            // Items no adapter places get the plain value 0, not getViewTypeAt(0).
            return 0;
        }

        @Override
        public View getView(Context context, View convertView, Object data, int type) {
            if (data instanceof HeaderMarker) {
                // A missing or untagged recycled view is replaced by the single shared header
                // view; a tagged convertView is reused as is.
                if (convertView == null || convertView.getTag() == null)
                    return headerView;
                return convertView;
            }
            for (MultiTypeSupport adapter : adapters) {
                if (adapter.isForViewType(data))
                    return adapter.getView(context, convertView, data, type);
            }
            // Items no adapter claims get convertView back, which may be null.
            return convertView;
        }
    }

}
