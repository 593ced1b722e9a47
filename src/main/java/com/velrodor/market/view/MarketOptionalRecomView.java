/*
 * Shows a collapsible panel of up to three recommended alert signals. setData rebuilds the rows,
 * and addItem inflates one row and tags both the row and its icon with the row's index in
 * recomList. removeItem keeps those tags, recomList and the child order aligned. The header's
 * title and arrow depend on whether hideLayout is visible, which serves as the expanded state.
 * expand and collapse toggle hideLayout together with a click-catching shade and report the change
 * to the RecomListener. updatePrices finds rows by their displayed name and writes the formatted
 * change in its change colour.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.common.theme2.CommonUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.UPMarketData;
import com.velrodor.sdk.market.model.AlertSignal;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股界面推荐视图
 */
public class MarketOptionalRecomView extends RelativeLayout implements View.OnClickListener {
    /**
     * Caps both setData and updatePrices; retagItems also assumes at most three rows.
     */
    private static final int MAX_ITEMS = 3;

    private Context context;
    private View shadeView;
    private RelativeLayout topView, bottomView;
    private LinearLayout hideLayout, itemContainer;

    private TextView titleView, emptyView, expandView;
    private TextView exchangeView, moreView;
    /**
     * Same order as the row views in itemContainer; each row's tag is its index in this list.
     */
    private List<AlertSignal> recomList = new ArrayList<>();

    private RecomListener listener;

    public MarketOptionalRecomView(Context context) {
        this(context, null);
    }

    public MarketOptionalRecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(RecomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(context).inflate(R.layout.up_market_optional_recommend_view, this, true);
        bindViews();
    }

    private void bindViews() {
        shadeView = findViewById(R.id.up_market_optional_recommend_shade);
        topView = findViewById(R.id.up_market_optional_recommend_top_view);
        bottomView = findViewById(R.id.up_matket_optional_recommend_bottom_view);
        hideLayout = findViewById(R.id.up_market_optional_recommend_hide_layout);
        itemContainer = findViewById(R.id.up_matket_optional_recommend_item_container);

        titleView = findViewById(R.id.up_market_optional_recommend_title_tv);
        expandView = findViewById(R.id.up_market_optional_recommend_expan_tv);
        emptyView = findViewById(R.id.up_matket_optional_recommend_empty_tv);
        exchangeView = findViewById(R.id.up_matket_optional_recommend_exchange_tv);
        moreView = findViewById(R.id.up_matket_optional_recommend_more_tv);

        shadeView.setOnClickListener(this);
        topView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    /**
     * Null or empty input leaves the current rows and the empty state untouched. Otherwise the
     * rows are rebuilt from the first MAX_ITEMS signals; given five signals, only the first three
     * become rows.
     */
    public void setData(List<AlertSignal> alertSignals) {
        if (alertSignals == null || alertSignals.isEmpty()) {
            return;
        }

        emptyView.setVisibility(GONE);
        bottomView.setVisibility(VISIBLE);

        recomList.clear();
        itemContainer.removeAllViews();
        int size = alertSignals.size() > MAX_ITEMS ? MAX_ITEMS : alertSignals.size();
        for (int i = 0; i < size; i++) {
            addItem(alertSignals.get(i));
        }
        updateHeader();
    }

    public void updatePrices(List<UPMarketData> prices) {
        if (prices == null || prices.isEmpty()) {
            return;
        }

        // Only the first MAX_ITEMS quotes are used. Each quote is compared with the name text of
        // every row and updates the first row whose name equals the quote's name.
        int size = prices.size() > MAX_ITEMS ? MAX_ITEMS : prices.size();
        for (int i = 0; i < size; i++) {
            UPMarketData marketData = prices.get(i);
            for (int j = 0; j < itemContainer.getChildCount(); j++) {
                View child = itemContainer.getChildAt(j);
                TextView crTextView = child.findViewById(R.id.up_matket_optional_recommend_tv_1);
                TextView valueTextView = child.findViewById(R.id.up_matket_optional_recommend_tv_2);
                // Concatenating with an empty string turns the CharSequence into a String for the
                // comparison.
                if (TextUtils.equals("" + crTextView.getText(), marketData.name)) {
                    valueTextView.setText(MarketFormatter.formatPercentChecked(marketData.close, marketData.changeRate, marketData.change));
                    valueTextView.setTextColor(ColorUtils.getChangeColor(getContext(), marketData.changeRate));
                    break;
                }
            }
        }
    }

    /**
     * A null signal is ignored. A new row does not change the visibility of the empty view or the
     * bottom view, so callers outside setData manage that themselves.
     */
    public void addItem(AlertSignal signal) {
        if (signal == null || context == null) {
            return;
        }

        recomList.add(signal);
        View view = LayoutInflater.from(context).inflate(R.layout.up_market_optional_recommend_item, itemContainer, false);

        View item = view.findViewById(R.id.up_matket_optional_recommend_item);
        TextView nameTextView = view.findViewById(R.id.up_matket_optional_recommend_tv_1);
        TextView signalTextView = view.findViewById(R.id.up_matket_optional_recommend_tv_3);
        TextView tagTextView = view.findViewById(R.id.up_matket_optional_recommend_tv_4);

        nameTextView.setText(signal.name);
        signalTextView.setText(signal.signalName == null ? "" : signal.signalName);

        // Example: the third signal added makes the size 3, so its row and icon both get tag 2.
        int index = recomList.size() - 1; // 视图位置与数据index的对应.

        item.setTag(index);
        item.setOnClickListener(this);

        // 图标.
        tagTextView.setTag(index);
        tagTextView.setOnClickListener(this);
        itemContainer.addView(view);
    }

    /**
     * Tags after position are shifted first; then the signal and the view are removed at the same
     * index. Example with three rows, removing row 0: the former rows 1 and 2 take tags 0 and 1. A
     * later click on the former row 1 then reads recomList.get(0), which now holds its signal. An
     * out-of-range position removes nothing, but the empty check below still runs.
     */
    public void removeItem(int position) {
        if (itemContainer.getChildCount() > position && recomList.size() > position) {
            // 调整position之后view的tag.
            retagItems(position);
            // 修改之后的tag处理删除时正确的位置提醒.
            recomList.remove(position);
            itemContainer.removeViewAt(position);
            updateHeader();
        }

        // With no rows left, the empty text replaces the bottom bar.
        if (itemContainer.getChildCount() == 0) {
            emptyView.setVisibility(VISIBLE);
            bottomView.setVisibility(GONE);
        }
    }

    public View getItemView(int position) {
        if (itemContainer.getChildCount() > position) {
            return itemContainer.getChildAt(position);
        }
        return null;
    }

    /**
     * Removing index 2 needs no retagging, because no row follows it within the three-row limit.
     */
    private void retagItems(int position) {
        // 当position=0时, 后面两个view都需要调整tag
        if (position == 0) {
            View view1 = itemContainer.getChildAt(1);
            if (view1 != null) {
                view1.setTag(0);
                view1.findViewById(R.id.up_matket_optional_recommend_tv_4).setTag(0);
            }

            View view2 = itemContainer.getChildAt(2);
            if (view2 != null) {
                view2.setTag(1);
                view2.findViewById(R.id.up_matket_optional_recommend_tv_4).setTag(1);
            }
        } else if (position == 1) {
            // 当position=1时, 第三个view调整tag
            View view2 = itemContainer.getChildAt(2);
            if (view2 != null) {
                view2.setTag(1);
                view2.findViewById(R.id.up_matket_optional_recommend_tv_4).setTag(1);
            }
        }
    }

    /**
     * When expanded, shows the fixed title in bold with the collapse text. When collapsed, it
     * shows the first signal as name and signal in orange, or "--" when the name is empty. With no
     * signals, the previous title text stays.
     */
    private void updateHeader() {
        if (context == null) {
            return;
        }

        Drawable drawable;
        if (hideLayout.getVisibility() == VISIBLE) {
            titleView.setText(context.getString(R.string.up_market_option_hot_recommend));
            titleView.setTextColor(context.getResources().getColor(R.color.up_market_optional_recommend_title_color));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            expandView.setText(context.getString(R.string.up_market_stock_trade_collapse));
            drawable = getResources().getDrawable(R.drawable.up_market_option_recommend_collect_ic);
        } else {
            if (recomList != null && !recomList.isEmpty()) {
                // 展示第一条推荐.
                AlertSignal signal = recomList.get(0);
                titleView.setText(TextUtils.isEmpty(signal.name) ? "--" : signal.name + ": " + (signal.signalName == null ? "" : signal.signalName));
                titleView.setTextColor(Color.parseColor("#ef7f21"));
                titleView.setTypeface(Typeface.DEFAULT);
            }
            expandView.setText(context.getString(R.string.up_market_stock_trade_expand));
            drawable = getResources().getDrawable(R.drawable.up_market_option_recommend_expan_ic);
        }
        // setCompoundDrawables requires bounds to be set already, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        expandView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click, including the one dismissShade triggers, is dropped when
        // CommonUtils.isRapidClick returns true.
        if (CommonUtils.isRapidClick()) return;
        if (id == R.id.up_market_optional_recommend_shade) {
            // 点击 空白区域 收起
            collapse();
        } else if (id == R.id.up_market_optional_recommend_top_view) {
            // hideLayout visibility is the expansion state, so tapping the header acts as a
            // toggle.
            if (hideLayout.getVisibility() == VISIBLE) {
                collapse();
            } else {
                expand();
            }
        } else if (id == R.id.up_matket_optional_recommend_tv_4) {
            // The tag set in addItem, kept current by retagItems, selects the signal.
            notifyTagClick((TextView) v, (int) v.getTag());
        } else if (id == R.id.up_matket_optional_recommend_exchange_tv) {
            if (listener != null) {
                listener.onExchange();
            }
        } else if (id == R.id.up_matket_optional_recommend_more_tv) {
            if (listener != null) {
                listener.onMore();
            }
        } else if (id == R.id.up_matket_optional_recommend_item) {
            // The row's tag is its current index in recomList.
            notifyItemSelected((int) v.getTag());
        }
    }

    private void expand() {
        // The layout must be shown before updateHeader runs, because updateHeader reads its
        // visibility to choose the expanded header.
        hideLayout.setVisibility(VISIBLE);
        shadeView.setVisibility(VISIBLE);
        updateHeader();
        if (listener != null) {
            listener.onExpandChanged(true);
        }
    }

    private void collapse() {
        // Hidden before updateHeader for the same reason, so the collapsed header with the first
        // signal is chosen.
        hideLayout.setVisibility(GONE);
        shadeView.setVisibility(GONE);
        updateHeader();
        if (listener != null) {
            listener.onExpandChanged(false);
        }
    }

    public void dismissShade() {
        if (shadeView.getVisibility() == VISIBLE) {
            // Collapses through the shade's own click handler, so the rapid-click filter applies
            // here as well.
            shadeView.performClick();
        }
    }

    private void notifyTagClick(TextView tagCallback, int position) {
        if (listener != null && recomList != null) {
            // A position not below recomList.size() is ignored.
            if (recomList.size() > position) {
                AlertSignal aslRecom = recomList.get(position);
                listener.onTagClick(tagCallback, aslRecom);
            }
        }
    }

    private void notifyItemSelected(int position) {
        if (listener != null && recomList != null) {
            // Same bound check as notifyTagClick before the signal is read.
            if (recomList.size() > position) {
                AlertSignal aslRecom = recomList.get(position);
                listener.onItemClick(aslRecom);
            }
        }
    }

    /**
     * Receives row, icon, exchange, more and expand-state events; each callback is made only when
     * a listener is set.
     */
    public interface RecomListener {
        void onTagClick(TextView tagView, AlertSignal signal);

        void onItemClick(AlertSignal signal);

        void onExchange();

        void onMore();

        void onExpandChanged(boolean expand);
    }
}
