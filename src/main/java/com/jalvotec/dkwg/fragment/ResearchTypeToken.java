/*
 * Gson TypeToken subclass capturing List<ResearchModel>, so SearchResearchListCallback gets a Type
 * that survives generic erasure.
 */
package com.jalvotec.dkwg.fragment;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.ResearchModel;

import java.util.List;

class ResearchTypeToken extends TypeToken<List<ResearchModel>> {
    final SearchResearchListCallback callback;

    ResearchTypeToken(SearchResearchListCallback callback) {
        this.callback = callback;
    }
}
