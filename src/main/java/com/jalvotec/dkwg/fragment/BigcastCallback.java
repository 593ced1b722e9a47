/*
 * Turns a JSON array of user records from a search request into Bigcast objects for the owning
 * SearchResultFragment. The fragment's keyword and pageNo decide whether the reply is read at all
 * and whether its bigcasts list is replaced or appended to, and showBigcasts runs after each
 * parse.
 */
package com.jalvotec.dkwg.fragment;

import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.http.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BigcastCallback extends RequestCallback {
    final SearchResultFragment searchFragment;

    BigcastCallback(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuccess(Object response) {
        // A response that is not a JSONArray throws here, outside the try, so parseBigcasts never
        // runs.
        JSONArray array = (JSONArray) response;
        parseBigcasts(array);
    }

    public void parseBigcasts(JSONArray array) {
        // 仅在关键词未清空时读取结果
        if (this.searchFragment.keyword == null) {
            return;
        }
        // pageNo等于1时，清空数据
        if (this.searchFragment.pageNo == 1) {
            this.searchFragment.bigcasts.clear();
        }
        try {
            // Items collect in a local list and are added in one step, so if any element throws (a
            // null entry from optJSONObject, say) none of this page is added, yet showBigcasts
            // below still runs.
            List<Bigcast> bigcasts = new ArrayList<Bigcast>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Bigcast bigcast = new Bigcast();
                // optString gives an empty string for a missing key, so absent fields never become
                // null.
                bigcast.user_name = json.optString("user_name");
                bigcast.user_title = json.optString("user_title");
                bigcast.user_profiles = json.optString("user_profiles");
                bigcast.my_noticed = json.optString("notice");
                bigcast.user_notice_num = json.optString("user_noticer_nums");
                bigcast.userid = json.optString("userid");
                bigcast.user_ico = json.optString("user_ico");
                bigcasts.add(bigcast);
            }
            this.searchFragment.bigcasts.addAll(bigcasts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.searchFragment.showBigcasts();
    }
}
