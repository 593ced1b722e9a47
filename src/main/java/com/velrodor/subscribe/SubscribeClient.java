/*
 * Builds remote calls for four subscription operations. Each nested call class extends TafRequest
 * and names a remote method in its constructor. It puts its request struct into the outgoing
 * WupPacket under "stReq" and turns the reply packet into a small immutable result. decodeResponse
 * in each call only delegates to parseResult. The outer class holds the application context and
 * service name and passes both to every call its factory methods create.
 */
package com.velrodor.subscribe;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class SubscribeClient {

    public static final class BatchDelResult {
        public final int resultCode;

        public BatchDelResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    /**
     * Deletes several stocks in one call; its result carries only a code.
     */
    public static final class BatchDelCall extends TafRequest {
        private final BatchDelRequest request;

        public BatchDelCall(Context context, String service, BatchDelRequest request) {
            super(context, service, "batchDelSub");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", this.request);
        }

        public BatchDelResult parseResult(WupPacket packet) {
            // Only the code is taken from this reply, with 0 passed as the fallback.
            return new BatchDelResult(packet.getInt("", 0));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return this.parseResult(packet);
        }
    }

    public static final class UserStockSubResult {
        public final int resultCode;
        public final SubscriptionMap list;

        public UserStockSubResult(int resultCode, SubscriptionMap list) {
            this.resultCode = resultCode;
            this.list = list;
        }
    }

    public static final class UserStockSubCall extends TafRequest {
        private final UserStockSubRequest request;

        public UserStockSubCall(Context context, String service, UserStockSubRequest request) {
            super(context, service, "getUserStockSub");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", this.request);
        }

        public UserStockSubResult parseResult(WupPacket packet) {
            // A new SubscriptionMap is built on each parse and passed with "stRsp" as the template
            // for the reply body.
            return new UserStockSubResult(packet.getInt("", 0), packet.getStruct("stRsp", new SubscriptionMap()));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return this.parseResult(packet);
        }
    }

    public static final class UserSubResult {
        public final int resultCode;
        public final SubscriptionList list;

        public UserSubResult(int resultCode, SubscriptionList list) {
            this.resultCode = resultCode;
            this.list = list;
        }
    }

    public static final class UserSubCall extends TafRequest {
        private final UserSubRequest request;

        public UserSubCall(Context context, String service, UserSubRequest request) {
            super(context, service, "getUserSub");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", this.request);
        }

        public UserSubResult parseResult(WupPacket packet) {
            // Same pattern as getUserStockSub, but the "stRsp" body decodes as a SubscriptionList
            // of StockSubItem entries.
            return new UserSubResult(packet.getInt("", 0), packet.getStruct("stRsp", new SubscriptionList()));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return this.parseResult(packet);
        }
    }

    public static final class AlarmSubResult {
        public final int resultCode;

        public AlarmSubResult(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    public static final class AlarmSubCall extends TafRequest {
        private final AlarmSubRequest request;

        public AlarmSubCall(Context context, String service, AlarmSubRequest request) {
            // All four calls use the same "stReq" key and the same service, so the method name
            // passed here is what sets them apart.
            super(context, service, "subAlarmEx");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", this.request);
        }

        public AlarmSubResult parseResult(WupPacket packet) {
            return new AlarmSubResult(packet.getInt("", 0));
        }

        @Override
        public Object decodeResponse(WupPacket packet) {
            return this.parseResult(packet);
        }
    }

    private final Context appContext;
    private final String serviceName;

    public SubscribeClient(Context context, String serviceName) {
        super();
        // Keeping the application context instead of the given one means calls do not hold on to a
        // short-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.serviceName = serviceName;
    }

    public AlarmSubCall newAlarmSubCall(AlarmSubRequest request) {
        return new AlarmSubCall(this.appContext, this.serviceName, request);
    }

    public BatchDelCall newBatchDelCall(BatchDelRequest request) {
        return new BatchDelCall(this.appContext, this.serviceName, request);
    }

    public UserStockSubCall newUserStockSubCall(UserStockSubRequest request) {
        return new UserStockSubCall(this.appContext, this.serviceName, request);
    }

    public UserSubCall newUserSubCall(UserSubRequest request) {
        return new UserSubCall(this.appContext, this.serviceName, request);
    }
}
