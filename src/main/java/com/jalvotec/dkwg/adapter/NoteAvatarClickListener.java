/*
 * When a note's avatar is tapped, it appends the note's userid to "bigname?id=", has UriUtils
 * build the link, and opens it through RouterFacade.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class NoteAvatarClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final  FavoriteNote note;

    NoteAvatarClickListener(FeedAdapter adapter, FavoriteNote note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + note.userid));
    }
}
