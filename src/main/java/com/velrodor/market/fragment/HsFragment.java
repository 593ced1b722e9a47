/*
 * Builds the Shanghai/Shenzhen market page: a pager of index cards, two expandable hot-sector
 * blocks for industries and concepts, and a nested chart fragment. The TYPE constants serve both
 * as expand tags and as request ids for the shared market client, so each load and cancel targets
 * one slot. Visibility drives the cycle: becoming visible calls startRefreshData, which requests
 * the indices and any expanded block, and becoming invisible cancels all three ids and pauses the
 * chart. Callbacks write responses back through setIndexQuotes and setSectorQuotes, which also
 * replace the package-visible lists the click listeners read.
 */
package com.velrodor.market.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.base.ui.viewpager.UPCirclePageIndicator;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.BaseMarketAdapter;
import com.velrodor.market.display.MarketListTabFragment;
import com.velrodor.market.helper.MarketDataUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketExpandableTitleView;
import com.velrodor.market.view.MarketHThreeChildView;
import com.velrodor.market.view.adapter.ViewListAdapter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.List;

/**
 * 沪深的Fragment
 */
public class HsFragment extends MarketBaseFragment implements BaseMarketAdapter.OnItemClickListener, MarketExpandableTitleView.OnExpandListener {

    private static final String TAG = "MarketHSFragment";
    /**
     * Request id for the index quotes; it differs from the two sector ids, so clearing one never
     * cancels another.
     */
    private static final int TYPE_INDEX = 0; // 沪深指数
    /**
     * Used as the industry block's expand tag, request id and response type.
     */
    private static final int TYPE_INDUSTRY = 1; // 热门行业
    private static final int TYPE_CONCEPT = 2; // 热门概念
    private ViewPager indexPager; // 指数的pager
    private UPCirclePageIndicator pageIndicator; // pager的indicator
    private MarketExpandableTitleView industryTitle; // 热门行业标题
    private MarketExpandableTitleView conceptTitle; // 热门概念标题
    private MarketHThreeChildView industryContent; // 热门行业内容视图
    private MarketHThreeChildView conceptContent; // 热门概念内容视图
    // 数据列表
    ArrayList<UPMarketData> indexList;
    /**
     * Replaced by setSectorQuotes on each industry response and read by IndustryClickListener;
     * null until the first response arrives.
     */
    ArrayList<UPMarketData> industryList;
    /**
     * Replaced by setSectorQuotes on each concept response and read by ConceptClickListener; null
     * until the first response arrives.
     */
    ArrayList<UPMarketData> conceptList;
    private MarketListTabFragment chartFragment; // 走势
    // 行情客户端
    private MarketClient quoter;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_hs_fragment_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_hs_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Building the index placeholders here means initIndexPager and requestIndexQuotes find a
        // non-null list once the views exist.
        super.onCreate(savedInstanceState);
        // 初始化指数的data的list
        indexList = MarketDataUtils.buildDataList(
                getResources().getIntArray(R.array.up_market_hs_index_setCodes), // 指数的set code
                getResources().getStringArray(R.array.up_market_hs_index_codes), // 指数的代码
                getResources().getStringArray(R.array.up_market_hs_index_names), // 指数的名称
                5);
    }

    @Override
    public void initViews(View rootView) {
        // 初始化客户端
        quoter = new MarketClient(getContext());

        indexPager = rootView.findViewById(R.id.up_market_index_viewpager);
        pageIndicator = rootView.findViewById(R.id.up_market_index_indicator);
        // 热门行业标题
        industryTitle = rootView.findViewById(R.id.up_market_hot_industry_title);
        // 热门概念标题
        conceptTitle = rootView.findViewById(R.id.up_market_hot_concept_title);
        // 热门行业的视图
        industryContent = rootView.findViewById(R.id.up_market_hot_industry_content);
        // 热门概念的视图
        conceptContent = rootView.findViewById(R.id.up_market_hot_concept_content);

        // These use the views looked up above, so they run after the findViewById calls.
        initIndexPager();
        initHotSectors();
        initChart();
        // 设置下拉刷新
        setRefreshView(rootView.findViewById(R.id.up_market_pull_refresh_view));
    }

    /**
     * 初始化走势图
     */
    private void initChart() {
        // Only show chart when API level >= 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 the chart container is hidden and chartFragment stays null, which the
            // refresh methods check before touching it.
            rootView.findViewById(R.id.up_base_ui_nested_scroll_id_content).setVisibility(View.GONE);
        } else {
            // 创建大盘的走势图
            chartFragment = MarketListTabFragment.newInstance(1);
            // Starts the chart in step with the page's current visibility.
            chartFragment.setRefreshing(visible);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.up_base_ui_nested_scroll_id_content, chartFragment);
            transaction.commit();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // 可见时，加载数据
        startRefreshData(TYPE_INDUSTRY);
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // 不可见时，取消行情获取
        stopRefreshData();
    }

    /**
     * pageIndex is not read; what loads depends only on the expansion state of each sector block,
     * and the indices are always requested.
     */
    @Override
    public void startRefreshData(int pageIndex) {
        // 获取指数行情
        requestIndexQuotes();
        // 行业行情
        if (industryTitle.isExpanded()) {
            // A collapsed block is skipped here; onExpandChanged loads it when it is opened.
            requestSectorQuotes(TYPE_INDUSTRY);
        }
        // 概念行情
        if (conceptTitle.isExpanded()) {
            requestSectorQuotes(TYPE_CONCEPT);
        }
        // 图表可视状态
        if (chartFragment != null) {
            chartFragment.setRefreshing(visible);
        }
    }

    @Override
    public void stopRefreshData() {
        // 取消指数的行情获取
        cancelIndexQuotes();
        // 取消板块的行情获取
        cancelSectorQuotes(TYPE_INDUSTRY);
        // Both sector ids are cleared whether or not their blocks are expanded.
        cancelSectorQuotes(TYPE_CONCEPT);
        // 图表不可见
        if (chartFragment != null) {
            chartFragment.setRefreshing(false);
        }
    }

    /**
     * 内容的点击监听
     */
    private View.OnClickListener indexClickListener = new IndexClickListener(this);

    /**
     * 初始化指数的视图
     */
    private void initIndexPager() {
        // 每页三个指数
        int count = (indexList.size() + 3 - 1) / 3;
        ArrayList<View> views = new ArrayList<View>();
        // The page count rounds up: 7 indices give (7 + 3 - 1) / 3 = 3 pages.
        for (int i = 0; i < count; i++) {
            MarketHThreeChildView view = new MarketHThreeChildView(getContext());
            // Only the last page can be short: with 7 indices, page 2 gets 7 - 2 * 3 = 1 item and
            // the others get 3.
            int addCount = (i == count - 1) ? (indexList.size() - i * 3) : 3;
            view.addItems(addCount, true);
            for (int j = 0; j < addCount; j++) {
                // Position in indexList, passed with the click listener; IndexClickListener reads
                // the clicked view's tag as this position.
                int idx = i * 3 + j;
                view.setText(j, 0, indexList.get(idx).name); // 名称
                view.setChildClickListener(j, idx, indexClickListener); // 点击
            }
            views.add(view);
        }
        // 创建Adapter并绑定
        ViewListAdapter adapter = new ViewListAdapter(views);
        indexPager.setAdapter(adapter);
        pageIndicator.setViewPager(indexPager);
    }

    /**
     * 初始化热门行业和概念的板块
     */
    private void initHotSectors() {
        industryTitle.setTitle(getString(R.string.up_market_hot_industry));
        conceptTitle.setTitle(getString(R.string.up_market_hot_concept));
        // The tags are the TYPE constants, which onExpandChanged receives back and uses as request
        // ids.
        industryTitle.setExpandContentView(industryContent, TYPE_INDUSTRY, this);
        conceptTitle.setExpandContentView(conceptContent, TYPE_CONCEPT, this);
        // 添加三行
        industryContent.addItemsStyled(3, false, true, false);
        conceptContent.addItemsStyled(3, false, true, false);
        // 设置行业和概念的点击事件
        for (int i = 0; i < 3; i++) {
            // Row i is given position i, which the click listeners use to index the latest sector
            // list.
            industryContent.setChildClickListener(i, i, industryClickListener);
        }
        for (int i = 0; i < 3; i++) {
            conceptContent.setChildClickListener(i, i, conceptClickListener);
        }
    }

    @Override
    public void onExpandChanged(Object tag, boolean expand) {
        if (tag != null) {
            int idx = (int) tag;
            // 展开
            if (expand) {
                // Only the two sector tags trigger requests or cancels; any other tag is ignored.
                if (idx == TYPE_INDUSTRY || idx == TYPE_CONCEPT) {
                    requestSectorQuotes(idx);
                }
            }
            // 收起
            else {
                if (idx == TYPE_INDUSTRY || idx == TYPE_CONCEPT) {
                    cancelSectorQuotes(idx);
                }
            }
        }
    }

    @Override
    public void onItemClick(Object tag, int pos) {
        if (tag != null) {
            int idx = (int) tag;
            // 跳转到相应的行情页面
            if (idx == TYPE_INDUSTRY) {
                // A pos equal to the up_market_ad_view id does nothing; any other opens block list
                // 1 for industry, or 2 for concept, the same ids requestSectorQuotes queries.
                if (pos != R.id.up_market_ad_view) {
                    MarketNavigator.openBlockList(getContext(), 1);
                }
            } else if (idx == TYPE_CONCEPT) {
                if (pos != R.id.up_market_ad_view) {
                    MarketNavigator.openBlockList(getContext(), 2);
                }
            }
        }
    }

    @Override
    public void onItemClick(ArrayList<UPMarketData> list, int clicked) {
        MarketNavigator.openStockList(getContext(), list, clicked);
    }

    /**
     * 请求指数的列表
     */
    private void requestIndexQuotes() {
        // Adds every index by set code and code to one request under TYPE_INDEX, so a single
        // callback updates all cards.
        QueryParams params = new QueryParams();
        params.setFlag(true);
        int count = indexList.size();
        for (int i = 0; i < count; i++) {
            params.add(indexList.get(i).setCode, indexList.get(i).code);
        }
        quoter.request(TYPE_INDEX, params, new IndexQuoteCallback(this));
    }

    /**
     * 取消指数的行情获取
     */
    private void cancelIndexQuotes() {
        quoter.clear(TYPE_INDEX);
    }

    /**
     * 请求hotIndustry的列表
     *
     * @param type hotIndustry type
     */
    private void requestSectorQuotes(int type) {
        // 填入不同的boardType
        QueryParams params = new QueryParams(0, null);
        // Concept blocks query id 2 and any other type queries id 1; the limit of 3 fills the
        // three rows made in initHotSectors.
        if (type == TYPE_CONCEPT) {
            params.setSingleId(2);
        } else {
            params.setSingleId(1);
        }
        params.setFlags(1);
        params.setExtra(2);
        params.setLimit(3);
        params.setFlag(true);
        // 请求数据
        quoter.requestType4(type, params, new SectorQuoteCallback(this, type));
    }

    private void cancelSectorQuotes(int type) {
        // 取消类型一致的请求
        quoter.clear(type);
    }

    /**
     * 内容的点击监听
     */
    private View.OnClickListener industryClickListener = new IndustryClickListener(this);

    /**
     * 内容的点击监听
     */
    private View.OnClickListener conceptClickListener = new ConceptClickListener(this);

    /**
     * 设置指数数据
     */
    void setIndexQuotes(List<UPMarketData> list) {
        if (list == null) {
            return;
        }
        // Treats pager child i as page i and maps its child j to index i * 3 + j; for example page
        // 1, child 2 is index 5.
        for (int i = 0; i < indexPager.getChildCount(); i++) {
            MarketHThreeChildView view = (MarketHThreeChildView) indexPager.getChildAt(i);
            for (int j = 0; j < view.getChildCount(); j++) {
                int idx = i * 3 + j;
                // Matches by code rather than by position, so the response order does not matter;
                // a code missing from the response keeps its old text and data.
                UPMarketData data = MarketDataUtils.findByCode(list, indexList.get(idx).code);
                if (data != null) {
                    // 更新数据
                    indexList.set(idx, data);
                    // 更新UI
                    view.setText(j, 0, data.name);
                    view.setText(j, 1, FormatUtil.formatNumber(data.close, data.precision));
                    view.setText(j, 2, FormatUtil.formatNumber(data.change, data.precision, true));
                    view.setText(j, 3, MarketFormatter.formatPercentWithSign(data.changeRate, data.change));
                    // 设置颜色
                    view.setTextColor(j, 1, data.change);
                    view.setTextColor(j, 2, data.change);
                    view.setTextColor(j, 3, data.change);
                    view.setChildBgColor(j, data.change);
                }
            }
        }
    }

    /**
     * Keeps the response as the block's current list, so the client must return an ArrayList or
     * the cast throws, then fills one row per item; the limit of 3 keeps the list within the three
     * rows.
     */
    void setSectorQuotes(int type, List<UPMarketData> list) {
        if (list == null) {
            return;
        }
        MarketHThreeChildView content;
        if (type == TYPE_CONCEPT) {
            content = conceptContent;
            conceptList = (ArrayList<UPMarketData>) list;
        } else {
            content = industryContent;
            industryList = (ArrayList<UPMarketData>) list;
        }
        for (int i = 0; i < list.size(); i++) {
            UPMarketData data = list.get(i);
            content.setText(i, 0, ColorUtils.getText(data.name));
            content.setText(i, 1, MarketFormatter.formatPercentChecked(data.changeRate, data.change, data.close));
            content.setText(i, 2, ColorUtils.getText(data.depthMarket));
            content.setText(i, 3, MarketFormatter.formatPercentChecked(data.depthChangeRate, data.depthChange, data.depthOpen));
            // Only the change-rate column is colored by change; the depthMarket columns keep their
            // default color.
            content.setTextColor(i, 1, data.change);
        }
    }
}
