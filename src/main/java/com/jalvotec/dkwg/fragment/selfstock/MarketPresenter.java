/*
 * Drives the market screen: it sends two network requests, formats stock and sector values into
 * TextViews, runs the banner and index-stock pagers with their dot indicators, and opens detail
 * and ranking activities. hideLoading and onError each send both requests, and the two callbacks
 * hand the parsed replies, tagged 1 or 2, to the listener (the host when it implements
 * ArgsHandler). setupHeader, setupStockPager and the bind methods render data into views, sharing
 * one two-decimal formatter and one Typeface. Pager state lives in fields so that refreshes reuse
 * views while page counts stay the same.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.FundFlowActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.activity.market.StockRankActivity;
import com.jalvotec.dkwg.activity.market.TradeRankActivity;
import com.jalvotec.dkwg.adapter.IndexPagerAdapter;
import com.jalvotec.dkwg.adapter.MarketBannerPagerAdapter;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.entity.MarketIndexTop;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.Preconditions;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.TypefaceUtil;
import com.app.view.AutoScrollViewPager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketPresenter implements View.OnClickListener, MarketViewCallback {

    private Context context;
    private Typeface typeface;
    private DecimalFormat decimalFormat;
    /**
     * Bound to the Looper of the thread that constructs the presenter; postCallback runs its
     * dispatches there.
     */
    private Handler handler = new Handler();

    /**
     * Package-private so the request callbacks and PresenterCallbackTask can read it; it stays
     * null when the host does not implement ArgsHandler, and then every result is dropped.
     */
    MarketViewCallback.ArgsHandler listener;

    private FragmentHost host;

    /**
     * Field initializers, including the two request callbacks, run before this body, so they
     * capture this while listener is still null; they read listener only when a response arrives.
     */
    public MarketPresenter(FragmentHost host) {
        this.host = host;
        if (host instanceof MarketViewCallback.ArgsHandler) {
            listener = (MarketViewCallback.ArgsHandler) host;
        }

        // Shared by the numeric bind methods: two decimals, rounding half up, so 0.125 prints as
        // 0.13 and -0.125 as -0.13.
        decimalFormat = new DecimalFormat("0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        // The host's Activity is kept as the Context for every resource lookup and startActivity
        // call below.
        context = host.getActivity();
        typeface = TypefaceUtil.loadTypeface(context, "fonts/arial.ttf");
    }

    /**
     * Opens the fund-flow screen with the currently selected banner index, which is -1 until a
     * banner page has been selected.
     */
    @Override
    public void onRefreshDone() {

        //to fund activity;

        Intent intent = new Intent(context, FundFlowActivity.class);
        intent.putExtra("position", bannerPosition);
        context.startActivity(intent);

    }

    /**
     * Opens the stock ranking screen; RankCode is put only when CommonUtil.isNullOrEmpty(code)
     * returns false, so the receiving screen must cope with it missing.
     */
    @Override
    public void showMessage(String title, String type, String code) {
        Intent intent = new Intent();
        intent.setClass(context, StockRankActivity.class);
        intent.putExtra("RankTitle", title);
        intent.putExtra("RankType", type);
        if (!CommonUtil.isNullOrEmpty(code)) {
            intent.putExtra("RankCode", code);
        }
        context.startActivity(intent);
    }

    @Override
    public void refreshData() {
        Intent intent = new Intent(context, TradeRankActivity.class);
        // 0 opens the industry sectors and 1 the concept sectors (see onDataReady).
        intent.putExtra("RankType", 0);
        context.startActivity(intent);
    }

    @Override
    public void onDataReady() {
        Intent intent = new Intent(context, TradeRankActivity.class);
        intent.putExtra("RankType", 1);
        context.startActivity(intent);
    }

    /**
     * Toggles a collapsible section, with tabView's current visibility deciding the direction;
     * afterwards tabView and each of sourceViews have opposite visibility. A visible tabView is
     * hidden, the arrow points right and sourceViews appear; otherwise tabView is shown, the arrow
     * points down and sourceViews are hidden.
     */
    @Override
    public void setupTabs(TextView textView, View tabView, View[] sourceViews) {
        boolean isFold = tabView.getVisibility() == View.VISIBLE;

        Drawable drawable;

        if (isFold) {
            drawable = context.getResources().getDrawable(R.drawable.market_list_arrow_right);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the arrow would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        } else {
            drawable = context.getResources().getDrawable(R.drawable.market_list_arrow_down);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        tabView.setVisibility(isFold ? View.GONE : View.VISIBLE);

        textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.market_icon_padding));
        textView.setCompoundDrawables(drawable, null, null, null);

        for (View view : sourceViews) {
            view.setVisibility(isFold ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStockClick(Stock stock) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("object", stock);
        context.startActivity(intent);
    }

    /**
     * Sends both requests independently; the replies can arrive in either order, each through its
     * own callback tagged 1 or 2.
     */
    @Override
    public void hideLoading() {
        requestIndexTop();

        requestIndexBottom();
    }

    @Override
    public void onError() {
        requestIndexTop();

        requestIndexBottom();
    }

    /**
     * Flashes a view when a value moves, using a Map<String, Double> in the view's tag to remember
     * the last value per key. The first call for a view only seeds the map. Later calls compare:
     * with 10.0 stored, data 10.5 plays the red animation, 9.5 the green one and 10.0 none; the
     * new value is then stored.
     */
    @Override
    public void showLabel(View view, String key, double data){
        Map<String, Double> map = (Map<String, Double>) view.getTag();

        if(map != null && map.get(key) != null){
            View temp = view;
            Double oldData = map.get(key);
            if(data > oldData){
                temp.setBackgroundResource(R.drawable.stock_ani_red);
                AnimationDrawable drawable = (AnimationDrawable) temp.getBackground();
                // stop before start restarts the frame animation if a previous flash is still
                // running.
                drawable.stop();
                drawable.start();
            }else if (data < oldData){
                temp.setBackgroundResource(R.drawable.stock_ani_green);
                AnimationDrawable drawable = (AnimationDrawable) temp.getBackground();
                drawable.stop();
                drawable.start();
            }
            map.put(key,data);
            view.setTag(map);

        }else {
            // When the tag has no map, or no entry for this key, the tag is replaced by a fresh
            // one-entry map, so entries for other keys are discarded.
            Map<String,Double> params = new HashMap<>();
            params.put(key,data);
            view.setTag(params);
        }

    }


    /**
     * Colors by the sign of change (up, down, gray for zero) and writes change and percent, with a
     * plus only when change is positive; negatives get their minus from DecimalFormat. Example:
     * change 0.5 and changePct 0.0123 give "+0.50  +1.23%"; change -0.5 and -0.0123 give "-0.50
     * -1.23%".
     */
    @Override
    public void bindStockChange(TextView textView, Stock stock) {
        Stock object = Preconditions.checkNotNull(stock);

        TextView mView = Preconditions.checkNotNull(textView);

        mView.setTypeface(typeface);
        Resources resources = context.getResources();

        boolean positive = true;
        if (object.getChange() < 0) {
            mView.setTextColor(resources.getColor(R.color.stock_down));
            positive = false;
        } else if (object.getChange() > 0) {
            mView.setTextColor(resources.getColor(R.color.stock_up));
            positive = true;
        } else {
            mView.setTextColor(resources.getColor(R.color.gray));
            positive = false;
        }

        String sign = positive ? "+" : "";

        // changePct is a fraction, hence the multiplication by 100; the sign prefix comes from
        // change, not from changePct.
        String change = sign + decimalFormat.format(object.getChange()) + "  " + sign + decimalFormat.format(object.getChangePct() * 100) + "%";

        textView.setText(change);
    }

    /**
     * Same color rule as bindStockChange, but only the price is shown, e.g. 12.3 becomes "12.30".
     */
    @Override
    public void bindStockPrice(TextView textView, Stock stock) {
        Stock object = Preconditions.checkNotNull(stock);

        TextView mView = Preconditions.checkNotNull(textView);

        mView.setTypeface(typeface);

        if (object.getChange() < 0) {
            mView.setTextColor(context.getResources().getColor(R.color.stock_down));
        } else if (object.getChange() > 0) {
            mView.setTextColor(context.getResources().getColor(R.color.stock_up));
        } else {
            mView.setTextColor(context.getResources().getColor(R.color.gray));
        }

        textView.setText(decimalFormat.format(object.getPrice()));
    }

    @Override
    public void bindStockName(TextView textView, Stock stock) {
        textView.setText(NumberUtils.defaultIfNull(Preconditions.checkNotNull(stock).getName(), ""));
    }

    @Override
    public void bindTradeName(TextView textView, TradeUpDown trade) {
        textView.setText(NumberUtils.defaultIfNull(Preconditions.checkNotNull(trade).getTrade(), ""));
    }

    /**
     * Shows tradeRate, a fraction, as a signed percent colored by its sign: 0.0345 gives "+3.45%",
     * -0.0345 gives "-3.45%" and 0 gives "0.00%" in grey.
     */
    @Override
    public void bindTradePrice(TextView textView, TradeUpDown trade) {
        TextView tv = Preconditions.checkNotNull(textView);
        TradeUpDown mTrade = Preconditions.checkNotNull(trade);
        Resources resources = context.getResources();

        boolean positive = true;

        tv.setTypeface(typeface);
        double price = mTrade.getTradeRate();
        try {
            if (price > 0) {
                positive = true;
                tv.setTextColor(resources.getColor(R.color.stock_up));
            } else if (price < 0) {
                positive = false;
                tv.setTextColor(resources.getColor(R.color.stock_down));
            } else {
                positive = false;
                tv.setTextColor(resources.getColor(R.color.grey));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        double tradePercent = price * 100;
        String tradePrice = (positive ? "+" : "") + decimalFormat.format(tradePercent) + "%";

        textView.setText(tradePrice);
    }

    @Override
    public void bindTradeChange(TextView textView, TradeUpDown trade) {
        textView.setText(NumberUtils.defaultIfNull(Preconditions.checkNotNull(trade).getName(), ""));
    }

    /**
     * Shows change and changeRate side by side; the color and both plus signs follow change alone.
     * Example: change 12.3 with changeRate 0.0123 gives "+12.30  +1.23%".
     */
    @Override
    public void bindTradeVolume(TextView textView, TradeUpDown trade) {

        TextView mTextView = Preconditions.checkNotNull(textView);
        TradeUpDown mTrade = Preconditions.checkNotNull(trade);
        Resources resources = context.getResources();

        boolean positive = true;


        mTextView.setTypeface(typeface);
        double tradePrice = mTrade.getChange();
        try {
            if (tradePrice < 0) {
                positive = false;
                mTextView.setTextColor(resources.getColor(R.color.stock_down));
            } else if (tradePrice > 0) {
                mTextView.setTextColor(resources.getColor(R.color.stock_up));
                positive = true;
            } else {
                mTextView.setTextColor(resources.getColor(R.color.grey));
                positive = false;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        double percent = mTrade.getChangeRate() * 100;

        String price = (positive ? "+" : "") + decimalFormat.format(tradePrice) + "  " +
                (positive ? "+" : "") + decimalFormat.format(percent) + "%";

        textView.setText(price);
    }

    /**
     * Queues a dispatch of args onto the handler's thread; the listener is looked up when the task
     * runs, not when it is posted.
     */
    private void postCallback(Object... args) {
        handler.post(new PresenterCallbackTask(this, args));
    }

    /**
     * One callback instance is reused for every index-top request.
     */
    private RequestCallback indexTopCallback = new IndexTopCallback(this, MarketIndexTop.class);


    private MarketBannerPagerAdapter bannerAdapter;

    /**
     * One dot per banner, in page order, so a page index also indexes this list.
     */
    private ArrayList<View> bannerDots = new ArrayList<>();
    private List<MarketIndexTop.Banner> banners = new ArrayList<>();

    /**
     * Last selected banner page, or -1 before any selection; read by onRefreshDone and
     * updateBannerDot.
     */
    private int bannerPosition = -1;

    /**
     * A non-empty bannerList replaces the stored banners and shows viewList; a null or empty one
     * hides viewList but keeps the previous banners. The pager is rebuilt only when the banner
     * count changes: going from 3 to 4 banners rebuilds the dots, listener and adapter and returns
     * to page 0, while going from 3 to 3 only calls notifyDataSetChanged.
     */
    @Override
    public void setupHeader(View[] viewList, TextView tv_subTitle, AutoScrollViewPager bannerPager, LinearLayout pagerLayout, List<MarketIndexTop.Banner> bannerList) {

        int oldSize = banners.size();

        if (bannerList != null && bannerList.size() != 0) {
            banners.clear();
            banners.addAll(bannerList);
            for (View view : viewList) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            for (View view : viewList) {
                view.setVisibility(View.GONE);
            }
        }

        boolean sourceChange = oldSize != banners.size();

        if (sourceChange) {

            buildBannerDots(pagerLayout, banners.size());

            bannerPager.setInterval(5000);
            bannerPager.setCurrentItem(0);
            // Keeps every banner page alive; with one banner the value is 0, which ViewPager
            // raises to its minimum of 1.
            bannerPager.setOffscreenPageLimit(banners.size() - 1);

            // The listener reads titles from the copy in banners, which later refreshes update in
            // place.
            BannerPageListener bannerPageListener = new BannerPageListener(tv_subTitle, banners);

            bannerPager.setOnPageChangeListener(bannerPageListener);

            bannerAdapter = new MarketBannerPagerAdapter(context, banners);

            bannerPager.setAdapter(bannerAdapter);

            if (banners.size() > 0) {
                // Called directly so the subtitle and the first dot are set before any swipe; the
                // size check avoids get(0) on an empty list.
                bannerPageListener.onPageSelected(0);
            }

        } else {
            // Reached when the count is unchanged; on a first call with no banners, the adapter
            // still has to be created here.
            if (bannerAdapter == null) {
                bannerAdapter = new MarketBannerPagerAdapter(context, banners);

                bannerPager.setAdapter(bannerAdapter);

            } else {
                bannerAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Stock under their own id react; all other clicks are ignored.
        Object obj = v.getTag(v.getId());
        if (obj instanceof Stock) {
            onStockClick((Stock) obj);
        }
    }

    private class BannerPageListener implements ViewPager.OnPageChangeListener {

        private TextView titleView;

        private List<MarketIndexTop.Banner> bannerList;

        BannerPageListener(TextView view, List<MarketIndexTop.Banner> bannerList) {
            titleView = view;
            this.bannerList = bannerList;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Stores position for onRefreshDone and updateBannerDot, then shows that banner's title;
         * position must be a valid index into bannerList.
         */
        @Override
        public void onPageSelected(int position) {
            bannerPosition = position;
            titleView.setText(bannerList.get(position).title);
            updateBannerDot();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private ArrayList<View> indexDots = new ArrayList<>();
    /**
     * Pages of three stocks each, one page per pager item.
     */
    private List<List<Stock>> stockGroups = new ArrayList<>();
    private IndexPagerAdapter indexAdapter;

    /**
     * Selected stock page, or -1 before any selection; used only to highlight indexDots.
     */
    private int indexPosition = -1;

    /**
     * Only a non-empty grouping replaces stockGroups, so fewer than three stocks keep the previous
     * pages. As with the banners, the dots, listener and adapter are rebuilt only when the page
     * count changes: going from 6 to 9 stocks (2 to 3 pages) rebuilds them, while going from 7 to
     * 8 stocks stays at 2 pages and only calls setGroups.
     */
    @Override
    public void setupStockPager(AutoScrollViewPager stockPager, LinearLayout pagerLayout, List<Stock> stockList) {

        int oldSize = stockGroups.size();

        List<List<Stock>> source = groupStocks(stockList);

        if (source != null && source.size() != 0) {
            stockGroups.clear();
            stockGroups.addAll(source);
        }

        boolean sourceChange = oldSize != stockGroups.size();


        if (sourceChange) {

            AppLog.debug("makeIndexViewPager", "sourceChanged with size " + stockGroups.size());

            buildIndexDots(pagerLayout, stockGroups.size());

            stockPager.setInterval(5000);
            stockPager.setCurrentItem(0);
            stockPager.setOffscreenPageLimit(stockGroups.size() - 1);

            IndexDotPageListener pageListener = new IndexDotPageListener();

            stockPager.setOnPageChangeListener(pageListener);

            indexAdapter = new IndexPagerAdapter(context, this, this);

            stockPager.setAdapter(indexAdapter);

            indexAdapter.setGroups(stockGroups);

            if (stockGroups.size() > 0) {
                pageListener.onPageSelected(0);
            }

        } else {

            AppLog.debug("makeIndexViewPager", "sourceNotChanged with size " + stockGroups.size());

            if (indexAdapter == null) {
                indexAdapter = new IndexPagerAdapter(context, this, this);
                stockPager.setAdapter(indexAdapter);
                indexAdapter.setGroups(stockGroups);

            } else {
                indexAdapter.setGroups(stockGroups);
            }

        }
    }

    // Splits the list into pages of three stocks; a trailing remainder is dropped
    private List<List<Stock>> groupStocks(List<Stock> stockList) {

        // Example: 8 stocks give size 2 and the pages [0,3) and [3,6); the pages are subList views
        // backed by stockList, so they share its elements rather than copying them.
        List<List<Stock>> result = new ArrayList<>();

        int size = stockList.size() / 3;

        for (int i = 1; i <= size; i++) {
            List<Stock> temp = stockList.subList((i - 1) * 3, i * 3);
            result.add(temp);
        }


        return result;
    }

    /**
     * Rebuilds the stock-page dots from scratch, one per page: 6 dp squares with 4 dp left and
     * right margins. It also makes the indicator row visible.
     */
    private void buildIndexDots(LinearLayout pagerLayout, int number) {
        pagerLayout.setVisibility(View.VISIBLE);
        pagerLayout.removeAllViews();
        indexDots.clear();
        int size = ScreenUtil.dp2px(context, 6);
        int margin = ScreenUtil.dp2px(context, 4);

        for (int i = 0; i < number; i++) {
            TextView dot = createDot(size, margin, i);
            pagerLayout.addView(dot);
            indexDots.add(dot);
        }
    }

    /**
     * Same construction as buildIndexDots, but for the banner row and bannerDots.
     */
    private void buildBannerDots(LinearLayout pagerLayout, int number) {

        pagerLayout.setVisibility(View.VISIBLE);
        pagerLayout.removeAllViews();
        bannerDots.clear();

        int size = ScreenUtil.dp2px(context, 6);
        int margin = ScreenUtil.dp2px(context, 4);

        for (int i = 0; i < number; i++) {

            TextView dot = createDot(size, margin, i);

            pagerLayout.addView(dot);

            bannerDots.add(dot);
        }
    }

    /**
     * Builds one size-by-size dot with horizontal margins and the dot drawable as its background;
     * highlighting relies on the setSelected calls in updateBannerDot and updateIndexDot.
     */
    private TextView createDot(int size, int margin, int i) {
        TextView dot = new TextView(context.getApplicationContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

        params.setMargins(margin, 0, margin, 0);

        dot.setLayoutParams(params);

        Drawable drawable = context.getResources().getDrawable(R.drawable.market_banner_dot);

        dot.setBackgroundDrawable(drawable);

        return dot;
    }

    private void updateBannerDot() {
        // Ignores positions outside the dot list, such as 3 with three dots, or -1; otherwise
        // exactly one dot ends up selected.
        if (bannerDots.size() - 1 >= bannerPosition && bannerPosition >= 0) {
            for (View dot : bannerDots) {
                dot.setSelected(false);
            }
            bannerDots.get(bannerPosition).setSelected(true);
        }
    }

    private void updateIndexDot() {
        // Same bounds rule as updateBannerDot, applied to indexDots and indexPosition.
        if (indexDots.size() - 1 >= indexPosition && indexPosition >= 0) {
            for (View dot : indexDots) {
                dot.setSelected(false);
            }
            indexDots.get(indexPosition).setSelected(true);
        }
    }

    /**
     * Keeps indexPosition and the dot highlight in step with the visible stock page.
     */
    private class IndexDotPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            indexPosition = position;
            updateIndexDot();

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The reply arrives in indexTopCallback, which dispatches it with code 1.
     */
    private void requestIndexTop() {
        RequestProvider.getInstance().put(host,
                null, "/front/stock/indexTop.do", indexTopCallback);
    }

    private RequestCallback indexBottomCallback = new IndexBottomCallback(this, JSONObject.class);

    /**
     * The reply arrives in indexBottomCallback, which expects a JSONObject and dispatches code 2.
     */
    private void requestIndexBottom() {

        RequestProvider.getInstance().put(host,
                null, "/front/stock/indexbottom.do", indexBottomCallback);
    }

    /**
     * Flattens the stock groups into one list: each non-empty group object yields a header Market
     * marked sub, followed by one Market of type 0 per data row. Each row is an array [code,
     * price, changePct, name, suspension]. Example: one group {name, typeCode, data: [[c, 1.0,
     * 0.01, n, 0]]} gives [header, child].
     */
    List<Market> parseMarkets(JSONArray jsonArray) {

        List<Market> result = new ArrayList<>();

        try {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.optJSONObject(i);

                // Null or empty group objects are skipped entirely, header included.
                if (object != null && object.length() != 0) {

                    String name = object.optString("name");

                    String typeCode = object.optString("typeCode");

                    Market title = new Market();

                    title.setName(name);
                    title.setTypeCode(typeCode);
                    title.setSub(true);
                    // Only the first group keeps Market's default expand state; headers and rows
                    // of later groups get expand set to false.
                    if (i != 0) {
                        title.setExpand(false);
                    }

                    result.add(title);

                    JSONArray data = object.optJSONArray("data");

                    // A group without a data array throws here; the catch below then returns what
                    // was parsed, ending with that group's header.
                    int dataLength = data.length();

                    if (dataLength != 0) {

                        for (int j = 0; j < dataLength; j++) {

                            JSONArray jsonData = data.optJSONArray(j);

                            String code = jsonData.optString(0);

                            double price = jsonData.optDouble(1);

                            double changePct = jsonData.optDouble(2);

                            String childName = jsonData.optString(3);

                            int isSuspension = jsonData.optInt(4);

                            if (childName != null) {
                                Market market = new Market();

                                market.setTypeCode(typeCode);
                                market.setName(childName);
                                market.setPrice(price);
                                market.setType(0);
                                market.setCode(code);
                                market.setChangePct(changePct);
                                market.setSuspension(isSuspension);

                                if (i != 0) {
                                    market.setExpand(false);
                                }

                                result.add(market);
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any failure, including a null jsonArray, stops parsing and returns the list built so
            // far, so callers never get null.
            e.printStackTrace();
        }

        return result;
    }


}
