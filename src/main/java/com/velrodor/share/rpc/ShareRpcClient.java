/*
 * Creates calls for five remote share operations, each bound to the client's application context
 * and session key. Every call class passes its operation name to TafRequest and puts its request
 * into the WupPacket under "stReq". In decodeResponse it builds a result from packet.getInt and
 * the struct found under "stRsp", passing a fresh data object of the expected type as the second
 * argument to get. Each result pairs that int code with the decoded data.
 */
package com.velrodor.share.rpc;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * Share的Client
 *
 */
public final class ShareRpcClient {

    private final Context appContext;
    private final String sessionKey;

    public ShareRpcClient(Context context, String sessionKey) {
        // Keeps the application context, not the caller's, for every call it creates; a null
        // context fails here.
        this.appContext = context.getApplicationContext();
        this.sessionKey = sessionKey;
    }

    /**
     * Each factory method returns a new call object per request; no call is reused or cached here.
     */
    public BuildRelationCall newBuildRelationCall(BuildRelationRequest request) {
        return new BuildRelationCall(this.appContext, sessionKey, request);
    }

    public GetShareStatCall newGetShareStatCall(GetShareStatRequest request) {
        return new GetShareStatCall(this.appContext, sessionKey, request);
    }

    public InviteCountCall newInviteCountCall(InviteCountRequest request) {
        return new InviteCountCall(this.appContext, sessionKey, request);
    }

    public NotifyLoginCall newNotifyLoginCall(NotifyLoginRequest request) {
        return new NotifyLoginCall(this.appContext, sessionKey, request);
    }

    public ShareStatCall newShareStatCall(ShareStatRequest request) {
        return new ShareStatCall(this.appContext, sessionKey, request);
    }

    /**
     * buildRelation的结果
     */
    public static final class BuildRelationResult {

        /**
         * resultCode holds the int read by decodeResponse; data holds the struct decoded from
         * "stRsp".
         */
        public final int resultCode;
        public final BuildRelationData data;

        public BuildRelationResult(int resultCode, BuildRelationData data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * buildRelation
     */
    public static final class BuildRelationCall extends TafRequest<BuildRelationResult> {

        /**
         * The request is final and set once in the constructor, so one call object always sends
         * the same request.
         */
        private final BuildRelationRequest request;

        public BuildRelationCall(Context context, String sessionKey, BuildRelationRequest request) {
            // The string passed to super names the remote operation, here buildRelation; the
            // request is kept until fillRequest writes it.
            super(context, sessionKey, "buildRelation");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", request);
        }

        @Override
        public BuildRelationResult decodeResponse(WupPacket packet) {
            // The fresh BuildRelationData is passed to get along with the "stRsp" key, so the
            // result's data has that type.
            return new BuildRelationResult(packet.getInt("", 0), packet.get("stRsp", new BuildRelationData()));
        }

    }

    /**
     * getShareStat的结果
     */
    public static final class GetShareStatResult {

        public final int resultCode;
        public final GetShareStatData data;

        public GetShareStatResult(int resultCode, GetShareStatData data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * getShareStat
     */
    public static final class GetShareStatCall extends TafRequest<GetShareStatResult> {

        private final GetShareStatRequest request;

        public GetShareStatCall(Context context, String sessionKey, GetShareStatRequest request) {
            super(context, sessionKey, "getShareStat");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            // Same packet key as the other share calls; only the operation name and the response
            // type differ.
            packet.put("stReq", request);
        }

        @Override
        public GetShareStatResult decodeResponse(WupPacket packet) {
            return new GetShareStatResult(packet.getInt("", 0), packet.get("stRsp", new GetShareStatData()));
        }

    }

    /**
     * getUserInviteUserCount的结果
     */
    public static final class InviteCountResult {

        public final int resultCode;
        public final InviteCountData data;

        public InviteCountResult(int resultCode, InviteCountData data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * getUserInviteUserCount
     */
    public static final class InviteCountCall extends TafRequest<InviteCountResult> {

        private final InviteCountRequest request;

        public InviteCountCall(Context context, String sessionKey, InviteCountRequest request) {
            // The operation name passed to super is getUserInviteUserCount, which differs from the
            // class and factory name InviteCount.
            super(context, sessionKey, "getUserInviteUserCount");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", request);
        }

        @Override
        public InviteCountResult decodeResponse(WupPacket packet) {
            return new InviteCountResult(packet.getInt("", 0), packet.get("stRsp", new InviteCountData()));
        }

    }

    /**
     * notifyLogin的结果
     */
    public static final class NotifyLoginResult {

        public final int resultCode;
        public final NotifyLoginData data;

        public NotifyLoginResult(int resultCode, NotifyLoginData data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * notifyLogin
     */
    public static final class NotifyLoginCall extends TafRequest<NotifyLoginResult> {

        private final NotifyLoginRequest request;

        public NotifyLoginCall(Context context, String sessionKey, NotifyLoginRequest request) {
            super(context, sessionKey, "notifyLogin");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", request);
        }

        @Override
        public NotifyLoginResult decodeResponse(WupPacket packet) {
            // As with the other calls, the code and the body are read independently, so a result
            // object is built whatever code comes back.
            return new NotifyLoginResult(packet.getInt("", 0), packet.get("stRsp", new NotifyLoginData()));
        }

    }

    /**
     * shareStat的结果
     */
    public static final class ShareStatResult {

        public final int resultCode;
        /**
         * The shareStat reply body is typed as HttpApi, unlike the other calls, whose data types
         * follow the operation name.
         */
        public final HttpApi data;

        public ShareStatResult(int resultCode, HttpApi data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * shareStat
     */
    public static final class ShareStatCall extends TafRequest<ShareStatResult> {

        private final ShareStatRequest request;

        public ShareStatCall(Context context, String sessionKey, ShareStatRequest request) {
            super(context, sessionKey, "shareStat");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket packet) {
            packet.put("stReq", request);
        }

        @Override
        public ShareStatResult decodeResponse(WupPacket packet) {
            // Decodes the "stRsp" entry with a new HttpApi as the second argument to get.
            return new ShareStatResult(packet.getInt("", 0), packet.get("stRsp", new HttpApi()));
        }

    }
}
