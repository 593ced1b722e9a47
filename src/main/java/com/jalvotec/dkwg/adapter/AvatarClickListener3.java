/*
 * Handles a tap on a favorite note's avatar. It builds an in-app "bigname" link that carries the
 * note's userid and passes it to the router, using the adapter's Activity context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class AvatarClickListener3 implements View.OnClickListener {
    final FavoriteNote note;
    final CollectionAdapter2 adapter;

    AvatarClickListener3(CollectionAdapter2 adapter, FavoriteNote note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(adapter.context, UriUtils.buildDkwgLink("bigname?id=" + note.userid));
    }
}
