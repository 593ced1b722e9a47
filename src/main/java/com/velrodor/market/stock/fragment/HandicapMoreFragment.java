/*
 * Shows extra quote details for one security in a dialog. It shows a grid of labelled values, plus
 * a second tab built from a detail record when ColorUtils.supportsBlockTab accepts the data's
 * category. The host calls setMarketData, which stores the data and forwards it to both pages, and
 * then calls show. The data must be set before the view is created, because onCreateView picks the
 * one-page or tabbed layout from its category. HqFragment builds its grid once from a title array
 * chosen by category, then refills the cells on each update with the fill method picked by the
 * same tests. BlockFragment loads a detail record, requests quotes for its entries and binds them
 * into clickable rows; a tap opens that security and dismisses the dialog.
 */
package com.velrodor.market.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.base.ui.widget.UPTabLayout;
import com.velrodor.common.theme.ThemeDataCenter;
import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockDetail;
import com.velrodor.common.model.StockItem;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.SchemeRouter;
import com.velrodor.common.widget.TabFragmentAdapter;
import com.velrodor.market.StandaloneMarketFragment;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

/**
 * Dialog host for the two pages. Both pages are created in the constructor and kept for the life
 * of this object, so every setMarketData call reaches the same instances whichever layout is used.
 */
public class HandicapMoreFragment extends DialogFragment {
    /**
     * Array order is tab order. Index 0, the HqFragment, is also the only page placed in the
     * one-page layout; the BlockFragment is then never attached.
     */
    StandaloneMarketFragment[] pages;
    private UPMarketData marketData;
    /**
     * Set only when show actually goes through, and cleared only in onDestroy, so it reads false
     * if show was skipped because state had already been saved.
     */
    private boolean showing;

    public HandicapMoreFragment() {
        pages = new StandaloneMarketFragment[] {
                new HqFragment(),
                new BlockFragment()
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment applies its style when the dialog is built, so setStyle has to run here
        // in onCreate, before onCreateView and the dialog creation.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.UPCommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null marketData falls into the one-page branch, as does a category without the second
        // tab. The choice is made once when the view is created; a later setMarketData with
        // another category does not switch layouts.
        if (marketData == null || !ColorUtils.supportsBlockTab(marketData.category)) {
            View view = inflater.inflate(R.layout.up_market_stock_handicap_more_hq_fragment, container, false);
            // commitAllowingStateLoss lets the child transaction proceed even if the host state
            // was already saved, instead of throwing; the price is that the placement may not be
            // restored after recreation.
            getChildFragmentManager().beginTransaction().replace(R.id.up_market_stock_handicap_content, pages[0]).commitAllowingStateLoss();
            // Only pages[0] receives this call, because it is the only page shown in this layout.
            pages[0].setRefreshing(true);
            return view;
        } else {
            View view = inflater.inflate(R.layout.up_market_stock_handicap_more_fragment, container, false);

            ViewPager viewPager = view.findViewById(R.id.up_market_view_pager);

            UPTabLayout dateTabLayout = view.findViewById(R.id.up_market_tab_layout);

            // The adapter uses the child fragment manager, so both pages are nested inside this
            // dialog. BlockFragment.onClick relies on that nesting when it gets this dialog back
            // through getParentFragment.
            TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager());
            // Titles come from each page, so the tab labels follow the order of the pages array.
            for (StandaloneMarketFragment page : pages) {
                adapter.addTab(page.getTitle(getContext()), page);
            }
            viewPager.setAdapter(adapter);
            // With only two pages, a limit of one keeps both pages alive while either is on
            // screen. Swiping back therefore does not rebuild the HqFragment grid.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setCurrentItem(0);
            // The listener is given this dialog; it handles page switches outside this class.
            viewPager.addOnPageChangeListener(new PageChangeListener(this));

            // Setup TabLayout
            dateTabLayout.setupWithViewPager(viewPager);

            return view;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits a fragment transaction, and committing after state has been saved
        // throws IllegalStateException. In that case the call is dropped silently and showing
        // stays false.
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
            showing = true;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset after super.onDestroy, so isShowing returns false once the fragment is gone;
        // dismissing alone does not clear it before destruction.
        showing = false;
    }

    /**
     * Must be called before show for onCreateView to see the category. The data is forwarded to
     * both pages even when only the first page will be displayed.
     */
    public void setMarketData(UPMarketData data) {
        marketData = data;
        for (StandaloneMarketFragment page : pages) {
            page.setMarketData(data);
        }
    }

    /**
     * Holds one clickable name/ratio row. The bound item is stored as the view tag, so a single
     * shared click listener can tell which entry was tapped.
     */
    private static class HandicapItemHolder {
        View view;
        TextView nameView;
        TextView changeRatioView;

        /**
         * The same listener instance is attached to every row; the listener reads the tag to find
         * what was tapped, not which holder it came from.
         */
        HandicapItemHolder(View view, View.OnClickListener listener) {
            this.view = view;
            this.view.setOnClickListener(listener);

            nameView = view.findViewById(R.id.up_market_stock_handicap_name);
            changeRatioView = view.findViewById(R.id.up_market_stock_handicap_change_ratio);
        }

        void bindQuote(Context context, PriceLevel item) {
            // The tag is what BlockFragment.onClick reads back; it is replaced on every bind, so a
            // tap always acts on the latest item.
            this.view.setTag(item);

            // An empty or null label shows "--" instead of a blank cell.
            this.nameView.setText(TextUtils.isEmpty(item.label) ? "--" : item.label);
            double change = item.price;
            // NaN marks a missing value; it shows "--" in the flat colour instead of a formatted
            // number.
            boolean valid = !Double.isNaN(change);

            this.changeRatioView.setText(valid ? FormatUtil.formatNumber(change, true) : "--");
            // The text comes from item.price, while the colour is chosen by passing item.volume to
            // getChangeColor.
            this.changeRatioView.setTextColor(valid ? ColorUtils.getChangeColor(context, item.volume) : ColorUtils.getFlatColor(context));
        }

        void bindBlockItem(Context context, StockItem item) {
            this.view.setTag(item);

            // An empty or null name shows "--".
            this.nameView.setText(TextUtils.isEmpty(item.name) ? "--" : item.name);
            double change = item.open;
            // Same NaN rule as bindQuote: a NaN open shows "--" in the flat colour.
            boolean valid = !Double.isNaN(change);

            this.changeRatioView.setText(valid ? FormatUtil.formatNumber(change, true) : "--");
            // The text comes from item.open, while the colour is chosen by passing item.close to
            // getChangeColor.
            this.changeRatioView.setTextColor(valid ? ColorUtils.getChangeColor(context, item.close) : ColorUtils.getFlatColor(context));
        }
    }

    /**
     * A grid of title/value cells. The number of cells and their titles are fixed by the first
     * data's category, and later updates only rewrite the value texts and colours.
     */
    public static class HqFragment extends StandaloneMarketFragment {
        /**
         * One value view per title, at the same index as in the title array. It stays null until
         * the first bindMarketData builds the grid, and every fill loop is bounded by its length.
         */
        private TextView[] valueViews;

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.up_market_stock_handicap_more_hq);
        }

        @Override
        public int getLayoutId() {
            return R.layout.up_market_stock_handicap_hq_fragment;
        }

        @Override
        public void initViews(View view) {
        }

        @Override
        public void bindMarketData(View view, @NonNull UPMarketData data) {
            // The grid is built only once; later calls return here. A later data object with
            // another category keeps the first title set, though fillValues may then pick another
            // filler.
            if (valueViews != null) {
                return;
            }
            String[] titles;
            // The first matching test wins, and both stock and option use the same title array.
            // This chain must stay in the same order as the one in fillValues, or a filler would
            // write values under the wrong titles. The Hong Kong test is applied to setCode, not
            // to category.
            if (isStock(data.category) || isOption(data.category)) {
                titles = getResources().getStringArray(R.array.up_market_future_handicap_more_titles);
            } else if (isFund(data.category)) {
                titles = getResources().getStringArray(R.array.up_market_fund_handicap_more_titles);
            } else if (isHk(data.setCode)) {
                titles = getResources().getStringArray(R.array.up_market_hk_handicap_more_titles);
            } else if (isSubject(data.category)) {
                titles = getResources().getStringArray(R.array.up_market_subject_handicap_more_titles);
            } else if (isIndex(data.category)) {
                titles = getResources().getStringArray(R.array.up_market_index_handicap_more_titles);
            } else if(isHsAb(data.category)) {
                titles = getResources().getStringArray(R.array.up_market_hs_ab_handicap_more_titles);
            } else {
                titles = getResources().getStringArray(R.array.up_market_default_handicap_more_titles);
            }
            buildItems((ViewGroup) view, titles);
        }

        private boolean isStock(int marketType) {
            return marketType == 13;
        }

        private boolean isOption(int marketType) {
            return marketType == 14;
        }

        private boolean isFund(int marketType) {
            return marketType == 9;
        }

        private boolean isSubject(int marketType) {
            return marketType == 8;
        }

        private boolean isHk(int marketType) {
            // Accepts the literal value or anything ColorUtils.isHkMarket accepts.
            return marketType == 2 || ColorUtils.isHkMarket(marketType);
        }

        private boolean isIndex(int marketType) {
            // Accepts the literal value or anything ColorUtils.isIndexMarket accepts.
            return marketType == 5 || ColorUtils.isIndexMarket(marketType);
        }

        private boolean isHsAb(int marketType) {
            return ColorUtils.isHsAbMarket(marketType);
        }

        @Override
        public void setMarketData(UPMarketData data) {
            super.setMarketData(data);
            // When the page is not active, the data is only stored and the cells are filled later
            // by startRefreshData.
            if (isActive()) {
                fillValues(data);
            }
        }

        @Override
        public void stopRefreshData() {
        }

        @Override
        public void startRefreshData(int what) {
            // The request code is ignored; the page refills from the data stored by the last
            // setMarketData, if any.
            if (marketData != null) {
                fillValues(marketData);
            }
        }

        private void buildItems(ViewGroup parent, String[] titles) {
            // The array is sized to the title count, which caps how many of a filler's cases ever
            // run.
            valueViews = new TextView[titles.length];

            // Each cell gets half the popup width, so two cells fill one row.
            int part = getResources().getDimensionPixelSize(R.dimen.up_market_stock_handicap_popup_width) / 2;
            LinearLayout row = null;
            for (int i = 0; i < titles.length; i++) {
                // A new row starts at every even index. For example, 5 titles give rows at i=0, 2
                // and 4, and the last row holds a single cell. Rows after the first get the top
                // margin, so the first row sits flush.
                if (i % 2 == 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.up_market_stock_handicap_popup_item_margin_top);
                    }
                    row = new LinearLayout(getContext());
                    parent.addView(row, layoutParams);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(part, LinearLayout.LayoutParams.WRAP_CONTENT);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.up_market_stock_handicap_popup_item, row, false);
                // row is never null here, because i=0 is even and always creates the first row.
                row.addView(view, layoutParams);

                TextView titleView = view.findViewById(R.id.up_market_title);
                titleView.setText(titles[i]);

                // The value view is stored at the title's index, which is the index the fill
                // methods switch on.
                valueViews[i] = view.findViewById(R.id.up_market_value);
            }
        }

        private void fillValues(UPMarketData data) {
            // Same test order as bindMarketData, so each category is filled with the case layout
            // that matches its titles. Stock and option share fillPrice and differ only in the
            // reference price.
            if (isStock(data.category)) {
                fillPrice(data, true);
            } else if (isOption(data.category)) {
                fillPrice(data, false);
            } else if (isFund(data.category)) {
                fillFund(data);
            } else if (isHk(data.setCode)) {
                fillHk(data);
            } else if (isSubject(data.category)) {
                fillSubject(data);
            } else if (isIndex(data.category)) {
                fillIndex(data);
            } else if(isHsAb(data.category)) {
                fillHsAb(data);
            } else {
                fillDefault(data);
            }
        }

        /**
         * f picks the reference price: preSettlementPrice when true (the isStock path),
         * preClosePrice otherwise. That reference colours low, close, high, average price and the
         * level-2 price and amount, and is itself shown at index 3. Indices with no case here show
         * "--". A shorter title array leaves the later cases unused, because the loop stops at
         * valueViews.length.
         */
        private void fillPrice(UPMarketData data, boolean f) {
            // Despite its name, average is the reference price, not data.average. With f true it
            // is prevSettle, otherwise preClose.
            double average = f ? data.prevSettle : data.preClose;
            for (int i = 0; i < valueViews.length; i++) {
                // Every cell starts as "--", so indices without a case, or with missing level-2
                // data, show a placeholder.
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, average);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, average);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, average);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    // The reference price itself is shown uncoloured, so it keeps the colour from
                    // the layout.
                    text = FormatUtil.formatNumber(average, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatNumber(data.average, data.precision);
                    // This case uses ColorUtils.getValueColor, while the other price cells use
                    // MarketFormatter.getValueColor.
                    int color = ColorUtils.getValueColor(getContext(), data.average, average);
                    valueViews[i].setTextColor(color);
                } else if (i == 5) {
                    // open is formatted without data.precision, unlike the price cells above.
                    text = FormatUtil.formatNumber(data.open);
                } else if (i == 6) {
                    // Shows "--" when there is no level-2 data or its volume is zero. The colour
                    // below is still applied whenever level2Data exists, even with zero volume.
                    if (data.level2Data == null || data.level2Data.volume == 0) {
                        text = "--";
                    } else {
                        text = FormatUtil.formatNumber(data.level2Data.price);
                    }
                    if (data.level2Data != null) {
                        int color2 = MarketFormatter.getValueColor(getContext(), data.level2Data.price, average);
                        valueViews[i].setTextColor(color2);
                    }
                } else if (i == 7) {
                    if (data.level2Data == null || data.level2Data.volume == 0) {
                        text = "--";
                    } else {
                        // The amount is volume times price; for example, a volume of 200 at price
                        // 3.5 passes 700 to formatLargeNumber.
                        text = FormatUtil.formatLargeNumber(data.level2Data.volume * data.level2Data.price);
                    }
                    if (data.level2Data != null) {
                        int color2 = MarketFormatter.getValueColor(getContext(), data.level2Data.price, average);
                        valueViews[i].setTextColor(color2);
                    }
                } else if (i == 8) {
                    text = FormatUtil.formatLargeNumber(data.outerVolume);
                    // Outer volume always uses the up colour and inner volume the down colour,
                    // regardless of the values.
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 9) {
                    text = FormatUtil.formatLargeNumber(data.innerVolume);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 10) {
                    text = FormatUtil.formatLargeNumber(data.openInterest);
                } else if (i == 11) {
                    text = FormatUtil.formatLargeNumber(data.amount);
                } else if (i == 12) {
                    text = FormatUtil.formatLargeNumber(data.openInterestChange);
                } else if (i == 13) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                }
                valueViews[i].setText(text);
            }
        }

        private void fillIndex(UPMarketData data) {
            // Low, close and high are coloured against preClose, and preClose is shown uncoloured
            // at index 3. Cells 8 to 10 hold the rise, fall and equal counts.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    text = FormatUtil.formatNumber(data.preClose, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatNumber(data.turnoverRate);
                } else if (i == 5) {
                    text = FormatUtil.formatNumber(data.open);
                } else if (i == 6) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                } else if (i == 7) {
                    text = FormatUtil.formatLargeNumber(data.amount);
                } else if (i == 8) {
                    // The counts go through String.valueOf, so they show as plain integers without
                    // the large-number formatting.
                    text = String.valueOf(data.riseCount);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 9) {
                    text = String.valueOf(data.fallCount);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 10) {
                    text = String.valueOf(data.equalCount);
                    valueViews[i].setTextColor(ColorUtils.getFlatColor(getContext()));
                }
                valueViews[i].setText(text);
            }
        }

        private void fillSubject(UPMarketData data) {
            // Same price block as fillIndex at indices 0 to 3, then volume, amount, the three
            // counts, turnover rate and two market values, 12 cases in all.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    text = FormatUtil.formatNumber(data.preClose, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                } else if (i == 5) {
                    text = FormatUtil.formatLargeNumber(data.amount);
                } else if (i == 6) {
                    text = String.valueOf(data.riseCount);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 7) {
                    text = String.valueOf(data.fallCount);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 8) {
                    text = String.valueOf(data.equalCount);
                    valueViews[i].setTextColor(ColorUtils.getFlatColor(getContext()));
                } else if (i == 9) {
                    text = FormatUtil.formatNumber(data.turnoverRate);
                } else if (i == 10) {
                    text = FormatUtil.formatLargeNumber(data.totalMarketValue);
                } else if (i == 11) {
                    text = FormatUtil.formatLargeNumber(data.circulationMarketValue);
                }
                valueViews[i].setText(text);
            }
        }

        private void fillFund(UPMarketData data) {
            // The price block at indices 0 to 3 is coloured against preClose. The limit prices use
            // fixed up and down colours, and netChange is coloured by its own value.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    text = FormatUtil.formatNumber(data.preClose, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatNumber(data.limitUp, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 5) {
                    text = FormatUtil.formatNumber(data.limitDown, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 6) {
                    // tickNetFlow is formatted through ColorUtils.formatStockValue with the price
                    // precision, not through FormatUtil.
                    text = ColorUtils.formatStockValue(data.tickNetFlow, data.precision);
                } else if (i == 7) {
                    text = FormatUtil.formatNumber(data.open);
                } else if (i == 8) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                } else if (i == 9) {
                    text = FormatUtil.formatLargeNumber(data.amount);
                } else if (i == 10) {
                    text = FormatUtil.formatLargeNumber(data.outerVolume);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 11) {
                    text = FormatUtil.formatLargeNumber(data.innerVolume);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 12) {
                    text = FormatUtil.formatNumber(data.netChange, data.precision);
                    // The colour comes from netChange alone, with no reference price.
                    valueViews[i].setTextColor(MarketFormatter.getChangeColor(getContext(), data.netChange));
                } else if (i == 13) {
                    text = FormatUtil.formatNumber(data.turnoverRate);
                }
                valueViews[i].setText(text);
            }
        }

        private void fillDefault(UPMarketData data) {
            // Has no price block: its 8 cases start with the limit prices and end with the two
            // ratios.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.limitUp, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.limitDown, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 2) {
                    text = FormatUtil.formatLargeNumber(data.outerVolume);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 3) {
                    text = FormatUtil.formatLargeNumber(data.innerVolume);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 4) {
                    text = FormatUtil.formatLargeNumber(data.totalMarketValue);
                } else if (i == 5) {
                    text = FormatUtil.formatLargeNumber(data.circulationMarketValue);
                } else if (i == 6) {
                    // The PE ratio goes through MarketFormatter.formatPeRatio, which takes the
                    // context; the PB ratio below is only formatted to two decimals.
                    text = MarketFormatter.formatPeRatio(getContext(), data.peRatio);
                } else if (i == 7) {
                    text = MarketFormatter.formatTwoDecimals(data.pbRatio);
                }
                valueViews[i].setText(text);
            }
        }

        private void fillHsAb(UPMarketData data) {
            // The widest layout, with 20 cases. The price block and average are coloured against
            // preClose, and the cells from index 13 on hold ratios, share counts and market values
            // without colour.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    text = FormatUtil.formatNumber(data.preClose, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatNumber(data.limitUp, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 5) {
                    text = FormatUtil.formatNumber(data.limitDown, data.precision);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 6) {
                    text = FormatUtil.formatNumber(data.average, data.precision);
                    // Unlike fillPrice, average here is data.average itself, coloured against
                    // preClose.
                    valueViews[i].setTextColor(MarketFormatter.getValueColor(getContext(), data.average, data.preClose));
                } else if (i == 7) {
                    text = FormatUtil.formatNumber(data.open);
                } else if (i == 8) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                } else if (i == 9) {
                    text = FormatUtil.formatLargeNumber(data.amount);
                } else if (i == 10) {
                    text = FormatUtil.formatLargeNumber(data.outerVolume);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 11) {
                    text = FormatUtil.formatLargeNumber(data.innerVolume);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 12) {
                    text = FormatUtil.formatNumber(data.netChange, data.precision);
                    valueViews[i].setTextColor(MarketFormatter.getChangeColor(getContext(), data.netChange));
                } else if (i == 13) {
                    text = FormatUtil.formatNumber(data.turnoverRate);
                } else if (i == 14) {
                    text = MarketFormatter.formatPeRatio(getContext(), data.peRatio);
                } else if (i == 15) {
                    text = MarketFormatter.formatTwoDecimals(data.pbRatio);
                } else if (i == 16) {
                    text = FormatUtil.formatLargeNumber(data.circulationValue);
                } else if (i == 17) {
                    text = FormatUtil.formatLargeNumber(data.circulationMarketValue);
                } else if (i == 18) {
                    text = FormatUtil.formatLargeNumber(data.totalShares);
                } else if (i == 19) {
                    text = FormatUtil.formatLargeNumber(data.totalMarketValue);
                }
                valueViews[i].setText(text);
            }
        }

        private void fillHk(UPMarketData data) {
            // Has 14 cases. It adds the turnover rate after volume, and at index 13 a static PE
            // that uses the same formatter as the PE at index 8.
            for (int i = 0; i < valueViews.length; i++) {
                String text = "--";
                if (i == 0) {
                    text = FormatUtil.formatNumber(data.low, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.low, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 1) {
                    text = FormatUtil.formatNumber(data.close, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.close, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 2) {
                    text = FormatUtil.formatNumber(data.high, data.precision);
                    int color = MarketFormatter.getValueColor(getContext(), data.high, data.preClose);
                    valueViews[i].setTextColor(color);
                } else if (i == 3) {
                    text = FormatUtil.formatNumber(data.preClose, data.precision);
                } else if (i == 4) {
                    text = FormatUtil.formatLargeNumber(data.volume);
                } else if (i == 5) {
                    text = FormatUtil.formatNumber(data.turnoverRate);
                } else if (i == 6) {
                    text = FormatUtil.formatLargeNumber(data.outerVolume);
                    valueViews[i].setTextColor(ColorUtils.getUpColor(getContext()));
                } else if (i == 7) {
                    text = FormatUtil.formatLargeNumber(data.innerVolume);
                    valueViews[i].setTextColor(ColorUtils.getDownColor(getContext()));
                } else if (i == 8) {
                    text = MarketFormatter.formatPeRatio(getContext(), data.peRatio);
                } else if (i == 9) {
                    text = MarketFormatter.formatTwoDecimals(data.pbRatio);
                } else if (i == 10) {
                    text = FormatUtil.formatLargeNumber(data.circulationMarketValue);
                } else if (i == 11) {
                    text = FormatUtil.formatLargeNumber(data.totalMarketValue);
                } else if (i == 12) {
                    text = FormatUtil.formatLargeNumber(data.totalShares);
                } else if (i == 13) {
                    text = MarketFormatter.formatPeRatio(getContext(), data.staticPeRatio);
                }
                valueViews[i].setText(text);
            }
        }

    }

    /**
     * Shows the detail record's bid and ask entries plus up to six items as clickable rows. It
     * loads the record once, then re-requests quotes for its entries on each refresh.
     */
    public static class BlockFragment extends StandaloneMarketFragment implements View.OnClickListener {
        private View subjectTitleView;
        private HandicapItemHolder regionView;
        private HandicapItemHolder industryView;
        /**
         * Fixed at six rows; items past the sixth are never shown.
         */
        private HandicapItemHolder[] subjectViews;

        /**
         * Created in initViews, so stopRefreshData and requestBlock depend on initViews having run
         * first. Every request uses id 0.
         */
        private MarketClient dataLoader;

        /**
         * Stays null until the detail load delivers a record. After that, startRefreshData reuses
         * it instead of loading again.
         */
        StockDetail blockData;

        @Override
        public String getTitle(Context context) {
            return context.getString(R.string.up_market_stock_handicap_more_block);
        }

        @Override
        public int getLayoutId() {
            return R.layout.up_market_stock_handicap_block_fragment;
        }

        @Override
        public void initViews(View view) {
            // The client is created here, so stopRefreshData and requestBlock need initViews to have
            // run first.
            dataLoader = new MarketClient(getContext());

            subjectTitleView = view.findViewById(R.id.up_market_stock_handicap_block_subject_title);
            regionView = new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_region), this);
            industryView = new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_industry), this);
            subjectViews = new HandicapItemHolder[] {
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_1), this),
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_2), this),
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_3), this),
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_4), this),
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_5), this),
                    new HandicapItemHolder(view.findViewById(R.id.up_market_stock_handicap_block_subject_item_6), this)
            };
        }

        @Override
        public void stopRefreshData() {
            // Clears id 0, the only id requestBlock uses, so this stops this page's quote request.
            dataLoader.clear(0);
        }

        @Override
        public void startRefreshData(int what) {
            // Without market data there is no set code or code to load a detail record for.
            if (marketData == null) {
                return;
            }
            if (blockData == null) {
                // First refresh: the detail record is loaded through ThemeDataCenter, and the
                // result goes to DetailCallback, which holds this fragment.
                ThemeDataCenter.loadThemeDetail(getContext(), marketData.setCode, marketData.code, new DetailCallback(this));
            } else {
                // Later refreshes skip the detail load and only request fresh quotes for the
                // stored entries.
                requestBlock(blockData);
            }
        }

        void requestBlock(StockDetail data) {
            // When the page is inactive no request is sent, so a detail record that arrives late
            // does not start a request.
            if (!isActive()) {
                return;
            }
            QueryParams params = new QueryParams();
            params.setFlag(true);
            // Entries are added in the order bid, ask, then each item, using level/remark for the
            // two price levels and market/code for the items.
            if (data.bid != null) {
                params.add(data.bid.level, data.bid.remark);
            }
            if (data.ask != null) {
                params.add(data.ask.level, data.ask.remark);
            }
            if (data.items != null) {
                for (StockItem item : data.items) {
                    params.add(item.market, item.code);
                }
            }
            // Id 0 matches stopRefreshData. The callback also receives the detail record, so the
            // quotes can be matched back to its entries.
            dataLoader.request(0, params, new MarketQuoteCallback(this, data));
        }

        void updateBlock(StockDetail blockData) {
            // A null record leaves every row as it was.
            if (blockData == null) {
                return;
            }
            // A missing bid or ask is skipped, not cleared, so its row keeps whatever it last
            // showed.
            if (blockData.bid != null) {
                regionView.bindQuote(getContext(), blockData.bid);
            }
            if (blockData.ask != null) {
                industryView.bindQuote(getContext(), blockData.ask);
            }
            // A null list counts as zero items. Example: with 2 items the title shows and rows 0
            // and 1 are bound while rows 2 to 5 are hidden; with 0 items the title and all six
            // rows are hidden.
            int subjectCount = blockData.items != null ? blockData.items.size() : 0;
            subjectTitleView.setVisibility(subjectCount > 0 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < subjectViews.length; i++) {
                StockItem item = i < subjectCount ? blockData.items.get(i) : null;
                // A null entry inside the list hides its row just like an index past the end does.
                if (item != null) {
                    subjectViews[i].bindBlockItem(getContext(), item);
                    subjectViews[i].view.setVisibility(View.VISIBLE);
                } else {
                    subjectViews[i].view.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the item last bound by HandicapItemHolder; a row that has never been
            // bound has no tag and is ignored.
            Object object = v.getTag();
            if (object == null) {
                return;
            }
            if (object instanceof PriceLevel) {
                PriceLevel item = (PriceLevel) object;
                SchemeRouter.openStock(v.getContext(), item.level, item.remark);
            } else {
                StockItem item = (StockItem) object;
                SchemeRouter.openStock(v.getContext(), item.market, item.code);
            }
            // When the page is nested through HandicapMoreFragment's child fragment manager, the
            // parent is that dialog. It is closed after navigating so the opened security is not
            // covered.
            DialogFragment dialogFragment = (DialogFragment) getParentFragment();
            if (dialogFragment != null) {
                // Allowing state loss avoids the exception a normal dismiss would throw if the
                // host state was already saved.
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }
}
