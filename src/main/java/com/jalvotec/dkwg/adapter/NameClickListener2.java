/*
 * Opens the author's profile when the name label of a short video row is clicked. The bigname link
 * comes from the video's userid and is routed through the router singleton.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.ShortVideo;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class NameClickListener2 implements View.OnClickListener {
        final ShortVideoItemProvider provider;
        final ShortVideo video;

        NameClickListener2(ShortVideoItemProvider provider, ShortVideo video) {
            this.provider = provider;
            this.video = video;
        }

        @Override
        public void onClick(View v) {
            RouterFacade rf = RouterFacade.getInstance();
            rf.openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));
        }
    }
