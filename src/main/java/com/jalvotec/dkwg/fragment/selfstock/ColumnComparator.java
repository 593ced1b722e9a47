/*
 * Orders AnalysisData quotes for the fund table by one chosen column, reading the sort direction
 * from the fragment's sortState on every comparison. Columns 0 and 1 compare close and changeRate.
 * Columns 2 to 9 pair up four PriceStat fields (mainFlow, superLargeFlow, largeFlow, mediumFlow):
 * even columns compare value1 and odd columns compare ratio1. sortQuotes creates one comparator
 * per sort and hands it to Collections.sort, so sortState must be set before sortQuotes runs for
 * the direction to apply.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import java.util.Comparator;

import com.velrodor.sdk.market.data.AnalysisData;

/**
 * 数据集合的比较方法，有col的参数
 */

class ColumnComparator implements Comparator {
    /**
     * Only the reference is kept, so sortState is read live at each comparison instead of being
     * captured when the comparator is built.
     */
    final SelfFundsFragment fragment;
    /**
     * Header index as tagged in initViews. Values outside 0 to 9 reach the final return 0, which
     * leaves the list in its current order because Collections.sort is stable.
     */
    final int column;  //针对哪一列排序
    ColumnComparator(SelfFundsFragment fragment, int column) {
        this.fragment = fragment;
        this.column = column;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The comparator is raw, so any element that is not an AnalysisData throws
        // ClassCastException here.
        return compareByColumn((AnalysisData) o1,(AnalysisData) o2);
    }

    /**
     * 针对column的排序方式
     *
     * @param o1
     * @param o2
     * @return
     */
    public int compareByColumn(AnalysisData o1, AnalysisData o2) {
        // State 2 sorts descending: with o2.close larger it returns 1 and o1 goes after o2. Equal
        // values compare as 0 in every column.
        if (column == 0) { //最新价的排序
            // With sortState 0 every pair compares equal, and the stable sort keeps the existing
            // map order.
            if (fragment.sortState == 2) { //逆序
                // Example: closes 10.5 (o1) and 12.0 (o2) in state 2 give Double.compare(12.0,
                // 10.5) = 1, so 12.0 sorts first. Double.compare also places NaN above every
                // number.
                return Double.compare(o2.close, o1.close);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.close, o2.close);
            } else {
                return 0;
            }
        } else if (column == 1) { //涨跌幅度排序
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.changeRate, o1.changeRate);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.changeRate, o2.changeRate);
            } else {
                return 0;
            }
        } else if (column == 2){ //主力/净流入排序
            // If either quote lacks mainFlow the pair counts as equal, so a quote with no flow
            // data is not moved relative to the one it is compared with.
            if (o1.mainFlow == null || o2.mainFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.mainFlow.value1, o1.mainFlow.value1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.mainFlow.value1, o2.mainFlow.value1);
            } else {
                return 0;
            }
        }else if (column == 3){ //主力/净占比排序
            if (o1.mainFlow == null || o2.mainFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.mainFlow.ratio1, o1.mainFlow.ratio1);
            } else if (fragment.sortState== 1) {//正序
                return Double.compare(o1.mainFlow.ratio1, o2.mainFlow.ratio1);
            } else {
                return 0;
            }
        }else if (column == 4){ //3日/净流入排序
            // Columns 4 and 5 read superLargeFlow, the stat the adapter shows in the 3-day cells.
            if (o1.superLargeFlow == null || o2.superLargeFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.superLargeFlow.value1, o1.superLargeFlow.value1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.superLargeFlow.value1, o2.superLargeFlow.value1);
            } else {
                return 0;
            }
        }else if (column == 5){ //3日/净占比排序
            if (o1.superLargeFlow == null || o2.superLargeFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.superLargeFlow.ratio1, o1.superLargeFlow.ratio1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.superLargeFlow.ratio1, o2.superLargeFlow.ratio1);
            } else {
                return 0;
            }
        }else if (column == 6){ //5日/净流入排序
            // Columns 6 and 7 read largeFlow, which the adapter shows in the 5-day cells.
            if (o1.largeFlow == null || o2.largeFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.largeFlow.value1, o1.largeFlow.value1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.largeFlow.value1, o2.largeFlow.value1);
            } else {
                return 0;
            }
        }else if (column == 7){ //5日/净占比排序
            if (o1.largeFlow == null || o2.largeFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.largeFlow.ratio1, o1.largeFlow.ratio1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.largeFlow.ratio1, o2.largeFlow.ratio1);
            } else {
                return 0;
            }
        }else if (column == 8){ //10日/净流入排序
            // Columns 8 and 9 read mediumFlow, which the adapter shows in the 10-day cells.
            if (o1.mediumFlow == null || o2.mediumFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.mediumFlow.value1, o1.mediumFlow.value1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.mediumFlow.value1, o2.mediumFlow.value1);
            } else {
                return 0;
            }
        }else if (column == 9){ //10日/净占比排序
            if (o1.mediumFlow == null || o2.mediumFlow==null){
                return 0;
            }
            if (fragment.sortState == 2) { //逆序
                return Double.compare(o2.mediumFlow.ratio1, o1.mediumFlow.ratio1);
            } else if (fragment.sortState == 1) {//正序
                return Double.compare(o1.mediumFlow.ratio1, o2.mediumFlow.ratio1);
            } else {
                return 0;
            }
        }

        // Reached only for a column number outside 0 to 9.
        return 0;
    }
}
