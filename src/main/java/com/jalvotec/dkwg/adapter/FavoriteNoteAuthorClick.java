/*
 * Click listener that opens the page bigname for a favorite note's userid, building
 * bigname?id=<userid> on each click and routing it with the clicked view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.FavoriteNote;

class FavoriteNoteAuthorClick implements View.OnClickListener {

    final FeedAdapter2 owner;
    final FavoriteNote note;

    FavoriteNoteAuthorClick(FeedAdapter2 feedAdapter2, FavoriteNote note) {
        this.owner = feedAdapter2;
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        // The userid is read when the click happens.
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id=" + note.userid));
    }
}
