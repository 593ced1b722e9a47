/*
 * Hosts the pull-to-refresh comment list and connects it to a CommentListViewModel, which must be
 * supplied through setViewModel before onCreateView runs. onCreateView binds the layout and
 * registers the fragment as the height listener. onActivityCreated configures the list and
 * installs a CommentAdapter, and each onResume calls requestFirstPage, which requests the pager's
 * current page. Pull gestures map to refresh and loadMore, and when new comments reach the adapter
 * the view model calls back into adjustListHeight to stretch the list to its full content height.
 */
package com.jalvotec.dkwg.fragment.comment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.dkwg.databinding.CommentLayoutBinding;

/**
 * 评论列表Fragment组件
 */

public class CommentListFragment extends Fragment implements
        AdapterView.OnItemLongClickListener,
        PullToRefreshBase.OnRefreshListener2,
        ListHeightListener {
    private CommentAdapter adapter;
    private CommentListViewModel viewModel;
    private CommentLayoutBinding binding;
    private ListView listView;


    public static CommentListFragment newInstance() {
        return new CommentListFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = CommentLayoutBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        // A view model that is still null here throws, which is why setViewModel has to be called
        // first.
        viewModel.setListener(this);
        binding.setReplyViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment registers the callback again and, for
        // a pager of type 'n', sends another request for its current page.
        viewModel.requestFirstPage();
    }

    private void setupList() {
        // Only the pull-down gesture is enabled, and it routes to onPullDownToRefresh.
        binding.replyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        binding.replyList.setOnRefreshListener(this);
        listView = binding.replyList.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        // Blocking descendant focus keeps focusable children inside a row from taking item clicks
        // and long clicks away from the list.
        listView.setDescendantFocusability(
                ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // An empty BitmapDrawable as the selector hides the pressed-row highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemLongClickListener(this);
        // The view model is passed as the adapter's listener so that setComments can trigger
        // refreshListHeight.
        adapter = new CommentAdapter(viewModel);
        listView.setAdapter(adapter);
    }

    public void setViewModel(CommentListViewModel model) {
        viewModel = model;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        viewModel.onItemLongPress(position);
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        viewModel.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        viewModel.loadMore();
    }

    // Sizes the list to the total height of all its items
    @Override
    public void adjustListHeight() {
        // Returns early until setupList has run and installed the adapter.
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int index = 0; index < listAdapter.getCount(); index++) {
            // Each row is rebuilt with no convert view and measured with unspecified width and
            // height (0, 0), so it reports its natural size rather than one limited by the list.
            View listItem = listAdapter.getView(index, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1; setupList sets the divider height to 0,
        // so three rows measuring 120, 80 and 100 give a height of 300.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
