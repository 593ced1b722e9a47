/*
 * Base RecyclerView adapter that puts header views first, then the subclass's real items, then
 * footer views, and maps between adapter positions and item positions. Headers and footers live in
 * sparse arrays keyed by their view type: 100000 plus index for headers and 200000 plus index for
 * footers. A view type therefore both selects the stored view and separates the two groups. Every
 * real item reports view type 0, and subclasses create and bind items through the abstract
 * methods, receiving positions with the header count subtracted.
 */
package com.velrodor.base.ui.recycler;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提供增加Header及Footer的Adapter基类。
 * 在创建Adapter的时候, 需要继承该类而不是RecyclerView.Adapter, 并且实现onCreateItemViewHolder代替onCreateViewHolder
 */
public abstract class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    private static final int HEADER_TYPE_BASE = 100000;
    private static final int FOOTER_TYPE_BASE = 200000;

    private SparseArrayCompat<View> headers = new SparseArrayCompat<>();
    private SparseArrayCompat<View> footers = new SparseArrayCompat<>();

    /**
     * 添加Header视图
     *
     * @param header Header视图
     */
    public void addHeader(View header) {
        // The key is the next free index above the base, so keys stay in insertion order and
        // keyAt(position) maps header positions directly.
        headers.put(headers.size() + HEADER_TYPE_BASE, header);
    }

    /**
     * 添加Footer视图
     *
     * @param footer Footer视图
     */
    public void addFooter(View footer) {
        footers.put(footers.size() + FOOTER_TYPE_BASE, footer);
    }

    /**
     * 移除所有header视图
     */
    public void removeHeaders() {
        headers.clear();
    }

    /**
     * 移除所有footer视图
     */
    public void removeFooters() {
        footers.clear();
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headers.keyAt(position);
        } else if (isFooterPosition(position)) {
            // Example: with 2 headers and 5 items, the first footer sits at position 7, which is
            // index 7 - 2 - 5 = 0 and type 200000.
            return footers.keyAt(position - getHeadersCount() - getRealItemCount());
        } else {
            return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The stored View itself becomes the holder's itemView, and header and footer holders are
        // never bound afterwards.
        if (headers.get(viewType) != null) {
            return new HeaderViewHolder(headers.get(viewType));
        } else if (footers.get(viewType) != null) {
            return new HeaderViewHolder(footers.get(viewType));
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Example: with 2 headers, adapter position 4 binds item 2. The cast assumes item holders
        // came from onCreateItemViewHolder.
        onBindItemViewHolder((VH) holder, position - getHeadersCount());
    }

    @Override
    public final int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    private boolean isHeaderPosition(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterPosition(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Position Type
     * @return ViewHolder
     */
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 获取真正Item数量
     *
     * @return int
     */
    public abstract int getRealItemCount();

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder
     * @param position position
     */
    public abstract void onBindItemViewHolder(VH holder, int position);

    /**
     * Header ViewHolder
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
