/*
 * Opens the note author's profile route, "bigname?id=" plus userid, when the title badge is
 * tapped, using the tapped view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.FavoriteNote;

class NoteHatClickListener3 implements  View.OnClickListener {
    final  FavoriteNote note;

    NoteHatClickListener3(CollectionAdapter outer, FavoriteNote item) {
        this.outer=outer;

        this.note = item;
    }

    final CollectionAdapter outer;

    @Override public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?" + "id=" + note.userid));
    }
}
