/*
 * Handles one page of opportunity themes for MarketSubjectOpportunityActivity, where position is
 * the page number and pages after 0 mean loading more. A successful non-empty list becomes a quote
 * request, and OpportunityQuoteCallback then fills the items and ends the refresh. The empty and
 * failure paths end the refresh here.
 */
package com.velrodor.market.subject;

import com.jalvotec.notes.R;
import com.velrodor.base.ui.widget.UPToast;
import com.velrodor.common.theme.ThemeCallback;
import com.velrodor.common.theme.ThemeResult;
import com.velrodor.common.model.PriceLevel;
import com.velrodor.common.model.StockItem;
import com.velrodor.sdk.market.MarketDataApi;
import com.velrodor.sdk.market.QueryParams;

import java.util.List;

class OpportunityCallback implements ThemeCallback {
    final int position;
    final MarketSubjectOpportunityActivity activity;

    OpportunityCallback(MarketSubjectOpportunityActivity notifyFragment, int page) {
        activity = notifyFragment;
        position = page;
    }

    @Override
    public void onResult(ThemeResult result) {
        if (result.isSuccess()) {
            final List<StockItem> list = result.getThemes();
            if (list == null || list.isEmpty()) {
                // With no items listed yet, the content view is shown. On a later page with items
                // already listed, a short toast reports there is no more data, and a first page
                // with items already listed shows nothing extra.
                if (activity.adapter.getItemCount() == 0) {
                    activity.showContent();
                } else if (position > 0) {
                    UPToast.makeText(activity, R.string.up_market_news_none_data_tip, UPToast.LENGTH_SHORT).show();
                }
                activity.refreshView.finishRefresh();
                return;
            }
            QueryParams params = new QueryParams();
            params.setFlag(true);
            // Each item is added as a market and code pair, and each of its price levels as a
            // level and remark pair.
            for (StockItem item : list) {
                params.add(item.market, item.code);
                if (item.levels != null) {
                    for (PriceLevel priceLevel : item.levels) {
                        params.add(priceLevel.level, priceLevel.remark);
                    }
                }
            }
            MarketDataApi.requestType6(activity, params, new OpportunityQuoteCallback(OpportunityCallback.this, list));
        } else {
            activity.showError();
            UPToast.makeText(activity, R.string.up_common_network_error_toast, UPToast.LENGTH_SHORT).show();
            activity.refreshView.finishRefresh();
        }
    }

}
