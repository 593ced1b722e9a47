/*
 * Click handler for one ad title row: it opens that ad's action string through RouterFacade, using
 * the activity of the callback's fragment.
 */
package com.velrodor.market.stock;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;

class AdClickListener implements View.OnClickListener{
    final ViewFlipperAdsCallback outer;
    final String action;
    AdClickListener(ViewFlipperAdsCallback callback,String action) {
        this.outer = callback;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(outer.fragment.getActivity(), action);
    }
}
