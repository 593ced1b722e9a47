/*
 * Shows capital inflow rows in a column list that is sorted by the server. onResume calls
 * setState, and setState calls loadData. loadData builds query parameters from the current sort
 * field, sort order and flow type, and asks a MarketClient for up to 30 rows. InflowDataCallback
 * hands the reply to updateData. sortData turns a column index into a sort field and reloads.
 * bindDataColumn and createColumnLayoutParams use the same column numbers 1 to 10.
 */
package com.velrodor.market.display;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.DisplayUtil;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.UrlRouter;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.data.AnalysisData;

import java.util.List;

public class InflowListFragment extends ColumnListFragment<AnalysisData> implements View.OnClickListener {

    private MarketClient loader;
    /**
     * sortField 100 is what sortData picks for column 2, and columnMode 2 matches
     * getDefaultSortColumn, so the first load already uses the default column's field.
     */
    private int sortOrder = 2;
    private int sortField = 100;
    private int columnMode = 2;
    int flowType = 0;
    /**
     * Set by InflowDataCallback after the toast. loadData resets it before each request, so every
     * new load may warn once.
     */
    boolean isNetworkErrorShown;

    @Override
    public void onResume() {
        super.onResume();
        setState(0);
    }

    @Override
    public void setState(int state) {
        loadData(flowType);
    }

    @Override
    public void loadData(int flowType) {
        this.flowType = flowType;
        // The client is created on the first load and reused, and onDismiss clears request key 0
        // on it.
        if (loader == null) {
            loader = new MarketClient(getContext());
        }

        // Example: after sortData with column 4 and order 1, the query carries flags 101, extra 1,
        // offset flowType and limit 30.
        QueryParams params = new QueryParams(0, null);
        params.setFlags(sortField);
        params.setExtra(sortOrder);
        params.setOffset(flowType);
        params.setLimit(30);
        params.setFlag(true);

        isNetworkErrorShown = false;
        loader.requestType14(0, params, new InflowDataCallback(this));
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        setPullRefreshEnabled(false);
    }

    @Override
    public void onDismiss() {
        loader.clear(0);
    }

    @Override
    public View createTitleView(int column, String title) {
        // Column 0 gets the fixed title layout with a help icon whose clicks reach onClick. Other
        // columns use the base header.
        if (column == 0) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.up_market_list_detail_fixed_title, null);
            TextView textView = view.findViewById(R.id.up_market_list_detail_name);
            textView.setText(title);

            view.findViewById(R.id.up_market_list_detail_help).setOnClickListener(this);

            return view;
        }
        return super.createTitleView(column, title);
    }

    @Override
    public String[] getColumnTitles() {
        return getResources().getStringArray(R.array.up_market_list_inflow_titles);
    }

    @Override
    public void bindDataColumn(View contentView, int column, AnalysisData item) {
        TextView textView = (TextView) contentView;
        Context context = getContext();
        // Columns 2, 5, 7 and 9 show abbreviated amounts, and columns 4, 6, 8 and 10 show ratios
        // with the sign flag. Each is coloured by the sign of its own value. Column 0 and unknown
        // indexes are left untouched.
        switch (column) {
            case 1:
                textView.setText(FormatUtil.formatNumber(item.close, 2));
                textView.setTextColor(ColorUtils.getChangeColor(context, item.changeRate));
                break;
            case 2:
                setPercentText(textView,item.mainFlow.netAmount);
                break;
            case 3:
                textView.setText(MarketFormatter.formatPercentWithSign(item.changeRate, item.change));
                textView.setTextColor(ColorUtils.getChangeColor(getContext(), item.change));
                break;
            case 4:
                setPercentTextWithSign(textView,item.mainFlow.netRatio);
                break;
            case 5:
                setPercentText(textView,item.superLargeFlow.netAmount);
                break;
            case 6:
                setPercentTextWithSign(textView,item.superLargeFlow.netRatio);
                break;
            case 7:
                setPercentText(textView,item.largeFlow.netAmount);
                break;
            case 8:
                setPercentTextWithSign(textView,item.largeFlow.netRatio);
                break;
            case 9:
                setPercentText(textView,item.mediumFlow.netAmount);
                break;
            case 10:
                setPercentTextWithSign(textView,item.mediumFlow.netRatio);
                break;
            default:
                break;
        }
    }

    /**
     * Amount style: the colour follows the sign of value, and the number is abbreviated rather
     * than given fixed decimals.
     */
    private void setPercentText(TextView textView, double value) {
        textView.setTextColor(ColorUtils.getChangeColor(getContext(), value));
        textView.setText(FormatUtil.formatLargeNumber(value));
    }

    private void setPercentTextWithSign(TextView textView, double value) {
        textView.setTextColor(ColorUtils.getChangeColor(getContext(), value));
        textView.setText(FormatUtil.formatNumber(value, true));
    }

    @Override
    public void bindNameCells(TextView titleView, TextView subTitleView, AnalysisData item) {
        titleView.setText(item.name);
        subTitleView.setText(item.code);
        // The subtitle ends up showing the net inflow amount in amount style, because
        // setPercentText sets new text after the code.
        setPercentText(subTitleView,item.netInflow.netAmount);
    }

    @Override
    public ViewGroup.LayoutParams createColumnLayoutParams(int column) {
        float weight;
        // Example on a 1080 px wide screen: column 1 is 237 px (1080 × 0.22 = 237.6, truncated),
        // columns 3, 4, 6, 8 and 10 are 259 px, and every other column is 324 px.
        switch (column) {
            case 1:
                weight = 0.22f;
                break;
            case 3:
            case 4:
            case 6:
            case 8:
            case 10:
                weight = 0.24f;
                break;
            default:
                weight = 0.30f;
                break;
        }

        return new ViewGroup.LayoutParams((int) (DisplayUtil.getScreenWidth(getContext()) * weight), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void sortData(List<AnalysisData> data, int index, int offset) {
        // Choosing the same column with the same order returns here, so no duplicate request is
        // sent.
        if (columnMode == index && sortOrder == offset) {
            return;
        }

        columnMode = index;
        sortOrder = offset;

        // Example: column 4 gives sortField 101. Unmapped indexes fall back to 100, the field for
        // column 2.
        switch (index) {
            case 1:
                sortField = 6;
                break;
            case 2:
                sortField = 100;
                break;
            case 3:
                sortField = 1;
                break;
            case 4:
                sortField = 101;
                break;
            case 5:
                sortField = 102;
                break;
            case 6:
                sortField = 103;
                break;
            case 7:
                sortField = 104;
                break;
            case 8:
                sortField = 105;
                break;
            case 9:
                sortField = 106;
                break;
            case 10:
                sortField = 107;
                break;
            default:
                sortField = 100;
                break;
        }

        // The passed list is not reordered. The new sort reaches the server through loadData.
        setState(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.up_market_list_detail_help) {
            UrlRouter.open(getContext(), "https://cdn.example/project/HelpCenter/help_market.html");
        }
    }

    @Override
    public int getDefaultSortColumn() {
        return 2;
    }
}
