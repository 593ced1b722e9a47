/*
 * Backs one card in the combination's history strip. The constructor formats name, code, change
 * rate, join price and creation date into observable fields for the card layout. toProductDetail
 * opens a dialog that draws the entry's kLineList as a small candlestick chart and marks the join
 * day and join price on it. In the same dialog, the code row opens StockDetailActivity, and an
 * extra button appears only when authority is not 1. makeEntrySet turns the raw k-line list into
 * chart entries keyed by day.
 */
package com.jalvotec.dkwg.activity.vip.combination;

import android.content.Intent;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.TextView;

import com.syrivo.stockchart.data.KLineEntry;
import com.syrivo.stockchart.data.KLineEntrySet;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.market.StockDetailActivity;
import com.jalvotec.dkwg.entity.VipCombinationDetailModel;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.jalvotec.dkwg.util.NumberUtils;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.app.view.ConfirmDialog;
import com.app.view.SimpleKLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : vip组合历史
 * </pre>
 */

public class DetailHistoryViewModel {

    VipCombinationDetailModel.DetailList mData;
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    public ObservableField<String> rate = new ObservableField<>();
    public ObservableField<String> price = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    VipCombinationDetailsActivity mActivity;
    /**
     * Keeps the code with its letters, because the displayed code has them stripped and the stock
     * detail screen is given this form.
     */
    String mOldWithAZ;

    public DetailHistoryViewModel(VipCombinationDetailsActivity activity, VipCombinationDetailModel.DetailList data) {
        mData = data;
        name.set(data.secshortName);
        mOldWithAZ = data.stockCode;
        // Removes every letter and treats a null code as empty, so "sh600000" displays as
        // "600000".
        code.set(NumberUtils.defaultIfNull(data.stockCode, "").replaceAll("[a-zA-Z]","").trim());
        // maxchgpct is held as a fraction: 0.1234 becomes 12.34 before formatting, and the percent
        // sign is appended.
        rate.set(NumberFormatter.formatFixed(data.maxchgpct * 100.0, 2) + "%");
        price.set(data.joinPrice + "");
        time.set(DateUtils.formatMillis(data.createDate, "MM-dd"));
        mActivity = activity;

    }

    public void toProductDetail(View view) {
        View v = View.inflate(mActivity, R.layout.simple_kline_dialog_layout, null);
        ConfirmDialog mDialog = new ConfirmDialog.ConfirmDialogBuilder(mActivity)
                .setContentView(v).build();
        mDialog.setCanceledOnTouchOutside(true);
        ScreenUtil.setDialogWidthRatio(mDialog, mActivity, 0.9f);
        mDialog.show();
        View close = v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        TextView nameT = v.findViewById(R.id.stock_name);
        TextView codeT = v.findViewById(R.id.stock_code);
        nameT.setText(mData.secshortName);
        // Only the first run of lowercase letters is removed here, so "sh600000" gives "600000"
        // while uppercase letters stay.
        codeT.setText(mData.stockCode.replaceFirst("[a-z]+", ""));

        SimpleKLineView lineView = v.findViewById(R.id.simpleKLineView);
        KLineEntrySet material = makeEntrySet(mData.kLineList);

        // Formatting the join date with a day-only pattern and parsing it back drops the time of
        // day, so the mark lines up with the candles, whose dates are built the same way in
        // makeEntrySet.
        material.setMarkPoint(DateUtils.parseMillis(DateUtils.formatMillis(mData.joinDate, "yyyy/MM/dd"), "yyyy/MM/dd"), mData.joinPrice);
        lineView.setDataAndNotifyChanged(material, material.getEntries().size());


        // The tap target is the container holding the code text, not the text itself.
        View markDetail = (View) codeT.getParent();

        markDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, StockDetailActivity.class);
                intent.putExtra("code", mOldWithAZ);
                intent.putExtra("type", 0);
                mActivity.startActivity(intent);
            }
        });

        View tCB = v.findViewById(R.id.btn);
        // authority and ads are copied onto each entry by
        // VipCombinationDetailsViewModel.setUpData. An authority of 1 hides the button; any other
        // value shows it and routes to the ads URI.
        if (mData.getAuthority() == 1) {
            tCB.setVisibility(View.GONE);
        } else {
            tCB.setVisibility(View.VISIBLE);
            tCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterFacade.getInstance().openUri(mActivity, mData.getAds());
                }
            });
        }
    }

    /**
     * kLineList must be non-null. An empty list yields a set with no entries, and entries keep the
     * list's order.
     */
    private KLineEntrySet makeEntrySet(List<VipCombinationDetailModel.KLine> kLineList) {
        KLineEntrySet materialSet = new KLineEntrySet();

        ArrayList<KLineEntry> entries = new ArrayList<KLineEntry>();
        VipCombinationDetailModel.KLine line;
        for (int i = 0; i < kLineList.size(); i++) {
            line = kLineList.get(i);

            entries.add(
                    new KLineEntry(
                            line.openPrice,
                            line.highestPrice,
                            line.lowestPrice,
                            line.closePrice,
                            0.0F,
                            DateUtils.parseMillis(DateUtils.formatMillis(line.date, "yyyy/MM/dd"), "yyyy/MM/dd")));
        }

        materialSet.setEntries(entries);
        return materialSet;
    }


}
