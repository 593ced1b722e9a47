/*
 * On a click on the video author name, asks the shared router to open the app link built from
 * "bigname?id=" and the video's userid, using the clicked view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ShortVideo2;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class VideoNameClickListener2 implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    /**
     * Video whose userid is read at click time.
     */
    final ShortVideo2     video;

    VideoNameClickListener2(HomeFeedAdapter adapter, ShortVideo2 video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(view.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));
    }
}
