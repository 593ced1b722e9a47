/*
 * Builds a vertical list of held-stock rows, inflating one row per model and filling its text
 * fields from the model's figures. Each row holds a hidden strip of market, sell and buy buttons,
 * and opening one strip closes the strip that was open before. The open strip is tracked both as a
 * view in expandedActionView and as a stock code in selectedCode, so a rebuild through setAdapter
 * reopens the same stock's strip. Button clicks go through onClick, which reads back the code,
 * name, trade flag and message stored as keyed tags on the button and forwards them to the
 * OnActionClickListener. Row clicks are bound only for listeners set before setAdapter runs.
 */
package com.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.StockHoldedModel;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class DemoTradingList extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<StockHoldedModel> stockModels;
    /**
     * Used for prices, market value and profit rate; keeps DecimalFormat's default HALF_EVEN
     * rounding.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private DecimalFormat costFormat = new DecimalFormat("0.000");
    /**
     * Whole-number profit; the constructor switches it to HALF_UP rounding.
     */
    private DecimalFormat countFormat = new DecimalFormat("0");
    OnItemClickListener onItemClickListener;
    private OnActionClickListener actionClickListener;
    /**
     * Code of the stock whose strip is open, or null when none is. createItemView reads it to
     * reopen that row after a rebuild.
     */
    private String selectedCode = null;
    /**
     * Strip currently shown. It is closed before a button click is forwarded and when another
     * row's strip opens.
     */
    private View expandedActionView;

    public DemoTradingList(Context context) {
        this(context, null);
    }

    public DemoTradingList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoTradingList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.countFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * A null list is ignored and leaves the current rows in place. Otherwise every row is rebuilt
     * from scratch, and the list is kept for getStockModel.
     */
    public void setAdapter(List<StockHoldedModel> stockModels) {
        if (stockModels == null) {
            return;
        }
        // Only tagged strips are hidden here: those reopened by createItemView or opened through
        // toggleActionView.
        if (expandedActionView != null && expandedActionView.getTag() != null) {
            expandedActionView.setVisibility(GONE);
        }
        removeAllViews();
        this.stockModels = stockModels;
        for (int i = 0; i < stockModels.size(); i++) {
            StockHoldedModel m = stockModels.get(i);
            View view = createItemView(m);
            // The row's tag is the stock code, which toggleActionView copies onto the strip to
            // tell rows apart.
            view.setTag(m.getCode());
            // Row clicks are bound only if the item listener was set before this call.
            if (onItemClickListener != null) {
                bindItemClickListener(i, view);
            }
            addView(view);
        }
    }

    /**
     * The position indexes the same list that getStockModel reads, so a listener can map a click
     * back to its model.
     */
    public void bindItemClickListener(final int position, final View view) {
        if (onItemClickListener != null) {
            View top = view.findViewById(R.id.top);
            view.setOnClickListener(new ItemClickListener(this, position));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // With no action listener nothing happens, and any open strip stays open.
        if (actionClickListener == null)
            return;
        // The strip is closed before forwarding, but selectedCode is kept, so a later setAdapter
        // reopens this stock's strip.
        if (expandedActionView != null) {
            expandedActionView.setVisibility(GONE);
            expandedActionView = null;
        }
        String code = (String) view.getTag(R.id.tag_first);
        String name = (String) view.getTag(R.id.tag_second);
        // Holds the model's getCanTrade value, unboxed here and passed on as the number argument.
        int canTrade = (int) view.getTag(R.id.tag_thrid);
        String message = (String) view.getTag(R.id.tag_four);
        // Market clicks pass only the code and name; sell and buy clicks also pass the trade flag
        // and message.
        if (id == R.id.market) {
            actionClickListener.onMarketClick(code, name);
        } else if (id == R.id.sell) {
            actionClickListener.onSellClick(canTrade, code, name, message);
        } else if (id == R.id.buy) {
            actionClickListener.onBuyClick(canTrade, code, name, message);
        }
    }

    /**
     * Returns null before any list has been set, and throws for a position outside the list.
     */
    public StockHoldedModel getStockModel(int position) {
        if (stockModels == null)
            return null;

        if (position < 0 || position >= stockModels.size())
            throw new IllegalStateException("position is out of bounds");

        return stockModels.get(position);
    }

    public View createItemView(StockHoldedModel model) {

        View view = inflater.inflate(R.layout.simulated_stock_list_item, null);
        TextView codeView = view.findViewById(R.id.code);
        TextView nameView = view.findViewById(R.id.name);
        TextView cityValueView = view.findViewById(R.id.cityValue);
        TextView countView = view.findViewById(R.id.count);
        TextView nowPriceView = view.findViewById(R.id.nowPrice);
        TextView buyPriceView = view.findViewById(R.id.buyPrice);
        TextView floatValueView = view.findViewById(R.id.floatValue);
        TextView floatValuePercentView = view.findViewById(R.id.floatValuePercent);
        View marketView = view.findViewById(R.id.market);
        View sellView = view.findViewById(R.id.sell);
        View buyView = view.findViewById(R.id.buy);
        View action = view.findViewById(R.id.demo_stock_trading_action);

        // All three buttons get the same four tags, so onClick can serve each of them from the
        // clicked view alone.
        marketView.setTag(R.id.tag_first, model.getCode());
        marketView.setTag(R.id.tag_second, model.getCode_name());
        marketView.setTag(R.id.tag_thrid, model.getCanTrade());
        marketView.setTag(R.id.tag_four, model.getMessage());
        marketView.setOnClickListener(this);

        sellView.setTag(R.id.tag_first, model.getCode());
        sellView.setTag(R.id.tag_second, model.getCode_name());
        sellView.setTag(R.id.tag_thrid, model.getCanTrade());
        sellView.setTag(R.id.tag_four, model.getMessage());
        sellView.setOnClickListener(this);
        //如果之前expand的view是同一支股票那么expand显示
        if (selectedCode != null && selectedCode.equals(model.getCode())) {
            action.setVisibility(VISIBLE);
            // Tagging the reopened strip with its code lets the next setAdapter hide it and lets
            // toggleActionView match it to its row.
            expandedActionView = action;
            expandedActionView.setTag(model.getCode());
        } else {
            action.setVisibility(GONE);
        }

        buyView.setTag(R.id.tag_first, model.getCode());
        buyView.setTag(R.id.tag_second, model.getCode_name());
        buyView.setTag(R.id.tag_thrid, model.getCanTrade());
        buyView.setTag(R.id.tag_four, model.getMessage());
        buyView.setOnClickListener(this);
        //实时市值=当前的实际股价*持有数量
        codeView.setText(priceFormat.format(model.getActual_num() * model.getLast_price()));
        nameView.setText(model.getCode_name());
        // Quantities are cast to int, which truncates, so 100.9 shows as "100".
        countView.setText((int) model.getStock_balance() + "");
        cityValueView.setText((int) model.getActual_num() + "");
        // A zero last price shows a dash instead of "0.00".
        buyPriceView.setText(model.getLast_price() == 0 ? "—" : priceFormat.format(model.getLast_price()));
        // Cost price uses three decimals, so 8.1234 shows as "8.123".
        nowPriceView.setText(costFormat.format(model.getCost_price()));
        double profit = model.getProfit();
        double profit_rate = model.getProfit_rate();
        if (profit > 0) {
            // For example, profit 12.5 rounds HALF_UP to "+13", and rate 3.456 shows "+3.46%".
            floatValueView.setText("+" + countFormat.format(profit));
            floatValueView.setTextColor(context.getResources().getColor(R.color.stock_up));
            floatValuePercentView.setText("+" + priceFormat.format(profit_rate) + "%");
            floatValuePercentView.setTextColor(context.getResources().getColor(R.color.stock_up));
        } else if (profit < 0) {
            // The sign is stripped from the text so the magnitude is rounded: -12.5 becomes
            // "12.5", then "-13". The rate keeps its own minus sign, so -1.2 shows "-1.20%".
            String profitStr = String.valueOf(profit);
            if (profitStr.startsWith("-")) {
                profitStr = profitStr.substring(1);
            }
            floatValueView.setText("-" + countFormat.format(Double.parseDouble(profitStr)));
            floatValueView.setTextColor(context.getResources().getColor(R.color.stock_down));
            floatValuePercentView.setText(priceFormat.format(profit_rate) + "%");
            floatValuePercentView.setTextColor(context.getResources().getColor(R.color.stock_down));
        } else {
            // On zero, no colour is set, so the layout's own text colours stay.
            floatValueView.setText(NumberFormatter.formatWanYiPlain(profit) + "");
            floatValuePercentView.setText(priceFormat.format(profit_rate) + "%");
        }
        return view;

    }

    /**
     * Opens the trade buttons of the tapped row, closing the row open before; tapping the open row
     * again closes them. The open row is remembered by its code, so a rebuilt list keeps it open.
     */
    public void toggleExpand(View row) {
        View action = row.findViewById(R.id.demo_stock_trading_action);
        if (action == null) {
            return;
        }
        // The strip counts as closed whenever it is not VISIBLE, so a GONE or INVISIBLE strip
        // opens.
        boolean open = action.getVisibility() != VISIBLE;
        if (expandedActionView != null && expandedActionView != action) {
            expandedActionView.setVisibility(GONE);
        }
        action.setVisibility(open ? VISIBLE : GONE);
        expandedActionView = open ? action : null;
        // The code comes from the market button's tag_first, so the row must be one built by
        // createItemView.
        selectedCode = open ? (String) row.findViewById(R.id.market).getTag(R.id.tag_first) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }


    /**
     * Works like toggleExpand but identifies the row by the row's own tag, which setAdapter sets
     * to the code. Returns quietly for a null row or a row with no strip.
     */
    public void toggleActionView(View parent) {

        if (parent == null) {
            return;
        }

        View action = parent.findViewById(R.id.demo_stock_trading_action);

        if (action == null) {
            return;
        }

        action.setTag(parent.getTag());
        Object tag = parent.getTag();
        // A row without a tag stores an empty selectedCode when opened.
        String selCode = tag != null ? tag.toString() : "";

        if (expandedActionView != null) {
            // Tags are compared as strings, so a rebuilt strip for the same code counts as the
            // same row and is not closed here. Two null tags both read "null" and also match.
            String tagForExpand = String.valueOf(expandedActionView.getTag());
            String tagForAction = String.valueOf(action.getTag());

            if (!tagForExpand.equals(tagForAction)) {
                expandedActionView.setVisibility(GONE);
                expandedActionView = null;
            }
        }

        // Closing clears selectedCode but leaves expandedActionView pointing at this strip.
        if (action.getVisibility() == VISIBLE) {
            action.setVisibility(GONE);
            selectedCode = null;
        } else {
            action.setVisibility(VISIBLE);
            expandedActionView = action;
            selectedCode = selCode;
        }
    }

    /**
     * The position is the index passed to bindItemClickListener and can be given to getStockModel.
     */
    public interface OnItemClickListener {
        void onItemClick(@NonNull DemoTradingList parent, int position, @NonNull View view);
    }

    public interface OnActionClickListener {
        /**
         * number is the model's getCanTrade value, and message is the model's message.
         */
        void onBuyClick(int number, String code, String name, String message);

        void onMarketClick(String code, String name);

        void onSellClick(int number, String code, String name, String message);
    }
}
