/*
 * Builds six push request objects that share one application context and cache key, one per
 * parameter type in this package. Each request type extends TafRequest and passes the context, the
 * cache key and its own name, such as pushShortLineData, to the TafRequest constructor.
 * fillRequest stores the single parameter in the outgoing WupPacket under a fixed key.
 * decodeResponse hands the reply packet to parseResponse, which wraps one int in a small immutable
 * response class paired with that request.
 */
package com.velrodor.taf.protocol.quote;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class PushRequestFactory {

    /**
     * Taken from getApplicationContext in the constructor, so every request built here holds the
     * application-wide context, not the possibly shorter-lived one a caller passed.
     */
    private final Context appContext;
    /**
     * Passed unchanged to every request constructor; the factory never reads it itself.
     */
    private final String cacheKey;

    /**
     * context must be non-null, since getApplicationContext is called on it at once.
     */
    public PushRequestFactory(Context context, String cacheKey) {
        appContext = context.getApplicationContext();
        this.cacheKey = cacheKey;
    }

    public PushBlockChangeDataRequest createBlockChangeDataRequest(ItemListWrapper param) {
        return new PushBlockChangeDataRequest(appContext, cacheKey, param);
    }

    public PushBlockChangeDataNewRequest createBlockChangeDataNewRequest(IntKeyMapWrapper param) {
        return new PushBlockChangeDataNewRequest(appContext, cacheKey, param);
    }

    public PushLeadBlkInfoRequest createLeadBlkInfoRequest(BlockMapWrapper param) {
        return new PushLeadBlkInfoRequest(appContext, cacheKey, param);
    }

    /**
     * The only factory method that takes a plain value. The date int is stored by the request and
     * boxed when the packet is filled.
     */
    public PushNewTradeDateRequest createNewTradeDateRequest(int date) {
        return new PushNewTradeDateRequest(appContext, cacheKey, date);
    }

    public PushShortLineDataRequest createShortLineDataRequest(QuoteMapWrapper param) {
        return new PushShortLineDataRequest(appContext, cacheKey, param);
    }

    public PushStockQtRecRequest createStockQtRecRequest(StringKeyMapWrapper param) {
        return new PushStockQtRecRequest(appContext, cacheKey, param);
    }

    /**
     * Immutable holder of the int that PushStockQtRecRequest.parseResponse reads from the reply.
     */
    public static final class PushStockQtRecResponse {

        public final int value;

        public PushStockQtRecResponse(int val) {
            value = val;
        }
    }

    public static final class PushStockQtRecRequest extends TafRequest {

        /**
         * Returns the typed response as Object, so callers using the TafRequest type get an Object
         * to cast back to PushStockQtRecResponse.
         */
        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // The packet key sPushQtRec is a separate string from the request name pushStockQtRec
            // given to super, so changing one does not change the other.
            packet.put("sPushQtRec", param);
        }
        private final StringKeyMapWrapper param;
        public PushStockQtRecRequest(Context context, String cacheKey, StringKeyMapWrapper param) {
            super(context, cacheKey, "pushStockQtRec");
            this.param = param;
        }

        /**
         * Public, so callers holding the concrete type get a PushStockQtRecResponse without a
         * cast. It reads one int from the packet through get, with 0 as the second argument.
         */
        public PushStockQtRecResponse parseResponse(WupPacket response) {
            return new PushStockQtRecResponse(response.get("", 0));
        }
    }

    public static final class PushShortLineDataResponse {

        public final int value;

        public PushShortLineDataResponse(int val) {
            value = val;
        }
    }

    /**
     * Same shape as PushStockQtRecRequest, but carrying a QuoteMapWrapper.
     */
    public static final class PushShortLineDataRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("sPushShortLineData", param);
        }
        private final QuoteMapWrapper param;
        public PushShortLineDataRequest(Context context, String cacheKey, QuoteMapWrapper param) {
            super(context, cacheKey, "pushShortLineData");
            this.param = param;
        }

        public PushShortLineDataResponse parseResponse(WupPacket response) {
            return new PushShortLineDataResponse(response.get("", 0));
        }
    }

    public static final class PushNewTradeDateResponse {

        public final int value;

        public PushNewTradeDateResponse(int val) {
            value = val;
        }
    }

    /**
     * Carries a trade date as a primitive int rather than as a TafStruct parameter.
     */
    public static final class PushNewTradeDateRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // Integer.valueOf boxes the date, which is placed under iNewDate. Every other request
            // here places a TafStruct wrapper instead.
            packet.put("iNewDate", Integer.valueOf(date));
        }
        private final int date;
        public PushNewTradeDateRequest(Context context, String cacheKey, int date) {
            super(context, cacheKey, "pushNewTradeDate");
            this.date = date;
        }

        public PushNewTradeDateResponse parseResponse(WupPacket response) {
            return new PushNewTradeDateResponse(response.get("", 0));
        }
    }

    public static final class PushLeadBlkInfoResponse {

        public final int value;

        public PushLeadBlkInfoResponse(int val) {
            value = val;
        }
    }

    /**
     * Sends a BlockMapWrapper, whose map values are BlockItem arrays, under sPushLeadBlkInfo.
     */
    public static final class PushLeadBlkInfoRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("sPushLeadBlkInfo", param);
        }
        private final BlockMapWrapper param;
        public PushLeadBlkInfoRequest(Context context, String cacheKey, BlockMapWrapper param) {
            super(context, cacheKey, "pushLeadBlkInfo");
            this.param = param;
        }

        public PushLeadBlkInfoResponse parseResponse(WupPacket response) {
            return new PushLeadBlkInfoResponse(response.get("", 0));
        }
    }

    public static final class PushBlockChangeDataNewResponse {

        public final int value;

        public PushBlockChangeDataNewResponse(int val) {
            value = val;
        }
    }

    /**
     * Sends an IntKeyMapWrapper. Its key and its request name both end in New, which sets it apart
     * from PushBlockChangeDataRequest.
     */
    public static final class PushBlockChangeDataNewRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("sPushBlockChangeDataNew", param);
        }
        private final IntKeyMapWrapper param;
        public PushBlockChangeDataNewRequest(Context context, String cacheKey, IntKeyMapWrapper param) {
            super(context, cacheKey, "pushBlockChangeDataNew");
            this.param = param;
        }

        public PushBlockChangeDataNewResponse parseResponse(WupPacket response) {
            return new PushBlockChangeDataNewResponse(response.get("", 0));
        }
    }

    public static final class PushBlockChangeDataResponse {

        public final int value;

        public PushBlockChangeDataResponse(int val) {
            value = val;
        }
    }

    /**
     * Sends an ItemListWrapper, a plain ShortLineDataItem array, where the New variant sends the
     * same items grouped by int key.
     */
    public static final class PushBlockChangeDataRequest extends TafRequest {

        @Override
        public Object decodeResponse(WupPacket packet) {
            return parseResponse(packet);
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("sPushBlockChangeData", param);
        }
        private final ItemListWrapper param;
        public PushBlockChangeDataRequest(Context context, String cacheKey, ItemListWrapper param) {
            super(context, cacheKey, "pushBlockChangeData");
            this.param = param;
        }

        public PushBlockChangeDataResponse parseResponse(WupPacket response) {
            return new PushBlockChangeDataResponse(response.get("", 0));
        }
    }
}
