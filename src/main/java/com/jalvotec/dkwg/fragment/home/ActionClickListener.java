/*
 * Click handler that opens a fixed action URI, captured at construction, in the activity hosting
 * the given home fragment, through the router facade.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;

class ActionClickListener implements View.OnClickListener {
    final String action;
    final HomeFragment fragment;

    ActionClickListener(HomeFragment homeFragment, String action) {
        fragment = homeFragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(fragment.getActivity(), action);
    }
}
