/*
 * Handles taps on a news row's avatar by opening the item's detail route through UrlRouter. It
 * uses the item that NewsAvatarHolder stores as the avatar's tag, so a tap before any bind finds
 * no tag and does nothing.
 */
package com.velrodor.search.view;

import android.view.View;

import com.velrodor.common.UrlRouter;
import com.velrodor.search.result.SearchItem;

class AvatarClickListener implements View.OnClickListener {

    final NewsAvatarHolder holder;

    AvatarClickListener(NewsAvatarHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SearchItem item = (SearchItem) v.getTag();
        if (item != null) {
            UrlRouter.open(holder.context, item.detail);
        }
    }
}
