/*
 * Deserialises a JSON array of research items with Gson and passes the whole list to
 * SearchResultFragment.showResearch.
 */
package com.jalvotec.dkwg.fragment;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

import com.jalvotec.dkwg.entity.ResearchModel;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.util.GsonUtil;

class SearchResearchListCallback extends RequestCallback {
    final SearchResultFragment searchFragment;

    SearchResearchListCallback(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(Object response) {
        JSONArray list = (JSONArray) response;
        parseResearch(list);
    }

    public void parseResearch(JSONArray array) {
        // 仅在关键词未清空时读取结果
        if (this.searchFragment.keyword == null) {
            return;
        }
        try {
            Type type = new ResearchTypeToken(this).getType();
            // The org.json array is written back to a string so Gson can read it with the
            // List<ResearchModel> type.
            List<ResearchModel> list = GsonUtil.getGson().fromJson(array.toString(), type);
            // pageNo is not consulted here, and a parse failure skips showResearch entirely.
            this.searchFragment.showResearch(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
