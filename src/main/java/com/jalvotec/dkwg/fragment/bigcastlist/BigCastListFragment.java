/*
 * Hosts the list screen: a pull-to-refresh list with a recommendation banner as its header, driven
 * by a BigCastListViewModel that it creates in onCreate and that calls back through the
 * BigCastListView methods. onActivityCreated sets up the list, then the header, then starts
 * loading, so the adapter and header exist before any reply arrives. Pull-down refresh and
 * becoming visible both reload page 1, reaching the footer loads the next page, and onDetach
 * releases the view model's broadcast receiver.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.BigcastHeadGalleryBinding;
import com.jalvotec.dkwg.databinding.FragBigcastListBinding;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.ScreenUtil;

public class BigCastListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshListView2.OnLoadMoreListener, BigCastListView {
    // 大咖列表。
    private BigCastListViewModel viewModel;
    private BigCastListAdapter adapter = null;

    /**
     * The dot currently highlighted in the banner indicator, or null before the first selectDot.
     */
    private View selectedDot = null;
    private FragBigcastListBinding binding;
    private BigcastHeadGalleryBinding headerBinding;

    private ListView listView;
    /**
     * Starts false because initList removes the header right after adding it.
     */
    private boolean headerAdded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model registers a receiver on getActivity() in its constructor, so it needs the
        // fragment to be attached, which is already the case in onCreate.
        viewModel = new BigCastListViewModel(this, new BigCastListDataSource(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragBigcastListBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initHeader reads headerBinding, which initList creates, so this order must stay.
        initList();
        initHeader();
        loadInitialData();
    }

    private void initList() {
        // Only pull-down refresh is enabled here; load-more is switched on later through
        // setLoadMoreMode.
        binding.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        binding.listView.setOnRefreshListener(this);

        listView = binding.listView.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        // Blocking child focus stops focusable widgets in a row from taking row clicks, so
        // onItemClick still fires.
        listView.setDescendantFocusability(ListView.FOCUS_BLOCK_DESCENDANTS);
        // An empty bitmap drawable as the selector means pressed rows show no highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        listView.setOnItemClickListener(this);

        adapter = new BigCastListAdapter(viewModel);
        headerBinding = BigcastHeadGalleryBinding.inflate(LayoutInflater.from(getContext()), null, false);
        headerBinding.setViewModel(viewModel);
        headerBinding.getRoot().setTag("head");
        // Adding a header before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter, which is why the items binding adapter unwraps it and why the
        // header can be added again later.
        listView.addHeaderView(headerBinding.getRoot());
        listView.setAdapter(adapter);
        listView.removeHeaderView(headerBinding.getRoot()); // 这里先移除head, 等数据到了再显示。
    }

    private void initHeader() {
        // 设置轮播图的高度
        int height = (int) ((ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 18.0F)) / 0.568 / 3.0 + DensityUtil.dpToPx(getActivity(), 40.0F));
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        headerBinding.rootLayout.setLayoutParams(params);

        BigCastPagerAdapter pagerAdapter = new BigCastPagerAdapter(getActivity(), viewModel);
        headerBinding.bannerPager.setAdapter(pagerAdapter);
        headerBinding.bannerPager.startAutoScroll();
        headerBinding.bannerPager.setInterval(5000);
        headerBinding.bannerPager.setCurrentItem(0);//设置viewpager的item显示在开头
    }

    // 这里开始加载数据了
    private void loadInitialData() {
        viewModel.loadData();
    }
    @Override
    public void onRefresh(PullToRefreshBase bar) {
        // A refresh restarts at page 1 with a forced request, so the reply replaces the rows
        // instead of adding to them.
        viewModel.requestPage(false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each time the fragment becomes visible, the list is forced to reload from page 1.
        viewModel.requestPage(false);
    }

    @Override
    public void onDetach() {
        // Unregisters the login receiver while getActivity() is still set; this is skipped if the
        // view model was never created.
        if (viewModel != null) {
            viewModel.release();
        }
        super.onDetach();
    }
    @Override
    public void loadmore() {
        viewModel.requestPage(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, so the view model subtracts headerCount: with the banner
        // shown, position 1 is the first entry.
        int headerCount = listView.getHeaderViewsCount();
        viewModel.openBigcastDetail(position, headerCount);
    }

    /* -- BigCastListView  -- */
    @Override
    public void stopRefresh() {
        // Called after every list reply, whether it succeeds or fails.
        binding.listView.onRefreshComplete(500);
    }

    @Override
    public void setLoadMoreMode(boolean finished) {
        // finished is true when the last server page had fewer than 20 rows; the load-more
        // listener is then removed and the no-more footer is shown.
        if (!finished) {
            binding.listView.setRefreshViewLoadMore(this);
            binding.listView.showLoadMoreFooter();
        } else {
            binding.listView.setRefreshViewLoadMore(null);
            binding.listView.showNoMoreFooter();
        }
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        if (visible) {
            // Tracks whether the header was added, so it is never added twice.
            if (!headerAdded) {
                listView.addHeaderView(headerBinding.getRoot());
                headerAdded = true;
            }

        } else {
            // The removal runs even when the header was not added.
            listView.removeHeaderView(headerBinding.getRoot());
            headerAdded = false;
        }
    }

    /**
     * Builds one square indicator with sides of length px and margin px on its left and right,
     * using top_dot_bg as its background.
     */
    public TextView createDotView(int length, int margin) {
        Context ctx = getContext();
        TextView indicator = new TextView(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(length, length);
        lp.setMargins(margin, 0, margin, 0);

        indicator.setLayoutParams(lp);
        // 设置indicator背景
        Drawable bg = ctx.getResources().getDrawable(R.drawable.top_dot_bg);
        indicator.setBackgroundDrawable(bg);
        return indicator;
    }

    @Override
    public void selectDot(View dotView) {
        // The previous dot is deselected and dimmed to 40% opacity before the new one is
        // highlighted, so only one dot stands out.
        if (selectedDot != null) {
            selectedDot.setSelected(false);
            selectedDot.setAlpha(0.4f);
        }
        selectedDot = dotView;
        selectedDot.setSelected(true);
        selectedDot.setAlpha(1.0f);
    }
}
