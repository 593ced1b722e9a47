/*
 * Turns a dpfx response into a LoadResult carrying a GrailTextInfo and passes it to
 * DataCache.deliverResult for main-thread delivery. Transport failure or null data sets
 * LoadResult.ERROR_CODE; otherwise the outer code is used unless inner data replaces it with its
 * status.
 */
package com.velrodor.market.grail;

import com.velrodor.market.model.DpfxRequestFactory;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;

class DailyResponseCallback implements ResponseCallback<DpfxRequestFactory.DpfxResult> {

    final MarketDataLoader.DataCache cache;
    final MarketDataLoader.ResultCallback callback;

    DailyResponseCallback(MarketDataLoader.DataCache cache, MarketDataLoader.ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResponse(TafRequest<DpfxRequestFactory.DpfxResult> request, TafResponse<DpfxRequestFactory.DpfxResult> response) {
        LoadResult loadResult = new LoadResult();
        if (response.isSuccess() && response.data != null) {
            loadResult.code = response.data.code;
            if (response.data.data != null) {
                loadResult.code = response.data.data.status;
                loadResult.message = response.data.data.message;
                // The brief is wrapped only when the inner status is 0, so a non-zero status
                // delivers just the code and message, and getCallback() returns null.
                if (loadResult.code == 0 && response.data.data.brief != null) {
                    loadResult.setCallback(new GrailTextInfo(response.data.data.brief));
                }
            }
        } else {
            loadResult.code = LoadResult.ERROR_CODE;
        }
        cache.deliverResult(callback, loadResult);
    }
}
