/*
 * Builds a login request from account data and device details and sends it through the report
 * transport named login. Only the server's response body is returned on success. A transport
 * failure, or a nonzero result code, is logged and turned into null.
 */
package com.velrodor.taf.login;

import android.content.Context;

import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.TafLogger;
import com.velrodor.taf.report.LoginInfo;
import com.velrodor.taf.report.LoginClient.LoginResult;
import com.velrodor.taf.report.LoginResponse;
import com.velrodor.taf.report.ReportInfo;

import java.util.Map;

/**
 * 登录客户端
 */
final class LoginClient {

    /**
     * Used when vuid is null, so the ticket field always holds an array.
     */
    private static final byte[] emptyBytes = new byte[0];

    private final Context context;
    private final com.velrodor.taf.report.LoginClient transport;

    public LoginClient(Context context) {
        this.context = context;
        this.transport = new com.velrodor.taf.report.LoginClient(this.context, "login");
    }

    /**
     * 登录到服务端，获取登录结果
     *
     * @param guid 用户标识
     * @param vuid VUID
     * @param app 应用
     * @param extraBytes 附带的二进制数据
     * @param extras 附带的文本数据
     * @param oldToken 上一次保存的token
     * @return 返回登录结果，失败返回null
     */
    public LoginResponse login(String guid, byte[] vuid, String app, byte[] extraBytes, Map<String, String> extras, byte[] oldToken) {
        TafLogger.log("TAFLogin", "Login for: %s", guid);
        LoginInfo login = buildRequest(guid, vuid, app, extraBytes, extras, oldToken);
        TafResponse<LoginResult> resp = transport.createLogin(login).execute();
        // A login counts as successful only when the call succeeds and the result has code 0 and a
        // non-null body; code 0 without a body is logged as a failure.
        if (resp.isSuccess()) {
            if (resp.data.code == 0 && resp.data.body != null) {
                TafLogger.log("TAFLogin", "Login for: %s success", guid);
                return resp.data.body;
            } else {
                TafLogger.log( "TAFLogin", "Login failed: %d", resp.data.code);
            }
        } else {
            TafLogger.log( "TAFLogin", "Login failed: %s", resp.error);
        }
        return null;
    }

    private LoginInfo buildRequest(String guid, byte[] vuid, String app, byte[] extraBytes, Map<String, String> extras, byte[] oldToken) {
        ReportInfo info = new ReportInfo();
        info.ticket = vuid != null ? vuid : emptyBytes;
        info.appName = app;
        // The channel and platform fields carry device identifiers here, and code carries the
        // network type.
        info.channel = DeviceUtils.getDeviceId3(context);
        info.platform = DeviceIdProvider.getDeviceId(context);
        info.code = getNetworkType();
        // The current epoch time in milliseconds, as decimal text.
        info.extra = String.valueOf(System.currentTimeMillis());
        info.extraBytes = extraBytes;
        info.props = extras;

        LoginInfo login = new LoginInfo();
        login.flag = 2;
        login.info = info;
        login.account = guid;
        // A null oldToken is passed through unchanged.
        login.token = oldToken;
        return login;
    }

    private int getNetworkType() {
        // 只接受0~4的网络类型，其余按0处理
        switch (DeviceUtils.getNetworkType(context)) {
        case 0:
            return 0;
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        default:
            return 0;
        }
    }
}
