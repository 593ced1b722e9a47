/*
 * Renders a list of quotes, kept in insertion order, into self_stock_left_item rows. Each row
 * shows a name, code, category tag and label icon, plus a horizontally scrolling set of price and
 * fund-flow cells. setData copies a key-to-quote map into parallel key and quote lists that
 * bindLeftViewHolder reads by position, and a blank name triggers a lookup whose result is written
 * back into the quote object. Each row's HScrollView cannot be scrolled by touch and follows the
 * header view given to setScrollView, so that call has to come before rows are created. Taps and
 * long presses reach the ItemListener through LeftClickListener and LeftLongClickListener.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.app.view.HScrollView;
import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeftStockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Copy of the last map given to setData; its size is the item count, and its values and keys
     * are mirrored in stocks and keys.
     */
    LinkedHashMap<String, UPMarketData> dataMap;
    /**
     * Read directly by LeftClickListener and LeftLongClickListener; rows only get click listeners
     * when this is non-null at bind time.
     */
    ItemListener listener;
    /**
     * Header scroll view that each row created afterwards follows; rows created before
     * setScrollView is called are not linked to it.
     */
    HScrollView scrollView;
    private final Context context;
    /**
     * stocks and keys are parallel lists: index i of each comes from the same map entry, so one
     * position finds both the quote and its key.
     */
    private ArrayList<UPMarketData> stocks;
    private ArrayList<String> keys;

    public LeftStockAdapter(Context context) {
        dataMap = new LinkedHashMap<>();
        stocks = new ArrayList<>();
        keys = new ArrayList<>();
        this.context = context;
    }

    /**
     * Replaces the whole data set. Both lists are rebuilt in dataMap's iteration order, which for
     * a LinkedHashMap is insertion order, so entry i of the caller's map becomes row i. The quote
     * objects are held by reference, so a name written back during binding also changes the
     * caller's objects. An empty map leaves zero rows.
     */
    public void setData(LinkedHashMap<String, UPMarketData> map) {
        dataMap.clear();
        dataMap.putAll(map);
        stocks.clear();
        stocks.addAll(dataMap.values());
        keys.clear();
        keys.addAll(dataMap.keySet());
        // Rebinds every visible row, since the position of any entry may have shifted.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLeftViewHolder(parent, viewType);
    }

    @NonNull
    public LeftViewHolder createLeftViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row; parent is
        // still passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(context).inflate(R.layout.self_stock_left_item, parent, false);

        // Layouts without an hscrollView skip scroll syncing entirely.
        HScrollView scrollView = v.findViewById(R.id.hscrollView);
        if (scrollView != null) {
            // Touch scrolling is disabled on the row, so its offset changes only through
            // ScrollSyncListener.
            scrollView.setScrollable(false);
            scrollView.addOnLayoutChangeListener(new ScrollViewLayoutListener(this, scrollView));

            // Rows follow the horizontal scroll of the shared header view
            if (this.scrollView != null) {
                // One listener is added to the header per created holder, not per bind, so the
                // header's listener count grows with the number of holders the RecyclerView
                // creates.
                this.scrollView.addScrollListener(new ScrollSyncListener(scrollView));
            }
        }

        return new LeftViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LeftViewHolder instances,
        // whatever the view type.
        bindLeftViewHolder((LeftViewHolder) holder, position);
    }

    public void bindLeftViewHolder(@NonNull LeftViewHolder holder, int position) {

        // Reset first because holders are recycled; the category switch below makes the tag
        // visible again only for the four matched category names.
        holder.tagText.setVisibility(View.INVISIBLE);
        UPMarketData stock = stocks.get(position);
        // One colour, chosen from the sign of the change, is reused for the price, the change
        // cells and every placeholder cell.
        int colorChange = com.velrodor.common.theme2.ColorUtils.getChangeColor(context, stock.change);
        // Keys have the form "<market>-<code>"
        String key = keys.get(position);
        // For example "1-600000" gives market 1 and code "600000". A key without a dash makes
        // split[1] throw ArrayIndexOutOfBoundsException, and a non-numeric market part makes
        // parseInt throw NumberFormatException.
        String[] split = key.split("-");
        int market = Integer.parseInt(split[0]);
        String stockCode = split[1];

        // When the name is empty, it and tradeStatus are filled from a lookup and written back into
        // the shared stock object, so later binds skip the lookup.
        if (TextUtils.isEmpty(stock.name)) {
            // Called synchronously inside the bind, and repeated on each bind of this row until it
            // returns non-null; on null the name stays empty.
            UPMarketData data = com.velrodor.sdk.market.MarketDataApi.loadMarketData(context, market, stockCode);
            if (data != null) {
                stock.name = data.name;
                stock.tradeStatus = data.tradeStatus;
            }
        }
        holder.nameText.setText(stock.name);
        if (listener != null) {
            // New listeners are created on each bind so they carry this bind's position and key
            // rather than those of a recycled row's earlier item.
            holder.itemView.setOnLongClickListener(new LeftLongClickListener(this, position, key));
            holder.itemView.setOnClickListener(new LeftClickListener(this, position));
        }
        holder.codeText.setText(stockCode);
        // The tag is chosen by matching the category name text returned by MarketFormatter against
        // four literals; any other text falls to the default branch and hides the tag.
        String type = com.velrodor.market.helper.MarketFormatter.getStockCategoryName(context, stock.category);
        switch (type) {
            case "指数":
                holder.tagText.setText("指");
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setBackgroundColor(Color.parseColor("#8566cb"));
                break;

            case "板块":
                holder.tagText.setText("板");
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setBackgroundColor(Color.parseColor("#ff9000"));
                break;
            case "基金":
                holder.tagText.setText("基");
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setBackgroundColor(Color.parseColor("#3d7ac5"));
                break;

            case "期货":
                holder.tagText.setText("期");
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setBackgroundColor(Color.parseColor("#e6be3f"));
                break;

            default:
                holder.tagText.setVisibility(View.INVISIBLE);
        }

        // Called on every bind, including label types with no icon, so a recycled row's old icon
        // is cleared.
        setLabelIcon(holder.codeText, stock.stockLabel);
        // Formatted before the status check because the "停牌" branch also shows the price.
        String price = com.velrodor.common.theme2.ColorUtils.formatPrice(stock.close, stock.status);
        String status = com.velrodor.market.helper.MarketFormatter.getTradeStatusText(context, stock.tradeStatus);
        // These four status texts switch the row to placeholder mode: every metric cell shows "--"
        // and the change-percent cell shows the status text itself. Only "停牌" still shows the
        // formatted price; the other three show "--" in its place.
        if (TextUtils.equals("退市", status) || TextUtils.equals("待上市", status) || TextUtils.equals("停牌", status) || TextUtils.equals("暂停上市", status)) {
            if (TextUtils.equals("停牌", status)) {
                holder.priceText.setText(price);
                holder.priceText.setTextColor(colorChange);
            } else {
                holder.priceText.setText("--");
                holder.priceText.setTextColor(colorChange);
            }
            holder.changePctText.setTextColor(colorChange);
            holder.changePctText.setText(status);
            holder.turnoverText.setText("--");
            holder.turnoverText.setTextColor(colorChange);
            holder.peRatioText.setText("--");
            holder.peRatioText.setTextColor(colorChange);
            holder.changeAmountText.setText("--");
            holder.changeAmountText.setTextColor(colorChange);
            holder.speedText.setText("--");
            holder.speedText.setTextColor(colorChange);
            holder.mainInflowText.setText("--");
            holder.mainInflowText.setTextColor(colorChange);
            holder.inflow3Text.setText("--");
            holder.inflow3Text.setTextColor(colorChange);
            holder.mainPctText.setText("--");
            holder.mainPctText.setTextColor(colorChange);
            holder.inflow5Text.setText("--");
            holder.inflow5Text.setTextColor(colorChange);
            holder.pct3Text.setText("--");
            holder.pct3Text.setTextColor(colorChange);
            holder.pct5Text.setText("--");
            holder.pct5Text.setTextColor(colorChange);
        } else {
            // Normal trading: price, change percent and change amount use the change colour, while
            // the two cells coloured #111111 keep a fixed colour whatever the direction.
            holder.priceText.setText(price);
            holder.priceText.setTextColor(colorChange);
            holder.changePctText.setText(com.velrodor.market.helper.MarketFormatter.formatPercentChecked(stock.changeRate, stock.change, stock.close));
            holder.changePctText.setTextColor(colorChange);
            holder.turnoverText.setText(com.velrodor.base.format.FormatUtil.formatNumber(stock.seriesClose));
            holder.turnoverText.setTextColor(Color.parseColor("#111111"));
            holder.peRatioText.setText(com.velrodor.market.helper.MarketFormatter.formatPeRatio(context, stock.peRatio));
            holder.peRatioText.setTextColor(Color.parseColor("#111111"));
            holder.changeAmountText.setText(com.velrodor.market.helper.MarketFormatter.formatValue(stock.change, stock.status, stock.close));
            holder.changeAmountText.setTextColor(colorChange);
            holder.speedText.setText(com.velrodor.base.format.FormatUtil.formatNumber(stock.tradesHigh));
            // This cell takes its colour from the sign of tradesHigh itself, not from the quote's
            // change.
            holder.speedText.setTextColor(com.velrodor.common.theme2.ColorUtils.getChangeColor(context, stock.tradesHigh));

            // When indexData is null, the six fund-flow cells show "--".
            UPMarketData.IndexData data = stock.indexData;
            if (data != null) {
                // Inflow cells go through setPriceText and percent cells through setChangeText;
                // both colour by each value's own sign, so one row can mix colours.
                setPriceText(holder.mainInflowText, data.buyBalance);
                setPriceText(holder.inflow3Text, data.prevBuyBalance);
                setPriceText(holder.inflow5Text, data.buyVolume);
                setChangeText(holder.mainPctText, data.sellBalance);
                setChangeText(holder.pct3Text, data.prevSellBalance);
                setChangeText(holder.pct5Text, data.sellVolume);
            } else {
                holder.mainInflowText.setText("--");
                holder.mainInflowText.setTextColor(colorChange);
                holder.inflow3Text.setText("--");
                holder.inflow3Text.setTextColor(colorChange);
                holder.mainPctText.setText("--");
                holder.mainPctText.setTextColor(colorChange);
                holder.inflow5Text.setText("--");
                holder.inflow5Text.setTextColor(colorChange);
                holder.pct3Text.setText("--");
                holder.pct3Text.setTextColor(colorChange);
                holder.pct5Text.setText("--");
                holder.pct5Text.setTextColor(colorChange);
            }

        }
    }

    /**
     * Colours by the sign of value through getChangeColor and prints it with formatLargeNumber;
     * used for the three inflow cells.
     */
    private void setPriceText(TextView textView, double value) {
        textView.setTextColor(com.velrodor.common.theme2.ColorUtils.getChangeColor(context, value));
        textView.setText(com.velrodor.base.format.FormatUtil.formatLargeNumber(value));
    }

    /**
     * Same colouring as setPriceText but printed with formatNumber(value, true); used for the
     * three percentage cells.
     */
    private void setChangeText(TextView textView, double value) {
        textView.setTextColor(com.velrodor.common.theme2.ColorUtils.getChangeColor(context, value));
        textView.setText(com.velrodor.base.format.FormatUtil.formatNumber(value, true));
    }

    @Override
    public int getItemCount() {
        // After setData this equals stocks.size() and keys.size(), so every position in range is
        // valid for both lists.
        return dataMap == null ? 0 : dataMap.size();
    }

    /**
     * Must be set before the RecyclerView creates its rows, because createLeftViewHolder links a
     * row to this view only when the row is created.
     */
    public void setScrollView(HScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public HScrollView getScrollView() {
        return this.scrollView;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Chooses one of four drawables for label types 1 to 4; any other value, including 0, yields
     * no icon.
     */
    protected void setLabelIcon(TextView textView, int labelType) {
        Drawable icon = null;
        if (labelType == 1) {
            icon = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_rzrq_ic);
        } else if (labelType == 2) {
            icon = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_xg_ic);
        } else if (labelType == 3) {
            icon = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_cxg_ic);
        } else if (labelType == 4) {
            icon = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_gzy_ic);
        }
        if (icon != null) {
            // Scale the icon to the label height, keeping its aspect ratio
            int iconHeight = icon.getIntrinsicHeight();
            int iconWidth = icon.getIntrinsicWidth();
            int labelHeight = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_label_height);
            // For example a 20 by 40 px icon and a 30 px label height give 30 / 20 * 40 = 60 px
            // width; the 1.0d factor forces floating-point division so 30 / 20 is not truncated to
            // 1.
            int labelWidth = (int) (1.0d * labelHeight / iconHeight * iconWidth);
            // setCompoundDrawables draws with the bounds already on the drawable, so they have to
            // be set before that call.
            icon.setBounds(0, 0, labelWidth, labelHeight);
            textView.setCompoundDrawablePadding(10);
        }
        // The icon goes to the right of the code text; passing null removes any icon left by a
        // previous bind.
        textView.setCompoundDrawables(null, null, icon, null);
    }

    private boolean isSpecialType(int type) {
        return type == 3 || type == 100 || type == 101 || type == 102;
    }

    /**
     * Row gesture callbacks; the long-press form also receives the row's "<market>-<code>" key.
     */
    public interface ItemListener {
        void onItemLongClick(View v, int position, String key);

        void onItemClick(View v, int position);
    }

    /**
     * Registered on the header, one per row, so a header scroll moves every linked row to the same
     * offset and keeps the columns aligned.
     */
    private class ScrollSyncListener implements HScrollView.ScrollListener {

        private HScrollView scrollView;

        ScrollSyncListener(HScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            // l and t are the header's new offsets; smoothScrollTo animates the row there instead
            // of jumping.
            scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * Holds the cells of one self_stock_left_item row, looked up once per holder so binding does
     * no view lookups.
     */
    class LeftViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView changePctText;
        TextView changeAmountText;
        TextView turnoverText;
        TextView peRatioText;
        TextView mainInflowText;
        TextView mainPctText;
        TextView speedText;
        TextView inflow3Text;
        TextView pct3Text;
        TextView inflow5Text;
        TextView pct5Text;
        TextView tagText;


        LeftViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.stockName);
            codeText = v.findViewById(R.id.stockCode);

            priceText = v.findViewById(R.id.latestPrice);
            changePctText = v.findViewById(R.id.changePct);
            changeAmountText = v.findViewById(R.id.changeAmount);
            turnoverText = v.findViewById(R.id.turnoverRate);
            peRatioText = v.findViewById(R.id.peratio);
            mainInflowText = v.findViewById(R.id.mainNetInflow);
            mainPctText = v.findViewById(R.id.mainNetPct);
            speedText = v.findViewById(R.id.increaseSpeed);
            inflow3Text = v.findViewById(R.id.netInflow3);
            pct3Text = v.findViewById(R.id.netPct3);
            inflow5Text = v.findViewById(R.id.netInflow5);
            pct5Text = v.findViewById(R.id.netPct5);
            tagText = v.findViewById(R.id.tv_zhi);
        }
    }

}
