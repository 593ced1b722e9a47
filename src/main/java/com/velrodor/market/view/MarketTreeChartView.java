/*
 * Lays out a tree map of market nodes as child views. setData and onSizeChanged both reset and
 * rerun the tree map layout. It runs only once the view has a positive size and a non-empty node
 * list. The laid-out node list replaces the input, and requestLayout then leads to onMeasure and
 * onLayout. These grow or shrink the children to match the nodes and place child i at node i's
 * rectangle. Until a layout has been computed, both passes do only the default FrameLayout work.
 */
package com.velrodor.market.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velrodor.market.stock.TreeMapLayout;
import com.velrodor.market.stock.entity.MarketTreeNode;

import java.util.List;

/**
 * 大盘红绿树图View
 */
public class MarketTreeChartView extends FrameLayout {
    /**
     * Holds the caller's list until layout, then the list returned by TreeMapLayout.
     */
    private List<MarketTreeNode> nodes;
    private boolean hasData = false;
    private boolean sizeReady = false;
    /**
     * Cleared on each data or size change. When data becomes empty it stays false, so existing
     * children are left as they were.
     */
    private boolean layoutDone = false;
    /**
     * Handed to each child only when addMissingChildren creates it; setting it later does not
     * reach existing children.
     */
    private MarketTreeSubView.MarketTreeNodeClickListener itemClickListener;

    public MarketTreeChartView(@NonNull Context context) {
        super(context);
    }

    public MarketTreeChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketTreeChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置数据
     *
     * @param nodes 节点
     */
    public void setData(List<MarketTreeNode> nodes) {
        this.nodes = nodes;
        hasData = nodes != null && !nodes.isEmpty();

        layoutDone = false;
        updateLayout();
    }

    /**
     * 设置item点击事件
     */
    public void setOnItemClick(MarketTreeSubView.MarketTreeNodeClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height blocks the tree map computation until a later size change.
        sizeReady = w > 0 && h > 0;

        layoutDone = false;
        updateLayout();
    }

    private void updateLayout() {
        if (sizeReady && hasData) {
            // TreeMapLayout takes this root, built from 0, 0 and the view's width and height,
            // together with the node list; its result is what onMeasure and onLayout read.
            MarketTreeNode root = new MarketTreeNode(0f, 0f, getWidth(), getHeight());
            TreeMapLayout treeMapLayout = new TreeMapLayout(root, nodes);
            nodes = treeMapLayout.layout();
            layoutDone = true;
            // Forces a new measure and layout pass so children are created and placed for the new
            // rectangles.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!layoutDone) {
            return;
        }

        // The child count is synced first because the loop below casts child i and pairs it with
        // node i.
        addMissingChildren();

        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            MarketTreeSubView subView = (MarketTreeSubView) getChildAt(i);
            MarketTreeNode node = nodes.get(i);
            // Raw pixel sizes are passed as measure specs, which encodes them with the UNSPECIFIED
            // mode; fractions are truncated.
            subView.measure((int) node.width(), (int) node.height());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!layoutDone) {
            return;
        }

        // Called again so the loop below stays in range even without a preceding measure pass.
        addMissingChildren();

        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            // Child i shows node i.
            MarketTreeSubView subView = (MarketTreeSubView) getChildAt(i);
            MarketTreeNode node = nodes.get(i);
            // Binding here recomputes each child's texts and background color on every layout
            // pass.
            subView.setData(node);
            // Float edges are truncated, e.g. a left of 10.7 becomes 10.
            subView.layout((int) node.left, (int) node.top, (int) node.right, (int) node.bottom);
        }
    }

    /**
     * 添加遗漏子项
     */
    private void addMissingChildren() {
        // Adds or removes children so the child count equals the node count. For example, 5
        // children and 8 nodes adds 3, and 8 children and 5 nodes removes the last 3.
        int childCount = getChildCount();
        int size = nodes.size();
        if (childCount < size) {
            for (int i = 0; i < size - childCount; i++) {
                MarketTreeSubView subView = new MarketTreeSubView(getContext());
                subView.setOnItemClick(itemClickListener);
                addView(subView);
            }
        } else if (childCount > size) {
            removeViews(size, childCount - size);
        }
    }
}
