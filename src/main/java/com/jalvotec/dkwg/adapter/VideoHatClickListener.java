/*
 * When a video's hat line is tapped, it appends the video's userid to "bigname?id=", has UriUtils
 * build the link, and opens it through RouterFacade.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class VideoHatClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final ShortVideo2 video;

    VideoHatClickListener(FeedAdapter adapter, ShortVideo2 video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));
    }
}
