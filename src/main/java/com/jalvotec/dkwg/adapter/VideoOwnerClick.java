/*
 * Click listener for a short video that builds bigname?id=<userid> from the held video on each
 * click and opens it through the router with the view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.ShortVideo2;

class VideoOwnerClick implements View.OnClickListener {

    final FeedAdapter2 owner;
    final ShortVideo2 video;

    VideoOwnerClick(FeedAdapter2 feedAdapter2, ShortVideo2 video) {
        this.owner =feedAdapter2;
        this.video =video;
    }

    @Override
    public void onClick(View v) {
        // A null userid is concatenated as the text "null".
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + video.userid));

    }
}
