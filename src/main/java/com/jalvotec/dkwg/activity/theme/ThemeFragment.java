/*
 * Builds a theme's detail page: a list header with heat, rise/fall counts, description and
 * day-event text from /api/news/themeDetail.do, a two-tab bar, and below it rows supplied by two
 * ThemeListFragment tabs for related stocks and related news. The sticky base class is given the
 * list, the real and mock tab bars, the tab fragment classes and their argument bundles. Tabs hand
 * rows back through setSourceDataSetChanged. Pull-to-refresh passes the event to the base class
 * and re-requests only the header data. Load-more is switched on by setLoadMoreAble and shown with
 * a footer spinner until onRefreshComplete removes it. Row taps open either the news article or
 * the stock viewer.
 */
package com.jalvotec.dkwg.activity.theme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.StockProxyActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.adapter.EmptyAdapter;
import com.jalvotec.dkwg.adapter.RelationAdapter;
import com.jalvotec.dkwg.entity.RelationNews;
import com.jalvotec.dkwg.entity.RelationStock;
import com.jalvotec.dkwg.fragment.StickyListFragment;
import com.jalvotec.pay.helper.StickyParent;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.EventTag;
import com.jalvotec.dkwg.util.LoadingDialog;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeFragment extends StickyParent.StickyParentFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {

    /**
     * The theme id travels in the arguments bundle and is read back in onViewCreated, so it
     * survives fragment recreation.
     */
    public static ThemeFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String TAG = "CourseFragment";

    private FrameLayout mContainer;

    /**
     * Second copy of the tab bar kept in the fixed layout, separate from the tab bar inside the
     * list; the base class gets both through getMockTitleTab and getMockTabBtns.
     */
    private View mMockTitleTab;
    private View mMockTabBtn1;
    private View mMockTabBtn2;

    private TextView mHot;
    private TextView mUpRate;
    public TextView mUpNumber;
    public TextView mDownNumber;
    public TextView mBlackNumber;
    public TextView mContent;
    public TextView mContent1;
    /**
     * Views for the day-event block, shown or hidden together by drawHeadView depending on whether
     * the model has an event text.
     */
    public View[] mEventViews;
    private View mTabBtn1;
    private View mTabBtn2;
    private PullToRefreshListView mRefreshListView;
    ListView mListView;
    private View mFooterView;
    private View mProgressBar;
    private RelationAdapter mAdapter;
    private String mId;

    /**
     * Rows last pushed by a tab; the adapter reads this same list, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<Object> mData = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The id must be set before initStickyViews and reqData, since both the tab bundles and
        // the header request send it.
        mId = getArguments().getString("id");
        initViews(view);
        super.initStickyViews();
        reqData();
    }

    private void initViews(View view) {
        mContainer = view.findViewById(R.id.container);
        mMockTitleTab = view.findViewById(R.id.mock_title_tab);

        mMockTabBtn1 = mMockTitleTab.findViewById(R.id.tab_btn1);
        mMockTabBtn2 = mMockTitleTab.findViewById(R.id.tab_btn2);


        View mListHeader = View.inflate(getActivity(), R.layout.include_theme_details_list_header, null);
        mHot = mListHeader.findViewById(R.id.hot);
        mUpRate = mListHeader.findViewById(R.id.percent);
        mUpNumber = mListHeader.findViewById(R.id.up);
        mDownNumber = mListHeader.findViewById(R.id.down);
        mBlackNumber = mListHeader.findViewById(R.id.ave);
        mContent = mListHeader.findViewById(R.id.desc);
        mContent1 = mListHeader.findViewById(R.id.desc1);

        mEventViews = new View[]{
                mListHeader.findViewById(R.id.line1),
                mListHeader.findViewById(R.id.fuck_rec2),
                mListHeader.findViewById(R.id.title2),
                mContent1,
                mListHeader.findViewById(R.id.line2)
        };

        mRefreshListView = view.findViewById(R.id.pull_refresh_list);
        // Only pulling from the top triggers onRefresh; loading further pages goes through
        // onLastItemVisible instead.
        mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setFocusable(false);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setOnScrollListener(this);
        mListView.setFocusable(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(null);
        // The list carries two header views, the info header here and the tab bar added below,
        // which is why onItemClick subtracts the header count.
        mListView.addHeaderView(mListHeader);

        View tabBtn = View.inflate(getActivity(), R.layout.include_theme_details_list_tab_bar, null);
        mTabBtn1 = tabBtn.findViewById(R.id.tab_btn1);
        mTabBtn2 = tabBtn.findViewById(R.id.tab_btn2);


        mFooterView = View.inflate(getActivity(), R.layout.pull_to_load_footer, null);
        mProgressBar = mFooterView.findViewById(R.id.pull_to_load_footer_progressbar);

        mListView.addHeaderView(tabBtn);
        // A placeholder adapter keeps the headers visible before data arrives; showPaperViews
        // swaps in RelationAdapter on the first push.
        mListView.setAdapter(new EmptyAdapter(getActivity()));
        mAdapter = null;

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the tapped list position to an mData index, e.g. with 2 headers a tap at position 3
        // reads mData[1]; taps on headers or the footer fall outside the range and are ignored.
        int headCount = mListView.getHeaderViewsCount();
        position -= headCount;
        if (position < 0 || position >= mData.size()) {
            return;
        }
        Object data = mData.get(position);
        if (data instanceof RelationNews) {
            Intent intent = new Intent(getActivity(), WebAppActivity.class);
            RelationNews news = (RelationNews) data;
            intent.putExtra("modify_css", "");
            intent.putExtra("url", news.articleUrl);
            startActivity(intent);
        } else if (data instanceof RelationStock) {
            // Collects every non-empty ticker and its set code as two comma-separated strings for
            // the stock viewer, then cuts the trailing comma.
            StringBuilder builder = new StringBuilder();
            StringBuilder builder2 = new StringBuilder();

            // In the stock tab mData[0] is a blank RelationStock placeholder added by
            // ThemeListFragment; its empty ticker is skipped here and the index passed below is
            // reduced by 1 to match the collected list, e.g. mData index 3 opens stock 2.
            List<RelationStock> mStockList = (List) mData;
            for (RelationStock s : mStockList) {
                if (TextUtils.isEmpty(s.tickerSymbol)) {
                    continue;
                }
                builder.append(s.tickerSymbol);
                builder.append(",");
                builder2.append(s.setCode);
                builder2.append(",");
            }

            StockProxyActivity.start(getContext(),
                    builder.substring(0, builder.length() - 1),
                    builder2.substring(0, builder2.length() - 1),
                    position - 1);
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    public void onLastItemVisible() {
        super.callLoadmore(mRefreshListView);
        // The footer is added only now so the spinner appears at the end of the list while the
        // next page loads.
        mListView.addFooterView(mFooterView, null, false);
        mProgressBar.setVisibility(View.VISIBLE);
        // Scrolling is posted so it runs after the footer is laid out and getCount includes it.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(mListView.getCount() - 1);
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
        // Unregisters itself so the load fires once; setLoadMoreAble reattaches this listener when
        // another page is allowed.
        mRefreshListView.setOnLastItemVisibleListener(null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.callScrollStateChanged(view, scrollState);
        // Scroll events also go to the pull-to-refresh view, since the list's own scroll listener
        // was replaced by this fragment.
        mRefreshListView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.callScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        mRefreshListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onRefreshComplete() {
        super.callRefreshComplete();
        mProgressBar.setVisibility(View.GONE);
        mListView.removeFooterView(mFooterView);
        // Removes the footer and ends the pull indicator after a 500 ms delay.
        mRefreshListView.onRefreshComplete(500L);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        super.callRefresh(refreshView);
        // Refreshes the header numbers without the loading dialog that reqData shows.
        reqData2();
    }

    @Override
    public void setLoadMoreAble(boolean loadable) {
        // A null listener turns off load-more, e.g. after a short page or in the stock tab.
        mRefreshListView.setOnLastItemVisibleListener(loadable ? this : null);
    }

    @Override
    public void setSourceDataSetChanged(List<Object> data) {
        // Copies into the existing list so the adapter, which holds mData, sees the new rows after
        // notifyDataSetChanged.
        mData.clear();
        mData.addAll(data);
        showPaperViews();
    }

    @Override
    public View getContainer() {
        return mContainer;
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected View getMockTitleTab() {
        return mMockTitleTab;
    }

    @Override
    protected Bundle[] getInitTabsBundle() {
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", mId);
        bundle1.putInt(ThemeListFragment.CONTENT_TYPE, ThemeListFragment.TYPE_SERIES);
        bundle1.putInt("StickyPosition", 2);
        Bundle bundle2 = new Bundle();
        bundle2.putString("id", mId);
        bundle2.putInt(ThemeListFragment.CONTENT_TYPE, ThemeListFragment.TYPE_SINGLE);
        bundle2.putInt("StickyPosition", 2);
        return new Bundle[]{bundle1, bundle2};
    }

    @Override
    protected List<Class<? extends StickyListFragment>> getTabFragments() {
        // The same class is used twice; the CONTENT_TYPE in each bundle decides which list a tab
        // loads.
        return new ArrayList<>(Arrays.asList(ThemeListFragment.class, ThemeListFragment.class));
    }

    @Override
    protected View[] getTabBtns() {
        return new View[]{mTabBtn1, mTabBtn2};
    }

    @Override
    protected View[] getMockTabBtns() {
        return new View[]{mMockTabBtn1, mMockTabBtn2};
    }


    private void showPaperViews() {

        // The first data push replaces the EmptyAdapter; later pushes only notify the existing
        // adapter.
        if (null == mAdapter) {
            mAdapter = new RelationAdapter(getActivity(), mData);
            mListView.setAdapter(mAdapter);
        } else {

            mAdapter.notifyDataSetChanged();
        }

    }

    final void drawHeadView(ThemeDetailsModel themeDetailsModel) {
        if (themeDetailsModel == null) {
            return;
        }
        // Heat is scaled by 10000 and truncated to a whole number, e.g. 0.12345 shows 1234.
        mHot.setText("最新热度: " + (long) (themeDetailsModel.curHotIndex * 10000));
        mUpNumber.setText("涨" + themeDetailsModel.riseCount + "家");
        mDownNumber.setText("跌" + themeDetailsModel.fallCount + "家");
        mBlackNumber.setText("平" + themeDetailsModel.persistentCount + "家");
        mContent.setText(themeDetailsModel.themeDesc);

        if (CommonUtil.isNullOrEmpty(themeDetailsModel.event)) {
            for (View v : mEventViews) {
                v.setVisibility(View.GONE);
            }
        } else {
            for (View v : mEventViews) {
                v.setVisibility(View.VISIBLE);
            }
            // Leading and trailing whitespace and all ideographic spaces (U+3000) are removed
            // before display.
            mContent1.setText(themeDetailsModel.event.trim().replace("\u3000", ""));
        }

        // 1000 is the model's default, so when the response carries no curMktDelta the rise line
        // is left unchanged.
        if (themeDetailsModel.curMktDelta == 1000) {
            return;
        }

        // The delta is a fraction shown as a percent with two places, e.g. -0.0123 shows -1.23% in
        // #177b0f and 0.0123 shows +1.23% in #eb3530; zero shows 0.00% in black.
        if (themeDetailsModel.curMktDelta < 0) {
            mUpRate.setTextColor(Color.parseColor("#177b0f"));
            mUpRate.setText("主题涨幅: " + NumberFormatter.formatFixed((themeDetailsModel.curMktDelta * 100), 2) + "%");
        } else if (themeDetailsModel.curMktDelta > 0) {
            mUpRate.setTextColor(Color.parseColor("#eb3530"));
            mUpRate.setText("主题涨幅: +" + NumberFormatter.formatFixed((themeDetailsModel.curMktDelta * 100), 2) + "%");
        } else {
            mUpRate.setText("主题涨幅:  " + "0.00" + "%");
            mUpRate.setTextColor(Color.parseColor("#000000"));
        }
    }

    @EventTag
    private void reqData() {
        // Covers mContainer with a loading dialog, dismissed on success or dismissed after showing
        // the error message on failure.
        LoadingDialog loading = new LoadingDialog(getActivity(),
                mContainer, this);
        loading.show(getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("themeId", mId);
        RequestProvider.getInstance().put(this,
                params, "/api/news/themeDetail.do", new RequestCallback<ThemeDetailsModel>(ThemeDetailsModel.class) {
                    @Override
                    public void onSuccess(ThemeDetailsModel themeDetailsModel) {
                        super.onSuccess(themeDetailsModel);
                        loading.dismiss();
                        drawHeadView(themeDetailsModel);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                        loading.scheduleDefaultDismissWithText(message);
                    }
                });
    }

    /**
     * Same request as reqData without the dialog, used by pull-to-refresh; failures are left to
     * the base callback.
     */
    private void reqData2() {
        Map<String, String> params = new HashMap<>();
        params.put("themeId", mId);
        RequestProvider.getInstance().put(this,
                params, "/api/news/themeDetail.do", new RequestCallback<ThemeDetailsModel>(ThemeDetailsModel.class) {
                    @Override
                    public void onSuccess(ThemeDetailsModel themeDetailsModel) {
                        super.onSuccess(themeDetailsModel);
                        drawHeadView(themeDetailsModel);
                    }

                    @Override
                    public void onFailure(int status, int code, String message, String data) {
                        super.onFailure(status, code, message, data);
                    }
                });
    }

    /**
     * Response body of /api/news/themeDetail.do, filled by RequestCallback from the JSON fields of
     * the same names.
     */
    public static final class ThemeDetailsModel {
        /**
         * Starts at the 1000 marker checked by drawHeadView, so a missing field is told apart from
         * a real zero change.
         */
        public double curMktDelta = 1000;//当前主题涨幅
        public int riseCount;//上涨家数
        public int fallCount;//下跌家数
        public int persistentCount;//平盘家数
        public String themeDesc;//主题描述
        public double curHotIndex;//最新热度
        public String themeName;//主题名称
        public String event;//当日动因
    }

}
