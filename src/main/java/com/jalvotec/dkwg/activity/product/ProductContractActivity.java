/*
 * Shows the contracts for the current purchase or account and lets the user open each one. The
 * request in reqData runs on every onResume, including the first show, and refills mData in place.
 * ContractAdapter wraps that same list, so notifyDataSetChanged is enough to redraw it. The
 * ListView, empty tips and adapter are wired in initViews, and reqData uses mEmptyView and
 * mAdapter from there.
 */
package com.jalvotec.dkwg.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.BaseActivity;
import com.jalvotec.dkwg.activity.WebAppActivity;
import com.jalvotec.dkwg.entity.ProductContract;
import com.jalvotec.dkwg.http.JsonListParser;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service contracts to sign, with their sign state, from /api/protocol/protocolList.do; a
 * contract opens its link in WebAppActivity, where it is read and signed. Callers pass on the
 * extras of the purchase they came from; "productId" among them limits the list to that product.
 * The list is read again on return so that a signed contract shows its new state.
 */
public class ProductContractActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * ArrayAdapter keeps a reference to this list rather than a copy, so the list is only cleared
     * and refilled, never reassigned; a new list would leave the adapter showing the old rows.
     */
    final List<ProductContract> mData = new ArrayList<>();
    ContractAdapter mAdapter;
    View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_product_contract);
        setAppCommonTitle("签署协议");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No separate request is made in onCreate, because this call also covers the first time
        // the screen is shown.
        reqData();
    }

    @Override
    public void initViews() {
        ListView listView = findViewById(R.id.contract_list);
        mEmptyView = findViewById(R.id.nodata_tips);
        mAdapter = new ContractAdapter(this, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    final void reqData() {
        Map<String, String> params = new HashMap<>();
        String productId = getIntent().getStringExtra("productId");
        // Without the extra no filter is sent, which is how ProductContractReadyActivity gets
        // every contract of the user.
        if (productId != null) {
            params.put("productId", productId);
        }
        RequestProvider.getInstance().put(this, params, "/api/protocol/protocolList.do", new RequestCallback<JSONArray>(JSONArray.class) {
            @Override
            public void onSuccess(JSONArray array) {
                super.onSuccess(array);
                // The list is cleared before parsing, so a parse failure ends with an empty list
                // and the no-data tips, not with stale rows.
                mData.clear();
                try {
                    mData.addAll(JsonListParser.parseJsonList(array.toString(), ProductContract.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
                // On failure the previous rows and the empty-view state stay as they were.
                showCusToast(message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into mData because this ListView has no header views.
        ProductContract contract = mData.get(position);
        Intent intent = new Intent(this, WebAppActivity.class);
        intent.putExtra("url", contract.link);
        startActivity(intent);
    }

    static class ContractAdapter extends ArrayAdapter<ProductContract> {

        ContractAdapter(Context context, List<ProductContract> objects) {
            // Resource 0 is passed because getView always inflates its own layout and never falls
            // back to the superclass view.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_product_contract, null);
            }
            ProductContract item = getItem(position);
            ((TextView) convertView.findViewById(R.id.contract_name)).setText(item.name);
            // A status code missing from STATUS_STR gives null, shown as blank text rather than
            // the word "null".
            String status = ProductContract.STATUS_STR.get(item.status);
            ((TextView) convertView.findViewById(R.id.contract_status)).setText(status == null ? "" : status);
            return convertView;
        }
    }
}
