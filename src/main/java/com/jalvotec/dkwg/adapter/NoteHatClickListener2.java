/*
 * On a click on the note hat, asks the shared router to open the app link built from "bigname?id="
 * and the note's userid, using the clicked view's context.
 */
package com.jalvotec.dkwg.adapter;

import android.view.View;

import com.jalvotec.dkwg.entity.FavoriteNote;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.router.UriUtils;

class NoteHatClickListener2 implements View.OnClickListener {
    final HomeFeedAdapter adapter;
    /**
     * Note whose userid is read at click time.
     */
    final FavoriteNote    note;

    NoteHatClickListener2(HomeFeedAdapter adapter, FavoriteNote note) {
        this.adapter = adapter;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        RouterFacade.getInstance().openUri(view.getContext(), UriUtils.buildDkwgLink("bigname?id=" + note.userid));
    }
}
