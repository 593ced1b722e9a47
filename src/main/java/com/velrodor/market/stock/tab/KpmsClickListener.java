/*
 * Passes a tapped tab's view id to KpmsPanel, which applies that tab's preset; when it reports the
 * id as handled, the panel caches it as the selected tab.
 */
package com.velrodor.market.stock.tab;

import android.view.View;

class KpmsClickListener implements View.OnClickListener {

    final KpmsPanel panel;

    KpmsClickListener(KpmsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.handleItemClick(v.getId())) {
            panel.writeCachedOption(panel.stockMode, panel.marketData, v.getId());
        }
    }
}
