/*
 * Shows the user's prediction history one page at a time, with the cumulative income and win rate
 * in a list header. reqData sends the current mPage and page size to the server. On success it
 * appends the returned logs to mData, which is the same list the adapter reads, and then refreshes
 * the views. It also decides from that page's size whether the load-more footer stays active.
 * loadmore advances mPage before each request, and a failed request steps it back.
 */
package com.jalvotec.dkwg.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.entity.PredictHistory;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing the user's past market predictions in pages, with cumulative income and win rate
 * in a list header. Further pages are fetched through the load-more callback.
 */
public class PredictHistoryActivity extends BaseActivity implements PullToRefreshListView2.OnLoadMoreListener {
    /**
     * The first page is requested as soon as the layout is set, since mPage starts at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predict_history);
        setAppCommonTitle("历史战绩");
        reqData();
    }

    private PullToRefreshListView2 mRefreshListView;
    private ListView mListView;
    /**
     * This list instance is handed to the adapter and is never cleared, so every fetched page
     * accumulates here and shows up after notifyDataSetChanged.
     */
    List<PredictHistory.Logs> mData = new ArrayList<>();
    private PredictHistoryAdapter mAdapter;

    @Override
    public void initViews() {
        mRefreshListView = findViewById(R.id.pull_refresh_list);
        // Pull gestures are disabled, so further pages arrive only through the load-more footer
        // registered in checkLoadmore.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mRefreshListView.setFocusable(false);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setFocusable(false);
        mListView.setDividerHeight(0);

        View header = View.inflate(this, R.layout.include_predict_history_header, null);
        mIncome = header.findViewById(R.id.income);
        mWinrate = header.findViewById(R.id.winrate);
        // Passing false for isSelectable makes the header rows unclickable; the adapter still
        // receives positions starting at 0 for the first log.
        mListView.addHeaderView(header, null, false);
        // The percent pattern multiplies by 100 and keeps two decimals, so a win probability of
        // 0.6667 is shown as "66.67%".
        mFormat = new DecimalFormat("0.00%");
        mFormat.setRoundingMode(RoundingMode.HALF_UP);

        mNodataTips = findViewById(R.id.nodata_tips);
    }

    private View mNodataTips;
    private int mPage = 1;
    /**
     * Page size sent as page_size; a page shorter than this is taken to be the last one.
     */
    private static final int mCount = 20;

    private void reqData() {
        Map<String, String> param = new HashMap<>();
        param.put("page_size", mCount + "");
        param.put("page_no", mPage + "");

        RequestProvider.getInstance().put(this, param, "/api/forecast/forecastLog.do", new RequestCallback<PredictHistory>(PredictHistory.class) {
            @Override
            public void onSuccess(PredictHistory entity) {
                super.onSuccess(entity);
                // If either calc or logs is missing, nothing changes, not even the footer state.
                if (entity.calc != null && entity.logs != null) {
                    mData.addAll(entity.logs);
                    showViews();
                    // Passes only this page's size, not the running total in mData.
                    checkLoadmore(entity.logs.size());

                    mWinrate.setText(mFormat.format(entity.calc.winningProbability));

                    // s holds the number alone so its length marks where the suffix starts: for
                    // 150, the span runs from index 3 to the end and covers the space and the
                    // unit.
                    String s = entity.calc.cumulativeIncome + "";
                    String s2 = s + " 大咖币";
                    SpannableStringBuilder ssb = new SpannableStringBuilder(s2);
                    // unit text is drawn at 75% size
                    RelativeSizeSpan rSP = new RelativeSizeSpan(0.75f);
                    ssb.setSpan(rSP, s.length(), s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mIncome.setText(ssb);

                    // Zero counts with the gains and gets the same color as positive income.
                    if (entity.calc.cumulativeIncome >= 0) {
                        mIncome.setTextColor(Color.parseColor("#e93030"));
                    } else {
                        mIncome.setTextColor(Color.parseColor("#00aa00"));
                    }
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // Step back so the next load-more asks for the same page again.
                if (mPage > 1) {
                    mPage -= 1;
                    mRefreshListView.onLoadMoreFailed();
                }
            }
        });
    }

    DecimalFormat mFormat;
    TextView mIncome, mWinrate;

    /**
     * With 20 or more rows, this activity is registered as the listener and the load-more footer
     * is shown. With 7 rows, the no-more footer is shown and the listener is removed so loadmore
     * cannot fire again. If the final page holds exactly 20 rows, one more request is made, and
     * the empty page it returns ends the paging.
     */
    final void checkLoadmore(int last) {
        if (last >= mCount) {
            mRefreshListView.setRefreshViewLoadMore(this);
            mRefreshListView.showLoadMoreFooter();
        } else {
            mRefreshListView.showNoMoreFooter();
            mRefreshListView.setRefreshViewLoadMore(null);
        }
    }

    /**
     * When the list is empty, the whole list view is hidden, header included, and the tip is shown
     * instead. The adapter is created on the first successful load and only notified after that.
     */
    final void showViews() {
        if (mData.size() > 0) {
            mRefreshListView.setVisibility(View.VISIBLE);
            mNodataTips.setVisibility(View.GONE);
        } else {
            mRefreshListView.setVisibility(View.GONE);
            mNodataTips.setVisibility(View.VISIBLE);
        }

        if (mAdapter == null) {
            mAdapter = new PredictHistoryAdapter(this, mData);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadmore() {
        // The page is advanced before reqData reads it; the failure callback undoes this step.
        mPage += 1;
        reqData();
    }

    public class PredictHistoryAdapter extends ArrayAdapter<PredictHistory.Logs> {
        private Context mContext;
        private List<PredictHistory.Logs> mData;

        /**
         * A resource of 0 is enough here because getView is overridden and inflates its own row
         * layout.
         */
        private PredictHistoryAdapter(Context context, int resource, List<PredictHistory.Logs> objects) {
            super(context, resource, objects);
        }

        public PredictHistoryAdapter(Context context, List<PredictHistory.Logs> objects) {
            this(context, 0, objects);
            mContext = context;
            mData = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(mContext, R.layout.item_predict_record, null);
            }

            TextView chip = convertView.findViewById(R.id.chip);
            TextView date = convertView.findViewById(R.id.date);
            TextView state = convertView.findViewById(R.id.state);
            TextView bonus = convertView.findViewById(R.id.bonus);
            // The divider is forced visible on every row.
            convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);

            PredictHistory.Logs logs = mData.get(position);
            // A forecastType of 1 picks the first label and any other value picks the second; the
            // stake follows in parentheses.
            chip.setText(((logs.forecastType == 1) ? "看涨" : "看跌") + "(" + logs.betting + "大咖币)");
            date.setText(DateUtils.formatMillis(logs.marketDate, "MM月dd日大盘预测"));
            // A result of 2 shows the stake as a loss and 1 shows awardCoin as a gain; any other
            // value means not yet settled and hides the bonus. Each branch sets the bonus
            // visibility, so a row never keeps the state of another log.
            if (logs.forcastResult == 2) {
                state.setText("预测失败");
                bonus.setVisibility(View.VISIBLE);
                bonus.setText("-" + logs.betting + "大咖币");
                bonus.setTextColor(Color.parseColor("#00aa00"));
            } else if (logs.forcastResult == 1) {
                bonus.setVisibility(View.VISIBLE);
                state.setText("预测成功");
                bonus.setText("+" + logs.awardCoin + "大咖币");
                bonus.setTextColor(Color.parseColor("#e93030"));
            } else {
                state.setText("待开奖");
                bonus.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

}
