/*
 * Opens the "bigname" profile route with the note author's userid as id when the note avatar is
 * tapped, building the link with UriUtils and opening it with the adapter's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.FavoriteNote;

class NoteAvatarClickListener3 implements View.OnClickListener {
    final FavoriteNote note;

    NoteAvatarClickListener3(CollectionAdapter outer, FavoriteNote item) {
        this.outer=outer;

        this.note = item;
    }

    final CollectionAdapter outer;

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(outer.context, UriUtils.buildDkwgLink("bigname?" + "id=" +note.userid));
    }
}
