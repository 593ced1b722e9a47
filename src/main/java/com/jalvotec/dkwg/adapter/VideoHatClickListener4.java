/*
 * Handles a tap on a short video's hat label. It builds an in-app "bigname" link that carries the
 * video's userid and passes it to the router, using the tapped view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class VideoHatClickListener4 implements View.OnClickListener {
    final ShortVideo2 video;
    final CollectionAdapter2 adapter;

    VideoHatClickListener4(CollectionAdapter2 adapter, ShortVideo2 video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(view.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));
    }
}
