/*
 * Click handler that, for a signed-in user, asks the fragment to run the user action for the
 * stored item's id. Otherwise it opens the login screen, and the click itself is not repeated
 * after login.
 */
package com.jalvotec.dkwg.fragment.home;

import android.content.Intent;
import android.view.View;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.entity.Product;

class UnbuyClickListener implements View.OnClickListener {
    final Product.Unbuy unbuy;
    final HomeFragment fragment;

    UnbuyClickListener(HomeFragment homeFragment, Product.Unbuy unbuy) {
        fragment = homeFragment;
        this.unbuy = unbuy;
    }

    @Override
    public void onClick(View view) {
        if (UserManager.getInstance().isLogin(fragment.getActivity())) {
            fragment.requestUserAction(unbuy.id);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(intent);
    }
}
