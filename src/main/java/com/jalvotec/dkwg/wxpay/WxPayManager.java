/*
 * Drives WeChat app payment. It creates an order on the server, launches the WeChat client with
 * the returned prepay fields, and queries the server for the outcome. Each created order's trade
 * number is stored in a private preferences file that serves as a pending pool. confirmPayment
 * queries one number and drops it from the pool when the query ends; recoverPendingOrders replays
 * every pooled number. One static lock serializes pool writes and the recovery loop across all
 * instances. The expected order is createOrder, then pay with the map its callback receives, then
 * queryOrderStatus or confirmPayment.
 */
package com.jalvotec.dkwg.wxpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalvotec.dkwg.config.AppConfig;
import com.jalvotec.dkwg.http.ApiConstants;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微信支付
 */
public class WxPayManager implements ApiConstants {

	private static final String TRADE_NO_POOL_PREFS = "wx_trade_no_pool";
	private static final String KEY_PRODUCT_ID = "productId";
	private static final String KEY_TYPE = "type";
	private static final String KEY_SOURCE = "source";
	private static final String SOURCE_APP_WX = "APP_WX";
	/**
	 * Static, so every manager instance shares this one lock over the trade-number pool.
	 */
	private static final Object LOCK = new Object();
	public static final String KEY_APP_ID="appId";
	public static final String KEY_PARTNER_ID="partnerId";
	public static final String KEY_PREPAY_ID="prepayId";
	public static final String KEY_PACKAGE="package";
	public static final String KEY_NONCE_STR="nonceStr";
	public static final String KEY_TIME_STAMP="timeStamp";
	public static final String KEY_PAY_SIGN="paySign";
	public static final String KEY_OUT_TRADE_NO="outTradeNo";

	/**
	 * 创建微信支付订单
	 * 
	 * @param context
	 * @param productType
	 *            商品类型
	 * @param productId
	 * @param callback
	 */
	public void createOrder(Context context, String productId, String productType, RequestCallback<Map<String, String>> callback) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(KEY_PRODUCT_ID, productId);
		parameters.put(KEY_TYPE, productType);
		parameters.put(KEY_SOURCE, SOURCE_APP_WX);
		// The prepay callback converts the reply into the map that pay expects and saves the trade
		// number before the caller sees it.
		RequestProvider.getInstance().put(context, parameters, "/api/payment/wx/order.do", new PrepayCallback(this, JSONObject.class, context, callback));
	}

	/**
	 * True only when WeChat is installed and supports the API. A throwaway API object is created
	 * just for this check.
	 */
	public boolean isWxAvailable(Context context, String appId) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
		boolean installed = api.isWXAppInstalled();// 检测是否安装微信APP
		boolean supported = api.isWXAppSupportAPI();// 判断微信客户端支持的api级别
		return installed && supported;
	}

	/**
	 * 查询订单的支付结果
	 * 
	 * @param context
	 * @param outTradeNo
	 */
	public void queryOrderStatus(Context context, String outTradeNo, RequestCallback<JSONObject> callback) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(KEY_OUT_TRADE_NO, outTradeNo);
		RequestProvider.getInstance().put(context, parameters, "/api/payment/wx/callback.do", new CallbackQueryCallback(this, JSONObject.class, callback));
	}

	/**
	 * 确认支付结果
	 * @param context
	 * @param tradeNo
	 */
	public void confirmPayment(Context context, String tradeNo){
		// The cleanup callback removes the number from the pool when the query succeeds, or when
		// it fails with a message.
		queryOrderStatus(context, tradeNo, new TradeNoCleanupCallback(this, context, tradeNo));
	};

	/**
	 * 确认未完成的支付
	 * @param context
	 */
	public void recoverPendingOrders(Context context) {
		synchronized(LOCK){
			// The array is read once, so removals made by finished queries do not change this
			// loop.
			String[] tradeNos = getTradeNos(context);
			for(String tradeNo : tradeNos){
				confirmPayment(context, tradeNo);
			}
		}
	}

	public boolean pay(Activity context, Map<String, String> params) {
		// Missing params are reported by a toast and return false without contacting WeChat.
		if (params == null) {
			Toast.makeText(context.getApplicationContext(), "参数异常", Toast.LENGTH_SHORT).show();
			return false;
		}
		String appId = params.get(KEY_APP_ID);
		String partnerId = params.get(KEY_PARTNER_ID);
		String prepayId = params.get(KEY_PREPAY_ID);
		String packageValue = params.get(KEY_PACKAGE);
		String nonceStr = params.get(KEY_NONCE_STR);
		String timeStamp = params.get(KEY_TIME_STAMP);
		String paySign = params.get(KEY_PAY_SIGN);
		String outTradeNo = params.get(KEY_OUT_TRADE_NO);
		// Registration uses the API object obtained from AppConfig, while the request is sent
		// through a newly created one in sendPayRequest.
		boolean success = registerApp2(context.getApplicationContext(), appId);
		if (!success) {
			Toast.makeText(context.getApplicationContext(), "微信appid注册失败，建议打开微信或重新打开app再试", Toast.LENGTH_SHORT).show();
		} else {
			success = sendPayRequest(context, appId, partnerId, packageValue, nonceStr, timeStamp, paySign, prepayId, outTradeNo);
		}
		return success;
	}

	private boolean sendPayRequest(Activity context, String appId, String partnerId, String packageValue, String nonceStr, String timeStamp, String sign, String prepayId, String outTradeNo) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
		String msg = null;
		// These checks repeat isWxAvailable, each with its own toast so the user sees which one
		// failed.
		if (!api.isWXAppInstalled()) {
			msg = "您没有安装微信客户端";
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!api.isWXAppSupportAPI()) {
			msg = "您的微信版本过低,建议更新";
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		PayReq request = new PayReq();
		request.appId = appId;
		request.partnerId = partnerId;
		request.prepayId = prepayId;
		request.packageValue = packageValue;
		request.nonceStr = nonceStr;
		request.timeStamp = timeStamp;
		request.sign = sign;
		IWXAPI api2 = createApi(context, appId);
		// Returns only whether dispatch succeeded. The payment outcome is learned separately
		// through queryOrderStatus or confirmPayment.
		boolean result = api2.sendReq(request);
		if (!result) {
			msg = "打开微信失败，请打开微信后再试";
			Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		return result;
	}

	public static IWXAPI createApi(Context context, String appId) {
		return WXAPIFactory.createWXAPI(context, appId, true);
	}

	public static boolean registerApp2(Context context, String appId) {
		return AppConfig.getWxApi(context).registerApp(appId);
	}

	public void saveTradeNo(Context context, String outTradeNo) {
		synchronized (LOCK) {
			// Null or blank numbers are skipped. The number is both key and value, so saving it
			// twice still leaves one entry.
			if (outTradeNo == null || "".equals(outTradeNo.trim())) {
				return;
			}
			// commit writes synchronously, so the entry is stored before the prepay callback
			// notifies the caller.
			context.getSharedPreferences(TRADE_NO_POOL_PREFS, Context.MODE_PRIVATE).edit().putString(outTradeNo, outTradeNo).commit();
		}
	}

	public void removeTradeNo(Context context, String outTradeNo) {
		synchronized (LOCK) {
			if (outTradeNo == null || "".equals(outTradeNo.trim())) {
				return;
			}
			context.getSharedPreferences(TRADE_NO_POOL_PREFS, Context.MODE_PRIVATE).edit().remove(outTradeNo).commit();
		}
	}

	public String[] getTradeNos(Context context) {
		// Values equal their keys, so the values are exactly the pending trade numbers.
		return toStringArray(context.getSharedPreferences(TRADE_NO_POOL_PREFS, Context.MODE_PRIVATE).getAll().values().toArray());
	}

	private static final String[] EMPTY_STRINGS = new String[0];

	public static String[] toStringArray(Object[] datas) {
		// Null input gives null and an empty array gives the shared empty array. Otherwise each
		// element is converted with toString.
		if (datas == null) {
			return null;
		} else if (datas.length == 0) {
			return EMPTY_STRINGS;
		}
		String[] datas2 = new String[datas.length];
		for (int i = 0; i < datas.length; i++) {
			datas2[i] = datas[i].toString();
		}
		return datas2;
	}

}
