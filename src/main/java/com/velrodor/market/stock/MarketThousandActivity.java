/*
 * Shows full order-book depth for one stock. The stock comes from the launching intent's "data"
 * extra, and the activity finishes without it. onStart requests depth data through requestType16
 * with id 0 and a ThousandDataCallback, and onStop clears that id. ThousandAdapter pairs buy and
 * sell levels by index into ThousandRow objects, and ThousandViewHolder draws each side with the
 * price colored against the previous close and volumes divided by 100.
 */
package com.velrodor.market.stock;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.UPBaseActivity;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.data.BidAskInfo;

import java.util.ArrayList;

/**
 * 行情组件：千档行情页
 *
 */
public class MarketThousandActivity extends UPBaseActivity implements View.OnClickListener {
    private UPMarketData mData;

    private MarketClient mQuoteClient;

    /**
     * These pixel sizes are read once in initViews. mSmallTextSize replaces mTextSize for volume
     * strings longer than 5 characters, and mPadding is the base unit for row spacing.
     */
    private int mTextSize;
    private int mSmallTextSize;
    private int mPadding;

    private ListView mListView;
    ThousandAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            mData = getIntent().getParcelableExtra("data");
        }
        // Without stock data there is nothing to query, so the activity closes before inflating a
        // layout. The return keeps initViews from running and leaving fields unset.
        if (mData == null) {
            finish();
            return;
        }

        setContentView(R.layout.up_market_thousand_activity);

        initViews();
    }

    private void initViews() {
        mQuoteClient = new MarketClient(this);
        mTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_thousand_text_size);
        mSmallTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_stock_thousand_small_text_size);
        mPadding = getResources().getDimensionPixelSize(R.dimen.up_market_stock_thousand_padding);

        mListView = findViewById(R.id.up_market_stock_list);

        findViewById(R.id.up_market_back_btn).setOnClickListener(this);

        mAdapter = new ThousandAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start and paired with clear(0) in onStop, so a page that returns to the
        // foreground requests again.
        mQuoteClient.requestType16(0, new QueryParams(mData.setCode, mData.code), new ThousandDataCallback(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQuoteClient.clear(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.up_market_back_btn) {
            finish();
        }
    }

    class ThousandAdapter extends BaseAdapter {
        private final Context context;
        private final ArrayList<ThousandRow> rows;

        ThousandAdapter(Context context) {
            this.context = context;
            this.rows = new ArrayList<>();
        }

        void setData(BidAskInfo data) {
            // Rows are rebuilt from scratch each time. Null data leaves an empty list but still
            // notifies the list view.
            rows.clear();

            if (null != data) {
                int count1 = (data.buyList != null ? data.buyList.length : 0);
                int count2 = (data.sellList != null ? data.sellList.length : 0);
                // The row count is the longer side's count. For example, 3 buys and 5 sells give 5
                // rows, and rows 4 and 5 carry only a sell level.
                int count = Math.max(count1, count2);

                for (int i = 0; i < count; i++) {
                    // Order is the 1-based level number shown in the order column.
                    ThousandRow row = new ThousandRow(i + 1);
                    if (i < count1) {
                        row.buy = data.buyList[i];
                    }
                    if (i < count2) {
                        row.sell = data.sellList[i];
                    }
                    rows.add(row);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public ThousandRow getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows are display only; disabled rows neither respond to clicks nor show selection
            // highlight.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThousandViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.up_market_thousand_list_item, parent, false);
                holder = new ThousandViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ThousandViewHolder) convertView.getTag();
            }
            // Padding is set on every bind because recycled views keep the previous row's spacing.
            // With mPadding 4, position 0 gets top 8 and bottom 4, and positions 5, 10 and so on
            // get top 12 to separate groups of five. The last position gets bottom 8, unless it is
            // position 0.
            if (position == 0) {
                convertView.setPadding(0, mPadding * 2, 0, mPadding);
            } else {
                int top = mPadding;
                if (position % 5 == 0) {
                    top = mPadding + mPadding * 2;
                }
                int bottom = mPadding;
                if (position == getCount() - 1) {
                    bottom = mPadding + mPadding;
                }
                convertView.setPadding(0, top, 0, bottom);
            }
            holder.bindRow(getItem(position));
            return convertView;
        }
    }

    private class ThousandViewHolder {
        private final Context context;

        /**
         * Each array holds order, price, volume and big volume at indexes 0 to 3; bindSide relies
         * on that order.
         */
        private final TextView[] buyViews;
        private final TextView[] sellViews;

        ThousandViewHolder(View itemView) {
            this.buyViews = new TextView[] {
                    itemView.findViewById(R.id.up_market_buy_order),
                    itemView.findViewById(R.id.up_market_buy_price),
                    itemView.findViewById(R.id.up_market_buy_vol),
                    itemView.findViewById(R.id.up_market_buy_big)
            };
            this.sellViews = new TextView[] {
                    itemView.findViewById(R.id.up_market_sell_order),
                    itemView.findViewById(R.id.up_market_sell_price),
                    itemView.findViewById(R.id.up_market_sell_vol),
                    itemView.findViewById(R.id.up_market_sell_big)
            };
            this.context = itemView.getContext();
        }

        void bindRow(ThousandRow row) {
            if (row == null) {
                return;
            }

            // A missing side is made INVISIBLE, not GONE, so its views keep their layout space.
            if (row.buy == null) {
                setSideVisible(true, false);
            } else {
                setSideVisible(true, true);
                bindSide(true, row.order, row.buy);
            }
            if (row.sell == null) {
                setSideVisible(false, false);
            } else {
                setSideVisible(false, true);
                bindSide(false, row.order, row.sell);
            }
        }

        private void setSideVisible(boolean isBuy, boolean visible) {
            TextView[] views = (isBuy ? buyViews : sellViews);
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            for (TextView view : views) {
                view.setVisibility(visibility);
            }
        }

        private void bindSide(boolean isBuy, int order, BidAskInfo.BidAskLevel data) {
            TextView[] views = (isBuy ? buyViews : sellViews);

            // The order text comes from a format string filled with the 1-based level number.
            views[0].setText(getResources().getString(isBuy ? R.string.up_market_stock_thousand_buy_order : R.string.up_market_stock_thousand_sell_order, order));
            views[1].setText(FormatUtil.formatNumber(data.price, mData.precision));

            // Volumes are divided by 100 before formatting. A formatted string longer than 5
            // characters, such as one of 6, switches to the small text size.
            String volStr = FormatUtil.formatLargeNumber(data.volume / 100);
            views[2].setTextSize(TypedValue.COMPLEX_UNIT_PX, volStr.length() > 5 ? mSmallTextSize : mTextSize);
            views[2].setText(volStr);

            String bigStr = FormatUtil.formatLargeNumber(data.bigVolume / 100);
            views[3].setTextSize(TypedValue.COMPLEX_UNIT_PX, bigStr.length() > 5 ? mSmallTextSize : mTextSize);
            views[3].setText(bigStr);

            // The price color comes from comparing it with the previous close.
            views[1].setTextColor(ColorUtils.getValueColor(context, data.price, mData.preClose));
            // A zero big volume uses the flat color; otherwise the buy side uses the up color and
            // the sell side the down color.
            if (data.bigVolume == 0) {
                views[3].setTextColor(ColorUtils.getFlatColor(context));
            } else {
                views[3].setTextColor(isBuy ? ColorUtils.getUpColor(context) : ColorUtils.getDownColor(context));
            }
        }
    }

    private class ThousandRow {
        /**
         * The buy and sell sides of one depth level; either side may be null when its list is
         * shorter.
         */
        final int order;
        BidAskInfo.BidAskLevel buy;
        BidAskInfo.BidAskLevel sell;

        ThousandRow(int order) {
            this.order = order;
        }
    }
}
