/*
 * Opens the uploader's page when a short video's title label is tapped. It builds a dkwg link from
 * "bigname?id=" plus the video's userid and routes it using the tapped view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class ShortVideoHatClickListener implements View.OnClickListener {
    final ShortVideoAdapter adapter;
    final ShortVideo2 video;

    ShortVideoHatClickListener(ShortVideoAdapter shortVideoAdapter, ShortVideo2 shortVideo2) {
        adapter = shortVideoAdapter;
        video = shortVideo2;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(view.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));
    }
}
