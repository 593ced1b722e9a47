/*
 * Backs a shareholder screen with bindable state and draws its lists into plain LinearLayouts. A
 * source is injected with setEquityShareholdersSource, and request or a pull-to-refresh asks it
 * for data. The source answers with success or fail on this object. success refills the
 * holder-change, top-ten and top-ten-circulating lists in place and raises property change
 * notifications, so the static binding adapters rebuild each layout from scratch.
 * handleButtonClick switches between the two top-ten tabs and sets a notice when the chosen list
 * is empty, while the ActionListener receives toasts and the end-of-refresh signal.
 */
package com.jalvotec.note.activity.market.equityshareholders;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.note.R;
import com.jalvotec.note.databinding.EquityShareholderChangeItemBinding;
import com.jalvotec.note.databinding.TopTenHolderItemBinding;
import com.jalvotec.note.entity.EquityShareholdersModel;
import com.jalvotec.note.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EquityShareholdersViewModel extends BaseObservable implements PullToRefreshBase.OnRefreshListener, EquityShareholdersSource.onDataListener{

    private EquityShareholdersSource mEquityShareholdersSource;

    /**
     * Becomes true after any success whose change list is null or empty, and false otherwise.
     */
    public ObservableBoolean isShareholdersEmpty = new ObservableBoolean(false);

    /**
     * Notice text and its visibility flag are written only by handleButtonClick.
     */
    public ObservableField<String> tenStr = new ObservableField<>();

    public ObservableBoolean showTenStr = new ObservableBoolean();

    /**
     * These list instances are never replaced: success clears and refills them, so the bound
     * references stay the same objects.
     */
    public List<EquityShareholdersModel.StockHolderChange> stockHoldersChanges = new ArrayList<>();

    public List<EquityShareholdersModel.StockHolder> tenTop = new ArrayList<>();

    public List<EquityShareholdersModel.StockHolder> tenTopAlways = new ArrayList<>();

    /**
     * Selected tab, where 0 is the top-ten holders and 1 the top-ten circulating holders; any
     * other index only updates this value.
     */
    public ObservableInt selectIndex = new ObservableInt(0);

    /**
     * May be null, so fail and success check it before each use.
     */
    private ActionListener mActionListener = null;

    @Bindable
    public List<EquityShareholdersModel.StockHolderChange> getStockHoldersChanges() {
        return stockHoldersChanges;
    }

    @Bindable
    public List<EquityShareholdersModel.StockHolder> getTenTop() {
        return tenTop;
    }

    @Bindable
    public List<EquityShareholdersModel.StockHolder> getTenTopAlways() {
        return tenTopAlways;
    }

    /**
     * Removes all children before adding rows, so binding again does not duplicate them; each
     * change gets its own inflated item with its own item view model, and a null layout or list
     * leaves the layout untouched.
     */
    @BindingAdapter("stock_change")
    public static void setShareholderList(LinearLayout layout, List<EquityShareholdersModel.StockHolderChange> data) {
        if (layout == null || data == null) {
            return;
        }
        layout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        for (EquityShareholdersModel.StockHolderChange holer : data) {
            EquityShareholderChangeItemBinding holderBinding = EquityShareholderChangeItemBinding.inflate(layoutInflater);
            EquityShareholderItemViewModel viewModel = new EquityShareholderItemViewModel(holer);
            holderBinding.setViewModel(viewModel);
            layout.addView(holderBinding.getRoot());
        }
    }

    @BindingAdapter("ten_alwasy_holders")
    public static void setTenAlawaysHolders(LinearLayout layout, List<EquityShareholdersModel.StockHolder> holders) {
        if (layout == null || holders == null) {
            return;
        }
        layout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        // Bars share the screen width less 80dp.
        int width = ScreenUtils.getScreenWidth(layout.getContext()) - ScreenUtils.dip2px(layout.getContext(), 80.0F);
        // Scale ceiling: each rate above the running max sets max to rate+10, but no more than
        // twice the rate, then it is capped at 100; rates 30, 45, 20 give 40, then 55, then stay
        // 55, and a single rate of 4 gives 14, cut to 8.
        int max = 0;
        for (EquityShareholdersModel.StockHolder holder : holders) {
            if (holder.stockHoldRate > max) {
                max = (int) (holder.stockHoldRate + 10);
                if (max > (holder.stockHoldRate * 2))
                    max = (int) (holder.stockHoldRate * 2);
            }
            if (max > 100) {
                max = 100;
            }
        }
        for (EquityShareholdersModel.StockHolder holder : holders) {
            TopTenHolderItemBinding holderBinding = TopTenHolderItemBinding.inflate(layoutInflater);
            EquityShareholdersTopTenViewModel viewModel = new EquityShareholdersTopTenViewModel(holder);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderBinding.rateBar.getLayoutParams();
            if (layoutInflater == null) {
                params = new RelativeLayout.LayoutParams((int) (width * holder.stockHoldRate / max), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Bar length is proportional to rate over max; with a 1000px width, rate 45 and
                // max 55 this gives 818px.
                params.width = (int) (width * holder.stockHoldRate / max);
            }
            // A width that truncates to 0 is raised to 1 pixel.
            if (params.width == 0) {
                params.width = 1;
            }
            holderBinding.rateBar.setLayoutParams(params);
            holderBinding.setViewModel(viewModel);
            layout.addView(holderBinding.getRoot());
        }
    }

    /**
     * Draws the full top-ten list with the same scaling and bar sizing as the circulating list,
     * under a different attribute name.
     */
    @BindingAdapter("ten_holders")
    public static void setTenHolders(LinearLayout layout, List<EquityShareholdersModel.StockHolder> holders) {
        if (layout == null || holders == null) {
            return;
        }
        layout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(layout.getContext());
        int width = ScreenUtils.getScreenWidth(layout.getContext()) - ScreenUtils.dip2px(layout.getContext(), 80.0F);
        int max = 0;
        for (EquityShareholdersModel.StockHolder holder : holders) {
            if (holder.stockHoldRate > max) {
                max = (int) (holder.stockHoldRate + 10);
                if (max > (holder.stockHoldRate * 2))
                    max = (int) (holder.stockHoldRate * 2);
            }
            if (max > 100) {
                max = 100;
            }
        }
        for (EquityShareholdersModel.StockHolder holder : holders) {
            TopTenHolderItemBinding holderBinding = TopTenHolderItemBinding.inflate(layoutInflater);
            EquityShareholdersTopTenViewModel viewModel = new EquityShareholdersTopTenViewModel(holder);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderBinding.rateBar.getLayoutParams();
            if (layoutInflater == null) {
                params = new RelativeLayout.LayoutParams((int) (width * holder.stockHoldRate / max), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = (int) (width * holder.stockHoldRate / max);
            }
            if (params.width == 0) {
                params.width = 1;
            }
            holderBinding.rateBar.setLayoutParams(params);
            holderBinding.setViewModel(viewModel);
            layout.addView(holderBinding.getRoot());
        }
    }

    /**
     * Red text when selected, black otherwise; tv must not be null.
     */
    @BindingAdapter("textColort")
    public static void setButtonColor(TextView tv, boolean select) {
        tv.setTextColor(tv.getResources().getColor(select ? R.color.button_select_red : R.color.black));
    }

    public void setEquityShareholdersSource(EquityShareholdersSource source) {
        this.mEquityShareholdersSource = source;
    }

    public EquityShareholdersViewModel(ActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * For example, index 1 with an empty tenTopAlways sets the circulating notice and shows it,
     * while index 0 with a non-empty tenTop hides the notice.
     */
    public void handleButtonClick(int index) {
        selectIndex.get();
        selectIndex.set(index);
        if (index == 0) {
            if (tenTop == null || tenTop.isEmpty()) {
                tenStr.set("暂未披露十大股东数据");
                showTenStr.set(true);
            } else {
                showTenStr.set(false);
            }
        } else if (index == 1) {
            if (tenTopAlways == null || tenTopAlways.isEmpty()) {
                tenStr.set("暂未披露十大流通股东数据");
                showTenStr.set(true);
            } else {
                showTenStr.set(false);
            }
        }
    }

    /**
     * The source must be set first, since it is used here without a null check.
     */
    public void request() {
        mEquityShareholdersSource.getEquityShareholders();
    }

    @Override
    public void fail(String message) {
        if (mActionListener != null) {
            mActionListener.showToast(message);
            mActionListener.setRefreshComplete();
        }
    }

    @Override
    public void success(EquityShareholdersModel data) {
        // The refresh is ended before the data is applied.
        if (mActionListener != null) {
            mActionListener.setRefreshComplete();
        }
        List<EquityShareholdersModel.StockHolderChange> holderChanges = data.stockholderchange;
        isShareholdersEmpty.set(holderChanges == null || holderChanges.isEmpty());
        // A null list keeps the previous rows, though isShareholdersEmpty is still set to true
        // above.
        if (holderChanges != null) {
            stockHoldersChanges.clear();
            stockHoldersChanges.addAll(holderChanges);
            notifyPropertyChanged(28);

        }
        List<EquityShareholdersModel.StockHolder> holders = data.tenholders;
        List<EquityShareholdersModel.StockHolder> alawaysHolders = data.tenflowholders;
        if (holders != null) {
            this.tenTop.clear();
            this.tenTop.addAll(holders);
            notifyPropertyChanged(31);

        }
        if(alawaysHolders !=null){
            tenTopAlways.clear();
            tenTopAlways.addAll(alawaysHolders);
            notifyPropertyChanged(32);
        }


    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        if (mEquityShareholdersSource != null) {
            mEquityShareholdersSource.getEquityShareholders();
        }
    }
}
