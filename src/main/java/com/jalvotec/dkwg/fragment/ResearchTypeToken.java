package com.jalvotec.dkwg.fragment;

import com.google.gson.reflect.TypeToken;
import com.jalvotec.dkwg.entity.ResearchModel;

import java.util.List;

/**
 * Anonymous-style type token for List<ResearchModel>; the callback field is held but not read.
 */
class ResearchTypeToken extends TypeToken<List<ResearchModel>> {
    final ResearchListCallback2 callback;

    ResearchTypeToken(ResearchListCallback2 callback) {
        this.callback = callback;
    }
}
