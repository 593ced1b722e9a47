/*
 * Fetches the list rows and banner recommendations from the server and the local cache. fetchData
 * can show cached rows at once, then posts the list request and the recommendation request. The
 * replies come back through BigCastListLoadCallback and BigCastListRecommendCallback, which use
 * this object's loadedUserIds, lastPageSize and backoff state. loadedUserIds keeps rows from
 * appearing twice across the cache and later pages, and it is cleared on every forced reload.
 */
package com.jalvotec.dkwg.fragment.bigcastlist;

import android.content.Context;

import com.jalvotec.dkwg.account.BigcastDao;
import com.jalvotec.dkwg.entity.Bigcast;
import com.jalvotec.dkwg.entity.Recommend;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigCastListDataSource {
    private static final int MAX_BACKOFF_MS = 600;
    private static final int CACHE_STEP_MS = 120;
    private static final String TAG = "BigCastListDataSource";
    private Context context;
    /**
     * Multiplied by CACHE_STEP_MS to give the minimum gap in ms before a non-forced list request
     * is sent; it stays 0 until the first non-empty page.
     */
    private int backoffStep = 0;
    private long lastRequestTime = 0l;
    /**
     * User ids already shown in the list; filterNewBigcasts reads and extends it.
     */
    private List<String> loadedUserIds = new ArrayList<>();
    /**
     * Rows in the last server page before filtering; 0 until a page arrives.
     */
    int lastPageSize = 0;

    BigcastDao localCache = null;
    public BigCastListDataSource(Context ctx) {
        this.context = ctx;
        localCache = new BigcastDao(ctx);
    }

    public void fetchData(Map<String, String> baseParams, boolean forceRemote, BigCastListView2 bigcastListview, BigCastListView2.RecommendCallback recommendCallback) {
        if (!forceRemote) {
            // Cached rows are shown first as a replacing list, and their ids are recorded so the
            // same users in the server reply are filtered out.
            List<Bigcast> remoteBigcasts = localCache.getAllBigCasts();
            if (!remoteBigcasts.isEmpty()) {
                for (Bigcast b : remoteBigcasts) {
                    loadedUserIds.add(b.userid);
                }
                bigcastListview.showBigcasts(true, remoteBigcasts);
            }
        } else {
            loadedUserIds.clear();
        }

        // The recommendation request goes out on both paths, forced or not, and it does not depend
        // on the backoff.
        requestBigcastList(forceRemote, baseParams, bigcastListview);
        requestRecommends(recommendCallback);
    }

    public void requestBigcastList(boolean forceRemote, Map<String, String> baseParams, BigCastListView2 listener){
        if (forceRemote) {
            loadedUserIds.clear();
        }
        // Forced requests skip the backoff check; other requests are sent only when shouldRequest
        // allows.
        if (forceRemote || shouldRequest()) {
            RequestProvider.getInstance().post(context, baseParams, "/api/bigname/list.do", new BigCastListLoadCallback(this, Bigcast.class, listener, forceRemote));
        }
    }

    private void requestRecommends(BigCastListView2.RecommendCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("positionid", "200101");
        RequestProvider.getInstance().post(context, params, "/api/index/reccontent.do", new BigCastListRecommendCallback(this, String.class, listener));
    }

    /**
     * Splits recommendations into pages of three. With seven items the groups are [0,1,2] and
     * [3,4,5]; item 6 starts a group that is never added, so only full groups are returned. Null
     * input returns null.
     */
    List<List<Recommend<Bigcast>>> groupRecommends(List<Recommend<Bigcast>> recommends) {
        if (recommends == null) return null;
        List<List<Recommend<Bigcast>>> groups = new ArrayList<>();
        List<Recommend<Bigcast>> group = null;
        for (int i = 0; i < recommends.size(); i ++) {
            if (i % 3 == 0) {
                group = new ArrayList<>();
                group.add(recommends.get(i));
            } else if (i % 3 == 2) {
                group.add(recommends.get(i));
                groups.add(group);
            } else {
                group.add(recommends.get(i));
            }
        }

        return groups;
    }

    /**
     * Keeps the first row for each userid, also within a single page, and records every kept id so
     * later pages drop that user too.
     */
    final List<Bigcast> filterNewBigcasts(List<Bigcast> remoteDataList) {
        List<Bigcast> result = new ArrayList<>();
        for (Bigcast b : remoteDataList) {
            if (!loadedUserIds.contains(b.userid)) {
                loadedUserIds.add(b.userid);
                result.add(b);
            }
        }
        return result;
    }

    private boolean shouldRequest() {
        long now = System.currentTimeMillis();
        // With backoffStep 3, more than 360 ms must have passed since lastRequestTime.
        if (now - lastRequestTime > backoffStep * CACHE_STEP_MS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The step runs 0, 1, 2 up to 6. At 6 the product 720 exceeds 600, so the next call resets it
     * to 1 and then adds one, giving 2.
     */
    final void advanceBackoff() {
        if (backoffStep * CACHE_STEP_MS > MAX_BACKOFF_MS) {
            backoffStep = 1;
        }
        backoffStep += 1;;
    }

    /**
     * Only the DAO's noticed flags are reset; the cached rows stay.
     */
    void clearCache() {
        localCache.resetNoticedFlags();
    }

}
