/*
 * Gives web pages the saved login profile as JSON. loadAuthInfo reads five stored values from
 * AppConfig; if they are there, it serialises them with Gson and hands the JSON to the listener at
 * once. Otherwise it asks AppConfig to fetch them, and when the inner callback is ready it calls
 * loadAuthInfo again with the stored listener.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.dkwg.entity.BeerAuthInfo;
import com.jalvotec.dkwg.util.GsonUtil;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.ToastUtil;

/**
 * web中用到的登陆信息助手
 */
public class WebAuthHelper {
	private Activity activity;
	
	public WebAuthHelper(@NonNull Activity activity){
		this.activity = activity;
	}
	
	private WebReadyListener listener;
	public void loadAuthInfo(WebReadyListener listener){
		// Stored before the lookup so that the non-static AuthInfoCallback can read it after the
		// fetch; a later call replaces it.
		this.listener = listener;
		
        String[] weixinUserInfos = AppConfig.getWeixinUserInfos(activity);

        if (weixinUserInfos == null){
        	AppConfig.fetchWeixinUserInfos(activity, new AuthInfoCallback(activity));
        }else{
        	
        	// Expects at least five entries, in the order openid, image path, nickname, unionid,
        	// mobile.
        	String jsonAry = buildAuthJson(weixinUserInfos[0],weixinUserInfos[1],
							weixinUserInfos[2],weixinUserInfos[3],
							weixinUserInfos[4]);
    		CacheUtils.writeLog(activity.getApplicationContext(), "web auth info loaded");
        	if (listener != null){
        		listener.readyToWeb(jsonAry);
        	}
        }
	}
	
	private String buildAuthJson(String openid, String imgpath, String nickname,
			String unionid, String mobile){
		BeerAuthInfo authInfo = new BeerAuthInfo();
		authInfo.setOpenid(openid);
		authInfo.setImgpath(imgpath);
		authInfo.setNickname(nickname);
		authInfo.setUnionid(unionid);
		authInfo.setMobile(mobile);
		
        return GsonUtil.getGson().toJson(authInfo);
	}
	private class AuthInfoCallback implements AppConfig.WeixinAuthInfoCallback{
		private Activity activity;
		AuthInfoCallback(Activity activity){
			this.activity = activity;
		}
		
		@Override
		public void onError(String message) {
			// A null message shows no toast, and the listener is not called on errors.
			if (message != null){
				ToastUtil.showShortToast(activity, message);
			}
		}

		@Override
		public void onReady() {
			if (activity == null){
				return ;
			}
			if (listener != null){
				loadAuthInfo(listener);
			}
		}
		
	}
	
	public interface WebReadyListener {
		void readyToWeb(String authData);
	}
}
