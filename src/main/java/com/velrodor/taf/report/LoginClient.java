/*
 * Builds login requests. LoginClient keeps an application Context and a module name and hands
 * them, with a LoginInfo, to a LoginRequest for the call named "login". The request puts the
 * LoginInfo into the packet under "i". It turns the reply into a LoginResult holding the result
 * code and a LoginResponse decoded from "o".
 */
package com.velrodor.taf.report;

import android.content.Context;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.wup.WupPacket;

/**
 * TAF登录Client
 */
public final class LoginClient {
    private final Context context;
    private final String moduleName;

    public static final class LoginResult {
        public final int code;
        public final LoginResponse body;

        public LoginResult(int code, LoginResponse body) {
            this.code = code;
            this.body = body;
        }
    }

    public static final class LoginRequest extends TafRequest<LoginResult> {
        private final LoginInfo request;

        public LoginRequest(Context context, String moduleName, LoginInfo request) {
            super(context, moduleName, "login");
            this.request = request;
        }

        @Override
        public void fillRequest(WupPacket wupPacket) {
            wupPacket.put("i", request);
        }

        @Override
        public LoginResult decodeResponse(WupPacket wupPacket) {
            return new LoginResult(wupPacket.get("", 0), wupPacket.getStruct("o", new LoginResponse()));
        }
    }

    public LoginClient(Context context, String moduleName) {
        // Keeps the application Context rather than the one passed in, so the client holds no
        // reference to a shorter-lived Context such as an Activity.
        this.context = context.getApplicationContext();
        this.moduleName = moduleName;
    }

    /**
     * TAF登录
     *
     * @param info 登录信息
     */
    public LoginRequest createLogin(LoginInfo info) {
        // Each call returns a new LoginRequest that shares this client's Context and module name.
        return new LoginRequest(context, moduleName, info);
    }
}
