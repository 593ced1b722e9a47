/*
 * Shows one stock ranking whose type and index symbol come from the fragment arguments. A nested
 * list with a subtitle header is built in onViewCreated. Each time the fragment becomes visible,
 * that list is attached as a header of the inherited list, a periodic refresh is registered and a
 * ranking request is posted. Every refresh tick repeats the request, and MarketRankCallback feeds
 * the response back through parseMarkets and then showMarkets. Becoming invisible unregisters the
 * refresh, and tapping a row opens that stock's detail page.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.adapter.MarketListAdapter;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 按排行类型加载的个股排行榜Fragment
 */
public class MarketRankFragment extends ProductFooterFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final static String TAG2 = "ShowSingleListFrament";

    /**
     * Values sent in the request's type parameter; only the first, "up", changes the header's
     * column labels.
     */
    public final static String[] RANK_TYPES = new String[]{
            "up", // 涨幅
            "down", // 跌幅
            "turnoverRate", // 换手率
    };
    /**
     * Argument key for the ranking type, reused as the request parameter name.
     */
    public final static String TYPE_KEY = "type";

    private ListView listView;
    private MarketListAdapter marketAdapter;
    private View moreView;// 更多

    private String rankType;
    private String symbolCode;
    /**
     * Attached to the inherited list as a header every time the fragment becomes visible, not only
     * once.
     */
    private View footerView;// 包含列表的布局

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // Inflated without a parent, so it appears on screen only after onUserVisible hands it to
        // addHeaderView.
        footerView = View.inflate(getActivity(), R.layout.include_pro_footer_list, null);
        listView = footerView.findViewById(R.id.listView);

        // Keeps the nested list from taking focus inside the outer list.
        listView.setFocusable(false);
        listView.setOnItemClickListener(this);

        addSubtitleHeader();

        // getArguments() must not be null; a missing bundle throws here, while a missing "symbol"
        // entry simply leaves symbolCode null.
        Bundle b = getArguments();
        rankType = b.getString(TYPE_KEY);
        symbolCode = b.getString("symbol");
        // Strips the first run of lowercase letters, so "ab000001" becomes "000001"; a null symbol
        // stays null and is sent as such.
        if (symbolCode != null) {
            symbolCode = symbolCode.replaceFirst("[a-z]+", "");
        }
    }

    /**
     * 添加自定listview头布局
     */
    private void addSubtitleHeader() {
        View titleView = View
                .inflate(getActivity(), R.layout.include_show_single_list_subtitle, null);
        TextView title = titleView.findViewById(R.id.title);
        ViewGroup titleParent = (ViewGroup) title.getParent();
        // Hides the whole group that holds the title text.
        titleParent.setVisibility(View.GONE);
        // The two column labels are rewritten only when rankType equals "up"; for any other value
        // the layout's own texts stay.
        if (RANK_TYPES[0].equals(rankType)) {
            TextView priceView = titleView.findViewById(R.id.tv_price);
            priceView.setText("最新价");
            TextView changeRateView = titleView.findViewById(R.id.tv_changeRate);
            changeRateView.setText("涨跌幅");
        }
        moreView = titleView.findViewById(R.id.more);
        moreView.setOnClickListener(this);
        // Added with no data and as not selectable, yet it still counts in getHeaderViewsCount,
        // which onItemClick subtracts.
        listView.addHeaderView(titleView, null, false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Runs on every visibility change, so refresh registration, header attachment and the
        // request all repeat each time the fragment is shown.
        registerRefreshTime();
        addHeaderView(footerView);
        requestRank();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Stops the periodic ticks so onRefreshTime no longer re-requests while the fragment is
        // hidden.
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int timestamp) {
        super.onRefreshTime(timestamp);
        requestRank();
    }

    private void requestRank() {
        // Sends the stripped symbol as "code" and the ranking type as "type"; MarketRankCallback
        // casts the response to a JSON array.
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", symbolCode);
        params.put(TYPE_KEY, rankType);
        RequestProvider.getInstance().post(this, params, "/front/stock/IdxStockRank.do",
                new MarketRankCallback(this, JSONArray.class));
    }

    @Override
    public void onClick(View v) {

        // Always opens the gainers ranking ("up"), whatever ranking this fragment itself shows.
        if (moreView == v) {// 个股涨幅榜更多
            Intent intent = new Intent();
            intent.setClass(getActivity(), StockRankActivity.class);
            intent.putExtra("RankTitle", "涨幅榜");
            intent.putExtra("RankType", "up");
            getActivity().startActivity(intent);
        }

    }

    @Override
    protected boolean heightEnough() {
        // True once the inherited items list holds 10 or more entries; 9 entries gives false.
        return items.size() >= 10;
    }

    @Override
    public void onLoadMore(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == listView) {
            // The subtitle header is added to this list, so the position is offset by the header count.
            Market m = marketAdapter.getMarket(position - listView.getHeaderViewsCount());
            Intent intent = new Intent();
            intent.setClass(getActivity(), StockDetailActivity.class);
            intent.putExtra("object", m);
            startActivity(intent);
        }
    }

    void showMarkets(List<Market> marketList) {
        // The adapter is created and attached on the first result only; later calls reuse it.
        if (marketAdapter == null) {
            marketAdapter = new MarketListAdapter(getActivity());
            listView.setAdapter(marketAdapter);
        }
        // A null list leaves the rows already shown untouched.
        if (marketList != null) {
            marketAdapter.setMarkets(marketList);
        }
    }

    /**
     * 解析排行数据为Market列表
     */
    List<Market> parseMarkets(JSONArray arrays) {
        // Each element is expected to be an array of code, last price, change percentage, name and
        // suspension flag; optDouble yields NaN for a missing number and optInt yields 0 for a
        // missing flag.
        List<Market> list = new ArrayList<Market>();
        try {

            // An element that is not an array makes optJSONArray return null, the next call
            // throws, and the catch keeps only the rows built before it.
            for (int i = 0; i < arrays.length(); i++) {
                JSONArray stockArray = arrays.optJSONArray(i);
                String code = stockArray.optString(0);
                double lastPrice = stockArray.optDouble(1);
                double changePCT = stockArray.optDouble(2);
                String name = stockArray.optString(3);
                int suspension = stockArray.optInt(4);

                if (name != null) {
                    Market m = new Market();
                    // Every row is tagged with this fragment's rankType and type 0.
                    m.setTypeCode(rankType);
                    m.setName(name);

                    m.setPrice(lastPrice);

                    m.setType(0);

                    m.setCode(code);// 股票或指数代码
                    m.setChangePct(changePCT);// 涨跌百分比

                    m.setSuspension(suspension);

                    list.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never null; it is empty for an empty array or a failure on the first element.
        return list;

    }

}
