/*
 * View model for the shareholder screen. It receives results from the source, refills three lists
 * (changes, top ten, top ten tradable) in place, and flags an empty change list. It ends the
 * refresh through ActionListener. Its static binding adapters rebuild a LinearLayout's children
 * from a list whenever a bound list is delivered. For the two top-ten lists, each bar's width is
 * scaled against a ceiling derived from the holding rates. handleButtonClick switches between the
 * two top-ten tabs and sets a notice when the chosen list is empty.
 */
package com.jalvotec.dkwg.activity.market.equityshareholders;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.databinding.EquityShareholderItemBinding;
import com.jalvotec.dkwg.databinding.EquityShareholdersTopTenBinding;
import com.jalvotec.dkwg.entity.EquityShareholdersModel;
import com.jalvotec.dkwg.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class EquityShareholdersViewModel extends BaseObservable implements PullToRefreshBase.OnRefreshListener, EquityShareholdersSource.onDataListener{

    /**
     * Set on every successful response: true when the change list is null or empty.
     */
    public ObservableBoolean isShareholdersEmpty = new ObservableBoolean(false);

    private ActionListener mActionListener = null;

    private EquityShareholdersSource mEquityShareholdersSource;

    public ObservableField<String> tenStr = new ObservableField<>();// 标题提示语句
    public ObservableBoolean showTenStr = new ObservableBoolean();//  是否显示 十大提示语 true 显示

    /**
     * These lists are kept as the same instances and refilled by success, so the getters always
     * return the same objects.
     */
    public List<EquityShareholdersModel.StockHolderChange > stockHoldersChanges = new ArrayList<>();
    public List<EquityShareholdersModel.StockHolder > tenTop = new ArrayList<>();
    public List<EquityShareholdersModel.StockHolder > tenTopAlways = new ArrayList<>();

    public ObservableInt selectIndex = new ObservableInt(0);//  已选中的 十大或 十大流通

    @Bindable
    public List<EquityShareholdersModel.StockHolderChange > getStockHoldersChanges() {
        return stockHoldersChanges;
    }

    @Bindable
    public List<EquityShareholdersModel.StockHolder > getTenTop() {
        return tenTop;
    }

    @Bindable
    public List<EquityShareholdersModel.StockHolder > getTenTopAlways() {
        return tenTopAlways;
    }

    public EquityShareholdersViewModel(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setEquityShareholdersSource(EquityShareholdersSource equityShareholdersSource) {
        mEquityShareholdersSource = equityShareholdersSource;
    }

    /**
     * Index 0 selects the top-ten holders and index 1 the top-ten tradable holders. Any other
     * index only updates selectIndex. The notice reflects the lists as they are at the moment of
     * the click, so before any data arrives both lists are empty and the notice is shown.
     */
    public void handleButtonClick(int index) {
        selectIndex.get();

        selectIndex.set(index);// 设置选中状态
        if(index==0){// 十大

            if (tenTop!=null && !tenTop.isEmpty()){// 有列表数据
                showTenStr.set(false);
            }else{
                tenStr.set("暂未披露十大股东数据");
                showTenStr.set(true);
            }

        }else if(index==1){// 十大流通
            if (tenTopAlways!=null && !tenTopAlways.isEmpty()){// 有列表数据
                showTenStr.set(false);
            }else{
                tenStr.set("暂未披露十大流通股东数据");
                showTenStr.set(true);
            }
        }

    }

    @BindingAdapter("stock_change")
    public static void setShareholderList(LinearLayout parent,List<EquityShareholdersModel.StockHolderChange> stockHoldersChanges) {
        if (parent == null || stockHoldersChanges == null) return;

        parent.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        for (EquityShareholdersModel.StockHolderChange change : stockHoldersChanges) {
            EquityShareholderItemBinding item =EquityShareholderItemBinding.inflate(inflater);
            item.setViewModel(new EquityShareholderItemViewModel(change));
            parent.addView(item.getRoot());
        }

    }


    /**
     * 十大流通股东
     */
    @BindingAdapter("ten_alwasy_holders")
    public static void setTenAlawaysHolders(LinearLayout parent,List<EquityShareholdersModel.StockHolder> holders) {
        if (parent == null || holders == null) return;

        parent.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Bars can take the screen width minus 80dp. A holder whose rate equals the ceiling gets
        // the full width.
        int pressionWidth = ScreenUtil.getScreenWidth(parent.getContext()) - ScreenUtil.dp2px(parent.getContext(), 80.0F);
        //计算比例
        double maxPrecient = 0;
        // The ceiling is raised only when a rate exceeds the current ceiling. It is set to the
        // whole part of the rate plus 10, but no more than the whole part of twice the rate. For
        // example, rates 12.5 then 30 give 22 and then 40 (40 is not above 60), so 30 fills 75% of
        // the width. A rate of 5 gives 10, since 15 exceeds 10. A rate of 0.3 gives 0.6, because
        // twice the rate truncates to 0. The ceiling is capped at 100.
        for (EquityShareholdersModel.StockHolder holder : holders) {
            if (holder.stockHoldRate > maxPrecient) {
                maxPrecient = (int)(holder.stockHoldRate) + 10;
                if (maxPrecient > (holder.stockHoldRate * 2)) {
                    maxPrecient = (int) (holder.stockHoldRate * 2);
                    if (maxPrecient == 0) maxPrecient = holder.stockHoldRate * 2;
                }
            }
            if(maxPrecient > 100) maxPrecient = 100;
        }

        RelativeLayout.LayoutParams params;
        for (EquityShareholdersModel.StockHolder holder : holders) {
            EquityShareholdersTopTenBinding item =EquityShareholdersTopTenBinding.inflate(inflater);
            EquityShareholdersTopTenViewModel model = new EquityShareholdersTopTenViewModel(holder);
            params = (RelativeLayout.LayoutParams) item.progressBar.getLayoutParams();
            if (inflater == null) {
                params = new RelativeLayout.LayoutParams(((int)(pressionWidth * holder.stockHoldRate / maxPrecient)), RelativeLayout.LayoutParams.WRAP_CONTENT);
            }else{
                params.width = (int)(pressionWidth * holder.stockHoldRate / maxPrecient) ;
            }
            // If every rate is zero, the ceiling stays 0 and 0/0 is NaN in double arithmetic. NaN
            // casts to 0, so such bars, like any that truncate to 0, are given a width of 1 pixel.
            if(params.width == 0){
                params.width = 1;
            }
            item.progressBar.setLayoutParams(params);
            item.setViewModel(model);
            parent.addView(item.getRoot());
        }

    }

    /**
     * 十大股东
     */
    @BindingAdapter("ten_holders")
    public static void setTenHolders(LinearLayout parent,List<EquityShareholdersModel.StockHolder> holders) {
        if (parent == null || holders == null) return;

        parent.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        int pressionWidth = ScreenUtil.getScreenWidth(parent.getContext()) - ScreenUtil.dp2px(parent.getContext(), 80.0F);
        //计算比例
        double maxPrecient = 0;
        for (EquityShareholdersModel.StockHolder holder : holders) {
            if (holder.stockHoldRate > maxPrecient) {
                maxPrecient = (int)(holder.stockHoldRate) + 10;
                if (maxPrecient > (holder.stockHoldRate * 2)) {
                    maxPrecient = (int) (holder.stockHoldRate * 2);
                    if (maxPrecient == 0) maxPrecient = holder.stockHoldRate * 2;
                }
            }
            if(maxPrecient > 100) maxPrecient = 100;
        }

        RelativeLayout.LayoutParams params;
        for (EquityShareholdersModel.StockHolder holder : holders) {
            EquityShareholdersTopTenBinding item =EquityShareholdersTopTenBinding.inflate(inflater);
            EquityShareholdersTopTenViewModel model = new EquityShareholdersTopTenViewModel(holder);
            params = (RelativeLayout.LayoutParams) item.progressBar.getLayoutParams();
            if (inflater == null) {
                params = new RelativeLayout.LayoutParams(((int)(pressionWidth * holder.stockHoldRate / maxPrecient)), RelativeLayout.LayoutParams.WRAP_CONTENT);
            }else{
                params.width = (int)(pressionWidth * holder.stockHoldRate / maxPrecient) ;
            }
            if(params.width == 0){
                params.width = 1;
            }
            item.progressBar.setLayoutParams(params);
            item.setViewModel(model);
            parent.addView(item.getRoot());
        }

    }

    @BindingAdapter({"textColort"})
    public static void setButtonColor(TextView view, boolean isSelected) {
        // The selected tab text uses the red color resource, and any other tab uses black.
        int color = isSelected?R.color.button_select_red:R.color.black;
        view.setTextColor(view.getResources().getColor(color));
    }

    /**
     * No null check here, unlike onRefresh, so setEquityShareholdersSource must have been called
     * first.
     */
    public void request(){
        mEquityShareholdersSource.getEquityShareholders();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mEquityShareholdersSource != null) {
            mEquityShareholdersSource.getEquityShareholders();
        }
    }

    /**
     * Lists and flags are left as they were, so a failed refresh keeps showing the previous data.
     */
    @Override
    public void fail(String error) {
        // 请求去服务器出错
        if (mActionListener!=null){
            mActionListener.showToast(error);
            mActionListener.setRefreshComplete();
        }
    }

    @Override
    public void success(EquityShareholdersModel equityShareholdersModel) {
        // The refresh is ended before the data is applied, even if the response contains no lists.
        if (mActionListener!=null){
            mActionListener.setRefreshComplete();
        }

        List<EquityShareholdersModel.StockHolderChange> stockholderchange = equityShareholdersModel.stockholderchange;
        isShareholdersEmpty.set(stockholderchange==null||stockholderchange.isEmpty());
        // A null list from the server leaves the previous rows in place, but the empty flag above
        // is still set to true.
        if(stockholderchange != null){
            stockHoldersChanges.clear();
            stockHoldersChanges.addAll(stockholderchange);
            notifyPropertyChanged(28);
        }

        List<EquityShareholdersModel.StockHolder> tenholders = equityShareholdersModel.tenholders;
        List<EquityShareholdersModel.StockHolder> tenflowholders = equityShareholdersModel.tenflowholders;

        // Each top-ten list is replaced only when the response includes it. A missing list keeps
        // its old contents, and the tab notice is not recomputed here.
        if(tenholders != null){
            tenTop.clear();
            tenTop.addAll(tenholders);
            notifyPropertyChanged(11);
        }
        if(tenflowholders != null){
            tenTopAlways.clear();
            tenTopAlways.addAll(tenflowholders);
            notifyPropertyChanged(10);
        }
    }
}
