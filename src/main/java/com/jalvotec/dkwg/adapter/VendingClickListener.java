/*
 * Handles a click on a vending card from ProductCenterAdapter. A logged-in user is routed to the
 * card's action through RouterFacade, and anyone else is sent to LoginActivity instead.
 */
package com.jalvotec.dkwg.adapter;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.ProductCenter;
import com.jalvotec.dkwg.router.RouterFacade;

class VendingClickListener implements View.OnClickListener {

    final ProductCenterAdapter adapter;
    final ProductCenter.Vending vending;

    VendingClickListener(ProductCenterAdapter adapter, ProductCenter.Vending vending) {
        this.adapter = adapter;
        this.vending = vending;
    }

    @Override
    public void onClick(View v) {
        // Login is checked when the card is clicked, not when it is bound, so a user who logs in
        // meanwhile goes straight to the action.
        if (UserManager.getInstance().isLogin(adapter.context)) {
            RouterFacade.getInstance().openUri(adapter.context, vending.action);
        } else {
            Intent login = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(login);
        }
    }
}
