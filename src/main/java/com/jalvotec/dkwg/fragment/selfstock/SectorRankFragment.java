/*
 * Shows an industry or concept sector ranking by percent change in a pull-to-refresh list. The
 * rank type comes from the fragment arguments and selects the request path. A refresh, a timed
 * refresh or reaching the end sends a request through RequestProvider. RankListCallback parses the
 * reply, replaces rankItems and calls refreshSortViews, which sets the headers and creates the
 * adapter on first use. Tapping the price header flips sortOrder and reverses the rows already
 * loaded; later requests send the matching "up" or "down" typeCode.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity.StockSort;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.fragment.BaseFragment;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 行业/概念板块涨跌排行
 */
public class SectorRankFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

    //类型key，所属板块
    public static final String RANK_TYPE_KEY = "RankType";

    //行业
    public static final int TYPE_INDUSTRY = 0;

    //概念
    public static final int TYPE_CONCEPT = 1;

    /**
     * Public so RankListCallback can end the refresh indicator.
     */
    public PullToRefreshListView rankList;
    /**
     * Inner ListView of rankList; ScrollToBottomRunnable scrolls it.
     */
    public ListView listView;
    private TextView priceHeader, changeRateHeader;
    /**
     * Added by onLastItemVisible as a non-selectable loading footer.
     */
    private View footerView;

    //页数大小
    private static final int PAGE_SIZE = 20;

    //第几页
    private int pageIndex = 1;

    //列表数据
    public List<Object> rankItems = new ArrayList<>();

    /**
     * Created on the first successful load; it wraps rankItems itself, so later in-place edits
     * need only notifyDataSetChanged.
     */
    private RankAdapter adapter;

    /**
     * TYPE_INDUSTRY or TYPE_CONCEPT; any other value makes loadRankData send nothing and
     * refreshSortViews do nothing.
     */
    private int rankType;

    /**
     * Decides both the typeCode sent to the server and the order parseRankItems builds rows in.
     */
    private StockSort sortOrder = StockSort.PERCENT_UP;

    /**
     * One callback instance serves every request from this fragment.
     */
    public RequestCallback rankCallback = new RankListCallback(this, JSONArray.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trade_rank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        View header = view.findViewById(R.id.header_layout);
        priceHeader = header.findViewById(R.id.tv_price);
        changeRateHeader = header.findViewById(R.id.tv_changeRate);

        rankList = view.findViewById(R.id.pull_refresh_list);

        rankList.setOnRefreshListener(this);

        listView = rankList.getRefreshableView();
        listView.setOnItemClickListener(this);

        footerView = getLayoutInflater().inflate(R.layout.pull_to_load_footer, null);

        footerView.setId(R.id.footer_listview);

        //读取所属的板块类型
        rankType = this.getArguments().getInt(RANK_TYPE_KEY, TYPE_INDUSTRY);

        //加载数据
        rankList.setRefreshing();

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Timed refreshes run only while visible; each one reaches onRefreshTime below and
        // reloads.
        registerRefreshTime();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        unregisterRefreshTime();
    }


    @Override
    public void onClick(View view) {
        // Only priceHeader gets this listener, and only in refreshSortViews, so sorting works
        // after the first successful load.
        if (changeRateHeader == view || priceHeader == view) {
            toggleSort(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (getContext() != null) {
            // Taps on header rows are ignored; data rows are offset by the header count.
            if (position < listView.getHeaderViewsCount()) {
                //点在这上面，不需任何操作
            } else {
                //点击了数据条目，计算出数据偏移
                Intent intent = new Intent();

                // Example: with one header view, tapping position 3 opens rankItems.get(2).
                int offset = position - listView.getHeaderViewsCount();
                TradeUpDown tradeInfo = (TradeUpDown) rankItems.get(offset);
                intent.setClass(getContext(), StockRankActivity.class);
                intent.putExtra("RankTitle", tradeInfo.getTrade());
                intent.putExtra("RankType", "trade");
                intent.putExtra("RankCode", tradeInfo.getTradeTypeId());

                //获取股票列表
                startActivity(intent);
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // The footer is added as not selectable, so item clicks never reach it.
        listView.addFooterView(footerView, null, false);
        listView.post(new ScrollToBottomRunnable(this));
        // Clearing the listener means this runs once until a listener is set again.
        rankList.setOnLastItemVisibleListener(null);

        pageIndex++;
        loadRankData(false);

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A pull-down refresh starts again from the first page.
        pageIndex = 1;
        loadRankData(false);
    }

    @Override
    public void onRefreshTime(int refreshTime) {
        super.onRefreshTime(refreshTime);
        loadRankData(true);
    }

    private void toggleSort(View view) {
        if (rankType == TYPE_INDUSTRY || rankType == TYPE_CONCEPT) {
            // Applies only to the two sector types; other types keep their order.
            sortOrder = sortOrder == StockSort.PERCENT_UP ? StockSort.PERCENT_DOWN : StockSort.PERCENT_UP;
            //行业和概念板块，切换升序和降序，并把当前数据颠倒过来

            List<Object> newData = new ArrayList<>();

            // Reverses locally without a request. Example: [A, B, C] becomes [C, B, A].
            for (int i = rankItems.size() - 1; i > -1; i--) {
                newData.add(rankItems.get(i));
            }

            rankItems.clear();

            rankItems.addAll(newData);
            refreshSortViews();
        }

    }

    protected void loadRankData(boolean refreshTask) {
        String methodName = "";

        Map<String, String> map = null;

        if (rankType == TYPE_INDUSTRY) {
            //行业
            map = new HashMap<>();

            methodName = "/front/industry/getIndustryRank.do";

            if (sortOrder == StockSort.PERCENT_UP) {
                map.put("typeCode", "up");
            } else if (sortOrder == StockSort.PERCENT_DOWN) {
                map.put("typeCode", "down");
            }

        } else if (TYPE_CONCEPT == rankType) {
            //概念
            map = new HashMap<>();
            methodName = "/front/industry/getConceptRank.do";

            if (sortOrder == StockSort.PERCENT_UP) {
                map.put("typeCode", "up");
            } else if (sortOrder == StockSort.PERCENT_DOWN) {
                map.put("typeCode", "down");
            }
        }

        // No known rank type leaves methodName empty and map null, so nothing is sent.
        if (methodName == null || "".equals(methodName)) {
            return;
        }
        // The path doubles as the request tag, so requests from the two sector types carry
        // different tags.
        RequestProvider.getInstance().putWithTag(this, map, methodName, rankCallback, methodName);
    }

    List<Object> parseRankItems(JSONArray array) {
        List<Object> list = new ArrayList<>();
        try {
            //升序时按原顺序添加，降序时倒序添加
            if (sortOrder == StockSort.PERCENT_UP) {
                for (int i = 0; i < array.length(); i++) {
                    TradeUpDown item = GsonUtil.getInstance().fromJson(array.getString(i), TradeUpDown.class);
                    list.add(item);
                }
            } else if (sortOrder == StockSort.PERCENT_DOWN) {
                for (int i = array.length() - 1; i > -1; i--) {
                    TradeUpDown item = GsonUtil.getInstance().fromJson(array.getString(i), TradeUpDown.class);
                    list.add(item);
                }
            }
        } catch (Exception e) {

        }

        return list;
    }


    public void refreshSortViews() {

        if (rankType == TYPE_CONCEPT || rankType == TYPE_INDUSTRY) {

            // For sectors, the first column shows the change rate and the second the leading
            // stock; only the first shows a sort arrow.
            priceHeader.setText("涨跌幅");
            changeRateHeader.setText("领涨股");

            priceHeader.setOnClickListener(this);

            if (sortOrder == StockSort.PERCENT_UP) {
                setSortIcon(changeRateHeader, null);
                setSortIcon(priceHeader, StockSort.PERCENT_UP);
            } else if (sortOrder == StockSort.PERCENT_DOWN) {
                setSortIcon(changeRateHeader, null);
                setSortIcon(priceHeader, StockSort.PERCENT_DOWN);
            }

            // The adapter is built lazily because refreshSortViews first runs after data arrives.
            if (adapter == null) {
                adapter = new RankAdapter(getContext(), rankItems);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }


    private void setSortIcon(TextView view, StockSort sort) {
        Drawable drawable;
        // setCompoundDrawables draws with the bounds it is given, so bounds are set from the
        // intrinsic minimum size first; a null sort clears the icon.
        if (sort == StockSort.PERCENT_DOWN || sort == StockSort.PRICE_DOWN) {
            drawable = getResources().getDrawable(R.drawable.desc_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        } else if (sort == StockSort.PERCENT_UP || sort == StockSort.PRICE_UP) {
            drawable = getResources().getDrawable(R.drawable.asc_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Binds TradeUpDown rows: sector name, leading stock name, stock code and colored change rate.
     */
    private final class RankAdapter extends ArrayAdapter<Object> {

        private Context context;
        private List<Object> items;

        private DecimalFormat df;

        /**
         * Resource 0 goes to ArrayAdapter unused, because getView inflates its own row layout.
         */
        public RankAdapter(Context context, List<Object> objects) {
            this(context, 0, objects);
            this.context = context;
            this.items = objects;
            // Two decimals with HALF_UP; see the percentage examples in getView.
            df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
        }

        private RankAdapter(Context context, int resource, List<Object> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; ViewFinder looks up their child views from its cache.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_market_content, null);
            }

            TextView tv_name = ViewFinder.findCachedView(convertView, R.id.tv_name);
            TextView tv_subName = ViewFinder.findCachedView(convertView, R.id.tv_subname);
            TextView tvPrice = ViewFinder.findCachedView(convertView, R.id.tv_price);
            TextView tvChangeRate = ViewFinder.findCachedView(convertView, R.id.tv_changeRate);
            TextView tvSubChangeRate = ViewFinder.findCachedView(convertView, R.id.tv_subchangeRate);

            TradeUpDown item = (TradeUpDown) items.get(position);
            tv_name.setText(item.getTrade().trim());
            tvChangeRate.setText(item.getName().trim());
            tv_subName.setVisibility(View.GONE);
            tv_name.setTextColor(context.getResources().getColor(R.color.black));
            tvChangeRate.setTextColor(context.getResources().getColor(R.color.black));

            tvSubChangeRate.setVisibility(View.VISIBLE);
            // Drops the first run of lowercase letters from the code; for example "ab123" shows
            // "123", and a null code shows "".
            tvSubChangeRate.setText(NumberUtils.defaultIfNull(item.getCode(), "").replaceFirst("[a-z]+", ""));

            //涨跌幅
            double percentChange = item.getTradeRate();
            // The rate is a fraction. Example: 0.0125 shows "+1.25%" in the up color, -0.005 shows
            // "-0.50%" in the down color, and 0 shows "0.00%" in grey.
            if (percentChange > 0) {
                //设置红色
                tvPrice.setTextColor(context.getResources().getColor(R.color.stock_up));
                tvPrice.setText("+" + df.format(percentChange * 100d) + "%");
            } else if (percentChange < 0) {
                //设置绿色

                tvPrice.setText(df.format(percentChange * 100d) + "%");
                tvPrice.setTextColor(context.getResources().getColor(R.color.stock_down));
            } else {


                tvPrice.setTextColor(context.getResources().getColor(R.color.grey));
                tvPrice.setText(df.format(percentChange * 100d) + "%");
            }


            return convertView;
        }
    }

}
