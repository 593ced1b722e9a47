/*
 * Screen-side operations the stock detail view model calls: opening a stock's detail page, setting
 * the title and listing history dates.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import com.jalvotec.dkwg.entity.DragonSalesDataModel;
import com.jalvotec.dkwg.entity.Stock;

import java.util.List;

public interface DragonStockViewAction {

    void startProductDetails(Stock product);


    void setTitle(String titleValue);
    void showHistoryDate(List<DragonSalesDataModel.Rankhis>rankhis);
}
