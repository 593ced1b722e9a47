/*
 * Handles the reply to NoteListFragment's periodic auto-refresh request. If the array has any
 * entries, the loaded pages are reloaded at once. If the list is stuck to the top, the reload is
 * deferred through pendingRefresh until onSticky sees it unstick.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONArray;

final class AutoRefreshCallback extends RequestCallback {

    final NoteListFragment noteFragment;

    AutoRefreshCallback(NoteListFragment noteFragment, Class<JSONArray> clazz) {
        super(clazz);
        this.noteFragment = noteFragment;
    }

    @Override
    public void onSuccess(Object obj) {
        handleAutoRefresh((JSONArray) obj);
    }

    public void handleAutoRefresh(JSONArray t) {
        super.onSuccess(t);

        if (t.length() > 0) {
            if (!noteFragment.isStickyTop()) {
                noteFragment.reloadPage();
            } else {
                noteFragment.pendingRefresh = true;
            }
        }
    }
}
