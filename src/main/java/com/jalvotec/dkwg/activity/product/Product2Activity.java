/*
 * Sets the title from "Product_Name" or a default, then asks the server for the history list,
 * using the address from getRequestPath. The response is parsed into mData, which HistoryAdapter
 * shows directly, and the no-data tip is shown when the parsed list is empty. Each row shows the
 * stock name and code, the proposal date and the reason.
 */
package com.jalvotec.dkwg.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.entity.ProductList;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.DateUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * History of the stocks a product proposed ("查看历史策略" of the SUPERMAN_STEER product). Callers
 * hand "Product_Type" and "Product_Name"; the list comes from /api/product/superSteerPage.do.
 */
public class Product2Activity extends BaseActivity {

    /**
     * The one list instance shared with HistoryAdapter; it is filled in place, then the adapter is
     * notified.
     */
    final List<ProductList> mData = new ArrayList<>();
    HistoryAdapter mAdapter;
    View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_history);
        String name = getIntent().getStringExtra("Product_Name");
        setAppCommonTitle(TextUtils.isEmpty(name) ? "历史策略" : name);
        // The address comes from getRequestPath, so a subclass that overrides it sends the same
        // request to another address.
        reqData(getRequestPath());
    }

    /**
     * The history of Product3Activity's MAIN_LAYOUT product comes from another address.
     */
    String getRequestPath() {
        return "/api/product/superSteerPage.do";
    }

    @Override
    public void initViews() {
        ListView listView = findViewById(R.id.history_list);
        mEmptyView = findViewById(R.id.nodata_tips);
        mAdapter = new HistoryAdapter(this, mData);
        listView.setAdapter(mAdapter);
    }

    final void reqData(String path) {
        Map<String, String> params = new HashMap<>();
        String type = getIntent().getStringExtra("Product_Type");
        // Without "Product_Type" the request is sent with no product type parameter.
        if (type != null) {
            params.put(ProductActivity.PRODUCT_TYPE, type);
        }
        RequestProvider.getInstance().put(this, params, path, new RequestCallback<JSONArray>(JSONArray.class) {
            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                mData.clear();
                try {
                    // The whole array is parsed in one call; if that throws, the list stays empty
                    // and the no-data tip appears.
                    mData.addAll(JsonListParser.parseJsonList(array.toString(), ProductList.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Evaluated after parsing, so both an empty response and a failed parse show the
                // tip.
                mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure the list and the tip keep their previous state, and only the message
                // is shown.
                showCusToast(message);
            }
        });
    }

    static class HistoryAdapter extends ArrayAdapter<ProductList> {

        HistoryAdapter(Context context, List<ProductList> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused; all three fields are set below for every position.
                convertView = View.inflate(getContext(), R.layout.item_product_history, null);
            }
            ProductList item = getItem(position);
            ((TextView) convertView.findViewById(R.id.stock_name)).setText(item.stockName + "(" + item.stockCode + ")");
            ((TextView) convertView.findViewById(R.id.propose_time)).setText(DateUtils.formatMillis(item.proposeTime, "yyyy-MM-dd"));
            ((TextView) convertView.findViewById(R.id.silo_reason)).setText(item.siloReason);
            return convertView;
        }
    }
}
