/*
 * Shows market index quotes as pages of a ViewPager, and each page fills three quote cells from
 * one group of stocks. setGroups replaces the group list. It rebuilds the page views only when the
 * number of groups changes, so there is always one cached page for each group. instantiateItem
 * binds the name, price and change of each stock into the cached page for that position, and sets
 * the shared click listener on each cell. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager drop and recreate its pages, which binds the latest quotes
 * again.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.fragment.selfstock.MarketPresenter;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CheckUtils;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.TypefaceUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 指数分页adapter
 */
public class IndexPagerAdapter extends PagerAdapter {
    /**
     * Each inner list is the stocks for one page. instantiateItem reads indexes 0, 1 and 2, so
     * each group needs at least three entries or get throws.
     */
    private List<List<Stock>> groups;
    /**
     * Page views are inflated once per group and reused across rebinds. The view at index i shows
     * the group at index i.
     */
    private List<View> pages;

    private Context context;

    private MarketPresenter callback;

    private View.OnClickListener clickListener;

    private DecimalFormat priceFormat;

    private Typeface typeface;

    public void setGroups(List<List<Stock>> lists) {
        // An empty input is ignored, so the groups and pages already on screen stay as they are.
        if (lists.size() == 0) {
            return;
        }
        AppLog.debug("makeIndexViewPager", "sourceNotChanged with size " + lists.size());
        // The group count is compared before and after the replace. For example, two groups
        // replaced by two keep the same two views, while two groups replaced by three inflate
        // three new views.
        int initSize = groups.size();
        groups.clear();
        groups.addAll(lists);
        if (initSize != groups.size()) {
            initPages();
        }
        notifyDataSetChanged();
    }

    public IndexPagerAdapter(Context context, MarketPresenter callback, View.OnClickListener listener) {
        this.context = context;
        this.groups = new ArrayList<>();
        this.pages = new ArrayList<>();
        this.callback = callback;
        this.clickListener = listener;
        // With HALF_UP and "0.00", 1.006 becomes "1.01" and 2 becomes "2.00".
        priceFormat = new DecimalFormat("0.00");
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        typeface = TypefaceUtil.loadTypeface(this.context, "fonts/arial.ttf");
    }

    private void initPages() {
        pages.clear();
        for (int i = 0; i < groups.size(); i++) {
            pages.add(View.inflate(context, R.layout.include_market_header_index, null));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int index = position % pages.size();
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // getCount returns pages.size(), so the position is already below it and index equals
        // position.
        int index = position % pages.size();
        // The same cached View instance is added on every instantiation. destroyItem must have
        // removed it from its parent first, or addView throws because the view still has a parent.
        container.addView(pages.get(index), 0);

        View view = pages.get(index);
        List<Stock> stocks = groups.get(index);

        ViewGroup vp_01 = view.findViewById(R.id.pro_01);
        Stock stock = stocks.get(0);
        // The stock is stored under the cell's own id as the tag key, so a click handler can fetch
        // it with getTag(cellId).
        vp_01.setTag(vp_01.getId(), stock);
        bindName((TextView) vp_01.getChildAt(0), stock);
        bindPrice((TextView) vp_01.getChildAt(1), stock);
        bindChangeText((TextView) vp_01.getChildAt(2), stock);
        callback.showLabel(vp_01, stock.getCode(), stock.getChange());
        vp_01.setOnClickListener(clickListener);

        ViewGroup vp_02 = view.findViewById(R.id.pro_02);
        Stock stock2 = stocks.get(1);
        vp_02.setTag(vp_02.getId(), stock2);
        bindName((TextView) vp_02.getChildAt(0), stock2);
        bindPrice((TextView) vp_02.getChildAt(1), stock2);
        bindChangeText((TextView) vp_02.getChildAt(2), stock2);
        callback.showLabel(vp_02, stock2.getCode(), stock2.getChange());
        vp_02.setOnClickListener(clickListener);

        ViewGroup vp_03 = view.findViewById(R.id.pro_03);
        Stock stock3 = stocks.get(2);
        vp_03.setTag(vp_03.getId(), stock3);
        bindName((TextView) vp_03.getChildAt(0), stock3);
        bindPrice((TextView) vp_03.getChildAt(1), stock3);
        bindChangeText((TextView) vp_03.getChildAt(2), stock3);
        callback.showLabel(vp_03, stock3.getCode(), stock3.getChange());
        vp_03.setOnClickListener(clickListener);

        return pages.get(index);
    }

    /**
     * The colour and the plus sign follow the sign of change, and the percentage is changePct
     * times 100. For example, change 1.5 with pct 0.0123 shows "+1.50  +1.23%" in stock_up. Change
     * -0.8 with pct -0.004 shows "-0.80  -0.40%" in stock_down. Zero shows in gray with no sign.
     */
    public void bindChangeText(TextView tv_change, Stock stock) {
        stock = CheckUtils.checkNotNull(stock);
        tv_change = CheckUtils.checkNotNull(tv_change);
        tv_change.setTypeface(typeface);
        Resources res = context.getResources();
        boolean up = false;
        if (stock.getChange() < 0) {
            tv_change.setTextColor(res.getColor(R.color.stock_down));
        } else if (stock.getChange() > 0) {
            up = true;
            tv_change.setTextColor(res.getColor(R.color.stock_up));
        } else {
            tv_change.setTextColor(res.getColor(R.color.gray));
        }
        // Only a positive change gets "+". Negative values get their minus sign from the
        // formatter, and the prefix on the percentage also follows change, not changePct.
        String pre = "";
        if (up) {
            pre = "+";
        }
        tv_change.setText(pre + priceFormat.format(stock.getChange()) + "  " + pre
                + priceFormat.format(stock.getChangePct() * 100) + "%");
    }

    /**
     * The price colour is chosen by the sign of change, not by the price itself.
     */
    public void bindPrice(TextView tv_price, Stock stock) {
        stock = CheckUtils.checkNotNull(stock);
        tv_price = CheckUtils.checkNotNull(tv_price);
        tv_price.setTypeface(typeface);
        if (stock.getChange() < 0) {
            tv_price.setTextColor(context.getResources().getColor(
                    R.color.stock_down));
        } else if (stock.getChange() > 0) {
            tv_price.setTextColor(context.getResources().getColor(
                    R.color.stock_up));
        } else {
            tv_price.setTextColor(context.getResources().getColor(R.color.gray));
        }
        tv_price.setText(priceFormat.format(stock.getPrice()));
    }

    public void bindName(TextView tv_name, Stock stock) {
        stock = CheckUtils.checkNotNull(stock);
        // A null name is shown as an empty string.
        tv_name.setText(NumberUtils.defaultIfNull(stock.getName(), ""));
    }

    /**
     * 获取当前界面有分组
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page is stale, so each notifyDataSetChanged
        // destroys and recreates every page.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself.
        return view == object;
    }
}
