/*
 * Base for RecyclerView adapters over UPMarketData lists: subclasses supply the list and
 * per-position lookup, and clicks go to one listener along with the list and the position.
 */
package com.velrodor.market.adapter;

import android.support.v7.widget.RecyclerView;

import com.velrodor.sdk.market.UPMarketData;

import java.util.ArrayList;

/**
 * 行情列表适配器的基类
 */
public abstract class BaseMarketAdapter extends RecyclerView.Adapter {

    /**
     * Public; the setter only assigns it, and null is allowed.
     */
    public OnItemClickListener itemClickListener;

    /** 设置点击监听 **/
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /** 获得列表项 **/
    public abstract ArrayList<UPMarketData> getItems();

    /** 获得指定位置的列表项 **/
    abstract UPMarketData getItem(int position);

    /**
     * 点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<UPMarketData> items, int position);
    }

}
