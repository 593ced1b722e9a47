/*
 * Builds request objects for four remote calls on one named service, each pairing a request struct
 * with a response struct. Each create method passes the stored context and service name, along
 * with the caller's struct, into a nested TafRequest subclass whose constructor fixes the call
 * name. On sending, fillRequest puts the struct under "req"; on reply, decodeResponse calls
 * parseResult, which reads an int and a "rsp" struct into a final-field result holder.
 */
package com.velrodor.market.model;

import android.content.Context;

import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

public final class FundServiceClient {
    /**
     * Holds context.getApplicationContext() rather than the Context passed in, so requests built
     * here keep a reference to the application context only.
     */
    private final Context appContext;
    /**
     * Shared by all four create methods, so every request built by one client targets this same
     * service.
     */
    private final String serviceName;

    public FundServiceClient(Context context, String serviceName) {
        this.appContext = context.getApplicationContext();
        this.serviceName = serviceName;
    }

    /**
     * Pairs a FundQuery with the getGgylList call; the reply is decoded into a GgylResult wrapping
     * a FundListRsp.
     */
    public GgylRequest createGgylRequest(FundQuery request) {
        return new GgylRequest(appContext, serviceName, request);
    }

    /**
     * Pairs FundSearchReq with getJjxqList; the result wraps a FundGroupRsp.
     */
    public JjxqRequest createJjxqRequest(FundSearchReq request) {
        return new JjxqRequest(appContext, serviceName, request);
    }

    /**
     * Pairs PageRequest with getJjzlList; the result wraps a FundRecordRsp.
     */
    public JjzlRequest createJjzlRequest(PageRequest request) {
        return new JjzlRequest(appContext, serviceName, request);
    }

    /**
     * Pairs FundDetailReq with getXsjjGenList; the result wraps a FundItemListRsp.
     */
    public XsjjGenRequest createXsjjGenRequest(FundDetailReq request) {
        return new XsjjGenRequest(appContext, serviceName, request);
    }

    public static final class GgylRequest extends TafRequest {
        private final FundQuery request;

        public GgylRequest(Context context, String serviceName, FundQuery request) {
            super(context, serviceName, "getGgylList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            // The parameter named request is the outgoing packet and shadows the field, so
            // this.request is needed to reach the FundQuery.
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            // Returns the typed GgylResult as an Object, so callers going through decodeResponse
            // must cast it.
            return parseResult(response);
        }

        public GgylResult parseResult(WupPacket res) {
            // Reads the int stored under the empty key and the struct under "rsp"; a new
            // FundListRsp is created on each call rather than kept in a static field the way the
            // structs' own readFrom defaults are.
            return new GgylResult(res.getInt("", 0), res.getStruct("rsp", new FundListRsp()));
        }
    }

    /**
     * Pairs the reply's int with its decoded FundListRsp; both fields are final and set only by
     * the constructor.
     */
    public static final class GgylResult {
        public final int resultCode;
        public final FundListRsp data;

        public GgylResult(int resultCode, FundListRsp data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static final class JjxqRequest extends TafRequest {
        private final FundSearchReq request;

        public JjxqRequest(Context context, String serviceName, FundSearchReq request) {
            super(context, serviceName, "getJjxqList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResult(response);
        }

        public JjxqResult parseResult(WupPacket res) {
            // Same pattern as GgylRequest, with a new FundGroupRsp passed for the "rsp" key.
            return new JjxqResult(res.getInt("", 0), res.getStruct("rsp", new FundGroupRsp()));
        }
    }

    public static final class JjxqResult {
        public final int resultCode;
        public final FundGroupRsp data;

        public JjxqResult(int resultCode, FundGroupRsp data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static final class JjzlRequest extends TafRequest {
        private final PageRequest request;

        public JjzlRequest(Context context, String serviceName, PageRequest request) {
            super(context, serviceName, "getJjzlList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResult(response);
        }

        public JjzlResult parseResult(WupPacket res) {
            // Same pattern, decoding "rsp" into a new FundRecordRsp.
            return new JjzlResult(res.getInt("", 0), res.getStruct("rsp", new FundRecordRsp()));
        }
    }

    public static final class JjzlResult {
        public final int resultCode;
        public final FundRecordRsp data;

        public JjzlResult(int resultCode, FundRecordRsp data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static final class XsjjGenRequest extends TafRequest {
        private final FundDetailReq request;

        public XsjjGenRequest(Context context, String serviceName, FundDetailReq request) {
            super(context, serviceName, "getXsjjGenList");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket request) {
            request.put("req", this.request);
        }

        @Override
        public Object decodeResponse(WupPacket response) {
            return parseResult(response);
        }

        public XsjjGenResult parseResult(WupPacket res) {
            // Same pattern, decoding "rsp" into a new FundItemListRsp.
            return new XsjjGenResult(res.getInt("", 0), res.getStruct("rsp", new FundItemListRsp()));
        }
    }

    public static final class XsjjGenResult {
        public final int resultCode;
        public final FundItemListRsp data;

        public XsjjGenResult(int resultCode, FundItemListRsp data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
