/*
 * Extends the inherited market list binding with a collapsible mini chart on each quote row.
 * getView reads the row type, supplies the chart layout for new quote rows before delegating to
 * the parent, and then adjusts the returned view. Header rows (type 0) get an expand arrow and an
 * ExpandTag on their container, and quote rows (type 1) get fixed colors, chart data and two
 * listeners that toggle the chart. Each chart's expand state lives in its CombMarket rather than
 * in the view, so recycled rows show the correct state.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.CombMarket;
import com.jalvotec.dkwg.entity.Market;
import com.jalvotec.dkwg.util.ViewFinder;
import com.app.view.SimpleKLineView;

/**
 * 走势adapter
 */
public class MarketAdapter extends MarketListAdapter {
    public MarketAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //通过getItemViewType(position)获取当前条目样式
        final int type = getItemViewType(position);

        // A new quote row is inflated with the chart layout before the parent call, so the view
        // handed to the parent already has the chart views used below; header rows and recycled
        // views are passed on unchanged.
        if (convertView == null && type == 1) {
            //设置为走势图布局
            convertView = View.inflate(context, R.layout.item_market_content3, null);
        }

        convertView = super.getView(position, convertView, parent);


        if (type == 0) {//标题条目
            final TextView tvName = ViewFinder.findCachedView(convertView, R.id.tv_name);
            // The header name loses its compound drawables and click listener here; the arrow
            // inside tvMore shows the expand state instead.
            tvName.setCompoundDrawables(null, null, null, null);
            ViewGroup tvMore = ViewFinder.findCachedView(convertView, R.id.tv_more);
            //绑定图标
            final ImageView imageView = (ImageView) tvMore.getChildAt(0);
            // The tag placed on tvMore below carries this item's type code.
            final Market item = displayList.get(position);

            // A right arrow means collapsed and a down arrow means expanded.
            if (!item.isExpand()) {
                imageView.setImageResource(R.drawable.market_list_arrow_right);
            } else {
                imageView.setImageResource(R.drawable.market_list_arrow_down);
            }
            //清除标题点击事件
            tvName.setOnClickListener(null);
            //父容器标记当前类型
            tvMore.setTag(new MarketListAdapter.ExpandTag(item.getTypeCode()));
        } else if (type == 1) {//走势条目
            //设置价格颜色 黑色
            TextView tvPrice = ViewFinder.findCachedView(convertView, R.id.tv_price);
            // Price is black and the change rate uses the stock_up color on every quote row,
            // whatever the parent set.
            tvPrice.setTextColor(context.getResources().getColor(R.color.black));

            TextView change = ViewFinder.findCachedView(convertView, R.id.tv_changeRate);
            change.setTextColor(context.getResources().getColor(R.color.stock_up));

            //获取对应条目
            CombMarket item = (CombMarket) displayList.get(position);
            //绑定对应值
            final View kLineLayout = ViewFinder.findCachedView(convertView, R.id.simpleKLineLayout);
            SimpleKLineView kLineView = ViewFinder.findCachedView(convertView, R.id.simpleKLineView);
            final ImageView showSimpleKLine = ViewFinder.findCachedView(convertView, R.id.showSimpleKLine);


            //根据是否收起 显示不同样式
            final CombMarket combMarket = item;
            // Visibility is read from the item on every bind, so a recycled view shows this item's
            // state rather than the last one's.
            kLineLayout.setVisibility(combMarket.visibility);
            showSimpleKLine.setImageResource(combMarket.visibility == View.GONE ? R.drawable.simple_kline_arrow_down : R.drawable.simple_kline_arrow_top);

            //点击百分比区域的操作
            change.setOnClickListener(new KLineToggleClickListener(this, kLineLayout, combMarket, showSimpleKLine));
            //点击箭头区域的操作
            showSimpleKLine.setOnClickListener(new KLineArrowClickListener(this, kLineLayout, combMarket, showSimpleKLine));

            //设置走势图数据
            kLineView.setDataAndNotifyChanged(combMarket.entrySet, combMarket.count);

        }
        return convertView;
    }

}
