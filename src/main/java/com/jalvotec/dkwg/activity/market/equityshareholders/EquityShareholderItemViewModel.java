/*
 * Turns one shareholder-change record into fields for data binding. The date and holder name are
 * copied as they are, and the change rate and change amount are formatted to two fixed decimals.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.jalvotec.dkwg.entity.EquityShareholdersModel;
import com.jalvotec.dkwg.util.NumberFormatter;

public class EquityShareholderItemViewModel {

    public ObservableField<String> date = new ObservableField<>();
    public ObservableField<String> own = new ObservableField<>();
    public ObservableField<String> percent = new ObservableField<>();
    public ObservableField<String> num = new ObservableField<>();
    public ObservableBoolean up = new ObservableBoolean();

    public EquityShareholderItemViewModel(EquityShareholdersModel.StockHolderChange stockHolderChange) {
        date.set(stockHolderChange.changeDate);
        own.set(stockHolderChange.stockHolder);
        percent.set(NumberFormatter.formatFixed(stockHolderChange.changeRate, 2));
        num.set(NumberFormatter.formatFixed(stockHolderChange.changeSum, 2));
        // This flag is true only for a positive changeType, so zero and negative values both give
        // false.
        up.set(stockHolderChange.changeType > 0);
    }
}
