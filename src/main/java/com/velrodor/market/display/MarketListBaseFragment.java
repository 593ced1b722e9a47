/*
 * Abstract base for a market list that has a fixed name column and horizontally scrolling data
 * columns, built on MarketListFixedColumnView. initViews takes the titles from the subclass,
 * builds one header per title and registers refresh and scroll listeners. The view then calls back
 * into createView and createScrollView to build rows, and into bindFixedView and bindScrollView to
 * fill them; subclasses supply column widths and cell binding. Data comes in through updateData,
 * which stores the list, picks the content, empty or error state and builds the UPMarketData list
 * that onLoad passes to the stock navigator. MarketListScrollListener writes scrollState, and
 * updateData reads it.
 */
package com.velrodor.market.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.pulltorefresh.UPPullToRefreshBase;
import com.velrodor.common.widget.UPEmptyView;
import com.velrodor.market.MarketBaseFragment;
import com.velrodor.market.adapter.MarketFixedColumnAdapter;
import com.velrodor.market.helper.MarketNavigator;
import com.velrodor.market.view.MarketListFixedColumnView;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.model.AlertSignal;
import com.velrodor.sdk.market.data.AnalysisData;
import com.velrodor.sdk.market.data.BoardQuote;

import java.util.ArrayList;
import java.util.List;

public abstract class MarketListBaseFragment<T> extends MarketBaseFragment implements MarketFixedColumnAdapter.ItemCallback<T>, MarketListFixedColumnView.DataCallback<T> {
    /**
     * Column whose header carries the sort icon. It is set from getDefaultSortIndex, which gives 2
     * unless overridden.
     */
    protected int sortIndex;
    /**
     * resolveSortState toggles between 2 and 1, and getSortIcon shows the neutral icon for any
     * other value.
     */
    protected int sortMode = 2;
    protected int largerTextSize;
    protected int smallerTextSize;
    protected int middleTextSize;
    /**
     * While this is not idle, updateData stores new data but does not display it.
     */
    int scrollState = 0;

    protected UPEmptyView emptyView;
    protected MarketListFixedColumnView<T> listView;
    /**
     * Last list received in refresh mode. It is stored even while scrolling, so it can be ahead of
     * the rows on screen.
     */
    List<T> dataList;

    private ProgressBar progressBar;
    private View[] columnViews;

    /**
     * Holds one entry per displayed row and is read by onLoad. It stays null after a refresh that
     * brings an empty list.
     */
    private ArrayList<UPMarketData> marketDataList;

    /**
     * Header that currently shows the sort icon, set in createTitleView.
     */
    TextView selectedTitleView;
    private String[] titles;

    @Override
    public void initViews(View view) {
        sortIndex = getDefaultSortIndex();
        sortMode = getSortMode();
        progressBar = view.findViewById(R.id.up_market_progress_bar);
        emptyView = view.findViewById(R.id.up_market_empty_view);
        listView = view.findViewById(R.id.up_market_list_view);
        listView.setShowMask(isFixedTitleEnabled());
        listView.setCallback(this, this);
        listView.getListView().setOnRefreshListener(this);
        if (emptyView != null) {
            listView.getListView().setEmptyView(emptyView);
        }

        // Must be loaded before initColumnViews, createScrollView and bindScrollView, which all
        // index into it. A null array from getTitles fails in initColumnViews.
        titles = getTitles();

        initColumnViews();
        // Pull-to-refresh starts enabled here; subclasses may switch it off after calling this
        // method.
        setRefreshEnabled(true);
        largerTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_larger_text_size);
        smallerTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_smaller_text_size);
        middleTextSize = getResources().getDimensionPixelSize(R.dimen.up_market_fixed_column_middle_text_size);

        ((RecyclerView) listView.getListView().getRefreshableView()).addOnScrollListener(new MarketListScrollListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.up_market_list_base_fragment;
    }

    public void setRefreshEnabled(boolean enabled) {
        if (enabled) {
            listView.getListView().setMode(UPPullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.getListView().setMode(UPPullToRefreshBase.Mode.DISABLED);
        }
        listView.getListView().setScrollingWhileRefreshingEnabled(!enabled); // 正在刷新的过程中是否允许滚动
    }

    /**
     * No-op in the base; subclasses that load data override it.
     */
    @Override
    public void stopRefreshData() {
    }

    /**
     * Headers are tagged with their index. Header 0 gets no sort listener, so the name column can
     * never be sorted.
     */
    private void initColumnViews() {
        int count = titles.length;
        columnViews = new View[count];
        ViewGroup.LayoutParams[] params = new ViewGroup.LayoutParams[count];
        for (int i = 0; i < count; i++) {
            String title = titles[i];
            View view = createTitleView(i, title);
            if (i > 0) {
                view.setOnClickListener(sortClickListener);
            }
            view.setTag(i);
            params[i] = getColumnLayoutParams(i);
            columnViews[i] = view;
        }
        listView.addColumns(columnViews, params, 1);
    }

    /**
     * When sortIndex is 0, both branches apply: the drawables are cleared first and the sort icon
     * is then set, so header 0 still shows it.
     */
    public View createTitleView(int position, String title) {
        TextView titleView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.up_market_l2_title_view, null);
        titleView.setText(title);
        if (position == 0) {
            titleView.setPadding(getResources().getDimensionPixelSize(R.dimen.up_market_base_item_padding), 0, 0, 0);
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        if (position == sortIndex) {
            selectedTitleView = titleView;
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getSortIcon(sortMode), null);
        }
        return titleView;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getSortMode() {
        return sortMode;
    }

    protected List<T> getDataList() {
        return dataList;
    }

    /**
     * Mode 2 maps to the descending icon, mode 1 to the ascending icon, and any other mode to the
     * neutral icon.
     */
    Drawable getSortIcon(int mode) {
        Drawable drawable;
        final Context context = getContext();
        if (mode == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_descend);
        } else if (mode == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_ascend);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_icon_sort_none);
        }
        return drawable;
    }

    private Drawable recolorBitmap(Bitmap input) {
        int[] pixels = new int[input.getWidth() * input.getHeight()];
        int width = input.getWidth();
        int height = input.getHeight();

        int count = 0;
        for (int i = 0; i < input.getHeight(); i++) {
            for (int j = 0; j < input.getWidth(); j++) {
                int rgb = input.getPixel(j, i);
                int red = Color.red(rgb);
                int green = Color.green(rgb);
                int blue = Color.blue(rgb);
                int alpha = Color.alpha(rgb);

                if (90 < red && red <= 200
                        && 90 < green && green <= 200
                        && 90 < blue && blue <= 200) {
                } else if (red == 239 && green == 127 && blue == 33) {
                    red = 183;
                    green = 148;
                    blue = 72;
                }

                int pixel = Color.argb(alpha, red, green, blue);
                pixels[count++] = pixel;
            }

        }
        Bitmap output = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return bitmapToDrawable(output);
    }

    /**
     * A BitmapDrawable with a bitmap returns that bitmap directly. A NinePatchDrawable is drawn at
     * its intrinsic size into a new bitmap, which is RGB_565 when opaque and ARGB_8888 otherwise;
     * this also resets the drawable's bounds. Any other drawable gives null.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        if (drawable instanceof NinePatchDrawable) {
            Bitmap bitmaps = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmaps);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmaps;
        } else {
            return bitmap;
        }
    }

    Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Items that are already UPMarketData are reused as they are; any other item gets a new
     * UPMarketData filled by fillMarketData. A null or empty list returns before marketDataList is
     * touched.
     */
    private void buildMarketData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        marketDataList = new ArrayList<>(list.size());
        for (T item : list) {
            UPMarketData th;
            if (item instanceof UPMarketData) {
                th = (UPMarketData) item;
            } else {
                th = new UPMarketData();
                fillMarketData(item, th);
            }
            marketDataList.add(th);
        }
    }

    /**
     * Copies setCode and code from the three recognised types. Any other type leaves md with its
     * default values.
     */
    public void fillMarketData(T item, UPMarketData md) {
        if (item instanceof BoardQuote) {
            BoardQuote quote = (BoardQuote) item;
            md.setCode = quote.setCode;
            md.code = quote.code;
        } else if (item instanceof AnalysisData) {
            AnalysisData quote = (AnalysisData) item;
            md.setCode = quote.setCode;
            md.code = quote.code;
        } else if (item instanceof AlertSignal) {
            AlertSignal quote = (AlertSignal) item;
            md.setCode = quote.setCode;
            md.code = quote.code;
        }
    }

    /**
     * No-op in the base; MarketListFragment loads a page from this offset.
     */
    public void onColumnScrolled(int start) {
    }

    /**
     * Applies a full refresh with offset and sortedIndex both set to -1.
     */
    public void onDataLoaded(List<T> list) {
        updateData(list, -1, -1, true);
    }

    public void onDataChanged() {
    }

    protected void setListVisibility(int visibility) {
        listView.setVisibility(visibility);
    }

    /**
     * In refresh mode the list is stored first. If the user is scrolling, the update stops there
     * and the old rows and marketDataList remain until a later call arrives while idle. Outside
     * refresh mode the list argument is ignored, and the error state appears only when no earlier
     * data exists. Either way refreshIfReady runs at the end.
     */
    public void updateData(List<T> list, int offset, int sortedIndex, boolean refreshMode) {
        if (refreshMode) {
            dataList = list;
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            marketDataList = null;
            if (list != null && !list.isEmpty()) {
                // A list that the server has already sorted skips the local onPageLoaded hook.
                if (!isServerSorted()) {
                    onPageLoaded(list, sortIndex, sortMode);
                }
                buildMarketData(list);
                showContent();
            } else {
                showNoData();
            }
            // The state helpers check isAdded themselves; this check keeps setData from running on
            // a detached fragment.
            if (isAdded()) {
                listView.setData(list, offset, titles, sortedIndex);
            }
        } else {
            if (dataList == null || dataList.size() == 0) {
                showNetworkError();
            }
        }
        listView.getListView().refreshIfReady();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The name and code views are tagged so that bindFixedView can find them with
        // findViewWithTag.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.up_market_l2_column_name_view, parent, false);
        // The row's fixed cell takes the width of column 0.
        view.setLayoutParams(getColumnLayoutParams(0));
        ((TextView) view.findViewById(R.id.up_market_name)).setTag("name");
        ((TextView) view.findViewById(R.id.up_market_code)).setTag("code");
        return view;
    }

    @Override
    public View createScrollView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int len = titles.length;
        for (int i = 1; i < len; i++) {
            View columnView = createColumnTextView(context, linearLayout, i);
            columnView.setTag(titles[i]);
            linearLayout.addView(columnView, getColumnLayoutParams(i));
        }
        return linearLayout;
    }

    @Override
    public void bindFixedView(View rowView, T data) {
        bindFixedItemViews((TextView) rowView.findViewWithTag("name"), (TextView) rowView.findViewWithTag("code"), data);
    }

    @Override
    public void bindScrollView(View rowView, T data) {
        int len = titles.length;
        for (int i = 1; i < len; i++) {
            View columnView = rowView.findViewWithTag(titles[i]);
            bindColumnView(columnView, i, data);
        }
    }

    /**
     * The default cell is a plain text view; MarketListFragment casts it to TextView when binding.
     */
    public View createColumnTextView(Context context, ViewGroup parent, int index) {
        return LayoutInflater.from(context).inflate(R.layout.up_market_l2_column_text_view, parent, false);
    }

    public abstract void bindFixedItemViews(TextView nameView, TextView codeView, T data);

    public abstract void bindColumnView(View view, int index, T data);

    public abstract ViewGroup.LayoutParams getColumnLayoutParams(int index);

    public int getDefaultSortIndex() {
        return 2;
    }

    public boolean isFixedTitleEnabled() {
        return true;
    }

    /**
     * page is used as an index into marketDataList. A negative or out-of-range index, or one that
     * arrives before the list is built, is ignored.
     */
    @Override
    public void onLoad(List<T> list, int page) {
        if (marketDataList == null || page < 0 || page >= marketDataList.size()) {
            return;
        }
        MarketNavigator.openStockList(getContext(), marketDataList, page);
    }

    public abstract String[] getTitles();

    /**
     * With false, every non-empty refresh calls onPageLoaded, which lets the subclass sort
     * locally.
     */
    public boolean isServerSorted() {
        return false;
    }

    public abstract void onPageLoaded(List<T> list, int sortIndex, int sortMode);

    public interface DataListener<T> {
        void onDataLoaded(List<T> list);
    }

    protected void showNoData() {
        showMessage(null);
    }

    /**
     * The list stays visible with its title row hidden, and the empty view shows the data state
     * with the given message, or none for null.
     */
    protected void showMessage(String message) {
        if (!isAdded()) {
            return;
        }
        listView.setVisibility(View.VISIBLE);
        listView.setTitleViewVisibility(View.GONE);
        emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeData, message);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Retry calls showLoading and then startRefreshData through RetryClickListener.
     */
    protected void showNetworkError() {
        if (!isAdded()) {
            return;
        }
        emptyView.showState(UPEmptyView.EmptyType.UPEmptyTypeNetwork, null, new RetryClickListener(this));
        listView.setVisibility(View.VISIBLE);
        listView.setTitleViewVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    protected void showContent() {
        if (!isAdded()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setTitleViewVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides both the list and the empty view; the progress bar remains until one of the other
     * state helpers runs.
     */
    protected void showLoading() {
        if (!isAdded()) {
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Labels 1 to 4 each pick an icon, and any other label clears the right drawable. The icon is
     * scaled to the label height with its aspect ratio kept: for example, a 60×30 icon with a 45
     * px height gets width (45/30)×60 = 90. When the drawable is cleared, the padding keeps its
     * previous value.
     */
    protected void setStockLabel(TextView textView, int label) {
        Drawable drawable = null;
        Context context = getContext();
        if (label == 1) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_rzrq_ic);
        } else if (label == 2) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_xg_ic);
        } else if (label == 3) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_cxg_ic);
        } else if (label == 4) {
            drawable = ContextCompat.getDrawable(context, R.drawable.up_market_stock_label_gzy_ic);
        }
        if (drawable != null) {
            int drawableH = drawable.getIntrinsicHeight();
            int drawableW = drawable.getIntrinsicWidth();

            int height = context.getResources().getDimensionPixelSize(R.dimen.up_market_stock_label_height);
            int width = (int) (((double) height / (double) drawableH) * (double) drawableW);

            drawable.setBounds(0, 0, width, height);

            textView.setCompoundDrawablePadding(10);
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * This is a field initializer, so it runs at construction, before initViews attaches it to the
     * headers.
     */
    private View.OnClickListener sortClickListener = new SortClickListener(this);

    /**
     * Tapping the current column flips mode 2 to 1, and any other mode to 2. Tapping a different
     * column always starts at 2.
     */
    protected int resolveSortState(int viewIndex, int sortIndex, int sortMode) {
        int newMode = 0;
        if (viewIndex == sortIndex) {
            if (sortMode == 2) {
                newMode = 1;
            } else {
                newMode = 2;
            }
        } else { // switch column
            newMode = 2;
        }
        return newMode;
    }
}
