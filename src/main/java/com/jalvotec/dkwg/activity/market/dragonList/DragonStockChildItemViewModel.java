/*
 * Turns one DragonMKTs record into the display strings for a single row: the name, the buy and
 * sell amounts, and the buy and sell ratios as percentages. When either side's amount is zero,
 * that side shows "--" placeholders and sets its zero flag instead of being formatted.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.jalvotec.dkwg.entity.DragonMKTs;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.text.DecimalFormat;

public class DragonStockChildItemViewModel {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> buyCount = new ObservableField<>();
    public ObservableField<String> sellCount = new ObservableField<>();
    public ObservableField<String> buyRate = new ObservableField<>();
    public ObservableField<String> sellRate = new ObservableField<>();
    public ObservableBoolean buyzero = new ObservableBoolean();
    public ObservableBoolean sellzero = new ObservableBoolean();
    /**
     * Shared "0.00" pattern, so a ratio of 0.1234 times 100 becomes "12.34".
     */
    private DecimalFormat mDF;

    public DragonStockChildItemViewModel() {
        mDF = new DecimalFormat("0.00");
    }

    public void init(DragonMKTs dragonMKTs) {
        name.set(dragonMKTs.sales);
        // The ratio is formatted only when the amount is non-zero. A zero amount hides both the
        // count and the rate, even if buyPro holds a value.
        if (dragonMKTs.buyVal == 0) {
            buyzero.set(true);
            buyCount.set("--");
            buyRate.set("--");
        } else {
            buyzero.set(false);
            buyCount.set(NumberFormatter.formatWanYiOneDecimal(dragonMKTs.buyVal));
            buyRate.set(mDF.format(dragonMKTs.buyPro * 100.0) + "%");
        }
        if (dragonMKTs.sellVal == 0) {
            sellzero.set(true);
            sellRate.set("--");
            sellCount.set("--");
        } else {
            sellzero.set(false);
            sellCount.set(NumberFormatter.formatWanYiOneDecimal(dragonMKTs.sellVal));
            sellRate.set(mDF.format(dragonMKTs.sellPro * 100.0) + "%");
        }
    }
}
