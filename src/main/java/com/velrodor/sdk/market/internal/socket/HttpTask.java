/*
 * Performs one HTTP round trip on a pool thread and reports the result. It sends the request's
 * inner request through TafNetwork. On return code 103 it decodes the packet buffer with
 * PackDecoder and parses the response again, then hands the final response to the listener.
 */
package com.velrodor.sdk.market.internal.socket;

import android.content.Context;

import com.velrodor.base.log.FileLogger;
import com.velrodor.sdk.market.codec.PackDecoder;
import com.velrodor.sdk.market.internal.MarketRequest;
import com.velrodor.taf.client.TafNetwork;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.wup.WupPacket;

final class HttpTask implements Runnable {

    final Context context;
    final MarketRequest request;
    final HttpSender.ResponseListener listener;

    HttpTask(Context cxt, MarketRequest request, HttpSender.ResponseListener listener) {
        this.context = cxt;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        TafResponse response = TafNetwork.getInstance(context).send(request.request);
        // 返回码为103时，先解码回包数据再重新解析
        if (response.raw != null) {
            WupPacket packet = response.raw;
            if (packet.getRet() == 103) {
                // If decoding or reparsing throws, the error is only logged, and the original
                // response from send is passed on unchanged.
                try {
                    byte[] responseBuffer = PackDecoder.decode(packet.getBuffer());
                    // The decoded bytes must be in the packet before decodeResponse reads it.
                    packet.setBuffer(responseBuffer);
                    response = TafResponse.success(request.request.decodeResponse(packet), packet);
                } catch (Exception e) {
                    FileLogger.error(context, "UPMarketHttpNetwork", e.getMessage());
                }
            }
        }

        if (listener != null) {
            if (response.isSuccess()) {
                listener.onSuccess(request, response);
            } else {
                // Failures are reported with code -3, the same code MarketNetworkClient uses for a
                // null or unsuccessful response.
                listener.onFailure(request, -3, response.error);
            }
        }
    }
}
