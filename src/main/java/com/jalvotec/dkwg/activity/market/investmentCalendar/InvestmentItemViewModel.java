/*
 * Fills one row of the calendar list from one of four model types and opens stock detail when the
 * row is tapped. Each setter writes name and ticker plus the shared p2 to p4 slots that the row
 * layout binds to. It also sets showThree to pick the row shape: true for EquDiv and Sectips rows,
 * which fill p2 and p3, and false for the other two, which also fill p4.
 */
package com.jalvotec.dkwg.activity.market.investmentCalendar;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.jalvotec.dkwg.entity.EquDivModel;
import com.jalvotec.dkwg.entity.EquShareFloatModel;
import com.jalvotec.dkwg.entity.EquspoModel;
import com.jalvotec.dkwg.entity.SectipsModel;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.util.NumberFormatter;

public class InvestmentItemViewModel {
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    public ObservableField<String> p2 = new ObservableField<>();
    public ObservableField<String> p3 = new ObservableField<>();
    public ObservableField<String> p4 = new ObservableField<>();
    public ObservableField<String> p5 = new ObservableField<>();

    public ObservableBoolean showThree = new ObservableBoolean();

    private ViewAction mViewAction;

    public InvestmentItemViewModel(ViewAction viewAction) {
        mViewAction = viewAction;
    }

    public void setEquDiv(EquDivModel equDivModel) {
        name.set(equDivModel.secShortName);
        code.set(equDivModel.ticker);
        p2.set(equDivModel.date);
        p3.set(equDivModel.plan);
        showThree.set(true);
    }

    public void setSecTips(SectipsModel sectipsModel) {
        name.set(sectipsModel.secShortName);
        code.set(sectipsModel.ticker);
        // tipsType 0 is shown as resumption of trading; every other value is shown as suspension.
        p2.set(sectipsModel.tipsType == 0 ? "复牌" : "停牌");
        p3.set(sectipsModel.tipsDesc);
        showThree.set(true);
    }

    public void setEquShareFloat(EquShareFloatModel equShareFloatModel) {
        name.set(equShareFloatModel.secShortName);
        code.set(equShareFloatModel.ticker);
        // The share count goes through NumberFormatter to get a shortened form with one decimal.
        p2.set(NumberFormatter.formatWanYiOneDecimal(equShareFloatModel.floatSharesNum));
        // propOfTotal is shown with a percent sign appended and is not rounded here.
        p3.set(equShareFloatModel.propOfTotal + "%");
        p4.set(equShareFloatModel.derestrictType);
        showThree.set(false);
    }

    public void setEquspo(EquspoModel equspoModel) {
        name.set(equspoModel.secShortName);
        code.set(equspoModel.ticker);
        p2.set(""+ equspoModel.issuePrice);
        p3.set(NumberFormatter.formatWanYiOneDecimal(equspoModel.issueShares));
        p4.set(equspoModel.listDate);
        showThree.set(false);
    }


    /**
     * Builds a Stock from the shown name and ticker with type 0 and hands it to the hosting
     * screen. Both fields are null until one of the setters has run.
     */
    public void onClick(View view) {
        Stock stock = new Stock();
        stock.setName(name.get());
        stock.setCode(code.get());
        stock.setType(0);
        mViewAction.toStockDetail(stock);
    }
}
