/*
 * Opens the banner's action string through the router with the fragment's current activity when
 * the banner image is tapped.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;

class BannerClickListener implements View.OnClickListener {

    final SimulateAssetsFragment fragment;
    final String url;

    BannerClickListener(SimulateAssetsFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(fragment.getActivity(), url);
    }
}
