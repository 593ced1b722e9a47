/*
 * Shows market ranking lists as sections that can be collapsed. Header rows (isSub) carry a
 * section name, an arrow and a "more" link, and item rows show name, code, price and a change
 * figure. setMarkets keeps the full list in allList and copies into displayList only headers and
 * expanded rows, carrying each typeCode's expand state over from the previous list. Tapping a
 * header name flips the flag for that typeCode and rebuilds displayList, while tapping "more"
 * starts the ranking activity stored in the view's tag. Both rebuilds hold the adapter's lock and
 * end with notifyDataSetChanged.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.TypefaceUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情列表适配
 */
public class MarketListAdapter extends BaseAdapter implements View.OnClickListener {
    private Typeface typeface;
    private DecimalFormat priceFormat;
    /**
     * This is what the list actually shows. It is rebuilt from allList, so edits made to it
     * directly are lost on the next toggle or setMarkets.
     */
    public List<Market> displayList = new ArrayList<>();
    /**
     * Holds every entry, including rows of collapsed sections. It is the source each rebuild
     * filters from.
     */
    private List<Market> allList = new ArrayList<>();
    protected Context context;
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM = 1;

    @Override
    public Object getItem(int position) {
        return getMarket(position);
    }

    public MarketListAdapter(Context context) {
        this.context = context;
        typeface = TypefaceUtil.loadTypeface(this.context, "fonts/arial.ttf");
        priceFormat = new DecimalFormat("0.00");
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    public boolean isEmpty() {
        // Always reporting non-empty means an AdapterView's empty view is never shown, even when
        // displayList has no rows.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // These are the two types counted by getViewTypeCount. The list then only recycles a row
        // into a position of the same type, which the cached lookups below depend on.
        if (getMarket(position).isSub()) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    public Market getMarket(int position) {
        return displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemtype = getItemViewType(position);
        if (convertView == null) {
            if (itemtype == TYPE_HEADER) {
                convertView = View.inflate(context, R.layout.item_market_typecode,
                        null);
            } else {
                convertView = View.inflate(context, R.layout.item_market_content2,
                        null);
            }

        }
        Market market = displayList.get(position);
        if (itemtype == TYPE_HEADER) {
            TextView tv_name = ViewFinder.findCachedView(convertView,
                    R.id.tv_name);

            View view_line = ViewFinder
                    .findCachedView(convertView, R.id.line);
            View black_line = ViewFinder.findCachedView(convertView, R.id.black_line);
            View tv_more = ViewFinder.findCachedView(convertView, R.id.tv_more);
            tv_name.setText(NumberUtils.defaultIfNull(market.getName(), ""));

            // A collapsed header gets the right arrow with both divider lines shown, and an
            // expanded header gets the down arrow with the lines hidden. setBounds is needed
            // because setCompoundDrawables draws the drawable at the bounds it is given.
            if (!market.isExpand()) {
                Drawable drawable = context
                        .getResources()
                        .getDrawable(
                                R.drawable.market_list_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_name.setCompoundDrawablePadding(context
                        .getResources().getDimensionPixelOffset(
                                R.dimen.market_icon_padding));
                tv_name.setCompoundDrawables(drawable, null, null, null);
                view_line.setVisibility(View.VISIBLE);
                black_line.setVisibility(View.VISIBLE);
            } else {
                Drawable drawable = context
                        .getResources()
                        .getDrawable(
                                R.drawable.market_list_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                tv_name.setCompoundDrawablePadding(context
                        .getResources().getDimensionPixelOffset(
                                R.dimen.market_icon_padding));
                tv_name.setCompoundDrawables(drawable, null, null, null);
                view_line.setVisibility(View.GONE);
                black_line.setVisibility(View.GONE);
            }

            tv_name.setOnClickListener(this);
            tv_more.setOnClickListener(this);
            // The intent is built on every bind and stored in the tag, so onClick needs no
            // position lookup. It carries the header's name and typeCode as the extras "RankTitle"
            // and "RankType".
            Intent intent = new Intent();
            intent.setClass(context, StockRankActivity.class);
            intent.putExtra("RankTitle", market.getName());
            intent.putExtra("RankType", market.getTypeCode());
            tv_more.setTag(intent);
            // The ExpandTag tells a tap on the name apart from a tap on "more", whose tag is an
            // Intent.
            tv_name.setTag(new ExpandTag(market.getTypeCode()));
        } else {

            TextView tv_name = ViewFinder.findCachedView(convertView,
                    R.id.tv_name);
            TextView tv_subname = ViewFinder.findCachedView(convertView,
                    R.id.tv_subname);
            TextView tv_price = ViewFinder.findCachedView(convertView,
                    R.id.tv_price);
            TextView tv_changeRate = ViewFinder.findCachedView(convertView,
                    R.id.tv_changeRate);

            tv_name.setText(NumberUtils.defaultIfNull(market.getName(), ""));
            // replaceFirst drops the first run of lowercase letters, so "ab123" is shown as "123".
            tv_subname.setText(NumberUtils.defaultIfNull(
                    market.getCode().replaceFirst("[a-z]+", ""), ""));

            tv_price.setTypeface(typeface);
            tv_price.setText(priceFormat.format(market.getPrice()));
            applyTrendColor(market, tv_price);

            tv_changeRate.setTypeface(typeface);
            // Swing and turnover sections show an unsigned percentage, so 0.0345 becomes "3.45%".
            // qualityRelative shows the raw value, so 1.2 becomes "1.20". All other sections show
            // a signed percentage: 0.012 becomes "+1.20%", -0.012 becomes "-1.20%", and zero
            // becomes "+0.00%".
            if ("swingup".equals(market.getTypeCode()) || "swingRank".equals(market.getTypeCode())
                    || "turnoverRate".equals(market.getTypeCode()) || "turnoverrateRank".equals(market.getTypeCode())) {
                tv_changeRate.setText(priceFormat.format(market.getChangePct() * 100) + "%");
            } else if ("qualityRelative".equals(market.getTypeCode())) {
                tv_changeRate.setText(priceFormat.format(market.getChangePct()));
            } else {
                if (market.getChangePct() < 0) {
                    tv_changeRate.setText(priceFormat.format(market.getChangePct() * 100) + "%");
                } else {
                    tv_changeRate.setText("+" + priceFormat.format(market.getChangePct() * 100) + "%");
                }
            }
            applyTrendColor(market, tv_changeRate);
        }
        return convertView;
    }

    /**
     * The colour depends on the section's typeCode, not on the row's value. Up lists use stock_up,
     * down lists use stock_down, and every other code, swingup included, uses black.
     */
    private void applyTrendColor(Market market, TextView textView) {
        if ("up".equals(market.getTypeCode()) || "upRank".equals(market.getTypeCode()) || "threedayupRank".equals(market.getTypeCode())) {
            textView.setTextColor(context.getResources().getColor(
                    R.color.stock_up));
        } else if ("down".equals(market.getTypeCode()) || "downRank".equals(market.getTypeCode()) || "threedaydownRank".equals(market.getTypeCode())) {
            textView.setTextColor(context.getResources().getColor(
                    R.color.stock_down));
        } else if ("swingup".equals(market.getTypeCode())) {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * The typeCode identifies which section a header tap should toggle.
     */
    public class ExpandTag {
        String typeCode;

        ExpandTag(String code) {
            typeCode = code;
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof Intent) {
            context.startActivity((Intent) tag);
        } else if (tag != null && tag instanceof ExpandTag) {
            ExpandTag et = (ExpandTag) tag;
            toggleExpand(allList, displayList, et.typeCode);
        }
    }

    private void toggleExpand(List<Market> allList, List<Market> displayList,
                              String typeCode) {
        // This uses the same lock as setMarkets, so one rebuild cannot run between the other's
        // clear and add steps.
        synchronized (this) {
            if (allList != null) {
                displayList.clear();
                for (Market info : allList) {
                    // Every entry with the tapped typeCode flips, header included, so the header's
                    // arrow and its rows stay in step. For example, a header and two rows all
                    // false become true, and displayList gains the two rows.
                    if (info.getTypeCode().equals(typeCode)) {
                        info.setExpand(!info.isExpand());
                    }

                    // Headers are always listed. Rows of other sections keep their own flags.
                    if (info.isSub() || info.isExpand()) {
                        displayList.add(info);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public void setMarkets(List<Market> rankingList) {
        synchronized (this) {
            // A null or empty list clears both lists, so the saved expand states are forgotten as
            // well.
            if (rankingList == null || rankingList.size() == 0) {
                displayList.clear();
                allList.clear();
            } else {
                // 保存列表折叠状态
                Map<String, Boolean> states = new HashMap<>();
                // Expand states are keyed by typeCode. When several entries share a code, the last
                // one read decides the saved state.
                for (Market market : this.allList) {
                    states.put(market.getTypeCode(), market.isExpand());
                }
                allList.clear();
                allList.addAll(rankingList);
                displayList.clear();
                for (Market market : this.allList) {
                    // A typeCode with no saved state keeps whatever expand flag came with the new
                    // data.
                    Boolean expand = states.get(market.getTypeCode());
                    if (expand != null) {
                        market.setExpand(expand.booleanValue());
                    }
                    if (market.isSub() || market.isExpand()) {
                        displayList.add(market);
                    }
                }
            }
            // This runs on both branches, so clearing the list also refreshes the view.
            notifyDataSetChanged();
        }

    }
}
