/*
 * Stock picker for simulated trading, built on StockSearchAct. showMessages fills the list with
 * FmStockProvider's search results for the typed query. Tapping a row sends that stock's code and
 * name back to the caller through setResult and closes the page, except for index stocks (type
 * "1"), which are refused with a toast. Rows reuse StockSearchAdapter's layout but hide the
 * container of the add icon.
 */
package com.jalvotec.dkwg.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.adapter.StockSearchAdapter;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.pay.helper.FmStockProvider;
import com.jalvotec.dkwg.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟交易的搜索页面
 */
public class SimulateTradeSearchActivity extends StockSearchAct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click handler is attached only when the list view exists; it relies on the adapter
        // returning an Fmstock for each position.
        if (getListView() != null) {
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Fmstock stock = (Fmstock) parent.getAdapter().getItem(position);
                    if (stock == null) return;
                    // Type "1" marks index stocks, which cannot be traded; the page stays open so
                    // another stock can be chosen.
                    if ("1".equals(stock.getType())) {
                        showCusToast("不能交易指数型股票");
                        return;
                    }
                    Intent data = new Intent();
                    data.putExtra("code", stock.getCode());
                    data.putExtra("name", stock.getName());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
        }
    }

    @Override
    public synchronized void showMessages(String query) {
        // A null or empty query clears the list with an empty adapter instead of searching.
        if (CommonUtil.isNullOrEmpty(query)) {
            getListView().setAdapter(new MyAdapter(this, 0, new ArrayList<Fmstock>()));
            return;
        }

        List<Fmstock> list = FmStockProvider.getInstance().searchStocks(query);

        // A null search result is shown the same way as no matches.
        if (list != null) {
            getListView().setAdapter(new MyAdapter(this, 0, list));
        } else {
            getListView().setAdapter(new MyAdapter(this, 0, new ArrayList<Fmstock>()));
        }
    }

    private class MyAdapter extends StockSearchAdapter {

        public MyAdapter(Context context, int resource, List<Fmstock> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            View ic_add = view.findViewById(R.id.ic_add);
            // The parent of ic_add is hidden, so the whole add area disappears from each row, not
            // just the icon.
            View addTop = (View) ic_add.getParent();
            addTop.setVisibility(View.GONE);
            return view;
        }
    }
}
