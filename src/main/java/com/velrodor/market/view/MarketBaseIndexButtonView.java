/*
 * Shows one market index's name, price, change and ratio as a tappable bar, and keeps it updated
 * by a live request. Subclasses supply the layout and draw the expand icon. A request is made only
 * when the view is both active and visible and an index is set. show, setActiveState, setIndexData
 * and setExpandStatus each cancel the current request and then subscribe again, so the new request
 * carries the current index and expand flag. The views and the MarketClient are created in
 * onFinishInflate, so the view must be inflated before any of these calls.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.velrodor.base.format.FormatUtil;
import com.velrodor.common.theme2.ColorUtils;
import com.velrodor.market.helper.MarketFormatter;
import com.velrodor.sdk.market.MarketClient;
import com.velrodor.sdk.market.QueryParams;
import com.velrodor.sdk.market.UPMarketData;

/**
 * 大盘指数概况视图，作为按钮
 */
public abstract class MarketBaseIndexButtonView extends LinearLayout implements View.OnClickListener {
    protected ImageView iconView;
    private TextView nameView;
    private TextView priceView;
    private TextView changeView;
    private TextView ratioView;

    private MarketClient dataRequester;

    /**
     * The index being requested. setIndexData replaces it, compared by reference.
     */
    private UPMarketData indexData;
    /**
     * The data bound last, possibly null. setExpandStatus reuses it to redraw the icon without new
     * data.
     */
    private UPMarketData displayedData;

    /**
     * Receives expand toggles from clicks. Package-visible, like attached.
     */
    IndexEventListener callback;
    protected boolean expanded = false;
    boolean attached = false;
    private boolean visible = false;
    private boolean active = false;

    /**
     * 大盘指数视图点击事件回调
     */
    public interface IndexEventListener {
        void onDataChanged(UPMarketData data);
        void onExpandChanged(boolean expanded);
    }

    public MarketBaseIndexButtonView(Context context) {
        this(context, null);
    }

    public MarketBaseIndexButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the subclass layout into this view itself. changeView may be missing from that
        // layout, so it is null-checked wherever it is used.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        nameView = findViewById(R.id.up_market_optional_index_name);
        priceView = findViewById(R.id.up_market_optional_index_price);
        changeView = findViewById(R.id.up_market_optional_index_change);
        ratioView = findViewById(R.id.up_market_optional_index_ratio);
        iconView = findViewById(R.id.up_market_optional_index_icon);

        dataRequester = new MarketClient(getContext());
    }

    /**
     * 显示自身，开始监听数据变化
     * 如果不主动显示，视图不会主动监听数据变化
     */
    public void show() {
        // visible is set before subscribe, because subscribe returns early unless both visible and
        // active are true.
        visible = true;
        subscribe();
    }

    /**
     * 隐藏自身，停止监听数据变化
     * 如果不主动隐藏，在页面销毁时也不会自动销毁数据监听
     */
    public void hide() {
        visible = false;
        unsubscribe();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * 设置点击事件回调，用于通知点击事件，数据变化事件
     *
     * @param callback 回调
     */
    public void setCallback(IndexEventListener callback) {
        this.callback = callback;
    }

    /**
     * 设置数据变化订阅状态
     *
     * @param state 数据变化订阅状态
     */
    public void setActiveState(boolean state) {
        // 状态没变化，不做处理
        if (active == state) {
            return;
        }
        active = state;
        // The request is always cancelled first. Turning inactive stops at the cancel, and turning
        // active starts a fresh request.
        unsubscribe();
        if (active) {
            subscribe();
        }
    }

    /**
     * 设置指数数据
     *
     * @param data 指数数据
     */
    public void setIndexData(UPMarketData data) {
        // 数据没变化，不做处理
        if (indexData == data) {
            return;
        }
        // 如果在监听数据变化，需要先取消监听，获取数据后再重新监听
        if (active) {
            unsubscribe();
            indexData = data;
            subscribe();
        } else {
            indexData = data;
        }
        // 更新指数名称
        setName(indexData.name);
        // 清空显示的数据，设置为默认"-"
        bindData(null);
    }

    protected void setName(String name) {
        nameView.setText(TextUtils.isEmpty(name) ? "-" : name);
    }

    /**
     * Null shows "-" in the default colour. Data for a different setCode or code than indexData
     * changes no text or colour, but is still kept as displayedData.
     */
    void bindData(UPMarketData data) {
        displayedData = data;

        // 0 means no colour was chosen, and the current text colours are then left as they are.
        int color = 0; // 涨跌颜色
        if (data == null) {
            color = ColorUtils.getDefaultTextColor(getContext());
            priceView.setText("-");
            if (changeView != null) {
                changeView.setText("-");
            }
            ratioView.setText("-");
        } else if (data.setCode == indexData.setCode && TextUtils.equals(data.code, indexData.code)) {
            // 设置数据显示
            color = ColorUtils.getColorByValue(getContext(), data.change);
            priceView.setText(FormatUtil.formatNumber(data.close, data.precision));
            if (changeView != null) {
                changeView.setText(FormatUtil.formatNumber(data.change, data.precision, true));
            }
            ratioView.setText(MarketFormatter.formatPercentWithSign(data.ratio, data.change));
        }
        if (color != 0) {
            priceView.setTextColor(color);
            if (changeView != null) {
                changeView.setTextColor(color);
            }
            ratioView.setTextColor(color);
        }

        // 设置展开和收起的图标
        setExpandIcon(expanded, data);
    }

    @Override
    public void onClick(View v) {
        // Toggles the expanded state first, so the callback receives the new state.
        setExpandStatus(!expanded);
        // 通知回调presenter设置状态切换
        if (callback != null) {
            callback.onExpandChanged(expanded);
        }
    }

    /**
     * 设置视图的展开/收起状态
     *
     * @param isExpanded 展开/收起状态,true为展开状态false为收起状态
     */
    public void setExpandStatus(boolean isExpanded) {
        // 状态没变化，不做处理
        if (expanded == isExpanded) {
            return;
        }
        // The request is rebuilt because its flag is derived from expanded.
        unsubscribe();
        expanded = isExpanded;
        subscribe();
        setExpandIcon(expanded, displayedData);
    }

    public abstract int getLayoutId();

    public abstract void setExpandIcon(boolean expanded, UPMarketData data);


        /**
         * Returns without a request unless the view is active, visible and has an index. It asks
         * for the single setCode and code of that index.
         */
        public void subscribe() {
            // 活动为不活动状态，或者隐藏状态，不订阅数据
            if (!active || !visible){
                return;
            }
            // 如果指数数据不存在，不订阅数据
            if (indexData == null) {
                return;
            }
            QueryParams queryParams = new QueryParams();
            queryParams.add(indexData.setCode, indexData.code);
            // The flag is true when collapsed and false when expanded.
            queryParams.setFlag(!expanded);
            // Always uses request id 0, the same id that unsubscribe clears, so at most one
            // request from this view is outstanding.
            dataRequester.request(0, queryParams, new MarketBaseIndexDataListener(this));

        }

        public void unsubscribe() {
            dataRequester.clear(0);
        }

}
