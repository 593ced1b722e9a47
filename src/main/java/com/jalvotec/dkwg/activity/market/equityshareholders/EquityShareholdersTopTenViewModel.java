/*
 * Display text for one top-ten holder row: the holder's name, and the holding rate formatted to
 * two decimals with "%" appended.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

import android.databinding.ObservableField;

import com.jalvotec.dkwg.entity.EquityShareholdersModel;
import com.jalvotec.dkwg.util.NumberFormatter;

public class EquityShareholdersTopTenViewModel {
    public ObservableField<String> holder = new ObservableField<>();
    public ObservableField<String> percent = new ObservableField<>();

    public EquityShareholdersTopTenViewModel(EquityShareholdersModel.StockHolder stockHolder) {
        holder.set(stockHolder.stockHolder);
        percent.set(NumberFormatter.formatFixed(stockHolder.stockHoldRate,2) + "%");
    }
}
