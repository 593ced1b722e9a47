/*
 * Builds the display state for one stock's trading summary and renders its buy and sell detail
 * rows. init copies a DragonSalesModel into observable strings, refills the buys and sells lists,
 * then notifies bound views. The binding adapter setMtks takes those lists and rebuilds a
 * LinearLayout with a title row and one DragonStockChildItemViewModel-backed row per entry. init
 * must run before binding, or the fields and lists are empty.
 */
package com.jalvotec.dkwg.activity.market.dragonList;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.DragonStockChildItemBinding;
import com.jalvotec.dkwg.databinding.DragonStockChildTitleBinding;
import com.jalvotec.dkwg.entity.DragonMKTs;
import com.jalvotec.dkwg.entity.DragonSalesModel;
import com.jalvotec.dkwg.util.NumberFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DragonStockChildViewModel extends BaseObservable {
    public ObservableField<CharSequence> name = new ObservableField<>();
    public ObservableField<String> preclosePrice = new ObservableField<>();
    public ObservableField<String> chgpct = new ObservableField<>();
    public ObservableField<String> turnoverValue = new ObservableField<>();
    public ObservableField<String> totalBuy = new ObservableField<>();
    public ObservableField<String> totalSell = new ObservableField<>();
    public ObservableField<String> netvalue = new ObservableField<>();
    public ObservableBoolean netValueUp = new ObservableBoolean();
    /**
     * The same list instances live as long as this object. init empties and refills them rather
     * than replacing them, so getBuys and getSells keep returning the objects already handed to
     * bindings.
     */
    public List<DragonMKTs> buys = new ArrayList<>();
    public List<DragonMKTs> sells = new ArrayList<>();
    /**
     * Sign of chgpct: -1, 0 or 1.
     */
    public ObservableInt up = new ObservableInt();
    private DecimalFormat mDF;

    public DragonStockChildViewModel() {
        mDF = new DecimalFormat("0.00");
    }

    @Bindable
    public List<DragonMKTs> getBuys() {
        return buys;
    }

    @Bindable
    public List<DragonMKTs> getSells() {
        return sells;
    }

    public void init(Context context, DragonSalesModel dragonSalesModel) {
        // The string resource is filled with the model's name and parsed as HTML, so markup in the
        // resource reaches the view as styled text.
        name.set(Html.fromHtml(context.getString(R.string.dragon_result, dragonSalesModel.name)));
        if (dragonSalesModel.chgpct < 0) {
            up.set(-1);
        } else if (dragonSalesModel.chgpct > 0) {
            up.set(1);
        } else {
            up.set(0);
        }
        // Zero and positive changes get an explicit plus sign: 0.0512 gives "+5.12%", 0 gives
        // "+0.00%", and -0.031 gives "-3.10%" from the formatter's own minus.
        if (dragonSalesModel.chgpct < 0) {
            chgpct.set(mDF.format(dragonSalesModel.chgpct * 100.0) + "%");
        } else {
            chgpct.set("+" + mDF.format(dragonSalesModel.chgpct * 100.0) + "%");
        }
        // Concatenating with an empty string uses Java's default number-to-string conversion, not
        // the two-decimal pattern.
        preclosePrice.set("" + dragonSalesModel.preclosePrice);
        turnoverValue.set(NumberFormatter.formatWanYiOneDecimal(dragonSalesModel.turnoverValue));
        totalBuy.set(NumberFormatter.formatWanYiOneDecimal(dragonSalesModel.totalBuy));
        totalSell.set(NumberFormatter.formatWanYiOneDecimal(dragonSalesModel.totalSell));
        netvalue.set(NumberFormatter.formatWanYiOneDecimal(dragonSalesModel.netvalue));
        // A zero net value counts as up.
        netValueUp.set(dragonSalesModel.netvalue >= 0);
        buys.clear();
        // addAll throws on a null list, so both detail lists in the model must be non-null.
        buys.addAll(dragonSalesModel.buyDeptDetail);
        sells.clear();
        sells.addAll(dragonSalesModel.sellDeptDetail);
        // The lists were changed in place, so listeners must be told explicitly; otherwise bound
        // views keep showing the previous rows.
        notifyPropertyChanged(5);
        notifyPropertyChanged(22);
    }

    /**
     * Existing views are removed before the rows are rebuilt, so binding the same layout twice
     * does not duplicate rows. Each non-empty list gets a title row first, and null entries are
     * skipped.
     */
    @BindingAdapter(value = {"mtks_buys", "mtks_sells"})
    public static void setMtks(LinearLayout layout, List<DragonMKTs> buys, List<DragonMKTs> sells) {
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        layout.removeAllViews();
        if (buys != null && !buys.isEmpty()) {
            layout.addView(DragonStockChildTitleBinding.inflate(inflater, null, false).getRoot());
            for (DragonMKTs dragonMKTs : buys) {
                if (dragonMKTs != null) {
                    DragonStockChildItemBinding itemBinding = DragonStockChildItemBinding.inflate(inflater, null, false);
                    // Each row gets its own new item view model, so nothing is shared between rows
                    // or between bindings.
                    DragonStockChildItemViewModel dragonStockChildItemViewModel = new DragonStockChildItemViewModel();
                    dragonStockChildItemViewModel.init(dragonMKTs);
                    itemBinding.setViewModel(dragonStockChildItemViewModel);
                    layout.addView(itemBinding.getRoot());
                }
            }
        }
        if (sells != null && !sells.isEmpty()) {
            DragonStockChildTitleBinding titleBinding = DragonStockChildTitleBinding.inflate(inflater, null, false);
            layout.addView(titleBinding.getRoot());
            // Only the sell title is overwritten here. The buy title keeps whatever text the title
            // layout defines.
            titleBinding.textTitle.setText("卖出营业部");
            for (DragonMKTs dragonMKTs : sells) {
                if (dragonMKTs != null) {
                    DragonStockChildItemBinding itemBinding = DragonStockChildItemBinding.inflate(inflater, null, false);
                    DragonStockChildItemViewModel dragonStockChildItemViewModel = new DragonStockChildItemViewModel();
                    dragonStockChildItemViewModel.init(dragonMKTs);
                    itemBinding.setViewModel(dragonStockChildItemViewModel);
                    layout.addView(itemBinding.getRoot());
                }
            }
        }
    }
}
