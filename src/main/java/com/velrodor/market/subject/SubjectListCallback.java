/*
 * Receives the five-theme list for the latest rows and binds the rows first. A null list marks the
 * fragment for reload on retry. Any other list shows the section and repaints with the quotes kept
 * from the previous load. It then requests fresh quotes for every item and its price levels under
 * MSG_DATA_3.
 */
package com.velrodor.market.subject;

import android.view.View;

import com.velrodor.common.theme.ThemeCallback;
import com.velrodor.common.theme.ThemeResult;
import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockItem;
import com.velrodor.sdk.market.QueryParams;

import java.util.List;

class SubjectListCallback implements ThemeCallback {
    final MarketSubjectFragment fragment;

    SubjectListCallback(MarketSubjectFragment notifyFragment) {
        fragment = notifyFragment;
    }

    @Override
    public void onResult(ThemeResult result) {
        List<StockItem> list = result.getThemes();
        fragment.updateLatestItems(list);
        if (list == null) {
            fragment.needRefresh = true;
        } else {
            fragment.needRefresh = false;
            fragment.latestContent.setVisibility(View.VISIBLE);
            // The rows show the previous load's prices until SubjectQuoteCallback replaces them.
            fragment.updateQuotes(fragment.quoteMap);
            QueryParams params = new QueryParams();
            params.setFlag(true);
            for (StockItem item : list) {
                params.add(item.market, item.code);
                if (item.levels != null) {
                    for (PriceLevel priceLevel : item.levels) {
                        params.add(priceLevel.level, priceLevel.remark);
                    }
                }
            }
            fragment.marketRequest.request(MarketSubjectFragment.MSG_DATA_3, params, new SubjectQuoteCallback(SubjectListCallback.this));
        }
    }

}
