/*
 * Click handler that routes the hosting fragment's activity to the action of the zone it was built
 * with; the action is read from the zone object at click time.
 */
package com.jalvotec.dkwg.fragment.home;

import android.view.View;

import com.jalvotec.dkwg.entity.HomeVipZone;
import com.jalvotec.dkwg.router.RouterFacade;

class VipZoneClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeVipZone zone;

    VipZoneClickListener(HomeFragment homeFragment, HomeVipZone homeVipZone) {
        fragment = homeFragment;
        zone = homeVipZone;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(fragment.getActivity(), zone.action);
    }
}
