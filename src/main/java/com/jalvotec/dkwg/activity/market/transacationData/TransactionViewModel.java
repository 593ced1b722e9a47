/*
 * Turns a transaction data response into bound text, flags and chart lists for the layout. The
 * data source reports to success or fail, which update the observable fields and end the refresh
 * through ActionListener; request and onRefresh start fetches. The seat and margin lists stay the
 * same objects for the model's whole life and are refilled in place. Static binding adapters pass
 * these lists to the chart views.
 */
package com.jalvotec.dkwg.activity.market.transacationData;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.TransactionDataDetail;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.NumberFormatter;
import com.app.view.InstitutionSeatsViewNew;
import com.app.view.MarginTradingView;

import java.util.ArrayList;
import java.util.List;

public class TransactionViewModel extends BaseObservable
implements
        PullToRefreshBase.OnRefreshListener,
        TransactionDataSource.onDataListener{

    public ObservableField<Spanned> lsinoti = new ObservableField<>();
    public ObservableField<Spanned> position = new ObservableField<>();
    public ObservableField<String> lsi = new ObservableField<>();
    public ObservableBoolean showlsichart = new ObservableBoolean();
    public ObservableField<Spanned> dragonInfo = new ObservableField<>();
    public ObservableBoolean showpostionchart = new ObservableBoolean();
    /**
     * Starts true until a response with an empty or missing trade date turns it off.
     */
    public ObservableBoolean hasDragon = new ObservableBoolean(true); //有无代表数据
    public List<TransactionDataDetail.RankListChart> seat = new ArrayList<>();
    public List<TransactionDataDetail.StockLSI> margintrading = new ArrayList<>();
    private TransactionDataSource mTransactionDataSource;
    private ActionListener mActionListener;
    /**
     * Set on each success and sent with the detail screen intent.
     */
    public String mTradeDate; //机构席位的时间
    private Context mContext;

    public TransactionViewModel(Context ctx, ActionListener listener) {
        super();
        mActionListener = listener;
        mContext = ctx;

        String lsiinti = mContext.getResources().getString(R.string.transaction_lsi_noti);
        // The notice string is read once and parsed as HTML.
        lsinoti.set(Html.fromHtml(lsiinti));
    }

    @Bindable
    public List<TransactionDataDetail.RankListChart> getSeat() {
        return seat;
    }

    @Bindable
    public List<TransactionDataDetail.StockLSI> getMargintrading() {
        return margintrading;
    }

    public void setTransactionDataSource(TransactionDataSource dataSource) {
        mTransactionDataSource = dataSource;
    }

    /**
     * Shows the server message and stops the pull-to-refresh animation; no field is changed.
     */
    @Override
    public void fail(String message) {
        if (mActionListener != null) {
            mActionListener.showToast(message);
            mActionListener.setRefreshComplete();
        }
    }

    @Override
    public void success(TransactionDataDetail s) {
        if (mActionListener != null) {
            mActionListener.setRefreshComplete();
        }
        mTradeDate = s.rankdate;
        hasDragon.set(!CommonUtil.isNullOrEmpty(mTradeDate)); //有无龙虎榜的数据
        TransactionDataDetail.Rank rank = s.rank;
        if (rank != null) {
            // A missing count or change sum shows the empty text instead of the formatted
            // sentence.
            if (rank.oneMonthInRankTimes == null || rank.oneMonthInRankChangeSum == null) {
                position.set(Html.fromHtml(mContext.getResources().getString(R.string.transaction_position_empty)));
            } else {
                String value = mContext.getResources().getString(R.string.transaction_position);
                if (rank.oneMonthInRankChangeSum != null) {
                    // A leading minus marks a net sale: "-12345.6" gives the sell word and the
                    // amount formatted from "12345.6" with two decimals.
                    boolean isSell =rank.oneMonthInRankChangeSum.startsWith("-");
                    value = String.format(value, rank.oneMonthInRankTimes, isSell ? "卖出" : "买入",
                            NumberFormatter.formatStringAmount(isSell ? rank.oneMonthInRankChangeSum.replace("-", "") : rank.oneMonthInRankChangeSum,2));
                }
                position.set(Html.fromHtml(value));
            }

            if (rank.rankListChart == null || rank.rankListChart.isEmpty()) {
                showpostionchart.set(false);
            } else {
                seat.clear();
                seat.addAll(rank.rankListChart);
                // The list object is refilled, not replaced, so bindings must be notified to push
                // it to the view again.
                notifyPropertyChanged(25);
                showpostionchart.set(true);
            }

            // Chance and average profit both positive gives 0, both negative gives 1, and chance
            // positive with profit negative gives 2. Anything else, including a zero in either,
            // gives 3. For example, chance 5 and profit -2 gives 2, and chance 0 gives 3.
            int type = 0;
            if (rank.inRankUpChance >0
                    && rank.avgProfit > 0) {
                type = 0;
            } else if (rank.inRankUpChance < 0
                    && rank.avgProfit < 0) {
                type = 1;
            } else if (rank.inRankUpChance > 0
                    && rank.avgProfit < 0) {
                type = 2;
            } else {
                type = 3;
            }

            String intro = "";
            if (type == 0) {
                intro = mContext.getResources().getString(R.string.transaction_position_intro1);
            } else if (type == 1) {
                intro = mContext.getResources().getString(R.string.transaction_position_intro2);
            } else if (type== 2) {
                intro = mContext.getResources().getString(R.string.transaction_position_intro3);
            } else {
                intro = mContext.getResources().getString(R.string.transaction_position_intro4);
            }

            // Both numbers are shown with two decimals and a percent sign, filling the two slots
            // of the chosen intro.
            intro = String.format(intro, NumberFormatter.formatFixed(rank.inRankUpChance, 2) + "%",
                    NumberFormatter.formatFixed(rank.avgProfit, 2) + "%");
            dragonInfo.set(Html.fromHtml(intro));
        } else {
            // With no rank data the chart is hidden and the empty position text is shown;
            // dragonInfo keeps its last value.
            showpostionchart.set(false);
            position.set(Html.fromHtml(mContext.getResources().getString(R.string.transaction_position_empty)));
        }

        // No margin data shows a fixed notice and hides the chart.
        if (s.stockLSI == null || s.stockLSI.isEmpty()) {
            lsi.set("该股暂未列入交易所发布的融资融券标的，无融资融券的数据");
            showlsichart.set(false);
        } else {
            showlsichart.set(true);
            margintrading.clear();
            margintrading.addAll(s.stockLSI);
            notifyPropertyChanged(3);
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        request();
    }

    /**
     * setTransactionDataSource must be called first, since the data source is used without a null
     * check.
     */
    public void request() {
        mTransactionDataSource.getTransactionData();
    }

    /**
     * Called by data binding for the seats attribute; a null view is skipped.
     */
    @BindingAdapter("seats")
    public static void setSeats(InstitutionSeatsViewNew view, List<TransactionDataDetail.RankListChart> data) {
        if (view != null)
            view.setData(data);
    }

    @BindingAdapter("margintrading")
    public static void setMargin(MarginTradingView view, List<TransactionDataDetail.StockLSI> data) {
        if (view != null)
            view.setData(data);
    }

    /**
     * The View argument is ignored; the call is passed to the listener if one is set.
     */
    public void toDragon(View view) {
        if (mActionListener != null) {
            mActionListener.toDragonDetail();
        }
    }

}
