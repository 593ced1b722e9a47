/*
 * Builds the simulated-trading requests: quotes, account binding, account info, buyable and
 * sellable quantities, buys and sells. Most calls first resolve stockName to a full code through
 * findStock and return without a request or any callback when no stock matches. requestBuyNumAsync
 * and requestSellNumAsync skip that step and send stockName as the code. Most requests come in two
 * forms: one reports through a Handler message whose arg1 tells the result, the other through a
 * RequestCallback, each wrapped in this package's matching callback class.
 */
package com.jalvotec.pay.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalvotec.notes.NoteApplication;
import com.jalvotec.dkwg.entity.StockNewData;
import com.jalvotec.dkwg.entity.stock.Fmstock;
import com.jalvotec.dkwg.http.RequestCallback;
import com.jalvotec.dkwg.http.RequestProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SimulatedStockHelper {

	/**
	 * Shared by BuyHandlerCallback and SellHandlerCallback: it puts the action code in arg1 and
	 * the text in obj, then sends the caller's Message.
	 */
	static void sendResultMessage(Handler handler, Message msg, int action, String message) {
		msg.arg1 = action;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Scans the whole list and keeps the last stock whose code contains stockName, so a partial
	 * name can match; for example, "600" checked against codes sh600000 and sh600519 returns
	 * sh600519. It returns null for a null name, for a null or empty list, or when nothing
	 * matches, and skips null entries.
	 */
	public static Fmstock findStock(String stockName) {
		if(stockName == null)
			return null;
		List<Fmstock> fmstocks = FmStockProvider.getInstance().getStocks(NoteApplication.getInstance());
		if(fmstocks == null || fmstocks.size() == 0)
			return null;
		Fmstock data = null;
		for(Fmstock fmstock : fmstocks){
			if(fmstock == null)
				continue;
			if(fmstock.getCode().contains(stockName))
				data = fmstock;
		}
		return data;
	}

	public static void requestStockData(Object tag, String stockName, Handler handler) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		// The handler later gets arg1 1 with the first quote, or arg1 0 on failure.
		StockDataApi.fetchStockTick(tag, code, new StockDataHandlerCallback(StockNewData.class, handler));
	}

	public static void requestStockDataAsync(Object tag, String stockName, RequestCallback<StockNewData> callback) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		// An unknown name returns here, so the callback is never called.
		StockDataApi.fetchStockTick(tag, code, new StockDataCallback(StockNewData.class, callback));
	}
	
	/**绑定虚拟炒股账号*/
	public static void bindAccount(Context context, Handler model) {
		Handler handler = model;
		// The Message comes from the same handler that BindAccountHandlerCallback later sends it
		// to, so the result is delivered back to that handler.
		Message msg = handler.obtainMessage();
		RequestProvider.getInstance().post(context, null, "/api/user/simulatedStock/bindAccount.do", new BindAccountHandlerCallback(msg, handler));
	}
	
	/** 获取账户信息 */
	public static void requestAccount(Object tag, AccountListener loadListener) {
		// String.class matches AccountCallback's cast of the response to String.
		RequestProvider.getInstance().post(tag, null, "/api/index/account.do", new AccountCallback(String.class, loadListener));
	}

	public interface AccountListener {
		/**
		 * Receives getMessage() and the raw response String on success.
		 */
		void success(String msg, Object list);
		void fail(String msg);
	}
	
	/** 买入数量 */
	public static void requestBuyNum(Context context, String mmPirce, String stockName, Handler model) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		Handler handler = model;
		Map<String, String> params = new HashMap<String, String>();
		params.put("price", mmPirce);
		params.put("code", code);
		Message msg = handler.obtainMessage();
		// The result arrives as arg1 7 with the Long quantity, or as arg1 8 with the error text.
		RequestProvider.getInstance().post(context, params, "/api/user/simulatedStock/getBuyNum.do", new BuyNumHandlerCallback(JSONObject.class, msg, handler));
	}

	public static void requestBuyNumAsync(Object tag, String mmPirce, String stockName, RequestCallback<Long> callback) {
		// stockName is sent unchanged as the code, so callers must pass a full code; with no
		// lookup, this method always posts.
		String code = stockName;
		Map<String, String> params = new HashMap<String, String>();
		params.put("price", mmPirce);
		params.put("code", code);
		RequestProvider.getInstance().post(tag, params, "/api/user/simulatedStock/getBuyNum.do", new BuyNumCallback(JSONObject.class, callback));
	}

	/** 买入 */
	public static void buyStock(Context context, String stockName, String codeName, String mmPrice, String buyNum, Handler model) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		Handler handler = model;
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("codeName", codeName);
		params.put("price", mmPrice);
		// Buy and sell send the same four keys, code, codeName, price and dealNum, to different
		// paths.
		params.put("dealNum", buyNum);
		Message msg = handler.obtainMessage();
		RequestProvider.getInstance().post(context, params, "/api/user/simulatedStock/buy.do", new BuyHandlerCallback(handler, msg));
	}

	/**
	 * Like sellStockAsync, an unknown stock name returns silently and the callback is never called.
	 */
	public static void buyStockAsync(Object tag, String stockName, String codeName, String mmPrice, String buyNum, RequestCallback callback) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("codeName", codeName);
		params.put("price", mmPrice);
		params.put("dealNum", buyNum);
		RequestProvider.getInstance().post(tag, params, "/api/user/simulatedStock/buy.do", new BuyCallback(callback));
	}

	/** 卖出数量 */
	public static void requestSellNum(Context context, String stockName, Handler model) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		Message msg = model.obtainMessage();
		// Sellable quantities arrive as arg1 4 and failures as arg1 5, which differ from the
		// buy-quantity codes 7 and 8.
		RequestProvider.getInstance().post(context, params, "/api/user/simulatedStock/getSellNum.do", new SellNumHandlerCallback(JSONObject.class, msg, model));
	}

	public static void requestSellNumAsync(Object tag, String stockName, RequestCallback<Long> callback) {
		// As in requestBuyNumAsync, the name is used directly as the code, without findStock.
		String code = stockName;
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		RequestProvider.getInstance().post(tag, params, "/api/user/simulatedStock/getSellNum.do", new SellNumCallback(JSONObject.class, callback));
	}

	/** 卖出 */
	public static void sellStock(Context context, String stockName, String codeName, String sellPrice, String sellNum, Handler model) {
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", code);
		params.put("codeName", codeName);
		params.put("price", sellPrice);
		params.put("dealNum", sellNum);
		Handler handler = model;
		Message msg = handler.obtainMessage();
		// Uses arg1 6 and 3, the same as buyStock, so a handler serving both cannot tell a buy
		// from a sell by arg1 alone.
		RequestProvider.getInstance().post(context, params, "/api/user/simulatedStock/sell.do", new SellHandlerCallback(handler, msg));
	}
	
	public static void sellStockAsync(Object tag, String stockName, String codeName, String sellPrice, String sellNum, RequestCallback callback) {

		// The map is built before the lookup, so an unmatched name simply discards it.
		Map<String, String> params = new HashMap<String, String>();
		Fmstock fmstock = findStock(stockName);
		if(fmstock == null)
			return;
		String code = fmstock.getCode();
		params.put("code", code);
		params.put("codeName", codeName);
		params.put("price", sellPrice);
		params.put("dealNum", sellNum);
		RequestProvider.getInstance().post(tag, params, "/api/user/simulatedStock/sell.do", new SellCallback(callback));
	}
}
