/*
 * Receives RankFragment's rank responses as a JSONArray and forwards them, with the callback's
 * tag, to handleRank, which uses that tag to tell stock ranks from board ranks.
 */
package com.jalvotec.dkwg.fragment.selfstock;

import org.json.JSONArray;

import com.jalvotec.dkwg.http.RequestCallback;

class RankCallback extends RequestCallback {
    final RankFragment rankFragment;

    RankCallback(RankFragment rankFragment, Class rawType) {
        super(rawType);
        this.rankFragment = rankFragment;
    }

    @Override
    public void onSuccess(Object object) {
        handleArray((JSONArray) object);
    }

    public void handleArray(JSONArray jsonArray) {
        super.onSuccess(jsonArray);
        rankFragment.handleRank(jsonArray, getTag());
    }
}
