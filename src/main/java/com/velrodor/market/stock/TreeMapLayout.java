/*
 * Lays out rectangles for a list of nodes inside a container rectangle, treemap style. The
 * constructor gives every node a target area in score and sorts the nodes, and it keeps the
 * container itself as the shrinking free region. layout() then cuts rows or columns off the free
 * region's top or left edge until every node is placed, writing positions into the nodes
 * themselves. The start index and the container are never reset, so a second layout() call places
 * nothing new.
 */
package com.velrodor.market.stock;

import android.graphics.RectF;

import com.velrodor.market.stock.entity.MarketTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeMapLayout {

    private List<MarketTreeNode> nodes = new ArrayList<>();

    /**
     * This is the caller's container object, so its top and left edges move inward as rows are
     * placed.
     */
    private MarketTreeNode remaining;
    private int start = 0;
    private RectF bounds;


    public TreeMapLayout(MarketTreeNode container, List<MarketTreeNode> list){
        if(container == null || list == null || list.isEmpty()){
            // With no container or no nodes, remaining stays null and nodes stays empty, so
            // layout() returns an empty list without reading remaining.
            return;
        }
        remaining = container;
        nodes.addAll(list);
        // A copy of the original edges, kept because remaining is mutated and padNode needs the
        // untouched left and top.
        bounds = new RectF(container);
        float area = container.width() * container.height();

        float sum = 0;
        for(MarketTreeNode node : list){
            sum += node.maxValue;
        }

        // 一半面积平均分配，另一半按数值比例分配
        float totalArea = area / 2.0f;
        float baseArea = totalArea / nodes.size();

        for(MarketTreeNode node : list){
            // Scores add up to the container area. For a 100x200 container with four nodes,
            // baseArea is 2500, and a node holding a quarter of the maxValue total scores 2500 +
            // 2500 = 5000.
            node.score = (float) (baseArea + totalArea * node.maxValue / sum);
        }

        // Uses MarketTreeNode's own ordering and reorders only the internal list; the caller's
        // list keeps its order but shares the scored node objects.
        Collections.sort(nodes);
    }

    public List<MarketTreeNode> layout() {
        int size = nodes.size();
        while (start < size) {
            int stride;
            float ratio = Float.MAX_VALUE;
            int bestStride = 0;
            // A region narrower than it is tall gets a horizontal row along its top, and otherwise
            // a column along its left edge, so each strip runs along the shorter side.
            if (remaining.width() < remaining.height()) {
                for (stride = 1; stride <= size - start; stride++) {
                    float val = rowRatioWidth(stride);
                    // The strip grows one node at a time while the mean aspect ratio keeps
                    // falling; one node is always accepted, and the first stride that does not
                    // improve ends the search.
                    if (stride == 1 || val < ratio) {
                        ratio = val;
                        bestStride = stride;
                    } else {
                        break;
                    }
                }
                layoutRowHorizontal(bestStride);
            } else {
                for (stride = 1; stride <= size - start; stride++) {
                    float val = rowRatioHeight(stride);
                    if (stride == 1 || val < ratio) {
                        ratio = val;
                        bestStride = stride;
                    } else {
                        break;
                    }
                }
                layoutRowVertical(bestStride);
            }
        }
        return nodes;
    }

    private float rowRatioWidth(int stride) {
        float val = 0;
        // rowSum is the strip's thickness and r is each node's length along it. With width 100 and
        // scores 3000 and 2000, the thickness is 50, the lengths are 60 and 40, and the mean ratio
        // is 1.225, which beats 3.33 for the first node alone.
        float rowSum = sumValue(stride) / remaining.width();
        for (int i = start; i < start + stride; i++) {
            double r = nodes.get(i).score / rowSum;
            val += aspectRatio(r, rowSum);
        }
        return val / stride;
    }

    private float rowRatioHeight(int stride) {
        float val = 0;
        float rowSum = sumValue(stride) / remaining.height();
        for (int i = start; i < start + stride; i++) {
            double r = nodes.get(i).score / rowSum;
            val += aspectRatio(rowSum, r);
        }
        return val / stride;
    }

    private void layoutRowHorizontal(int stride) {
        float sum = sumValue(stride);
        float top = remaining.top;
        float left = remaining.left;
        // The row height comes from the summed scores over the free width, so the node widths in
        // the row fill the free width exactly.
        float width = sum / remaining.width();
        for (int i = start; i < start + stride; i++) {
            MarketTreeNode node = nodes.get(i);
            float w = node.score / width;
            float right = left + w;
            node.set(left, top, right, top + width);
            padNode(node);
            left = right;
        }
        start += stride;
        remaining.top += width;
    }

    private void layoutRowVertical(int stride) {
        float sum = sumValue(stride);
        float top = remaining.top;
        float left = remaining.left;
        float height = sum / remaining.height();
        for (int i = start; i < start + stride; i++) {
            MarketTreeNode node = nodes.get(i);
            float h = node.score / height;
            float bottom = top + h;
            node.set(left, top, left + height, bottom);
            padNode(node);
            top = bottom;
        }
        start += stride;
        remaining.left += height;
    }

    private void padNode(MarketTreeNode node){
        // A node that is not on the container's left or top edge loses 4 units on that side, which
        // leaves a gap between neighbours while its right and bottom stay put.
        if(node.left != bounds.left){
            node.left += 4;
        }
        if(node.top != bounds.top){
            node.top += 4;
        }
    }

    private float sumValue(int stride) {
        float val = 0;
        for (int i = start; i < start + stride; i++) {
            val += nodes.get(i).score;
        }
        return val;
    }

    private double aspectRatio(double a, double b){
        return a < b ? b / a : a / b;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\n");
        for(int i = 0; i < nodes.size(); i++){
            builder.append(nodes.get(i).toString());
            if(i != nodes.size() - 1) {
                builder.append(",\n");
            }
        }
        builder.append("\n}\n");
        return builder.toString();
    }
}
