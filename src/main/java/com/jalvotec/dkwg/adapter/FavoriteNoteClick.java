/*
 * Click listener for a favorite note: each click builds bigname?id=<userid> from the held note and
 * opens it through the router with the view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;
import com.jalvotec.dkwg.entity.FavoriteNote;

class FavoriteNoteClick implements View.OnClickListener{


    final FavoriteNote note;
    final FeedAdapter2 owner;

    FavoriteNoteClick(FeedAdapter2 feedAdapter2, FavoriteNote note) {
        this.owner=feedAdapter2;
        this.note=note;
    }

    @Override
    public void onClick(View v) {
        // A null userid is concatenated as the text "null".
        RouterFacade.getInstance().openUri(v.getContext(), UriUtils.buildDkwgLink("bigname?id="+note.userid));
    }
}
