/*
 * Click handler for a home card model: each click routes the hosting fragment's activity to the
 * model's action field. The field is read at click time, so a later change to the model takes
 * effect.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.jalvotec.dkwg.entity.HomeBigCafeModel;
import com.jalvotec.dkwg.router.RouterFacade;

class BigCafeClickListener implements View.OnClickListener {
    final HomeBigCafeModel model;
    final HomeFragment fragment;

    BigCafeClickListener(HomeFragment homeFragment, HomeBigCafeModel homeBigCafeModel) {
        fragment = homeFragment;
        model = homeBigCafeModel;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(fragment.getActivity(), model.action);
    }
}
