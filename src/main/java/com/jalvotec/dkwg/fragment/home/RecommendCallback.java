/*
 * Handles the recommendation request for NoteFragment. On success it saves the getData() string to
 * the "views_header_rec" file that loadCachedRecommend reads, then redraws the header. On failure
 * it passes null, which hides the header.
 */
package com.jalvotec.dkwg.fragment.home;

import com.jalvotec.dkwg.entity.ViewsRec;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.CacheUtils;

import java.util.List;

class RecommendCallback extends RequestCallback<ViewsRec> {
    final NoteFragment ideaFragment;

    RecommendCallback(NoteFragment ideaFragment, Class clz) {
        super(clz);
        this.ideaFragment = ideaFragment;
    }

    @Override
    public void onSuccess(List<ViewsRec> list) {
        super.onSuccess(list);
        String jsonArray = getData();
        CacheUtils.writeFile(ideaFragment.getContext(), "views_header_rec", jsonArray);
        ideaFragment.showRecommend(list);
    }

    @Override
    public void onFailure(int status, int code, String message, String data) {
        super.onFailure(status, code, message, data);
        ideaFragment.showRecommend(null);
    }
}
