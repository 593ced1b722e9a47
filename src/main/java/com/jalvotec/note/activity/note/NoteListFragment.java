/*
 * Builds a pull-to-refresh note list whose header holds a hot-topic block and a two-tab strip,
 * with a second copy of the tabs in a pinned view that starts hidden. Once the container has been
 * laid out, two NoteListPageFragment children are added hidden. A tab click marks that tab's
 * buttons in both copies as selected and shows the matching child. Pull-to-refresh and reaching
 * the last item are handed to the visible child, and mFree blocks tab switching until
 * onRefreshComplete. The first rows pushed through setSourceData replace the empty ParentAdapter
 * with a NoteOptimizationAdapter. Status broadcasts then raise the praise or read count on the
 * last clicked entry's bottom bar.
 */
package com.jalvotec.note.activity.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.note.R;
import com.jalvotec.note.action.ActionRouter;
import com.jalvotec.note.activity.note.optimization.NoteOptimizationAdapter;
import com.jalvotec.note.activity.note.optimization.item.BaseItem;
import com.jalvotec.note.activity.note.optimization.item.BottomItem;
import com.jalvotec.note.handler.ActionHandler;
import com.jalvotec.note.entity.ReContentChildInfo;
import com.jalvotec.note.entity.Recommend;
import com.jalvotec.note.fragment.BaseListFragment;
import com.jalvotec.note.fragment.NoteListPageFragment;
import com.jalvotec.note.fragment.TabFragment;
import com.jalvotec.note.http.HttpCallback;
import com.jalvotec.note.purchase.CommentPraiser;
import com.jalvotec.note.util.DateUtil;
import com.jalvotec.note.util.NumberFormatUtil;
import com.jalvotec.note.util.PreferenceUtil;
import com.jalvotec.note.util.StatusBarUtil;
import com.jalvotec.note.util.StringUtil2;
import com.jalvotec.note.util.glide.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NoteListFragment extends TabFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, NoteStatusBroadCastReceiver.OnReceive, ActionHandler.ActionCallback, BaseListFragment.ChildPageCallback {

    /**
     * The two tab names serve as button tags, as keys of mButtons and as the values get() maps to
     * child index 0 or 1.
     */
    private static final String ALL = "全部";
    private static final String MY_ATTENTION = "我的关注";
    private LayoutInflater mLayoutInflater = null;
    LinearLayout mHotContent;
    //加载更多
    private View mFooterView;
    private View mEmptyView;
    ListView mListView;

    FrameLayout mListContainer;
    /**
     * Set to false when a refresh or load-more starts and back to true only in onRefreshComplete;
     * while false, performClick ignores tab clicks.
     */
    private boolean mFree = true; // 防暴力刷新
    /**
     * Filled in initFragment's layout callback with the "all" child at index 0 and the attention
     * child at index 1. get() reads it by these indexes, so the order must not change, and the
     * list stays empty until the first layout.
     */
    List<TabFragment> childNoteListFragmentList = new ArrayList<>();
    public NoteOptimizationAdapter mNoteOptimizationAdapter;
    private PullToRefreshListView mRefreshListView;
    /**
     * The child currently shown. It is null until the first switch, and refresh and load-more go
     * to it.
     */
    private NoteListPageFragment mTempFragment;    //临时存储fragment
    /**
     * Pinned copy of the tab buttons. It is handed to both children and starts out GONE.
     */
    LinearLayout mPinnedView;
    //广播接收器
    private NoteStatusBroadCastReceiver mNoteStatusBroadCastReceiver = null;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_note, null);
        initView(view);
        initFragment();
        // Registered for as long as the view lives and unregistered in onDetach; the receiver
        // calls back onReceiveValued and onReceivePaied.
        NoteStatusBroadCastReceiver.registerBroadCastReceiver(getContext(),addBroadCastReceiver());
        mDate = new Date();
        StatusBarUtil.initStatusBar(getActivity());
        return view;
    }


    /**
     * Wires the list and its headers. The empty view is a non-selectable footer, while the
     * load-more footer is only inflated here and is attached later by onLastItemVisible.
     */
    private void initView(View view) {
        mRefreshListView = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list));
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLastItemVisibleListener(this);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnScrollListener(this);
        mListView.setDividerHeight(0);
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.color.transparent);
        mListView.setDivider(null);
        // 空视图
        mEmptyView = View.inflate(getActivity(), R.layout.item_empty_view, null);
        mListView.addFooterView(mEmptyView, null, false);
        // 加载更多
        mFooterView = View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        //ListView 占的容器
        mListContainer = (FrameLayout) view.findViewById(R.id.container);

        mPinnedView = (LinearLayout) view.findViewById(R.id.mock_title_tab);
        mPinnedView.setVisibility(View.GONE);
        // Each tab is registered twice, once from the pinned view and once from the header below,
        // so both copies share one selection state through mButtons.
        addTabs(ALL, mPinnedView.findViewById(R.id.all_btn));
        addTabs(MY_ATTENTION, mPinnedView.findViewById(R.id.msg_btn));
        View headerView = View.inflate(getActivity(), R.layout.note_list_header, null);
        // Both headers are added before setAdapter, which older ListView versions require. Their
        // count is what onItemClick and getListItemViewAtIndex subtract to turn list positions
        // into adapter indexes.
        mListView.addHeaderView(headerView);
        mHotContent = (LinearLayout) headerView.findViewById(R.id.note_hot_content);

        View titleTabView = View.inflate(getActivity(), R.layout.include_note_title_tab, null);
        mListView.addHeaderView(titleTabView);
        addTabs(ALL, titleTabView.findViewById(R.id.all_btn));
        addTabs(MY_ATTENTION, titleTabView.findViewById(R.id.msg_btn));
        // An empty placeholder adapter, so the headers can show before any note rows exist.
        mListView.setAdapter(new ParentAdapter(getActivity(), 0, new ArrayList<Object>()));
        // Fills the hot-topic header from the cached copy before any network request.
        loadLocalData();
    }

    private void initFragment() {
        // The children need the container's height, which is known only after layout, so they are
        // created in the first global layout pass.
        mListContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //mListContainer 绘制完成list 加入初始化数据
            @Override
            public void onGlobalLayout() {
                // Removed first so the body runs once. Otherwise every later layout would add two
                // more children.
                mListContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                NoteListPageFragment allFragment = NoteListPageFragment.newInstance(2, mListContainer.getHeight(), 2);
                allFragment.setPinnedView(mPinnedView);
                allFragment.setListView(mListView);
                transaction.add(mListContainer.getId(), allFragment);
                transaction.hide(allFragment);

                NoteListPageFragment attentionFragment = NoteListPageFragment.newInstance(1, mListContainer.getHeight(), 2);
                attentionFragment.setPinnedView(mPinnedView);
                attentionFragment.setListView(mListView);
                transaction.add(mListContainer.getId(), attentionFragment);
                transaction.hide(attentionFragment);

                transaction.commit();
                // The list is filled only after commit, and it must be complete before
                // performClick(ALL) below, because that call reads index 0 through get().
                childNoteListFragmentList.add(allFragment);
                childNoteListFragmentList.add(attentionFragment);

                addChildFragments(childNoteListFragmentList);

                // mOldTagString is still null here, so ALL counts as a change: its buttons become
                // selected and the "all" child is shown.
                performClick(ALL);
            }
        });
    }

    /**
     * Does nothing when the target is already shown. Otherwise it hides the previous child and
     * shows the new one in a single transaction.
     */
    private void switchFragment(NoteListPageFragment toFragment) {
        if (toFragment != mTempFragment) {
            doCurrentSwitch();

            if (mTempFragment != null) {
                getChildFragmentManager().beginTransaction().hide(mTempFragment).show(toFragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(toFragment).commit();
            }
            mTempFragment = toFragment;
        }
    }

    /**
     * A null or unknown name falls back to the "all" child. This must only run after the layout
     * callback has filled childNoteListFragmentList, or get(0) throws IndexOutOfBoundsException.
     */
    private NoteListPageFragment get(String type) {
        if (type == null) {
            type = ALL;
        }
        if (type.equals(ALL)) {       //全部
            putChildTask(0);
            return (NoteListPageFragment) childNoteListFragmentList.get(0);
        } else if (type.equals(MY_ATTENTION)) { //我的关注
            putChildTask(1);
            return (NoteListPageFragment) childNoteListFragmentList.get(1);
        } else {
            putChildTask(0);
            return (NoteListPageFragment) childNoteListFragmentList.get(0);
        }
    }

    /**
     * Scratch objects reused by bindDataForHotView on every row.
     */
    private StringBuilder mStringBuilder = new StringBuilder();
    private Date mDate;

    /**
     * Matches the number of hot rows to the entries that have contents, then binds each row. For
     * example, 5 entries and 3 rows give offset 2, so two rows are inflated; 2 entries and 5 rows
     * give offset -3, so removeViews(2, 3) drops rows 2 to 4. An empty result hides the whole
     * header block.
     */
    final void capNotify(List<Recommend<ReContentChildInfo>> lists) {
        filterData(lists);
        if (lists.size() == 0) {
            ((View) mHotContent.getParent()).setVisibility(View.GONE);
            return;
        }

        int size = lists.size();
        int childCount = mHotContent.getChildCount();
        int offset = size - childCount;

        ((View) mHotContent.getParent()).setVisibility(View.VISIBLE);
        if (offset < 0) {
            //减
            mHotContent.removeViews(childCount + offset, -offset);
        } else if (offset > 0) {
            //加
            for (int i = 0; i < offset; i++) {
                mHotContent.addView(mLayoutInflater.inflate(R.layout.note_list_header_item, null));
            }
        } else {
            if (childCount == 0) {
                ((View) mHotContent.getParent()).setVisibility(View.GONE);
            }
        }

        for (int i = 0; i < size; i++) {
            Recommend<ReContentChildInfo> recommend = lists.get(i);
            // Each row gets this fragment as its click listener and the Recommend as its tag,
            // which onClick uses to open the note.
            ViewGroup view = (ViewGroup) mHotContent.getChildAt(i);
            view.setOnClickListener(this);
            view.setTag(recommend);
            bindDataForHotView(view, recommend);

            // On the last row, the trailing child is dropped when it is the divider line, so no
            // divider shows below the final entry.
            if (i == size - 1) {
                View _blank = view.getChildAt(view.getChildCount() - 1);
                if (_blank.getId() == R.id.line) {//删去分割线
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) _blank.getLayoutParams();
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    _blank.setLayoutParams(params);
                    view.removeViewAt(view.getChildCount() - 1);
                }
            }
        }
    }

    /**
     * Removes entries without contents from the caller's own list, using the iterator's remove to
     * avoid a concurrent-modification error. A null list is left as is.
     */
    private void filterData(List<Recommend<ReContentChildInfo>> lists) {
        if (lists == null) {
            return;
        }
        Iterator<Recommend<ReContentChildInfo>> iterator = lists.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().contents == null) {
                iterator.remove();
            }
        }
    }

    private void bindDataForHotView(View view, Recommend<ReContentChildInfo> recommend) {
        ReContentChildInfo reContentChildInfo = recommend.contents;
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView goodNum = (TextView) view.findViewById(R.id.title_flag);
        TextView timeTv = (TextView) view.findViewById(R.id.time);
        TextView author = (TextView) view.findViewById(R.id.user_name);
        TextView userTitle = (TextView) view.findViewById(R.id.user_title);

        mStringBuilder.setLength(0);
        // The title starts with full-width spaces, which leave an indent at the start of its first
        // line.
        mStringBuilder.append("　　　　").append(recommend.recommended_msg);
        title.setText(mStringBuilder);
        mStringBuilder.setLength(0);

        if (reContentChildInfo != null) {
            // note_time is read as epoch milliseconds. If it does not parse, the row shows
            // whatever time mDate last held, such as the previous row's time.
            try {
                long time = Long.parseLong(reContentChildInfo.getNote_time());
                mDate.setTime(time);
                timeTv.setText(DateUtil.formatTime(mDate.getTime()));
            } catch (NumberFormatException e) {
                timeTv.setText(DateUtil.formatTime(mDate.getTime()));
            }
        }
        view.setOnClickListener(this);

        // With an empty sign the text view keeps its earlier text, either from the layout or from
        // the last bind of this row.
        if (!StringUtil2.isEmpty(recommend.sign)) {
            goodNum.setText(recommend.sign);
        }

        if (reContentChildInfo == null) {
            return;
        }
        author.setText(reContentChildInfo.getNote_author_name());
        userTitle.setText(reContentChildInfo.getUser_title());

    }

    /**
     * Reads the string cached under note_topic_key and turns it into hot entries. Any exception is
     * swallowed, and the result is always false.
     */
    public boolean loadLocalData() {
        try {
            String str = PreferenceUtil.getString(getContext(), "note_topic_key");
            if (str != null) {
                capNotify(Recommend.toReContentChildInfoList(str));
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * On success the returned entries replace the hot rows through capNotify. On failure the
     * server message is shown as a toast.
     */
    private void requestTopHotInfo() {
        CommentPraiser.requestTopHot(this, new HttpCallback<Recommend<ReContentChildInfo>>() {

            @Override
            public void onSuccess(List<Recommend<ReContentChildInfo>> flashes) {
                super.onSuccess(flashes);
                capNotify(flashes);
            }

            @Override
            public void onFailure(int statusCode, int error_no, String strMsg, String errorDetail) {
                super.onFailure(statusCode, error_no, strMsg, errorDetail);
                Toast.makeText(getContext(), strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Map<String, List<View>> mButtons;

    /**
     * mButtons maps a tab name to every button carrying it. The name is stored as the tag that
     * onClick passes to performClick.
     */
    private void addTabs(String name, View btn) {
        btn.setTag(name);
        btn.setOnClickListener(this);

        if (mButtons == null)
            mButtons = new HashMap<>();

        List<View> viewSet = mButtons.get(name);
        if (viewSet == null)
            viewSet = new ArrayList<>();
        viewSet.add(btn);
        mButtons.put(name, viewSet);
    }

    /**
     * Tab buttons must be TextViews with a String tag, and hot rows must be LinearLayouts with a
     * Recommend tag. A view of any other type or tag is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof String) {
                performClick((String) tag);
            }
        } else if (v instanceof LinearLayout) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Recommend) {
                Recommend r = (Recommend) tag;
                if (r.contents != null) {
                    Intent intent = new Intent(getActivity(), NoteDetailsActivity.class);
                    intent.putExtra("id", ((ReContentChildInfo) r.contents).getNoteid());
                    startActivity(intent);
                }
            }
        }
    }

    private String mOldTagString = null;

    /**
     * Ignored while a refresh or load-more is running, when the tag is already selected, or when
     * no buttons are registered under the tag. Otherwise it moves the selected state from the old
     * buttons to the new ones and shows the matching child.
     */
    final void performClick(String tag) {
        if (!mFree) {
            return;
        }

        if (tag != null && !tag.equals(mOldTagString)) {
            List<View> list = mButtons.get(tag);
            if (list == null)
                return;
            for (View view : list) {
                view.setSelected(true);
            }

            List<View> list2 = mButtons.get(mOldTagString);
            if (list2 != null) {
                for (View view : list2) {
                    view.setSelected(false);
                }
            }
            mOldTagString = tag;
            NoteListPageFragment fragment = get(tag);
            mListView.setFocusable(true);
            mListView.requestFocus();
            fragment.setSelection(-1);
            switchFragment(fragment);
        }
    }

    /**
     * An extra listener that receives every scroll event this fragment gets.
     */
    private AbsListView.OnScrollListener mListener;

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null) {
            mListener.onScrollStateChanged(view, scrollState);
        }

        //滚动时到了最底部也自动加载
        mRefreshListView.onScrollStateChanged(view, scrollState);

        // Image loads pause during a fling and resume in any other scroll state.
        if (scrollState == SCROLL_STATE_FLING) {
            ImageLoader.with(this).pauseRequests();
        } else {
            ImageLoader.with(this).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * Blocks tab switching, attaches the load-more footer and scrolls to it on the next frame,
     * once the footer is part of the count. The listener then removes itself, so this fires only
     * once until setLoadMoreAble(true) enables it again. The current child loads the next page.
     */
    @Override
    public void onLastItemVisible() {
        mFree = false;
        mListView.addFooterView(mFooterView, null, false);
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        mRefreshListView.setOnLastItemVisibleListener(null);
        BaseListFragment fragment = mTempFragment;
        if (fragment != null) {
            fragment.loadMore(mListView);
        }

    }

    /**
     * Starts a refresh from code. The library then calls onRefresh as if the user had pulled.
     */
    public void doRefresh() {
        if (mRefreshListView != null) {
            mRefreshListView.setRefreshing(100L);
        }
    }

    /**
     * Refreshes the current child and also reloads the hot-topic header.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        mFree = false;
        BaseListFragment fragment = mTempFragment;
        if (fragment != null) {
            fragment.refresh(refreshView);
        }
        requestTopHotInfo();
    }

    @Override
    public void onRefreshComplete() {
        mFree = true;
        mListView.removeFooterView(mFooterView);
        mRefreshListView.onRefreshComplete(500L);
    }

    /**
     * Load-more stays on only for a non-zero multiple of 10. For example, size 20 enables it,
     * while 15 or 0 disables it.
     */
    public void checkLoadmore(int size) {
        if (size > 0 && size % 10 == 0) {
            setLoadMoreAble(true);
        } else {
            setLoadMoreAble(false);
        }
    }

    @Override
    public void setLoadMoreAble(boolean able) {
        mRefreshListView.setOnLastItemVisibleListener(able ? this : null);
    }


    /**
     * Runs on the UI thread. An empty list is skipped while no rows are shown yet, so the
     * placeholder adapter stays in place.
     */
    public void setSourceData(final List<BaseItem> list) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list.size() == 0 && (mNoteOptimizationAdapter == null || mNoteOptimizationAdapter.getCount() == 0)) {
                    return;
                }
                checkAdapter();
                mNoteOptimizationAdapter.notify(list);
            }
        });
    }

    @Override
    public void setSourceDataSetChanged(List<Object> list) {
    }


    /**
     * Created once. From then on, the list shows the note rows below the same headers.
     */
    final void checkAdapter() {
        if (mNoteOptimizationAdapter == null) {
            mNoteOptimizationAdapter = new NoteOptimizationAdapter(getContext());
            mListView.setAdapter(mNoteOptimizationAdapter);
        }
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }


    /**
     * The list position counts the two headers, so they are subtracted to get the adapter index.
     * The position is kept so that later broadcasts can find this entry's bottom bar.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mNoteOptimizationAdapter == null || mListView == null) {
            return;
        }

        mItemClickPosition = position;

        int index = position - mListView.getHeaderViewsCount();
        BaseItem item = (BaseItem) mNoteOptimizationAdapter.getItem(index);
        if (item == null) return;
        String action = item.action;

        if (!StringUtil2.isEmpty(action)) {
            ActionRouter.getInstance().route(getContext(), action);
        }
    }

    @Override
    public void action(String action) {
        if (getActivity() != null) {
            ActionRouter.getInstance().route(getActivity(), action);
        }
    }

    /**
     * 懒加载广播接收器
     */
    private NoteStatusBroadCastReceiver addBroadCastReceiver() {
        if (mNoteStatusBroadCastReceiver == null) {
            mNoteStatusBroadCastReceiver = new NoteStatusBroadCastReceiver(this);
        }
        return mNoteStatusBroadCastReceiver;
    }

    @Override
    public void onDetach() {
        NoteStatusBroadCastReceiver.unRegisterBroadCastReceiver(getContext(), mNoteStatusBroadCastReceiver);
        super.onDetach();
    }

    /**
     * Stays -1 until an entry is clicked, and both broadcast handlers ignore events until then.
     */
    private int mItemClickPosition = -1;
    /**
     * Set by getListItemViewAtIndex to the BottomItem whose counts the broadcast handlers raise.
     */
    private BaseItem mItemThatWillChanged = null;

    /**
     * Formats a count for display. Input that does not parse is shown as "0".
     */
    private String parseNumber(String number) {
        try {
            return NumberFormatUtil.format(Integer.parseInt(number));
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public void onReceiveValued(Intent intent) {
        if (mItemClickPosition < 0) {
            return;
        }

        View listItemViewAtIndex = getListItemViewAtIndex(mItemClickPosition);
        if (listItemViewAtIndex == null || mItemThatWillChanged == null) {
            return;
        }
        TextView praise_num = (TextView) listItemViewAtIndex.findViewById(R.id.praise_num);
        if (praise_num == null) {
            return;
        }
        if (mItemThatWillChanged instanceof BottomItem) {
            StringBuilder stringBuilder = new StringBuilder();
            BottomItem ii = (BottomItem) mItemThatWillChanged;
            praise_num.setVisibility(View.VISIBLE);
            // An empty or non-numeric good counts as 0, as parseNumber shows it.
            try {
                ii.good = "" + (Integer.parseInt(ii.good) + 1);
            } catch (NumberFormatException e) {
                ii.good = "1";
            }
            praise_num.setText(stringBuilder.append(parseNumber(ii.good)).append(getString(R.string.good_at)));
        }
    }

    @Override
    public void onReceivePaied(Intent intent) {
        if (mItemClickPosition < 0) {
            return;
        }

        View listItemViewAtIndex = getListItemViewAtIndex(mItemClickPosition);
        if (listItemViewAtIndex == null || mItemThatWillChanged == null) {
            return;
        }
        TextView mReadTv = (TextView) listItemViewAtIndex.findViewById(R.id.read_num);
        if (mReadTv == null) {
            return;
        }
        if (mItemThatWillChanged instanceof BottomItem) {
            StringBuilder stringBuilder = new StringBuilder();
            BottomItem ii = (BottomItem) mItemThatWillChanged;
            mReadTv.setVisibility(View.VISIBLE);
            // Like the praise count, an empty or non-numeric read value counts as 0.
            try {
                ii.read = "" + (Integer.parseInt(ii.read) + 1);
            } catch (NumberFormatException e) {
                ii.read = "1";
            }
            mReadTv.setText(stringBuilder.append(parseNumber(ii.read)).append("人读过"));
        }
    }

    /**
     * Finds the BottomItem for a clicked list position and returns its on-screen row. The function
     * returns null when there is no adapter, when no bottom item turns up, or when that row is
     * scrolled off screen, because getChildAt then returns null.
     */
    private View getListItemViewAtIndex(int position) {
        View listItemViewAtIndex;
        int adapterIndex = position - mListView.getHeaderViewsCount();
        if (mNoteOptimizationAdapter == null) {
            return null;
        }
        BaseItem item = (BaseItem) mNoteOptimizationAdapter.getItem(adapterIndex);
        if (!(item instanceof BottomItem)) {

            // 向后最多查找 6 项，寻找该条目对应的底部栏
            int index = adapterIndex;
            boolean flag;
            // The scan looks at up to six following items (index+1 to index+6) and leaves flag
            // true only if it stops on a BottomItem.
            while (!(flag = (item instanceof BottomItem)) && (index - adapterIndex < 6)) {
                item = (BaseItem) mNoteOptimizationAdapter.getItem(++index);
            }
            listItemViewAtIndex = null;

            if (flag) {
                mItemThatWillChanged = item;
                // getChildAt counts from the first visible position, and list positions include
                // the headers. For example, with 2 headers, a first visible position of 8 and the
                // bottom item at adapter index 12, the child index is 12 - 8 + 2 = 6.
                int i = (index - mListView.getFirstVisiblePosition()) + mListView.getHeaderViewsCount();
                listItemViewAtIndex = mListView.getChildAt(i);
            }

        } else {
            int i = (adapterIndex - mListView.getFirstVisiblePosition()) + mListView.getHeaderViewsCount();
            listItemViewAtIndex = mListView.getChildAt(i);
            mItemThatWillChanged = item;
        }
        return listItemViewAtIndex;
    }


    /**
     * Placeholder adapter used until note rows arrive. Every row is an item_empty_view, a recycled
     * view is reused, and isEmpty always reports false.
     */
    public class ParentAdapter extends ArrayAdapter<Object> {

        public ParentAdapter(Context context, int resource, List<Object> list) {
            super(context, resource, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView == null ? View.inflate(getContext(), R.layout.item_empty_view, null) : convertView;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
