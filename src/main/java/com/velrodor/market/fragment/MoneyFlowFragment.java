/*
 * Shows a money flow list whose ordering comes from the server. A factory method stores the type
 * and title, or the remote flag, in both fields and the arguments bundle, and onCreate reads them
 * back. Each setState call clears the previous remote request and turns the selected sort column
 * into query flags. It then requests data either through a MarketClient with RemoteDataCallback or
 * through MarketDataApi with LocalDataCallback, and both callbacks pass rows to updateData. When
 * the list is empty, the search prompt view may replace the generic empty view and header.
 */
package com.velrodor.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.market.l2.column.MarketL2ColumnFragment;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.AnalysisData;

import java.util.List;

/**
 * 资金流向的Fragment
 */
public class MoneyFlowFragment extends MarketL2ColumnFragment<AnalysisData> implements View.OnClickListener {
    /**
     * TYPE_ALL is the default type and is sent as the query's single id.
     */
    public static final int TYPE_ALL = -1;
    public static final int TYPE_NONE = -2;

    private MarketClient dataLoader;

    private int type = TYPE_ALL;

    private String title;

    private UPEmptyView noOptionalView;

    /**
     * True sends requests through MarketClient; false sends them through MarketDataApi.
     */
    private boolean useRemoteData = true;

    public static MoneyFlowFragment newInstance(int type, String title) {
        MoneyFlowFragment f = new MoneyFlowFragment();
        // The values go into the fields for immediate use and into the arguments, so a recreated
        // fragment gets them back in onCreate.
        f.type = type;
        f.title = title;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    public static MoneyFlowFragment newInstanceWithRemote(boolean isRemote) {
        MoneyFlowFragment f = new MoneyFlowFragment();
        // Only the remote flag is stored. type stays TYPE_ALL and title stays null, so getMessage
        // returns null.
        f.useRemoteData = isRemote;
        Bundle args = new Bundle();
        args.putBoolean("useRemoteData", isRemote);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fragment rebuilt through the empty constructor reads back what newInstance kept.
        Bundle args = getArguments();
        if (args != null) {
            // Each lookup falls back to the current field value. A key missing from the bundle,
            // such as type after newInstanceWithRemote, therefore keeps its default.
            type = args.getInt("type", type);
            title = args.getString("title", title);
            useRemoteData = args.getBoolean("useRemoteData", useRemoteData);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Looked up here because showEmptyData reads this view's visibility.
        noOptionalView = view.findViewById(R.id.up_market_empty_no_optional_view);
        noOptionalView.setButtonClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_main_money_fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == noOptionalView) {
            SchemeRouter.openSearch(getContext());
        }
    }

    @Override
    protected void showEmptyData() {
        // The base call may show noOptionalView; when it does, the generic empty view and the column
        // header are hidden so only the search prompt remains.
        super.showEmptyMessage(getResources().getString(R.string.up_market_stock_main_money_no_data));

        if (noOptionalView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
            columnView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setState(int state) {
        // Clears request key -1 before a new request is issued under that key, and also runs the
        // base dismissal.
        onDismiss();

        QueryParams params = new QueryParams();

        // Example: sort column 4 gives flags 101. Columns 3 to 10 map to 100 to 107, column 1 to 6
        // and column 2 to 1. Any other index leaves the flags at the QueryParams default.
        int sort = getSortColumnIndex();
        if (sort == 1) {
            params.setFlags(6);
        } else if (sort == 2) {
            params.setFlags(1);
        } else if (sort == 3) {
            params.setFlags(100);
        } else if (sort == 4) {
            params.setFlags(101);
        } else if (sort == 5) {
            params.setFlags(102);
        } else if (sort == 6) {
            params.setFlags(103);
        } else if (sort == 7) {
            params.setFlags(104);
        } else if (sort == 8) {
            params.setFlags(105);
        } else if (sort == 9) {
            params.setFlags(106);
        } else if (sort == 10) {
            params.setFlags(107);
        }

        params.setSingleId(type);
        // The base class's sort type travels with the query, so the direction is applied on the
        // server as well.
        params.setExtra(getSortType());

        Context context = getContext();
        if (useRemoteData) {
            // The client is created once and kept, so onDismiss can clear key -1 on it.
            if (dataLoader == null) {
                dataLoader = new MarketClient(context);
            }
            dataLoader.requestType14(-1, params, new RemoteDataCallback(this));
        } else {
            // The local path creates no client, so onDismiss clears nothing of its own for it.
            MarketDataApi.requestType14(context, params, new LocalDataCallback(this));
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        if (dataLoader != null) {
            dataLoader.clear(-1);
        }
    }

    @Override
    public void copyMarketFields(AnalysisData item, UPMarketData data) {
        data.setCode = item.setCode;
        data.code = item.code;
    }

    @Override
    public String[] getColumnTitles() {
        return getResources().getStringArray(R.array.up_market_stock_money_list_titles);
    }

    @Override
    public void bindDataColumn(View view, int column, AnalysisData item) {
        TextView textView = (TextView) view;
        // Column 1 shows the price and column 2 the change rate, both coloured by change. Odd
        // columns 3 to 9 show abbreviated amounts and even columns 4 to 10 show ratios, each
        // coloured by the sign of its own value.
        if (column == 1) {
            textView.setText(FormatUtil.formatNumber(item.close, 2));
            textView.setTextColor(ColorUtils.getChangeColor(getContext(), item.change));
        } else if (column == 2) {
            textView.setText(MarketFormatter.formatPercentWithSign(item.changeRate, item.change));
            textView.setTextColor(ColorUtils.getChangeColor(getContext(), item.change));
        } else if (column == 3) {
            setAmountText(textView, item.mainFlow.netAmount);
        } else if (column == 4) {
            setPercentTextWithSign(textView, item.mainFlow.netRatio);
        } else if (column == 5) {
            setAmountText(textView, item.superLargeFlow.netAmount);
        } else if (column == 6) {
            setPercentTextWithSign(textView, item.superLargeFlow.netRatio);
        } else if (column == 7) {
            setAmountText(textView, item.largeFlow.netAmount);
        } else if (column == 8) {
            setPercentTextWithSign(textView, item.largeFlow.netRatio);
        } else if (column == 9) {
            setAmountText(textView, item.mediumFlow.netAmount);
        } else if (column == 10) {
            setPercentTextWithSign(textView, item.mediumFlow.netRatio);
        }
    }

    /**
     * Shows an abbreviated large amount; colour follows
     * the sign of the value.
     */
    private void setAmountText(TextView textView, double value) {
        textView.setTextColor(ColorUtils.getChangeColor(getContext(), value));
        textView.setText(FormatUtil.formatLargeNumber(value));
    }

    /**
     * Uses the same sign-based colour as setAmountText, but passes the number to formatNumber with
     * its sign flag instead of abbreviating it.
     */
    private void setPercentTextWithSign(TextView textView, double value) {
        textView.setTextColor(ColorUtils.getChangeColor(getContext(), value));
        textView.setText(FormatUtil.formatNumber(value, true));
    }

    @Override
    public void bindNameCells(TextView titleView, TextView subTitleView, AnalysisData item) {
        titleView.setText(item.name);
        subTitleView.setText(item.code);
    }

    @Override
    public ViewGroup.LayoutParams createColumnLayoutParams(int column) {
        float weight;
        // Example on a 1080 px wide screen: column 0 is 345 px (1080 × 0.32 = 345.6, truncated),
        // column 2 is 302 px, odd columns 3 to 9 are 324 px and even columns 4 to 10 are 259 px.
        // Indexes past 10 get zero width.
        if (column == 0) {
            weight = 0.32f;
        } else if (column == 1) {
            weight = 0.22f;
        } else if (column == 2) {
            weight = 0.28f;
        } else if (column == 3) {
            weight = 0.30f;
        } else if (column == 4) {
            weight = 0.24f;
        } else if (column == 5) {
            weight = 0.30f;
        } else if (column == 6) {
            weight = 0.24f;
        } else if (column == 7) {
            weight = 0.30f;
        } else if (column == 8) {
            weight = 0.24f;
        } else if (column == 9) {
            weight = 0.30f;
        } else if (column == 10) {
            weight = 0.24f;
        } else {
            weight = 0f;
        }

        return new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenWidth(getContext()) * weight), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getMessage(Context context) {
        return title;
    }

    @Override
    public boolean isRemoteSort() {
        return true;
    }


    @Override
    public void sortData(List<AnalysisData> datas, int offset, int index) {

    }

}
