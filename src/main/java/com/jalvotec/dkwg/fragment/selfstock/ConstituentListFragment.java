/*
 * Lists the constituent stocks of an index, ranked by a sort type chosen from the fragment's
 * alias. When the page becomes visible it starts the refresh timer and requests the ranking if
 * nothing is loaded yet; every refresh tick requests it again. The reply comes back through
 * ConstituentCallback to onDataLoaded, which turns each row into a Market tagged with the sort
 * type. ConstituentAdapter then draws each Market, using that tag to pick the percent format and
 * text colour.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.TypefaceUtil;
import com.jalvotec.dkwg.util.ViewFinder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ConstituentListFragment
        extends ProductFooterFragment {
    /**
     * Order matters: resolveSortType picks these by index, and the chosen value is stored on each
     * Market as its type code.
     */
    public static final String[] SORT_TYPES = {
            "up", "down", "turnoverRate"
    };
    private RequestCallback rankCallback = new ConstituentCallback(this, JSONArray.class);

    // Accessor used by the request callback
    static void accessOnDataLoaded(ConstituentListFragment fragment, JSONArray jsonArray) {
        fragment.onDataLoaded(jsonArray);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        registerRefreshTime();
        // Only a visible page with an empty list loads here; later loads come from onRefreshTime.
        if (items.size() == 0) {
            requestData();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Stops the refresh ticks while hidden, pairing with the registration in onUserVisible.
        unregisterRefreshTime();
    }

    @Override
    public void onRefreshTime(int i) {
        super.onRefreshTime(i);
        requestData();
    }

    /**
     * Maps the alias to a sort type, e.g. "成分股换手率" gives "turnoverRate"; any other alias gives an
     * empty string, which is sent as the request type and stored on each Market, so those rows get
     * a signed percent and black text.
     */
    private String resolveSortType() {
        if ("成分股涨幅".equals(getAlias())) {
            return SORT_TYPES[0];
        }
        if ("成分股幅".equals(getAlias())) {
            return SORT_TYPES[1];
        }
        if ("成分股换手率".equals(getAlias())) {
            return SORT_TYPES[2];
        } else {
            return "";
        }
    }


    @Override
    public String getSymbol() {
        // Drops the first run of lowercase letters, e.g. "sh600000" becomes "600000"; a symbol
        // without lowercase letters is returned unchanged.
        return super.getSymbol().replaceFirst("[a-z]+", "");
    }

    private void requestData() {
        Map<String,String> params = new HashMap<>();
        params.put("code",getSymbol());
        params.put("type", resolveSortType());
        // The request carries the stripped code and the sort type; the reply is delivered to
        // rankCallback.
        RequestProvider.getInstance().put(this,params,"/front/stock/IdxStockRank.do",rankCallback);
    }

    private void onDataLoaded(JSONArray jsonArray) {
        setItemsWithTotal(parseMarkets(jsonArray), false, -1);
        setSourceData();
        updateTips();
    }

    /**
     * Each row is read as an array of code, price, change as a fraction, name and suspension flag;
     * missing numbers come back as NaN from optDouble and a missing flag as 0 from optInt.
     */
    private List<Market> parseMarkets(JSONArray jsonArray) {
        List<Market> list = new ArrayList<>();
        JSONArray row = null;
        // A row that is not an array leaves row null, so the next read throws; the catch then ends
        // the loop and the rows parsed before it are still returned.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                row = jsonArray.optJSONArray(i);
                String code = row.optString(0);
                double price = row.optDouble(1);
                double pct = row.optDouble(2);
                String name = row.optString(3);
                int suspension = row.optInt(4);
                if (name != null) {
                    Market market = new Market();
                    // This tag later decides how the adapter formats and colours the row.
                    market.setTypeCode(resolveSortType()); // 标记市场类型
                    market.setName(name);
                    market.setPrice(price);
                    market.setType(0);
                    market.setCode(code);
                    market.setChangePct(pct);
                    market.setSuspension(suspension);
                    list.add(market);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    @Override
    public MultiTypeAdapter createAdapter(Context context) {
        return new ConstituentAdapter(context);
    }

    @Override
    public void onFooterItemClick(View view, int i, long l) {
        Stock stock = (Stock) items.get(i);
        Intent intent = new Intent();
        intent.setClass(getActivity(), StockDetailActivity.class);
        // The tapped item is sent whole under "object", which this putExtra overload requires to
        // be Serializable or Parcelable.
        intent.putExtra("object", stock);
        startActivity(intent);
    }

    private void initViews(View inflate) {

    }

    /**
     * Draws one Market per row: name, code without its letter prefix, a two-decimal price and a
     * percent change, with colours picked from the row's type code.
     */
    private static class ConstituentAdapter
            extends PlaceholderAdapter {
        private DecimalFormat percentFormat;
        private DecimalFormat priceFormat;
        private Typeface typeface;

        @Override
        public boolean isEnabled(Object item) {
            return item instanceof Market;
        }

        @Override
        public View inflateView(Context context, View cacheView, Object item, int position) {
            // A recycled view is reused only when it carries a tag; otherwise the constituent row
            // layout is inflated fresh.
            if (cacheView == null || cacheView.getTag() == null) {
                cacheView = View.inflate(context, R.layout.item_index_constituent_stock, null);
            }

            TextView name = (TextView) ViewFinder.findCachedView(cacheView, R.id.tv_name);
            TextView subname = (TextView) ViewFinder.findCachedView(cacheView, R.id.tv_subname);
            TextView price = (TextView) ViewFinder.findCachedView(cacheView, R.id.tv_price);
            TextView changeRate = (TextView) ViewFinder.findCachedView(cacheView, R.id.tv_changeRate);

            Market market = (Market) item;
            name.setText(NumberUtils.defaultIfNull(market.getName(), ""));
            // Shows the code with its first lowercase run removed, e.g. "sz000001" shows as
            // "000001".
            subname.setText(NumberUtils.defaultIfNull(market.getCode().replaceFirst("[a-z]+", ""), ""));

            price.setTypeface(typeface);
            // Two decimals with half-up rounding, e.g. 3.456 shows as "3.46".
            price.setText(priceFormat.format(market.getPrice()));
            setColorByType(context, market, price);
            changeRate.setTypeface(typeface);

            // The percent format multiplies by 100, so 0.0123 gives "1.23%". Swing, turnover and
            // qualityRelative codes show it unsigned; every other code, including "up", "down" and
            // the empty one, prefixes "+" to non-negative values, giving "+1.23%", while -0.005
            // gives "-0.50%". Of SORT_TYPES only "turnoverRate" reaches the unsigned branches.
            if ("swingup".equals(market.getTypeCode()) || "swingRank".equals(market.getTypeCode())
                    || "turnoverRate".equals(market.getTypeCode()) || "turnoverrateRank".equals(market.getTypeCode())
                    ) {
                changeRate.setText(percentFormat.format(market.getChangePct()));
            } else if ("qualityRelative".equals(market.getTypeCode())) {
                changeRate.setText(percentFormat.format(market.getChangePct()));
            } else {
                if (market.getChangePct() < 0) {
                    changeRate.setText(percentFormat.format(market.getChangePct()));
                } else {
                    changeRate.setText(("+" + percentFormat.format(market.getChangePct())).trim());
                }
            }
            setColorByType(context, market, changeRate);
            return cacheView;
        }

        /**
         * "up" and its rank variants use stock_up, "down" and its variants stock_down, and every
         * other code, including "turnoverRate" and the empty one, black.
         */
        private void setColorByType(Context context, Market market, TextView view) {
            if ("up".equals(market.getTypeCode()) || "upRank".equals(market.getTypeCode())) {
                view.setTextColor(context.getResources().getColor(R.color.stock_up));
            } else if ("threedayupRank".equals(market.getTypeCode())) {
                view.setTextColor(context.getResources().getColor(R.color.stock_up));
            } else if ("down".equals(market.getTypeCode()) || "downRank".equals(market.getTypeCode())) {
                view.setTextColor(context.getResources().getColor(R.color.stock_down));
            } else if ("threedaydownRank".equals(market.getTypeCode())) {
                view.setTextColor(context.getResources().getColor(R.color.stock_down));
            } else if ("swingup".equals(market.getTypeCode())) {
                view.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                view.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        /**
         * The typeface and both formats are built once per adapter and reused for every row rather
         * than per inflateView call.
         */
        private ConstituentAdapter(Context context) {
            typeface = TypefaceUtil.loadTypeface(context, "fonts/arial.ttf");
            percentFormat = new DecimalFormat("0.00%");
            percentFormat.setRoundingMode(RoundingMode.HALF_UP);
            priceFormat = new DecimalFormat("0.00");
            priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        }
    }

}
