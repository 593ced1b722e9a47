/*
 * The layout is bound through data binding to a DragonStockViewModel that reads the intent and
 * gets its data from a DragonStockDetailsSource. The activity acts as the view-model's view
 * actions: it sets the title, opens a stock's detail screen and lists the stock's history dates.
 * Choosing a date sends that day back to the view model as a new request.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.databinding.ActDragonStockBinding;
import com.jalvotec.dkwg.entity.DragonSalesDataModel;
import com.jalvotec.dkwg.entity.Stock;

import java.util.List;

/**
 * Dragon-tiger list of one stock on one day: the buying and selling seats of each list the stock
 * entered. Callers hand "code", "date" and optionally "name"; other days of the stock's history
 * can be picked from the title date.
 */
public class DragonStockActivity extends BaseActivity implements DragonStockViewAction {

    private ActDragonStockBinding mBinding;
    private DragonStockViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_dragon_stock);
        // The activity is passed as the view action, so the view model calls back into the methods
        // below.
        mViewModel = new DragonStockViewModel(this, new DragonStockDetailsSource(this));
        mBinding.setViewModel(mViewModel);
        // The view model is bound to the layout before init reads the intent.
        mViewModel.init(getIntent());
    }

    @Override
    public void startProductDetails(Stock product) {
        Intent intent = new Intent(this, StockDetailActivity.class);
        // The stock detail screen receives the stock under "object".
        intent.putExtra("object", product);
        startActivity(intent);
    }

    @Override
    public void setTitle(String titleValue) {
        // A null title is shown as empty text.
        setAppCommonTitle(titleValue == null ? "" : titleValue);
    }

    @Override
    public void showHistoryDate(final List<DragonSalesDataModel.Rankhis> rankhis) {
        // dates is parallel to rankhis, so the index of the chosen row finds the matching history
        // entry.
        String[] dates = new String[rankhis.size()];
        for (int i = 0; i < dates.length; i++) {
            dates[i] = rankhis.get(i).displaydate;
        }
        new AlertDialog.Builder(this).setItems(dates, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The request uses the entry's date value, not the displaydate text shown in the
                // list.
                mViewModel.request(rankhis.get(which).date);
            }
        }).show();
    }
}
