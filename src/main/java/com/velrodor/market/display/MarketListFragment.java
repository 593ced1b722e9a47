/*
 * Market ranking list whose titles, server sort field, column widths and cell binding all depend
 * on an integer list type. On resume it asks a MarketClient for one page of PAGE_SIZE rows from
 * startIndex, using the current sort field and mode. On pause it clears the requests for its type.
 * MarketDataCallback passes responses back into updateData, and when scrolling stops
 * MarketListScrollListener calls onColumnScrolled with a new start. The server does the sorting,
 * so onPageLoaded is empty.
 */
package com.velrodor.market.display;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.common.UrlRouter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

import java.util.List;

public class MarketListFragment extends MarketListBaseFragment<UPMarketData> implements View.OnClickListener {
    private int listType;
    /**
     * MarketListScrollListener also uses this page size to centre the next page on the visible
     * rows.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * First row of the current page. MarketDataCallback reads it when a response arrives.
     */
    int startIndex = 0;

    private MarketClient marketDataLoader;
    /**
     * Set by MarketDataCallback after it shows the toast, and cleared before each request.
     */
    boolean networkErrorShown;

    /**
     * Both the fields and the arguments are set; the arguments let onCreate restore listType and
     * sortMode when the system recreates the fragment with default field values.
     */
    public static MarketListFragment newInstance(int type) {
        MarketListFragment fragment = new MarketListFragment();
        fragment.listType = type;
        fragment.sortMode = 2;
        Bundle args = new Bundle();
        args.putInt("listType", type);
        args.putInt("sortMode", 2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // When a key is absent, the current field value is kept.
            listType = args.getInt("listType", listType);
            sortMode = args.getInt("sortMode", sortMode);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Overrides the pull-to-refresh that the base enables, so new data comes from resume,
        // scroll and retry requests instead.
        setRefreshEnabled(false);
    }

    // 0 涨跌
    // 2 涨速
    // 3 换手
    // 7 国资委
    // 8 权重
    public int getListType() {
        return listType;
    }

    @Override
    public String[] getTitles() {
        // Types 0 and 2 to 8 have title arrays; any other type, including 1, returns null.
        String[] titles = null;
        if (listType == 0) {
            titles = getResources().getStringArray(R.array.up_market_list_rise_titles);
        } else if (listType == 2) {
            titles = getResources().getStringArray(R.array.up_market_list_upspeed_titles);
        } else if (listType == 3) {
            titles = getResources().getStringArray(R.array.up_market_list_turnover_titles);
        } else if (listType == 4) {
            titles = getResources().getStringArray(R.array.up_market_list_vol_ratio_titles);
        } else if (listType == 5) {
            titles = getResources().getStringArray(R.array.up_market_list_deal_titles);
        } else if (listType == 6) {
            titles = getResources().getStringArray(R.array.up_market_list_horse_titles);
        } else if (listType == 7) {
            titles = getResources().getStringArray(R.array.up_market_list_national_titles);
        } else if (listType == 8) {
            titles = getResources().getStringArray(R.array.up_market_list_weight_titles);
        }
        return titles;
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshData(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRefreshData();
    }

    @Override
    public void startRefreshData(int secondType) {
        // 刷新，并且访问数据源
        onColumnScrolled(startIndex);
    }

    @Override
    public void onColumnScrolled(int offset) {
        this.startIndex = offset;
        // 获取数据
        if (marketDataLoader == null) {
            marketDataLoader = new MarketClient(getContext());
        }
        // The request carries the sort field from getSortField, the sort mode as extra, and the
        // page offset and size.
        QueryParams marketRequest = new QueryParams(0, null);
        marketRequest.setFlags(getSortField());
        marketRequest.setExtra(sortMode);
        marketRequest.setOffset(offset);
        marketRequest.setLimit(PAGE_SIZE);
        marketRequest.setFlag(false);

        // Types 6, 7 and 8 each add their own fixed single id.
        if (listType == 6) {
            marketRequest.setSingleId(41);
        } else if (listType == 7) {
            marketRequest.setSingleId(42);
        } else if (listType == 8) {
            marketRequest.setSingleId(43);
        }

        // Cleared before each request, so a failure on this request can show the toast again.
        networkErrorShown = false;
        marketDataLoader.requestType4(listType, marketRequest, new MarketDataCallback(this));
    }

    @Override
    public void stopRefreshData() {
        if (marketDataLoader != null) {
            marketDataLoader.clear(listType);
        }
    }

    @Override
    public View createTitleView(int position, String title) {
        // Header 0 uses its own layout with a help button that routes to onClick; every other
        // header uses the base sortable title.
        if (position == 0) {
            View titleView = LayoutInflater.from(getContext()).inflate(R.layout.up_market_list_detail_fixed_title, null);
            TextView nameView = titleView.findViewById(R.id.up_market_list_detail_name);
            nameView.setText(title);

            titleView.findViewById(R.id.up_market_list_detail_help).setOnClickListener(this);

            return titleView;
        } else {
            return super.createTitleView(position, title);
        }
    }

    @Override
    public void bindFixedItemViews(TextView nameView, TextView codeView, UPMarketData data) {
        nameView.setText(data.name);
        codeView.setText(data.code);
        // The stock label icon is placed to the right of the code text.
        setStockLabel(codeView, data.stockLabel);
    }

    @Override
    public void bindColumnView(View columnView, int index, UPMarketData data) {
        TextView textView = (TextView) columnView;
        final Context context = getContext();
        if (listType == 0) {
            MarketTextBinder.bindPriceRow(textView, context, index, data);
        } else if (listType == 2) {
            MarketTextBinder.bindChangeRow(textView, context, index, data);
        } else if (listType == 3) {
            MarketTextBinder.bindVolumeRow(textView, context, index, data);
        } else if (listType == 4) {
            MarketTextBinder.bindAmountRow(textView, context, index, data);
        } else if (listType == 5) {
            MarketTextBinder.bindTurnoverRow(textView, context, index, data);
        } else if (listType == 6) {
            MarketTextBinder.bindIndexRow(textView, context, index, data);
        } else if (listType == 7) {
            MarketTextBinder.bindFundRow(textView, context, index, data);
        } else if (listType == 8) {
            MarketTextBinder.bindLimitRow(textView, context, index, data);
        }
    }

    @Override
    public boolean isServerSorted() {
        return true;
    }

    /**
     * Each width is a share of the screen, out of 14.5 parts. For example, on a 1080 px screen
     * column 1 gets (int)(1080 × 3/14.5) = 223 px and column 0 gets 297 px. Column 4 and later use
     * 4.5 parts, or 5.4 for type 6.
     */
    @Override
    public ViewGroup.LayoutParams getColumnLayoutParams(int index) {
        float width;
        switch (index) {
            case 0:
                width = 4.0f;
                break;
            case 1:
                width = 3.0f;
                break;
            case 2:
                width = 4.0f;
                break;
            case 3:
                width = 4.0f;
                break;
            default:
                width = listType == 6 ? 5.4f : 4.5f;
                break;
        }

        width /= 14.5f;
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        return new ViewGroup.LayoutParams((int) (screenWidth * width), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onPageLoaded(List<UPMarketData> list, int sortIndex, int sortMode) {

    }

    public int getSortField() {
        // Maps sortIndex to the server sort field for each listType, with the column-type mapper of
        // the row binder that bindColumnView uses for that type. An unknown type gives 0.
        int field = 0;
        if (listType == 0) {
            field = MarketTextBinder.toColumnTypeA(this.sortIndex);
        } else if (listType == 2) {
            field = MarketTextBinder.toColumnTypeB(this.sortIndex);
        } else if (listType == 3) {
            field = MarketTextBinder.toColumnTypeC(this.sortIndex);
        } else if (listType == 4) {
            field = MarketTextBinder.toColumnTypeD(this.sortIndex);
        } else if (listType == 5) {
            field = MarketTextBinder.toColumnTypeE(this.sortIndex);
        } else if (listType == 6) {
            field = MarketTextBinder.toColumnTypeG(this.sortIndex);
        } else if (listType == 7) {
            field = MarketTextBinder.toColumnTypeF(this.sortIndex);
        } else if (listType == 8) {
            field = MarketTextBinder.toColumnTypeH(this.sortIndex);
        }
        return field;
    }

    @Override
    public void onClick(View v) {
        // The id check makes clicks on any view other than the help button do nothing.
        if (v.getId() == R.id.up_market_list_detail_help) {
            String url = "https://help.example/help_market.html";
            UrlRouter.open(getContext(), url);
        }
    }

    @Override
    public int getSortMode() {
        return sortMode;
    }
}
