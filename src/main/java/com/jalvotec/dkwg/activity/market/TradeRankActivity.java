/*
 * RankType picks industry or concept sectors, which sets both the title and the request address.
 * The response array is parsed item by item into mData, the same list the adapter shows, and a
 * click opens that sector's stocks in StockRankActivity.
 */
package com.jalvotec.dkwg.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.TradeUpDown;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.GsonUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * All sectors of one kind ranked by change, opened by the "more" links of the market page:
 * "RankType" 0 for industry sectors (/front/industry/getIndustryRank.do), 1 for concept sectors
 * (/front/industry/getConceptRank.do). A sector opens its stocks in StockRankActivity.
 */
public class TradeRankActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The one list instance shared with TradeAdapter; it is changed in place and then the adapter
     * is notified, never replaced.
     */
    private final List<TradeUpDown> mData = new ArrayList<>();
    private TradeAdapter mAdapter;
    private boolean mConcept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only 1 means concept; a missing value or any other number gives the industry ranking.
        mConcept = getIntent().getIntExtra(StockRankActivity.RANK_TYPE, 0) == 1;
        setContentView(R.layout.act_trade_rank);
        setAppCommonTitle(mConcept ? "概念板块" : "行业板块");
        reqData();
    }

    @Override
    public void initViews() {
        ListView listView = findViewById(R.id.trade_rank_list);
        mAdapter = new TradeAdapter(this, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    private void reqData() {
        String path = mConcept ? "/front/industry/getConceptRank.do" : "/front/industry/getIndustryRank.do";
        RequestProvider.getInstance().put(this, null, path, new RequestCallback<JSONArray>(JSONArray.class) {
            @Override
            public void onSuccess(JSONArray response) {
                super.onSuccess(response);
                // Cleared first so that a response replaces the earlier rows rather than adding to
                // them.
                mData.clear();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        mData.add(GsonUtil.getInstance().fromJson(response.getString(i), TradeUpDown.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, int errorNo, String strMsg, String responseString) {
                super.onFailure(statusCode, errorNo, strMsg, responseString);
                // On failure the rows already shown are kept and only the server message is shown.
                showCusToast(strMsg);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TradeUpDown data = mData.get(position);
        Intent intent = new Intent(this, StockRankActivity.class);
        intent.putExtra(StockRankActivity.RANK_TITLE, data.getTrade());
        // The stored flag is mapped back to StockRankActivity's own constants, RANK_CONCEPT or
        // RANK_TRADE.
        intent.putExtra(StockRankActivity.RANK_TYPE, mConcept ? StockRankActivity.RANK_CONCEPT : StockRankActivity.RANK_TRADE);
        intent.putExtra(StockRankActivity.RANK_CODE, data.getTradeTypeId());
        startActivity(intent);
    }

    static class TradeAdapter extends ArrayAdapter<TradeUpDown> {

        TradeAdapter(Context context, List<TradeUpDown> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused, and every field is set again below, so no value from
                // an earlier position remains.
                convertView = View.inflate(getContext(), R.layout.item_trade_rank, null);
            }
            TradeUpDown item = getItem(position);
            ((TextView) convertView.findViewById(R.id.trade_name)).setText(item.getTrade());
            TextView rate = convertView.findViewById(R.id.trade_rate);
            double change = item.getTradeRate();
            // Two decimals and a percent sign are appended with no scaling, so the rate is used as
            // a percentage already: 1.234 shows as "1.23%".
            rate.setText(String.format("%.2f%%", change));
            // Red above zero, green below, grey at zero: -0.5 shows as green "-0.50%".
            rate.setTextColor(change > 0 ? Color.parseColor("#e93030") : change < 0 ? Color.parseColor("#00aa00") : Color.GRAY);
            return convertView;
        }
    }
}
