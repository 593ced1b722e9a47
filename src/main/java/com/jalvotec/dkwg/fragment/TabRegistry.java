/*
 * Builds the fixed table of FootHistoryFragment tabs, keyed by the title passed to newInstance.
 * Each entry holds the endpoint, and loadPage merges its params over the paging values. Keys must
 * match exactly, including "我问的", which onItemClick also tests.
 */
package com.jalvotec.dkwg.fragment;

import java.util.HashMap;
import java.util.Map;

final class TabRegistry extends HashMap<String, FootHistoryFragment.ListTab> {

    TabRegistry() {
        Map<String, String> isReadParams = new HashMap<>();
        isReadParams.put("list_type", "3");
        isReadParams.put("note_type", "1");
        isReadParams.put("note_type2", "3");
        this.put("读过的", new FootHistoryFragment.ListTab("/api/noteInterface/list.do", "读过的", isReadParams));

        Map<String, String> isNoteParams = new HashMap<>();
        isNoteParams.put("list_type", "3");
        isNoteParams.put("note_type", "2");
        this.put("看过的", new FootHistoryFragment.ListTab("/api/noteInterface/list.do", "看过的", isNoteParams));

        Map<String, String> questionParams = new HashMap<>();
        questionParams.put("list_type", "4");
        this.put("我问的", new FootHistoryFragment.ListTab("/api/question/list.do", "我问的", questionParams));

        Map<String, String> isListenParams = new HashMap<>();
        isListenParams.put("list_type", "3");
        // "我听的" and "我问的" call the same question endpoint and differ only in list_type.
        this.put("我听的", new FootHistoryFragment.ListTab("/api/question/list.do", "我听的", isListenParams));

        Map<String, String> askMeParams = new HashMap<>();
        askMeParams.put("list_type", "6");
        // The empty authorid only marks this tab; loadPage replaces it with the signed-in user's
        // id.
        askMeParams.put("authorid", "");
        this.put("问我的", new FootHistoryFragment.ListTab("/api/question/list.do", "问我的", askMeParams));

        Map<String, String> myWordParams = new HashMap<>();
        myWordParams.put("list_type", "4");
        myWordParams.put("authorid", "");
        this.put("我写的", new FootHistoryFragment.ListTab("/api/noteInterface/list.do", "我写的", myWordParams));
    }

}
