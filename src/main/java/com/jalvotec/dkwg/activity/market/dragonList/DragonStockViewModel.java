/*
 * Drives the stock detail screen. It reads the stock name, code and date from the launching
 * Intent, requests detail data through DragonStockDetailsSource, and publishes the result as a
 * title and a sales list. The view model registers itself as the source's listener, so success and
 * error arrive here and update observable state. Screen work such as titles and navigation goes
 * through the DragonStockViewAction that the Context must implement. The setSales binding adapter
 * turns the list into one inflated block per DragonSalesModel.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvotec.dkwg.databinding.ActDragonStockMktBinding;
import com.jalvotec.dkwg.entity.DragonSalesDataModel;
import com.jalvotec.dkwg.entity.DragonSalesModel;
import com.jalvotec.dkwg.entity.Stock;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class DragonStockViewModel extends BaseObservable implements View.OnClickListener, DragonStockDetailsSource.DragonStockDetailResult {

    public ObservableField<String> title = new ObservableField<>();
    public ObservableBoolean hasHistory = new ObservableBoolean(true);
    private DragonStockViewAction mDragonStockViewAction;
    private DragonStockDetailsSource mDragonStockDetailSource;

    public List<DragonSalesModel> sales = new ArrayList<>();
    /**
     * Date of the last request. It becomes null after an error, so the next request() call is not
     * skipped.
     */
    private String mDate;
    private String mCode;
    private String mName;
    /**
     * The code exactly as received, kept for opening the product page. mCode holds the stripped
     * form that is sent to the server.
     */
    private String mPreCode;
    private List<DragonSalesDataModel.Rankhis> mRankhis;

    public DragonStockViewModel(Context context, DragonStockDetailsSource mDragonStockDetailSource) {
        // The Context must implement DragonStockViewAction, or this cast throws
        // ClassCastException.
        mDragonStockViewAction = (DragonStockViewAction) context;
        this.mDragonStockDetailSource = mDragonStockDetailSource;
        this.mDragonStockDetailSource.setDragonStockDetailResult(this);
    }

    @Bindable
    public List<DragonSalesModel> getSales() {
        return sales;
    }


    public void init(Intent intent) {
        mName = intent.getStringExtra("name");
        mPreCode = intent.getStringExtra("code");
        // The first run of lowercase letters is removed, so "sh600000" becomes "600000". A missing
        // "code" extra leaves mPreCode null, and this line then throws.
        mCode = NumberUtils.defaultIfNull(mPreCode.replaceFirst("[a-z]+", ""), "");
        mDate = intent.getStringExtra("date");
        // The title starts as the name from the Intent and is replaced by the server's short name
        // on success.
        mDragonStockViewAction.setTitle(mName);
        mDragonStockDetailSource.requestDragonStockDetail(mDate, mCode);
    }

    @Override
    public void success(DragonSalesDataModel result) {
        if (CommonUtil.isNullOrEmpty(result.date)) {
            title.set("数据错误");
        } else {
            title.set(result.date);
        }
        sales.clear();
        sales.addAll(result.saleslist);
        // sales was changed in place, so bound views need this notification to run setSales again.
        notifyPropertyChanged(13);
        mName = result.secShortName;
        mDragonStockViewAction.setTitle(result.secShortName);

        // Kept for showHistoryDate. Until a success arrives it stays null, and that method does
        // nothing.
        mRankhis = result.rankhis;


    }

    @Override
    public void error(String message) {
        title.set("数据错误");
        // Clearing the date lets request() retry the same date after a failure.
        mDate = null;
    }

    @BindingAdapter(value = "sales")
    public static void setSales(LinearLayout linearLayout, List<DragonSalesModel> salesModels) {

        // A null or empty list returns before removeAllViews, so blocks from an earlier list stay
        // on screen.
        if (salesModels == null || salesModels.isEmpty()) {
            return;
        }
        linearLayout.removeAllViews();
        final Context context = linearLayout.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        for (DragonSalesModel salesModel : salesModels) {
            ActDragonStockMktBinding binding = ActDragonStockMktBinding.inflate(inflater, null, false);
            DragonStockChildViewModel dragonStockChildViewModel = new DragonStockChildViewModel();
            dragonStockChildViewModel.init(context, salesModel);
            binding.setViewModel(dragonStockChildViewModel);
            linearLayout.addView(binding.getRoot());
        }
    }

    @Override
    public void onClick(View v) {
        Stock product = new Stock();
        product.setName(mName);
        // Uses the unstripped code, prefix included.
        product.setCode(mPreCode);
        product.setType(0);
        mDragonStockViewAction.startProductDetails(product);
    }

    public void showHistoryDate(View v) {
        if (mRankhis == null ||mRankhis.size() == 0) {
            return;
        }
        mDragonStockViewAction.showHistoryDate(mRankhis);
    }

    public void request(String date) {
        // Skips a request for the date already loaded or pending. Right after init, the Intent's
        // date counts as the current one.
        if (mDate != null && mDate.equals(date)) {
            return;
        }
        mDate = date;
        mDragonStockDetailSource.requestDragonStockDetail(mDate, mCode);
    }
}
