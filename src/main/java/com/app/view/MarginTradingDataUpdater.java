/*
 * Turns a list of stock records into chart state on the view. It sizes the point buffers, collects
 * date labels, finds the ranges of close price and index, and adds each record as a point scaled
 * to integer axis bounds. Left labels give the price axis and right labels the index axis, each as
 * max, midpoint and min. It finishes by closing the fill path and asking the view to lay out and
 * redraw.
 */
package com.app.view;

import com.jalvotec.dkwg.entity.TransactionDataDetail;

import java.util.ArrayList;
import java.util.List;

class MarginTradingDataUpdater implements Runnable {
    final MarginTradingView view;
    final List              data;

    MarginTradingDataUpdater(MarginTradingView view, List data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null || data.isEmpty()) {
            return;
        }
        int     len = data.size();
        view.buildPoints(len + 1);
        view.labels = new ArrayList<String[]>();
        double  closeMaxData;
        double  closeMinData;
        double  lsiMaxData;
        double  lsiMinData;
        double  dataTemp;
        double  lsiTemp;
        // The price maximum starts at 0 and the minimum at the first price. The index range starts
        // at 0 in both directions, so it always includes zero: index values 3 and 7 give an axis
        // of 0 to 8.
        closeMaxData = 0;
        closeMinData = ((TransactionDataDetail.StockLSI) data.get(0)).closePrice;
        lsiMaxData = lsiMinData = 0;
        for (int i = 0; i < len; i++) {
            TransactionDataDetail.StockLSI fo = (TransactionDataDetail.StockLSI) data.get(i);
            dataTemp = fo.closePrice;
            lsiTemp = fo.lSI;
            if (dataTemp > closeMaxData) {
                closeMaxData = dataTemp;
            }
            if (dataTemp < closeMinData) {
                closeMinData = dataTemp;
            }
            if (lsiTemp > lsiMaxData) {
                lsiMaxData = lsiTemp;
            }
            if (lsiTemp < lsiMinData) {
                lsiMinData = lsiTemp;
            }
            String tradingDay = fo.tradingDay;
            if(tradingDay != null) {
                // The limit of 2 splits only at the first slash, so a date with several slashes
                // keeps the rest in the second part, and a date with no slash yields a single
                // element.
                view.labels.add(tradingDay.split("/", 2));
            } else {
                view.labels.add(new String[]{"--", "--/--"});
            }
        }
        // The cast truncates, and the maximum then gets 1 added: prices from 12.3 to 15.8 give an
        // axis of 12 to 16.
        int  closeAxisMax = (int) closeMaxData + 1;
        int  closeAxisMin = (int) closeMinData;
        int  lsiAxisMax = (int) lsiMaxData + 1;
        int  lsiAxisMin = (int) lsiMinData;
        for (int i = 0; i < len; i++) {
            TransactionDataDetail.StockLSI fo = (TransactionDataDetail.StockLSI) data.get(i);
            view.addPoint(i, len, fo, closeAxisMax, closeAxisMin, lsiAxisMax, lsiAxisMin);
        }
        // The fill area is closed along the baseline; the price line stays open at its last point.
        view.fillPath.close();
        view.leftLabels = new String[3];
        view.leftLabels[0] = closeAxisMax + "";
        view.leftLabels[2] = closeAxisMin + "";
        // Integer division, so bounds of 12 and 17 give a midpoint label of 14.
        view.leftLabels[1] = (closeAxisMax + closeAxisMin)/2 + "";
        view.rightLabels = new String[3];
        view.rightLabels[0] = lsiAxisMax + "";
        view.rightLabels[2] = lsiAxisMin + "";
        view.rightLabels[1] = (lsiAxisMax + lsiAxisMin)/2 + "";
        view.requestLayout();
        view.invalidate();
    }
}
