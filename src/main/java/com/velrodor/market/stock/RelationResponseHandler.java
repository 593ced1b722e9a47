/*
 * Connects the asynchronous invite-count call back to StockRelation. RelationManager.request
 * creates one handler per call, and this class passes the built result to deliverResult. That
 * method hands it to the manager, which posts it to the main thread.
 */
package com.velrodor.market.stock;

import com.velrodor.share.rpc.ShareRpcClient;
import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;

/**
 * Turns an invite-count response into a StockRelation. A failed call or an empty response still
 * delivers a result, with state -1, so the listener is always answered.
 */
class RelationResponseHandler implements ResponseCallback<ShareRpcClient.InviteCountResult> {
    final StockRelation.RelationManager manager;
    final StockRelation.RelationListener listener;

    RelationResponseHandler(StockRelation.RelationManager manager, StockRelation.RelationListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(TafRequest<ShareRpcClient.InviteCountResult> request, TafResponse<ShareRpcClient.InviteCountResult> response) {
        StockRelation result = new StockRelation();
        result.state = -1;
        if (response.isSuccess()) {
            ShareRpcClient.InviteCountResult data = response.data;
            if (null != data) {
                // The server result code becomes state, so only a code of 0 makes isOk true.
                result.state = data.resultCode;
                if (data.data != null && data.data.relation != null) {
                    // level stays 0 when the response has no relation part.
                    result.level = data.data.relation.level;
                }
            }
        }
        StockRelation.RelationManager.deliverResult(manager, listener, result);
    }
}
