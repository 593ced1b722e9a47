/*
 * Request callback that turns a JSON array of trade rows into TIME, PRICE and COUNT maps for its
 * TimesFragment owner. It either replaces the owner's detailsData or appends to it, then refreshes
 * the owner's adapter. When a replacing load yields nothing and the owner has no rows, ten dash
 * rows are shown instead.
 */
package com.jalvotec.dkwg.fragment.kline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.jalvotec.dkwg.http.RequestCallback;

class TradeListCallback extends RequestCallback {
    final TimesFragment owner;
    final boolean replace;

    TradeListCallback(TimesFragment timesFragment, Class clazz, boolean replace) {
        super(clazz);
        this.owner = timesFragment;
        this.replace = replace;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is expected to be a JSONArray; any other type fails this cast.
        handleTrades((JSONArray) result);
    }

    public void handleTrades(JSONArray trades) {
        super.onSuccess(trades);
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < trades.length(); i++) {
            Map<String, String> item = new HashMap<>();
            JSONArray array = trades.optJSONArray(i);
            // Only three-element rows holding time, price and count are used; any other row is
            // skipped.
            if (array.length() != 3) {
                continue;
            }
            try {
                // Keeps the first five characters, so "09:31:05" becomes "09:31". A shorter value
                // throws, and the row is kept without a TIME entry.
                item.put("TIME", array.optString(0).substring(0, 5));
            } catch (Exception ignored) {
            }
            item.put("PRICE", owner.priceFormat.format(array.optDouble(1)));
            // The count is truncated, so 12.9 becomes "12".
            item.put("COUNT", (int) array.optDouble(2) + "");
            data.add(item);
        }
        if (data.size() == 0 && owner.detailsData.size() == 0 && replace) {
            // show placeholder rows while there is no trade data yet
            if (owner.pendingData.size() == 0) {
                // Built only once; later empty loads reuse the same rows from pendingData.
                for (int i = 0; i < 10; i++) {
                    Map<String, String> item = new HashMap<>();
                    item.put("TIME", "—");
                    item.put("PRICE", "—");
                    item.put("COUNT", "—");
                    owner.pendingData.add(item);
                }
            }
            owner.detailsData.clear();
            owner.detailsData.addAll(owner.pendingData);
            owner.refreshAdapter();
        }
        if (data.size() == 0) {
            return;
        }
        // Replacing loads drop the current rows, placeholders included, while appending loads
        // register the owner as the list's scroll listener.
        if (replace) {
            owner.detailsData.clear();
        } else {
            owner.detailsList.setOnScrollListener(owner);
        }
        owner.detailsData.addAll(data);
        owner.refreshAdapter();
    }
}
