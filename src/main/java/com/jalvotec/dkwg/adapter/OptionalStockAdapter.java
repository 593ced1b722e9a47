/*
 * Fills the rows of a list of watched stocks, each showing the name, the code, the price and the
 * percentage change. getView reuses convertView and looks up its sub-views through ViewFinder's
 * cache. It then asks resolveChangeState, which checks isSuspended first, for one of four states
 * that pick the colours and the text. Suspended stocks show "--" in grey instead of numbers, and
 * rising ones get a leading "+".
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.SelfStock;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class OptionalStockAdapter extends ArrayAdapter<SelfStock> {

    /**
     * Row data that getView reads by position; it is the same list that was handed to
     * ArrayAdapter.
     */
    private List<SelfStock> stocks;
    private Context context;
    /**
     * Two-decimal format with HALF_UP rounding, used for both the price and the change percentage;
     * for example 3.456 becomes "3.46" and 7 becomes "7.00".
     */
    private DecimalFormat priceFormat;

    public OptionalStockAdapter(Context context, int resource,
                                List<SelfStock> stocks) {
        super(context, resource, stocks);
        this.stocks = stocks;
        this.context = context;
        priceFormat = new DecimalFormat("0.00");
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Passes resource 0, which is harmless because getView inflates R.layout.item_optional itself
     * instead of using ArrayAdapter's resource.
     */
    public OptionalStockAdapter(Context context, List<SelfStock> stocks) {
        this(context, 0, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup ignoredParent) {
        // A row is inflated only when no recycled one is supplied; a recycled row keeps its old
        // texts and colours until the steps below overwrite them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_optional, null);
        }

        SelfStock stock = stocks.get(position);

        TextView titleView = ViewFinder.findCachedView(convertView, R.id.title);
        TextView symbolView = ViewFinder.findCachedView(convertView, R.id.symbol);
        TextView symbolHeadView = ViewFinder.findCachedView(convertView, R.id.symbol_head);
        TextView sellingRateView = ViewFinder.findCachedView(convertView, R.id.selling_rate);
        TextView changeRateView = ViewFinder.findCachedView(convertView, R.id.change_rate);

        titleView.setText(stock.getStock_name());
        String stock_code = stock.getStock_code();
        // An empty or null code clears symbolView and hides symbolHeadView, so a recycled row
        // never keeps the previous stock's code.
        if (! TextUtils.isEmpty(stock_code)){
            symbolHeadView.setVisibility(View.GONE);
            // A code longer than two characters is split, so "sh600000" gives market "sh" and
            // symbol "600000"; a code of two characters or fewer is shown whole.
            if (stock_code.length() > 2){
                String market = stock_code.substring(0,2);
                String c = stock_code.substring(2);
                // "sh" and "sz" are matched case-insensitively and each gets its own background
                // colour; any other prefix gets a third colour and is still upper-cased.
                if ("sh".equalsIgnoreCase(market)){
                    symbolHeadView.setText(market.toUpperCase());
                    symbolHeadView.setBackgroundColor(context.getResources().getColor(R.color.pd_bottom_btn_selected));
                } else if ("sz".equalsIgnoreCase(market)){
                    symbolHeadView.setText(market.toUpperCase());
                    symbolHeadView.setBackgroundColor(context.getResources().getColor(R.color.color_opt_gt_25));
                } else {
                    symbolHeadView.setText(market.toUpperCase());
                    symbolHeadView.setBackgroundColor(context.getResources().getColor(R.color.color_08bebc));
                }
                symbolHeadView.setVisibility(View.GONE);
                symbolView.setText(c);
            }else {
                symbolView.setText(stock_code);
            }
        } else {
            symbolHeadView.setVisibility(View.GONE);
            symbolView.setText("");
        }

        // The state decides both the text and the colours below; SUSPEND skips the numbers
        // entirely.
        ChangeState state = resolveChangeState(stock);
        String change;
        if (state == ChangeState.SUSPEND){
            change = "--";
            changeRateView.setText(change);
            sellingRateView.setText(change);
            sellingRateView.setTextColor(context.getResources().getColor(R.color.grey));
            changeRateView.setTextColor(context.getResources().getColor(R.color.grey));
        } else {
            // changePct is scaled by 100 before formatting, so 0.0123 gives "1.23%" and UP turns
            // it into "+1.23%". A negative value keeps the minus sign produced by the formatter.
            change = priceFormat.format(stock.getChangePct()*100) + "%";
            if (state == ChangeState.UP){
                sellingRateView.setTextColor(context.getResources().getColor(R.color.color_opt_gt));
                changeRateView.setTextColor(context.getResources().getColor(R.color.color_opt_gt));
                change = "+" + change;
            } else if (state == ChangeState.DOWN){
                changeRateView.setTextColor(context.getResources().getColor(R.color.color_opt_lt));
                sellingRateView.setTextColor(context.getResources().getColor(R.color.color_opt_lt));
            } else {
                // NORMAL is reached when both values are zero or when changePct and change differ
                // in sign; the numbers are shown in grey with no sign prefix.
                sellingRateView.setTextColor(context.getResources().getColor(R.color.grey));
                changeRateView.setTextColor(context.getResources().getColor(R.color.grey));
            }
            sellingRateView.setText(priceFormat.format(stock.getPrice()));
            changeRateView.setText(change);
        }

        return convertView;
    }

    /**
     * Starts at SUSPEND and replaces it only when isSuspended is false. If both values are zero
     * the state is NORMAL. If one is zero, the other's sign decides. If both share a sign, that
     * sign decides. Opposite signs, for example changePct 0.01 with change -0.2, fall through to
     * NORMAL. If a getter throws, the exception is printed and the state stays SUSPEND.
     */
    private ChangeState resolveChangeState(SelfStock stock) {
        ChangeState state = ChangeState.SUSPEND;
        if (!isSuspended(stock)) {
            try {
                double changePct = stock.getChangePct();
                double change = stock.getChange();
                state = (changePct == 0 && change == 0) ? ChangeState.NORMAL :
                        (changePct > 0 && change == 0) ? ChangeState.UP :
                                (changePct < 0 && change == 0) ? ChangeState.DOWN :
                                        (changePct == 0 && change > 0) ? ChangeState.UP :
                                                (changePct == 0 && change < 0) ? ChangeState.DOWN :
                                                        (changePct < 0 && change < 0) ? ChangeState.DOWN :
                                                                (changePct > 0 && change > 0) ? ChangeState.UP :
                                                                        ChangeState.NORMAL;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * A zero price alone counts as suspended. Otherwise the suspension flag counts only when
     * change and changePct are both zero, so a flagged stock that still moved is shown as trading.
     */
    private boolean isSuspended(SelfStock stock) {
        if (stock.getPrice() == 0) {
            return true;
        } else {
            return stock.isSuspension() && stock.getChange() == 0 && stock.getChangePct() == 0;
        }
    }

    private enum ChangeState {
        UP, DOWN, NORMAL, SUSPEND
    }

}
