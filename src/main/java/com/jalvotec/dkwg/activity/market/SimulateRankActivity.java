/*
 * Shows a ranking screen for simulated stock trading. A ListView carries a header with the user's
 * rank and income rates, a tab bar, and three SimulateRankFragment pages in a container, one page
 * per tab. onCreate requests account info; on success, showViews fills the header and
 * initChildFragment waits for the container's first layout, adds the three pages hidden, then
 * clicks the first tab. The tab buttons exist twice, once in the list header and once in a mock
 * bar handed to each page as its sticky top view, and both copies are kept selected together. The
 * pages drive the shared list back through the TipsProvider and StickyScroller callbacks, while
 * mFree blocks tab switches during a load-more.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.adapter.SimulateRankAdapter;
import com.jalvotec.dkwg.entity.SimulateInfo;
import com.jalvotec.dkwg.entity.SimulateRank;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.fragment.SimulateRankFragment;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.app.view.ConfirmDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The list's scroll, item-click and last-item events land here, and the fragments call back
 * through the two StickyListFragment interfaces to push rows, tips and load-more state into the
 * shared list.
 */
public class SimulateRankActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener,
        StickyListFragment.TipsProvider,
        StickyListFragment.StickyScroller {
    /**
     * Hosts the three pages; its measured height is passed to each page as "height".
     */
    FrameLayout mContainer;
    ListView mListView;
    View mMockTabBar;
    private TextView mRankTitle;
    private TextView mRankValue;
    private TextView mSignBtn;
    private TextView mIncomeDescribe;
    private TextView mSignCount;
    /**
     * Index 0 shows the total rate, 1 the week rate and 2 the month rate, as filled in showViews.
     */
    private TextView[] mMarketValue;
    private View mIncomeLayout;
    private TextView mRightText;
    private ViewGroup mContentLayout;
    /**
     * Order is all, week, month, matching the page order in mListPages, so one index selects both
     * a button and its page.
     */
    View[] mTabBars;
    private View[] mMockTabBars;
    private PullToRefreshListView2 mRefreshView;
    /**
     * Stays null until the container's first layout, so clickTab ignores tab clicks made before
     * that.
     */
    List<BaseFragment> mListPages;
    private SimulateRankAdapter mAdapter;
    /**
     * The same list instance is handed to SimulateRankAdapter, so it is only ever cleared and
     * refilled, never replaced.
     */
    private List<Object> mData = new ArrayList<>();
    private View mEmptyView;
    private View mTipsView;
    private View mFooterView;
    private View mProgressBar;
    /**
     * False from onLastItemVisible until onRefreshComplete; clickTab returns early while it is
     * false, so the page cannot change mid-load.
     */
    private boolean mFree = true;
    /**
     * Set by a fragment through setOnScrollListener; every scroll event is forwarded to it.
     */
    private AbsListView.OnScrollListener mListener;
    private String mUserId;
    /**
     * Percent with two decimals, rounding half up; for example 0.123456 becomes "12.35%" and -0.05
     * becomes "-5.00%".
     */
    private DecimalFormat mFormat;
    /**
     * Null until the first account-info response; toSign reads its activeStatus.
     */
    private SimulateInfo mSimulateInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulate_rank);
        mFormat = new DecimalFormat("0.00%");
        mFormat.setRoundingMode(RoundingMode.HALF_UP);
        // Captured before the request so that the onResume right after onCreate sees the same id
        // and does not fetch a second time.
        mUserId = UserManager.getInstance().getUserValue(this, "userid");
        reqData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String id = UserManager.getInstance().getUserValue(this, "userid");
        // A different id means the user logged in or out elsewhere, for example via the sign
        // button's LoginActivity. Only the header is refetched; the pages are not rebuilt.
        if (!id.equals(mUserId)) {
            reReqData();
        }
        mUserId = id;
    }

    @Override
    public void initViews() {
        mContentLayout = findViewById(R.id.content_layout);
        mRightText = findViewById(R.id.right_text);
        mRefreshView = findViewById(R.id.pull_refresh_list);
        // Pull gestures are off; loading more comes only from the last-item listener that
        // setLoadMoreAble installs.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mRefreshView.getRefreshableView();
        mListView.setDividerHeight(0);
        // The activity takes the list's only scroll-listener slot and fans each event out to
        // mListener and mRefreshView.
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        View headerView = getLayoutInflater().inflate(R.layout.include_simulate_rank_header, null);
        mRankTitle = headerView.findViewById(R.id.rank_title);
        mRankValue = headerView.findViewById(R.id.rank_value);
        mIncomeDescribe = headerView.findViewById(R.id.income_describe);
        mSignBtn = headerView.findViewById(R.id.sign_btn);
        mSignCount = headerView.findViewById(R.id.sign_count);
        mMarketValue = new TextView[]{
                (TextView) headerView.findViewById(R.id.market_value0),
                (TextView) headerView.findViewById(R.id.market_value1),
                (TextView) headerView.findViewById(R.id.market_value2)
        };
        mIncomeLayout = headerView.findViewById(R.id.income_layout);
        mContainer = findViewById(R.id.container);
        // The rank header is added before the tab bar, so the tab bar sits directly under it in
        // the list.
        mListView.addHeaderView(headerView);

        mTipsView = View.inflate(this, R.layout.item_tips_view, null);
        // The tips and empty views are non-selectable footers added before any data; the fragments
        // reach them through getTipsView and getEmptyView.
        mListView.addFooterView(mTipsView, null, false);
        mEmptyView = View.inflate(this, R.layout.item_empty_view, null);
        mListView.addFooterView(mEmptyView, null, false);
        // Not attached here: onLastItemVisible adds this spinner footer and onRefreshComplete
        // removes it.
        mFooterView = View.inflate(this, R.layout.pull_to_load_footer, null);
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);

        View tabBar = getLayoutInflater().inflate(R.layout.include_simulate_rank_tab_bar, null);
        mTabBars = new View[]{
                tabBar.findViewById(R.id.all_btn),
                tabBar.findViewById(R.id.week_btn),
                tabBar.findViewById(R.id.month_btn),
        };
        for (View b : mTabBars) {
            b.setOnClickListener(this);
        }
        mListView.addHeaderView(tabBar);
        mMockTabBar = findViewById(R.id.mock_tab_bar);
        mMockTabBars = new View[]{
                mMockTabBar.findViewById(R.id.all_btn),
                mMockTabBar.findViewById(R.id.week_btn),
                mMockTabBar.findViewById(R.id.month_btn),
        };
        for (View b : mMockTabBars) {
            b.setOnClickListener(this);
        }
        // The placeholder keeps the headers and footers on screen until the first
        // setSourceDataSetChanged swaps in SimulateRankAdapter.
        mListView.setAdapter(new ParentAdapter(this, 0, new ArrayList<>()));
    }

    /**
     * Called only from reqData's success path. It builds a fresh mListPages and three new pages on
     * each call, so reReqData avoids it.
     */
    final void initChildFragment() {
        mListPages = new ArrayList<>();
        // Adding the pages is deferred until the container has been laid out, so getHeight returns
        // its real size instead of zero.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the pages are added once per call, even though
                // global layout fires repeatedly.
                mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                StickyListFragment page = new SimulateRankFragment();
                Bundle args = new Bundle();
                args.putInt("height", mContainer.getHeight());
                args.putInt("StickyPosition", 2);
                // The page at index 0 gets type 3, index 1 gets type 1 and index 2 gets type 2, so
                // pages follow the all/week/month tab order.
                args.putInt("SimulateRankType", 3);
                page.setListView(mListView);
                page.setStickyTopView(mMockTabBar);
                StickyListFragment.newInstance(page, args);
                mTransaction.add(mContainer.getId(), page);
                // All pages start hidden; clickTab shows exactly one.
                mTransaction.hide(page);
                StickyListFragment page1 = new SimulateRankFragment();
                Bundle args1 = new Bundle();
                args1.putInt("height", mContainer.getHeight());
                args1.putInt("StickyPosition", 2);
                args1.putInt("SimulateRankType", 1);
                page1.setListView(mListView);
                page1.setStickyTopView(mMockTabBar);
                StickyListFragment.newInstance(page1, args1);
                mTransaction.add(mContainer.getId(), page1);
                mTransaction.hide(page1);
                StickyListFragment page2 = new SimulateRankFragment();
                Bundle args2 = new Bundle();
                args2.putInt("height", mContainer.getHeight());
                args2.putInt("StickyPosition", 2);
                args2.putInt("SimulateRankType", 2);
                page2.setListView(mListView);
                page2.setStickyTopView(mMockTabBar);
                StickyListFragment.newInstance(page2, args2);
                mTransaction.add(mContainer.getId(), page2);
                mTransaction.hide(page2);
                mListPages.add(page);
                mListPages.add(page1);
                mListPages.add(page2);

                // onLastItemVisible later picks the active page through getChildFragments and
                // getCurrentFragmentShownIndex, which clickTab sets.
                putChildFragments(mListPages);
                mTransaction.commitAllowingStateLoss();

                // Goes through onClick and findClickBtnInBtnList to clickTab(0). It must run after
                // mListPages is filled, or clickTab's guard drops it. No tab is selected yet, so
                // page 0 is simply shown.
                mTabBars[0].performClick();

            }
        });
    }

    /**
     * Both arrays share the same order, so a button from either bar maps to the same index; any
     * other view yields -1.
     */
    private int findClickBtnInBtnList(View btn) {
        for (int i = 0; i < mMockTabBars.length; i++) {
            if (btn == mMockTabBars[i]) {
                return i;
            }
        }
        for (int i = 0; i < mTabBars.length; i++) {
            if (btn == mTabBars[i]) {
                return i;
            }
        }
        return -1;
    }

    private void clickTab(int targetIndex) {
        if (!mFree)
            return;
        // Drops indexes outside both arrays and mListPages, and drops calls where the arrays
        // differ in length; with three tabs, targetIndex 3 fails the 3 - 1 < 3 test and returns.
        if (mTabBars == null || mTabBars.length <= 0 || mTabBars.length - 1 < targetIndex || mMockTabBars == null || mMockTabBars.length != mTabBars.length || mListPages == null || mListPages.size() <= 0 || mListPages.size() - 1 < targetIndex || targetIndex <= -1)
            return;
        // The current tab is read from the real bar's selected state; it stays -1 when nothing is
        // selected, as on the first call.
        int index = -1;
        for (int i = 0; i < mTabBars.length; i++) {
            if (mTabBars[i].isSelected()) {
                index = i;
                break;
            }
        }

        // Re-clicking the active tab does nothing, so its page is not rescrolled.
        if (index == targetIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Deselects both copies of the old button, hides its page and tells that page it is no
        // longer visible.
        if (index > -1) {
            mTabBars[index].setSelected(false);
            mMockTabBars[index].setSelected(false);
            ft.hide(mListPages.get(index));
            mListPages.get(index).onFragmentVisible(false);
        }
        if (targetIndex > -1) {
            // Recorded so onLastItemVisible asks the right page to load more.
            setCurrentFragmentShownIndex(targetIndex);
            // Buttons are marked selected only when there is more than one page; with the three
            // pages from initChildFragment this always holds.
            if (mListPages.size() > 1) {
                mTabBars[targetIndex].setSelected(true);
                mMockTabBars[targetIndex].setSelected(true);
            }
            StickyListFragment mFragment = (StickyListFragment) mListPages.get(targetIndex);
            ft.show(mFragment).commitAllowingStateLoss();
            mFragment.onFragmentVisible(true);
            mFragment.smoothScrollToPosition(-1);
        }
    }

    @Override
    public void onClick(View v) {
        // Three click sources: the title's right text opens a web page, the sign button acts on
        // its tag, and anything else is tried as a tab.
        if (mRightText == v) {
            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("url", "/api/stock/info/pagehtm.htm?name=cgds");
            startActivity(intent);
        } else if (mSignBtn == v) {
            // Logged-out users are sent to login whatever the tag; on return, onResume sees the
            // new id and refetches the header.
            if (!UserManager.getInstance().isLogin(this)) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
            } else {
                // showViews sets tag "0" when the user has not entered, which leads to signing up,
                // and "1" when entered, which opens demo trading.
                if ("0".equals(v.getTag())) {
                    toSign();
                } else if ("1".equals(v.getTag())) {
                    RouterFacade.getInstance().openUri(this, "dkwg://demoTrading");
                }
            }
        } else {
            int index = findClickBtnInBtnList(v);
            if (index > -1) {
                clickTab(index);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows come before the data; with the two headers from initViews and no others,
        // position 2 maps to mData index 0. Footers fall past mData.size() and are ignored.
        int realPosition = position - mListView.getHeaderViewsCount();
        if (realPosition < 0 || realPosition >= mData.size()) {
            return;
        }
        SimulateRank simulateRank = (SimulateRank) mData.get(realPosition);
        // Only rows flagged clickable open FriendsPositionActivity with their userid.
        if (simulateRank.clickable) {
            Intent intent = new Intent(this, FriendsPositionActivity.class);
            intent.putExtra("uid", simulateRank.userid);
            startActivity(intent);
        }
    }

    @Override
    public void onLastItemVisible() {
        // Locks tab switching, shows the spinner footer, unhooks this listener so it cannot fire
        // again until setLoadMoreAble(true), then asks the visible page to load.
        mFree = false;
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);
        // Posted so the scroll runs after the new footer is laid out and getCount includes it.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        mRefreshView.setOnLastItemVisibleListener(null);
        // A failure to find or call the page is printed and swallowed.
        try {
            StickyListFragment fragment = (StickyListFragment) getChildFragments().get(getCurrentFragmentShownIndex());
            if (fragment != null) {
                fragment.onLoadMore(mListView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mListener != null) {
            mListener.onScrollStateChanged(view, scrollState);
        }
        // The refresh view no longer gets scroll events on its own because this activity holds the
        // listener, yet it needs them to detect the last visible item.
        mRefreshView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mListener != null) {
            mListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        mRefreshView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Holds one listener; a later call replaces it and null stops forwarding.
        mListener = l;
    }

    @Override
    public void onRefreshComplete() {
        // Undoes onLastItemVisible: unlocks tabs, hides and detaches the spinner footer, then
        // finishes the refresh view with a 500 ms delay.
        mFree = true;
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        mRefreshView.onRefreshComplete(500L);
    }

    @Override
    public void setLoadMoreAble(boolean loadMoreAble) {
        // Passing true re-arms the last-item callback that onLastItemVisible cleared.
        mRefreshView.setOnLastItemVisibleListener(loadMoreAble ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> data) {
        // Refilled in place so the adapter, which shares this list, sees the new rows.
        mData.clear();
        mData.addAll(data);
        showPaperViews();
    }

    @Override
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public View getTipsView() {
        return mTipsView;
    }

    @Override
    public void setTipsText(CharSequence tipsText, View indromView) {
        ViewGroup.LayoutParams params = getTipsView().getLayoutParams();
        // The footer may not be laid out yet, so list-type params are created when none exist.
        if (params == null) {
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ViewGroup popView = getTipsView().findViewById(R.id.balloon);
        // Cleared on every call so repeated calls don't stack views in the balloon.
        popView.removeAllViews();
        // Only a String equal to "" collapses the footer, to height 1 rather than removing it; an
        // empty non-String CharSequence takes the other branch.
        if ("".equals(tipsText)) {
            params.height = 1;
            getTipsView().setLayoutParams(params);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getTipsView().setLayoutParams(params);
            TextView tips = getTipsView().findViewById(R.id.tips);
            tips.setText(tipsText);
            if (indromView != null) {
                popView.addView(indromView);
            }
        }
    }

    private void showPaperViews() {
        // The first call swaps out ParentAdapter; later calls only refresh the existing adapter.
        if (mAdapter == null) {
            mAdapter = new SimulateRankAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @EventTag
    private void reqData() {
        // The dialog is shown inside mContentLayout while the first account info loads.
        final LoadingDialog loadingDialog = new LoadingDialog(this, mContentLayout, this, LoadingDialog.DialogType.IMPLANT_DIALOG);
        loadingDialog.show(getString(R.string.loading));
        RequestProvider.getInstance().put(this, null, "/api/user/simulatedStock/getAccountInfo.do", new RequestCallback<SimulateInfo>(SimulateInfo.class) {
            @Override
            public void onSuccess(SimulateInfo result) {
                super.onSuccess(result);
                loadingDialog.dismiss();
                // Pages are built only after the header succeeds; on failure the message is shown
                // and no pages are added.
                showViews(result);
                initChildFragment();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.scheduleDefaultDismissWithText(message);
            }
        });
    }

    private void reReqData() {
        // A silent refresh with no dialog and no failure handling; it updates the header only.
        RequestProvider.getInstance().put(this, null, "/api/user/simulatedStock/getAccountInfo.do", new RequestCallback<SimulateInfo>(SimulateInfo.class) {
            @Override
            public void onSuccess(SimulateInfo result) {
                super.onSuccess(result);
                showViews(result);
            }
        });
    }

    final void showViews(final SimulateInfo result) {
        mSimulateInfo = result;
        setAppCommonTitle(result.activityInfo.stockActivityName);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("奖励介绍");
        mRightText.setOnClickListener(this);
        // Any isEnter other than 1 counts as not entered. Logged-in users see a sign-up prompt
        // with the sign-up count, and logged-out users see a login prompt with "--" placeholders.
        if (result.isEnter != 1) {
            if (UserManager.getInstance().isLogin(this)) {
                mSignCount.setVisibility(View.VISIBLE);
                mSignBtn.setText("我要报名");
                mSignCount.setText(result.activityInfo.countAccount + "人已报名");
                mIncomeDescribe.setText("报名后即可查看收益排名");
                mRankTitle.setText("暂无");
                mRankValue.setText("排名");
            } else {
                mRankTitle.setText("排名");
                mRankValue.setText("--");
                mSignCount.setVisibility(View.GONE);
                mSignBtn.setText("登录后查看");
                mIncomeDescribe.setText(Html.fromHtml(getString(R.string.simulate_income_tips, "--%")));
            }
            mSignBtn.setOnClickListener(this);
            mIncomeLayout.setVisibility(View.GONE);
            mSignBtn.setTag("0");
        } else {
            mRankTitle.setText("排名");
            mRankValue.setText(result.rank);
            // rankRate goes through mFormat, so 0.123456 is shown as "12.35%" inside the tips
            // string.
            mIncomeDescribe.setText(Html.fromHtml(getString(R.string.simulate_income_tips, mFormat.format(result.rankRate))));
            mSignBtn.setText("进入模拟交易");
            mSignCount.setVisibility(View.GONE);
            mIncomeLayout.setVisibility(View.VISIBLE);
            mMarketValue[0].setText(mFormat.format(result.accountInfo.totalIncomeRate));
            mMarketValue[1].setText(mFormat.format(result.accountInfo.weekIncomeRate));
            mMarketValue[2].setText(mFormat.format(result.accountInfo.monthIncomeRate));
            // Each of the three rates is colored on its own: above zero uses stock_up, below zero
            // stock_down, and exactly zero black.
            if (result.accountInfo.totalIncomeRate > 0) {
                mMarketValue[0].setTextColor(getResources().getColor(R.color.stock_up));
            } else if (result.accountInfo.totalIncomeRate < 0) {
                mMarketValue[0].setTextColor(getResources().getColor(R.color.stock_down));
            } else {
                mMarketValue[0].setTextColor(Color.parseColor("#000000"));
            }
            if (result.accountInfo.weekIncomeRate > 0) {
                mMarketValue[1].setTextColor(getResources().getColor(R.color.stock_up));
            } else if (result.accountInfo.weekIncomeRate < 0) {
                mMarketValue[1].setTextColor(getResources().getColor(R.color.stock_down));
            } else {
                mMarketValue[1].setTextColor(Color.parseColor("#000000"));
            }
            if (result.accountInfo.monthIncomeRate > 0) {
                mMarketValue[2].setTextColor(getResources().getColor(R.color.stock_up));
            } else if (result.accountInfo.monthIncomeRate < 0) {
                mMarketValue[2].setTextColor(getResources().getColor(R.color.stock_down));
            } else {
                mMarketValue[2].setTextColor(Color.parseColor("#000000"));
            }
            mSignBtn.setOnClickListener(this);
            mSignBtn.setTag("1");
        }
    }

    private void toSign() {
        // activeStatus 0 warns that holdings are cleared when the contest starts, and 1 warns that
        // they are cleared at once. Any other status, or no info yet, only shows a toast saying
        // the activity has ended.
        if (mSimulateInfo != null && mSimulateInfo.activityInfo.activeStatus == 0) {
            showSignDialog("当前模拟炒股的持仓数据将于比赛开始时清零，是否确认报名？");
        } else if (mSimulateInfo != null && mSimulateInfo.activityInfo.activeStatus == 1) {
            showSignDialog("当前模拟炒股的持仓数据将被立即清零，是否确认报名？");
        } else {
            showCusToast("活动已结束不能报名");
        }
    }

    private void showSignDialog(String tips) {
        // Sign-up is sent only after the user confirms; the "no" button just closes the dialog.
        new ConfirmDialog.ConfirmDialogBuilder(this).setMessage(tips).setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void yes(Dialog dialog) {
                dialog.dismiss();
                reqSign();
            }

            @Override
            public void no(Dialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Enters the contest, then refetches account info so showViews switches the header to the
     * entered state and the button tag to "1". One dialog stays up across both requests and is
     * dismissed on whichever outcome ends the chain.
     */
    final void reqSign() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show("正在报名");
        RequestProvider.getInstance().put(this, null, "/api/user/simulatedStock/enter.do", new RequestCallback<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showCusToast("报名成功");
                RequestProvider.getInstance().put(SimulateRankActivity.this, null, "/api/user/simulatedStock/getAccountInfo.do", new RequestCallback<SimulateInfo>(SimulateInfo.class) {
                    @Override
                    public void onSuccess(SimulateInfo result) {
                        super.onSuccess(result);
                        loadingDialog.dismiss();
                        showViews(result);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        loadingDialog.dismiss();
                        showCusToast(message);
                    }
                });
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                loadingDialog.dismiss();
                showCusToast(message);
            }
        });
    }

    // Placeholder adapter used until the ranking data arrives; never reports itself as empty.
    private class ParentAdapter extends ArrayAdapter<Object> {

        public ParentAdapter(Context context, int textViewResourceId, List<Object> objects) {
            super(context, textViewResourceId, objects);
        }

        /**
         * Each row, new or recycled, is the empty-view layout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_empty_view, null);
            }
            return convertView;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }
}
