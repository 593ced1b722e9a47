/*
 * Opens the detail screen for one stock by handing its code string to RouterFacade as the URI to
 * open.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;

class StockDetailClickListener implements View.OnClickListener {

    final SelfStockFragment owner;
    final String code;

    StockDetailClickListener(SelfStockFragment selfStockFragment, String code) {
        owner = selfStockFragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // The code is passed exactly as stored, so it must already be in the form the router
        // accepts.
        RouterFacade.getInstance().openUri(owner.getActivity(), code);
    }
}
