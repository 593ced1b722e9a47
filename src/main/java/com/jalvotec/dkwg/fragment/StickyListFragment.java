/*
 * A list fragment that shows or hides a sticky top view as a chosen list position scrolls past,
 * and pads the list with an empty view so short content can still scroll that far. Its settings
 * come from the arguments bundle in onCreateView and are mirrored into the saved state. While
 * visible it registers itself as scroll listener with its host, the parent fragment or else the
 * activity, which supplies the empty view, tips view and refresh handling. While invisible a
 * default scroller stands in, and a refresh completion is held until visibility returns.
 */
package com.jalvotec.dkwg.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.BaseItemProvider;
import com.jalvotec.dkwg.adapter.MultiTypeSupport;
import com.jalvotec.pay.helper.StickyParent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 每个Fragment都可能关联一个{@link StickyListFragment.StickyScroller}
 * <p>{@link StickyListFragment.StickyScroller}即Fragment的容器，可以是FragmentActivity也可以是{@link Fragment}</p>
 * <p>{@link #isVisible}<b>true</b>:则Fragment的容器实现了{@link StickyScroller}并且存在于{@link #getParentFragment()}或{@link #getActivity()}中</p>
 *
 */
public abstract class StickyListFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Each key is read from the arguments in onCreateView and from the saved bundle on restore.
     */
    public static final String STICKYPOSITION = "StickyPosition";
    public static final String STICKYPOSITIONOFFSET = "StickyPositionOffset";
    public static final String STICKYABLE = "Stickyable";
    public static final String HEIGHT = "height";
    public static final String HEADERHEIGHT = "headerheight";
    private static final String ARGUMENTS_KEY = "ArgumentsKey";
    private static final String FOOTER_CONTEXT_TAG = "footer_context_tag";
    private static final boolean DEBUG = false;
    private static final String TAG = "StickyFragment";
    private ListView mListView;
    //可用的高
    private int mUsableHeight = 0;
    //ListHeaderHeight
    private int mListHeaderHeight = 0;
    //是否可以Sticky置顶和悬浮
    private boolean stickyable = true;
    //是否吸顶停靠
    private volatile boolean isStickyTop = false;
    /**
     * 吸顶位置
     */
    private int mMockStickyTopViewPosition = -1;
    /**
     * 吸顶位置偏移
     */
    private int mMockStickyTopViewPositionOffset;
    /**
     * 吸顶位置距离顶部的距离
     */
    private int mMockStickyTopViewTopSpace;
    /**
     * 内容view距离顶部是悬浮还是停靠的标准View
     */
    private View itemHeaderFilterView;
    /**
     * Last height applied to the empty view, so a repeat of it is skipped; -3 differs from every
     * height refreshEmptyView produces, since those are at least 1.
     */
    private int mTempHeigth = -3;
    /**
     * fragment处于活动状态
     */
    private boolean isVisible = false;
    /**
     * Set by the default scroller when a refresh completes while invisible; onUserVisible forwards
     * it to the real host and then clears it.
     */
    volatile boolean isCallRefreshComplete;
    /**
     * 空view、上拉加载更多、下拉更新的控制
     * <p>该Fragment可能被FragmentParent引用也可能单独引用</p>
     */
    private final StickyScroller mDefIStickyScroller = new DefaultStickyScroller(this);
    private View mStickyTopView;
    /**
     * Attached in onUserVisible and detached in onUserInvisible, both only when stickyable.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new StickyGlobalLayoutListener(this);

    public boolean isStickyable() {
        return stickyable;
    }

    public boolean isStickyTop() {
        return isStickyTop;
    }

    public int getUsableHeight() {
        return mUsableHeight;
    }

    public int getListHeaderHeight() {
        return mListHeaderHeight;
    }

    public int getMockStickyTopViewPosition() {
        return mMockStickyTopViewPosition;
    }


    /**
     * 构建{@link StickyListFragment}
     *
     * @param fragment
     * @param args
     * @return
     */
    public static StickyListFragment newInstance(StickyListFragment fragment, Bundle args) {
        // The framework refuses setArguments once state is saved; in that case args are dropped
        // and the fragment is returned unchanged.
        if (!fragment.isStateSaved()) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * {@link StickyListFragment}的ListView实现，只设置一次
     *
     * @param listView
     */
    public final void setListView(ListView listView) {
        // Later calls are ignored, so the first list passed in is kept.
        if (mListView == null) {
            mListView = listView;
        }
    }

    /**
     * top view
     *
     * @param stickyTopView
     */
    public final void setStickyTopView(View stickyTopView) {
        mStickyTopView = stickyTopView;
    }

    private View getStickyTopView() {
        return mStickyTopView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局 ★
        View rootView = inflater.inflate(R.layout.fragment_sticky, container, false);
        // Requires non-null arguments. Absent int keys read as 0 and stickyable defaults to true;
        // values restored in onViewStateRestored, which runs after this, take precedence.
        mMockStickyTopViewPosition = getArguments().getInt(STICKYPOSITION);
        mMockStickyTopViewPositionOffset = getArguments().getInt(STICKYPOSITIONOFFSET);
        mUsableHeight = getArguments().getInt(HEIGHT);
        stickyable = getArguments().getBoolean(STICKYABLE, true);
        mListHeaderHeight = getArguments().getInt(HEADERHEIGHT);
        return rootView;
    }

    /**
     * fragment的content view
     *
     * @return
     */
    public ListView getListView() {
        return mListView;
    }

    /**
     * ContentList的空视图
     *
     * @return
     */
    public View getEmptyView() {
        // While invisible this is the default scroller, whose empty view is null, so empty view
        // resizing does nothing then.
        StickyScroller scroller = getIStickyScroller();
        if (scroller == null) {
            return null;
        } else
            return scroller.getEmptyView();
    }


    public View getTipsView() {
        // Null unless the fragment is visible and its host implements TipsProvider.
        TipsProvider tipsProvider = getIStickyContentTips();
        if (tipsProvider == null) {
            return null;
        } else
            return tipsProvider.getTipsView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListView();
    }

    /**
     * 状态保存
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STICKYPOSITION, mMockStickyTopViewPosition);
        outState.putInt(STICKYPOSITIONOFFSET, mMockStickyTopViewPositionOffset);
        outState.putInt(HEIGHT, mUsableHeight);
        outState.putBoolean(STICKYABLE, stickyable);
        outState.putInt(HEADERHEIGHT, mListHeaderHeight);
        // The arguments bundle itself is also stored under its own key so it can be handed back on
        // restore.
        if (getArguments() != null)
            outState.putBundle(ARGUMENTS_KEY, getArguments());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Without a saved bundle, as on first creation, the argument values read in onCreateView
        // remain.
        if (savedInstanceState != null) {
            mMockStickyTopViewPosition = savedInstanceState.getInt(STICKYPOSITION);
            mMockStickyTopViewPositionOffset = savedInstanceState.getInt(STICKYPOSITIONOFFSET);
            mUsableHeight = savedInstanceState.getInt(HEIGHT);
            stickyable = savedInstanceState.getBoolean(STICKYABLE, true);
            mListHeaderHeight = savedInstanceState.getInt(HEADERHEIGHT);
            Bundle arguments = savedInstanceState.getBundle(ARGUMENTS_KEY);
            if (arguments != null)
                setSuperArguments(arguments);
        }
    }

    private void setSuperArguments(Bundle bundle) {
        Class cls = this.getClass();
        for (; cls != Fragment.class; cls = cls.getSuperclass()) {
        }
        if (cls != Fragment.class) {
            try {
                Field f = cls.getDeclaredField("mArguments");
                f.setAccessible(true);
                f.set(this, bundle);
            } catch (Exception e) {
            }
        }
    }

    private void initListView() {
        // Does nothing if setListView was not called before onActivityCreated.
        if (getListView() != null) {
            getListView().setFocusable(false);
            // 设置是否快速滚动
            getListView().setFastScrollEnabled(false);
            getListView().setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * content view add header
     *
     * @param
     */
    public final void addHeaderView(View view) {
        // The shared tag is set before the lookup, so the lookup finds a header already carrying
        // it, normally one added earlier.
        view.setTag(FOOTER_CONTEXT_TAG);
        View taggedView = getListView().findViewWithTag(FOOTER_CONTEXT_TAG);
        if (taggedView != null) {
            // The same view already attached is left alone; a different tagged view is swapped
            // out, so headers added here replace one another.
            if (view.hashCode() != taggedView.hashCode()) {
                getListView().removeHeaderView(taggedView);
                getListView().addHeaderView(view);
            }
        } else {
            getListView().addHeaderView(view);
        }
    }

    public final void removeHeaderView(View view) {
        // A null view removes whichever header carries the shared tag.
        if (view == null) {
            final View taggedView = getListView().findViewWithTag(FOOTER_CONTEXT_TAG);
            getListView().removeHeaderView(taggedView);
        } else
            getListView().removeHeaderView(view);
    }

    /**
     * 根据列表内容高度刷新空视图的高度
     *
     * @param totalHeight
     */
    public final void refreshEmptyView(int totalHeight) {
        //可用高度-content view真实高度
        int distanceEmptyHeight = mUsableHeight - (totalHeight + Math.max(0, mMockStickyTopViewPositionOffset));
        // The space left is usable height minus content height minus any positive offset. For
        // example, usable 1000, content 600 and offset 50 give 350, and a 100px tips view leaves
        // 250.
        if (getTipsView() != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the tips view reports its natural height
            // even before layout.
            getTipsView().measure(0, 0);
            distanceEmptyHeight -= getTipsView() != null ? getTipsView().getMeasuredHeight() : 0;
        }
        // Clamped to at least 1: content of 1100 in a usable 1000 gives -100, which becomes 1.
        setEmptyViewHeight(distanceEmptyHeight < 1 ? 1 : distanceEmptyHeight);
    }

    private void setEmptyViewHeight(int height) {
        // Skips when the height matches the last one applied or when no empty view is available,
        // as while invisible.
        if (mTempHeigth == height || getEmptyView() == null)
            return;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        getEmptyView().setLayoutParams(layoutParams);
        mTempHeigth = height;
    }

    /**
     * 当前Fragment不可见
     */
    @Override
    public void onUserInvisible() {
        if (stickyable) {
            // The listener is removed before the parent callback. The height bump below runs while
            // isVisible is still true, so getEmptyView reaches the host's view.
            getListView().getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        }
        super.onUserInvisible();
        if (stickyable) {
            // 改变空视图高度，使下次设置不会因高度相同而被跳过
            setEmptyViewHeight(mTempHeigth + 1);
        }
        isVisible = false;
    }

    /**
     * 当前Fragment可见
     */
    @Override
    public void onUserVisible() {
        // Set first so the getIStickyScroller call below returns the host rather than the default
        // scroller.
        isVisible = true;
        super.onUserVisible();

        // Registers this fragment as the scroll listener on its host, the parent fragment or else
        // the activity, only if that host implements StickyScroller.
        Fragment pf = getParentFragment();
        if (pf == null) {
            if (getActivity() instanceof StickyScroller)
                ((StickyScroller) getActivity()).setOnScrollListener(this);
        } else {
            if (pf instanceof StickyScroller)
                ((StickyScroller) pf).setOnScrollListener(this);
        }
        if (stickyable) {
            // Starts the empty view at the full usable height; the layout listener attached next
            // shrinks it to fit the real content.
            setEmptyViewHeight(mUsableHeight);
        }
        if (stickyable) {
            getListView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        if (isCallRefreshComplete) {
            // Replays a refresh completion that arrived while invisible. The host must implement
            // StickyScroller, since getIStickyScroller casts without checking.
            getIStickyScroller().onRefreshComplete();
            isCallRefreshComplete = false;
        }
    }

    /**
     * 累计可见的非header/footer子view的高度，达到可用高度即返回
     *
     * @param listView
     * @return px
     */
    protected final int getTotalChildHeight(ListView listView) {
        // When the subclass reports enough content, the usable height is returned without
        // measuring children.
        if (heightEnough())
            return getUsableHeight();
        int itemHeight = 0;
        // Only currently attached children are summed, stopping once the usable height is reached.
        // With usable 800 and items of 300 each, the third item brings the total to 900, which is
        // returned.
        for (int index = 0; index < listView.getChildCount(); index++) {
            View childView = listView.getChildAt(index);
            // If the reflective check fails it returns false, so the child counts as an item.
            boolean isFooterOrHeader = isDirectChildHeaderOrFooter(listView, childView);
            if (childView != null && !isFooterOrHeader) {
                itemHeight += childView.getHeight();
                if (itemHeight >= getUsableHeight())
                    return itemHeight;
            }
        }
        return itemHeight;
    }

    /**
     * @return true:内容高度已足够，直接使用可用高度
     */
    protected abstract boolean heightEnough();

    public View findViewById(View contentView, int id) {
        return contentView.findViewById(id);
    }

    /**
     * 滚动到指定的item
     *
     * @param position
     * @return 选中的位置
     */
    public final int smoothScrollToPosition(int position) {
        // -1 means return to the sticky row, but only if it has been scrolled past and the child
        // count exceeds its position. For example, sticky position 2, first visible 5 and 6
        // children select 2 and return 2; otherwise 0 is returned without moving.
        if (position == -1) {
            int firstVisibleItemPosition = getListView().getFirstVisiblePosition();
            if (getListView().getChildCount() > mMockStickyTopViewPosition && firstVisibleItemPosition > mMockStickyTopViewPosition) {
                position = mMockStickyTopViewPosition;
                getListView().setSelection(mMockStickyTopViewPosition);
            } else {
                position = 0;
            }
        } else
            getListView().setSelection(position);
        // Both branches jump with setSelection rather than animating.
        return position;
    }

    /**
     * 滚动状态改变了
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * @param view
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (stickyable) {
            // 首次获取吸顶位置对应的item view
            if (itemHeaderFilterView == null) {
                // getChildAt takes an index relative to the first visible item. With sticky
                // position 3 and first visible 1, the index is 2; when the row is off screen the
                // index is out of range and this yields null, so the lookup is retried on later
                // scrolls.
                itemHeaderFilterView = getListView().getChildAt(mMockStickyTopViewPosition - firstVisibleItem);
            }

            if (itemHeaderFilterView != null) {
                // The view is cached once found, and its top is read on every later scroll.
                mMockStickyTopViewTopSpace = itemHeaderFilterView.getTop();
            }
            // With no positive offset, the row sticks once its top goes above the list edge and it
            // is at or past the first visible item.
            if (mMockStickyTopViewPositionOffset <= 0) {
                if (mMockStickyTopViewTopSpace < 0 && firstVisibleItem >= mMockStickyTopViewPosition) {
                    getStickyTopView().setVisibility(View.VISIBLE);
                    isStickyTop = true;
                    getStickyTopView().setVisibility(View.VISIBLE);
                } else {
                    isStickyTop = false;
                    getStickyTopView().setVisibility(View.GONE);
                }

                /*1.list view滚动太快
                 *2.getTop不在屏幕内
                 * */
                if (firstVisibleItem > mMockStickyTopViewPosition) {
                    isStickyTop = true;
                    getStickyTopView().setVisibility(View.VISIBLE);
                }
            } else {
                // With a positive offset, the row sticks once its top rises above that offset. For
                // offset 48, a top of 60 hides the sticky view and a top of 30 shows it.
                if (mMockStickyTopViewTopSpace >= mMockStickyTopViewPositionOffset) {
                    isStickyTop = false;
                    getStickyTopView().setVisibility(View.GONE);
                } else {
                    isStickyTop = true;
                    getStickyTopView().setVisibility(View.VISIBLE);
                }

                /*1.list view滚动太快
                 *2.getTop不在屏幕内
                 * */
                if (firstVisibleItem >= mMockStickyTopViewPosition) {
                    // Here the forced case starts when the sticky row itself is first visible, one
                    // item earlier than in the branch above.
                    isStickyTop = true;
                    getStickyTopView().setVisibility(View.VISIBLE);
                }
            }
            // Called on every scroll with the final state, even when it has not changed.
            onSticky(isStickyTop);
        }
    }

    public final StickyScroller getIStickyScroller() {
        // While visible, the parent fragment, or else the activity, is cast unchecked and must
        // implement StickyScroller. Otherwise the default scroller is returned.
        if (isVisible) {
            Fragment pf = getParentFragment();
            if (pf == null) {
                return (StickyScroller) getActivity();
            } else {
                return (StickyScroller) pf;
            }
        } else
            return mDefIStickyScroller;
    }

    public final TipsProvider getIStickyContentTips() {
        // Unlike getIStickyScroller, a host without TipsProvider yields null instead of a cast.
        if (isVisible) {
            Fragment pf = getParentFragment();
            if (pf == null && getActivity() instanceof TipsProvider) {
                return (TipsProvider) getActivity();
            } else if (pf instanceof TipsProvider) {
                return (TipsProvider) pf;
            }
        }
        return null;
    }

    public final StickyListHost getIStickyContentView() {
        // Resolved whether or not the fragment is visible, and null when neither host implements
        // StickyListHost.
        Fragment pf = getParentFragment();
        if (pf == null && getActivity() instanceof StickyListHost) {
            return (StickyListHost) getActivity();
        } else if (pf instanceof StickyListHost) {
            return (StickyListHost) pf;
        }
        return null;
    }

    public void onLoadMore(View v) {

    }

    public void onRefresh(View v) {

    }

    /**
     * offset置顶info provider
     */
    public interface StickyListHost {
        ListView getStickyListView();

        View getStickyTopView();
    }

    /**
     * Top information provider of content
     */
    public interface TipsProvider {
        View getTipsView();

        void setTipsText(CharSequence tips, View view);
    }

    /**
     * 空视图、加载更多、刷新完成及滚动监听的控制
     */
    public interface StickyScroller {
        View getEmptyView();

        void setLoadMoreAble(boolean enable);

        void onRefreshComplete();

        void setOnScrollListener(AbsListView.OnScrollListener l);

        void setSourceDataSetChanged(List<Object> datas);
    }

    public void onSticky(boolean stick) {
        // The scroll bar is shown only while the row is stuck; initListView turns it off at start.
        getListView().setVerticalScrollBarEnabled(stick);
    }

    protected final Map<String, Object> getParentExtra() {
        Fragment pf = getParentFragment();
        // Null when neither the parent fragment nor the activity implements the matching
        // StickyParent interface.
        if (pf == null && getActivity() instanceof StickyParent.StickyParentActivity)
            return ((StickyParent.StickyParentActivity) getActivity()).getParentExtra();
        else if (pf instanceof StickyParent.StickyParentFragment)
            return ((StickyParent.StickyParentFragment) pf).getParentExtra();
        else
            return null;
    }

    public boolean isDirectChildHeaderOrFooter(ListView list, View view) {
        Method isDirectChildHeaderOrFooter;
        try {
            // Calls ListView's non-public isDirectChildHeaderOrFooter by reflection. Any failure,
            // including a method that is not found, returns false.
            isDirectChildHeaderOrFooter = getMethod(list.getClass(), "isDirectChildHeaderOrFooter", View.class);
            isDirectChildHeaderOrFooter.setAccessible(true);
            return (Boolean) isDirectChildHeaderOrFooter.invoke(list, view);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks for a declared method, then a public one, then repeats on the superclass. Returns null
     * once the top of the hierarchy is passed without a match.
     */
    public Method getMethod(Class<?> cls, String method, Class... params) throws Exception {
        Method methodForObject;
        try {
            methodForObject = cls.getDeclaredMethod(method, params);
        } catch (NoSuchMethodException e) {
            try {
                methodForObject = cls.getMethod(method, params);
            } catch (NoSuchMethodException e1) {
                if (cls.getSuperclass() == null) {
                    return null;
                } else {
                    methodForObject = getMethod(cls.getSuperclass(), method,
                            params);
                }
            }
        }
        return methodForObject;
    }

    private Field getField(Class cls, String fieldName) {

        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (field.getName().equals(fieldName))
                return field;
        }
        if (cls.getSuperclass() != null)
            return getField(cls.getSuperclass(), fieldName);
        return null;
    }

    private boolean isDirectChildHeaderOrFooter(View child, ArrayList<ListView.FixedViewInfo> mHeaderViewInfos) {
        final int count = mHeaderViewInfos.size();
        for (int i = 0; i < count; i++) {
            if (child == mHeaderViewInfos.get(i).view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 与parent共享多布局（List）数据源
     *
     * @return
     */
    @StickyParent.AdapterShare
    public MultiTypeSupport getStickyAdapter(Context context) {
        // A new provider is created on each call.
        return new BaseItemProvider<>();
    }
}
