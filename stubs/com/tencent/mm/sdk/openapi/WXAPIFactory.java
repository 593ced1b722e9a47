/*
 * Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory of the WeChat SDK (libammsdk, not served):
 * a plain stand-in written from the app's callers. WeChat is not on this machine: it is reported
 * as not installed, no request can be sent (so nothing is ever paid, shared or signed in), and
 * handleIntent only delivers a response that the intent itself carries in the extras named
 * below, which only a test's own intent sets.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Intent extra: the command type of the response (ConstantsAPI). */
    public static final String EXTRA_RESP_TYPE = "wxapi_resp_type";
    /** Intent extra: the response's error code (BaseResp.ErrCode). */
    public static final String EXTRA_RESP_ERR_CODE = "wxapi_resp_err_code";
    /** Intent extra: the sign-in code of a SendAuth response. */
    public static final String EXTRA_RESP_AUTH_CODE = "wxapi_resp_auth_code";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
                    return false;
                }
                // Only the type, error code and sign-in code come from the intent. State,
                // transaction, prepayId and extData stay null, while WeChat's own responses carry
                // them back.
                BaseResp resp;
                switch (intent.getIntExtra(EXTRA_RESP_TYPE, 0)) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = intent.getStringExtra(EXTRA_RESP_AUTH_CODE);
                        resp = auth;
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    default:
                        return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
