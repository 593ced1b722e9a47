/*
 * Shows the user's self-selected stocks in a pull-to-refresh list, driven by a SelfStockPresenter
 * created in onCreate. The presenter feeds lists through the three show methods, all of which end
 * in updateList, or calls showEmptyState. It also sets the sort icon and asks for the search,
 * login or detail screens. Pull-down, becoming visible, sync results and the periodic
 * onRefreshTime callback each reload through the presenter when the fragment is active. Taps on
 * the sort button and list rows are forwarded to the presenter.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.SearchActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.OptionalStockAdapter;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.pay.helper.SelfStockHelper;
import com.jalvotec.dkwg.mvp.selfstock.SelfStockContract;
import com.jalvotec.dkwg.mvp.selfstock.SelfStockPresenter;
import com.jalvotec.dkwg.util.GuideHelper;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选行情
 *
 */
public class OptionalMarketFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>,
        SelfStockHelper.BoolCallback, SelfStockContract.View2 {

    private static final String TAG = "OptionalMarketFragment";

    // 股票列表
    private PullToRefreshListView refreshList;
    private ListView listView;
    private OptionalStockAdapter adapter;
    // 登录提示
    private View footerView;
    private TextView sortButton;

    private View emptyView;

    /**
     * Whether the list has already faded in after its first data. It is reset in onDetach so the
     * next attach fades in again.
     */
    private boolean hasAnimated = false;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * OptionalRefreshTask runs on that looper.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until setPresenter is called. Every click, refresh and visibility path
     * dereferences it.
     */
    SelfStockContract.Presenter presenter = null;

    @Override
    public void setPresenter(SelfStockContract.Presenter presenter) {
        // Both setters store into the same field.
        setPresenter2(presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is wired to this view, the context and the fragment before any view
        // exists.
        SelfStockPresenter selfStockPresenter = new SelfStockPresenter();
        selfStockPresenter.attachView(this);
        selfStockPresenter.init(getContext());
        selfStockPresenter.setFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_optional_market, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * 初始化布局和adapter
     *
     * @param view
     */
    public void initViews(View view) {
        // Starts empty; updateList replaces the contents on each delivery.
        adapter = new OptionalStockAdapter(getActivity(), new ArrayList<SelfStock>());
        sortButton = view.findViewById(R.id.sortBtn);
        sortButton.setOnClickListener(this);
        refreshList = view.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(this);

        listView = refreshList.getRefreshableView();
        //写死header，禁用掉dividers
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // Keeps the list invisible until updateList fades it in.
        listView.setAlpha(0f);

        //emptyView
        emptyView = View.inflate(getActivity(), R.layout.show_no_self_stock, null);
        emptyView.setOnClickListener(this);

        ImageView imageView = emptyView.findViewById(R.id.empty_imageview_iv);
        imageView.setImageResource(R.drawable.self_add_empty_svg);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout relativeLayout = (RelativeLayout) refreshList.getParent();
        relativeLayout.addView(emptyView, params);

        // The footer row carries the login hint that updateLoginFooter keeps current.
        footerView = View.inflate(getActivity(), R.layout.item_optional_footer, null);
        listView.addFooterView(footerView);

        listView.setOnItemClickListener(this);
    }

    /**
     * 展示数据
     *
     * @param selfStockList
     */
    @Override
    public synchronized void showAscendingStocks(List<SelfStock> selfStockList) {
        // All three show methods forward the list unchanged, so rows appear in the order given.
        updateList(selfStockList);
    }

    @Override
    public synchronized void showDescendingStocks(List<SelfStock> selfStockList) {
        updateList(selfStockList);
    }

    @Override
    public synchronized void showUnsortedStocks(List<SelfStock> selfStockList) {
        updateList(selfStockList);
    }

    @Override
    public void showEmptyState() {
        // Reverses updateList: it clears the rows, disables pull, shows the empty view and hides
        // the footer.
        if (isFragmentActive()) {
            adapter.clear();
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            emptyView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSortIcon(Drawable drawable) {
        if (isFragmentActive()) {
            // setCompoundDrawables does not size the drawable, so the caller must already have set
            // its bounds.
            sortButton.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.is_home_new_title_paddingtop));
            sortButton.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Package-private so OptionalRefreshTask can use it. The check is false before attach and
     * after detach.
     */
    final boolean isFragmentActive() {
        return (null != getActivity() && !isDetached() && isAdded());
    }

    public void setPresenter2(SelfStockContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing when the fragment is not added, so late presenter results do not touch dead
     * views.
     */
    private synchronized void updateList(List<SelfStock> selfStockList) {
        if (!isAdded() || isDetached()) {
            return;
        }
        if (adapter == null) {
            adapter = new OptionalStockAdapter(getActivity(), new ArrayList<SelfStock>());
        }
        //刷新数据时，先清空
        adapter.clear();
        // Clearing first makes each delivery a replacement, not an append.
        adapter.addAll(selfStockList);
        // Pull is re-enabled here because showEmptyState disables it.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        emptyView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        updateLoginFooter();
        if (!this.hasAnimated) {
            // A 200 ms alpha animation from 0 to 1, run only on the first delivery.
            ObjectAnimator.ofFloat(this.listView, "alpha", new float[]{0.0f, 1.0f}).setDuration(200L).start();
            this.hasAnimated = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hasAnimated = false;
    }

    /***
     * 更新登录提示信息
     */
    public synchronized void updateLoginFooter() {
        // Returns early before initViews or when detached.
        FragmentActivity activity = getActivity();
        if (footerView == null || activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        boolean isLogin = UserManager.getInstance().isLogin(getContext());
        TextView textView = footerView.findViewById(R.id.optional_footer);
        textView.setText(isLogin ? resources.getString(R.string.market_options_footer_login) : resources.getString(R.string.market_options_footer_unlogin));
        // The tag records the login state on the footer view, which onItemClick passes to the
        // presenter when the footer row is tapped.
        footerView.setTag(isLogin ? "login" : "unlogin");
    }

    /**
     * 刷新数据，请求正自选行情数据
     */
    @Override
    public void refreshStocks() {
        //刷新行情
        refreshList.onRefreshComplete(500L);
        // Closes the pull indicator after a 500 ms delay, then asks the presenter to refresh.
        presenter.refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == sortButton) {
            // The presenter picks the next order and responds through setSortIcon and a show
            // method.
            presenter.toggleSort();
        } else if (v == emptyView) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes listView as well, so the presenter can resolve the row at this position itself.
        presenter.onItemClick(listView, view, position);
    }

    /**
     * 跳转搜索
     */
    @Override
    public void openAddStock() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * 跳转登录
     */
    @Override
    public void openLogin() {
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 普通股票详情页
     *
     * @param stock
     */
    @Override
    public void openStockDetail(Stock stock) {
        // Type -1 passes only the code extra; other types pass the whole Stock as "object", which
        // therefore must be a valid intent extra.
        if (stock.getType() == -1) {
            Intent intent = new Intent(getActivity(), StockDetailActivity.class);
            intent.putExtra("code", stock.getCode());
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), StockDetailActivity.class);
            intent.putExtra("object", stock);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onRefreshTime(int index) {
        super.onRefreshTime(index);
        // Runs on the handler's looper rather than the caller's thread, where OptionalRefreshTask
        // checks isFragmentActive.
        handler.post(new OptionalRefreshTask(this));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        //刷新登录按钮
        updateLoginFooter();
        // The footer is updated even when inactive, but reloading needs an attached fragment.
        if (isFragmentActive()) {
            //刷新行情
            presenter.start();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        //加载用户手势引导
        GuideHelper.showSelfStockGuide(getActivity());
        //自动刷新
        registerRefreshTime();

        // registerRefreshTime here pairs with unregisterRefreshTime in onUserInvisible, so
        // periodic reloads only happen while the fragment is visible. Data is also loaded
        // immediately, without waiting for the first tick.
        if (isFragmentActive()) {
            presenter.start();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        //停止刷新
        unregisterRefreshTime();
    }

    //更新同步数据
    @Override
    public void onResult(boolean isSuccess) {
        // isSuccess is ignored, so the list reloads after a sync whether or not it succeeded.
        if (isFragmentActive()) {
            presenter.start();
        }
    }

}
