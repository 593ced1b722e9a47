/*
 * A callback contract with three void methods, of which only showDetails receives a View.
 */
package com.jalvotec.dkwg.fragment.kline;

import android.view.View;

public interface KLineDetailsListener {

    void showDetails(View view);

    void closeDetails();

    void clickKLineRect();
}
