/*
 * Shows a fixed summary table for the instruments whose codes are Au(T+D), mAu(T+D) and Ag(T+D).
 * It has fourteen title rows taken from one string array and fourteen value rows taken from a
 * string array chosen by the instrument code. The values are static resources, and the only live
 * field shown is the instrument name. initViews must run before bindMarketData, because
 * bindMarketData writes into the view arrays that initViews fills. Starting and stopping refresh
 * do nothing, so the table changes only when bindMarketData is called again.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 行情个股-总览（Au(T+D)、mAu(T+D)、Ag(T+D)）
 */
public class GoldSilverSummaryFragment extends MarketBaseFragment {

    /**
     * Title cells in layout order; index i pairs with valueViews[i] and with entry i of the title
     * string array.
     */
    private TextView[] titleViews;
    private TextView[] valueViews;

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.up_market_stock_factor_tab_gs);
    }

    @Override
    public void initViews(View view) {
        // Ids 1 to 14 are listed in order, so array index i maps to row i+1 of the layout; both
        // arrays have the same length.
        titleViews = new TextView[]{
                view.findViewById(R.id.up_market_title_1),
                view.findViewById(R.id.up_market_title_2),
                view.findViewById(R.id.up_market_title_3),
                view.findViewById(R.id.up_market_title_4),
                view.findViewById(R.id.up_market_title_5),
                view.findViewById(R.id.up_market_title_6),
                view.findViewById(R.id.up_market_title_7),
                view.findViewById(R.id.up_market_title_8),
                view.findViewById(R.id.up_market_title_9),
                view.findViewById(R.id.up_market_title_10),
                view.findViewById(R.id.up_market_title_11),
                view.findViewById(R.id.up_market_title_12),
                view.findViewById(R.id.up_market_title_13),
                view.findViewById(R.id.up_market_title_14)
        };
        valueViews = new TextView[]{
                view.findViewById(R.id.up_market_value_1),
                view.findViewById(R.id.up_market_value_2),
                view.findViewById(R.id.up_market_value_3),
                view.findViewById(R.id.up_market_value_4),
                view.findViewById(R.id.up_market_value_5),
                view.findViewById(R.id.up_market_value_6),
                view.findViewById(R.id.up_market_value_7),
                view.findViewById(R.id.up_market_value_8),
                view.findViewById(R.id.up_market_value_9),
                view.findViewById(R.id.up_market_value_10),
                view.findViewById(R.id.up_market_value_11),
                view.findViewById(R.id.up_market_value_12),
                view.findViewById(R.id.up_market_value_13),
                view.findViewById(R.id.up_market_value_14)
        };
    }

    @Override
    public void bindMarketData(View view, @NonNull UPMarketData data) {
        // Titles are written before the code check, so an unknown code still gets its titles. The
        // loop is bounded by the number of views, so the string array needs at least fourteen
        // entries.
        String titles[] = getResources().getStringArray(R.array.up_market_stock_summary_shj_titles);
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setText(titles[i]);
        }

        // The value array is chosen by an exact, case-sensitive match on the code. For any other
        // code the method returns, and the value cells keep whatever they showed before.
        String[] values;
        if ("Au(T+D)".equals(data.code)) {
            values = getResources().getStringArray(R.array.up_market_stock_summary_shj_values_1);
        } else if ("mAu(T+D)".equals(data.code)) {
            values = getResources().getStringArray(R.array.up_market_stock_summary_shj_values_2);
        } else if ("Ag(T+D)".equals(data.code)) {
            values = getResources().getStringArray(R.array.up_market_stock_summary_shj_values_3);
        } else {
            return;
        }

        for (int i = 0; i < valueViews.length; i++) {
            // Row 0 shows the live instrument name, so entry 0 of each value array is never read.
            // For example, with code mAu(T+D), row 0 gets data.name and rows 1 to 13 get entries 1
            // to 13 of the second value array.
            if (i == 0) {
                valueViews[i].setText(data.name);
            } else {
                valueViews[i].setText(values[i]);
            }
        }
    }

    /**
     * No live data feeds this table, so there is nothing to start or stop.
     */
    @Override
    public void startRefreshData(int index) {

    }

    @Override
    public void stopRefreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_stock_shj_summary_fragment;
    }
}
