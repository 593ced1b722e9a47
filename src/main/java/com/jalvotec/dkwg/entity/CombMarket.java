/*
 * Adds to Market a visibility flag that starts hidden, a candle series and a count.
 */
package com.jalvotec.dkwg.entity;

import android.view.View;

import com.syrivo.stockchart.data.CandleSeries;

public class CombMarket extends Market {
    //是否可见
    public int visibility = View.GONE;
    public CandleSeries entrySet;
    //当前赢
    public int count;
}
