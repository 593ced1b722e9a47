/*
 * Opens the video author's profile route, "bigname?id=" plus userid, when the author name on a
 * short-video row is tapped, using the tapped view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.ShortVideo2;

class VideoNameClickListener3 implements  View.OnClickListener {
    final  ShortVideo2 video;

    VideoNameClickListener3(CollectionAdapter outer, ShortVideo2 data) {
        this.outer=outer;

        this.video = data;
    }

    final CollectionAdapter outer;

    @Override public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?" + "id=" + video.userid));
    }
}
