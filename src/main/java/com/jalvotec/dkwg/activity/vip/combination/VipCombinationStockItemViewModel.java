/*
 * Backs one stock row in a combination's detail view. The constructor copies a detail stock into
 * observable fields, and the click handlers go through VipCombinationDetailInvoke.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;

import com.jalvotec.dkwg.entity.VipCombinationDetailModel;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberUtils;

public class VipCombinationStockItemViewModel {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    public ObservableField<String> industry = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> reason = new ObservableField<>();
    public ObservableField<String> action = new ObservableField<>();

    public ObservableBoolean showReason = new ObservableBoolean(false);


    private VipCombinationDetailInvoke mVipCombinationDetailInvoke;
    private String mCode;
    private Context mContext;

    public VipCombinationStockItemViewModel(Context context, VipCombinationDetailModel.VipCombinationDetailStock stock,
                                     VipCombinationDetailInvoke invoke) {
        this.mContext = context;
        this.mVipCombinationDetailInvoke = invoke;
        name.set(stock.stockName);
        // mCode keeps the raw stock code for toProduct. The displayed code drops every ASCII
        // letter and is trimmed, so SH600000 shows as 600000.
        mCode = stock.stockCode;
        code.set(NumberUtils.defaultIfNull(stock.stockCode, "").replaceAll("[a-zA-Z]", "").trim());
        industry.set(stock.industry);
        time.set(DateUtils.formatMillis(stock.createTime, "yyyy-MM-dd"));
        reason.set(stock.joinReason);
        action.set("查看");
    }

    public void toProduct(View view) {
        if (mVipCombinationDetailInvoke != null) {
            mVipCombinationDetailInvoke.toProduct(name.get(), mCode);
        }
    }

    /**
     * The reason toggles only when an invoke target exists and checkCanAction allows it. action
     * then reads 收起 while the reason is shown and 查看 while it is hidden, which matches its initial
     * value.
     */
    public void showReason(View v) {
        if (mVipCombinationDetailInvoke != null && mVipCombinationDetailInvoke.checkCanAction()) {
            showReason.set(!showReason.get());
            action.set(showReason.get() ? "收起" : "查看");
        }
    }
}
