/*
 * Bridges script in a WebAppActivity's web page to native code. Methods marked
 * @JavascriptInterface can be called from the page. onCallback forwards a string and an integer
 * key to one registered listener, and sendMessage dispatches by key to private handlers.
 * injectCallback builds the script text that calls window.control.onCallback.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.jalvotec.dkwg.activity.WebAppActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ExposedJsInterface {
	public final static int MATE_SHARE  = 1;
	public final static int PASH_SIGN  = 2;
	public final static int TOP_MENU  = 3;
	public final static int TITLE_TEXT  = 4;

	public final static String JS_CONTROL = "control";
	private WebAppActivity mContext;
    JsCallbackListener mListener;
	public ExposedJsInterface(WebAppActivity appActivity){
		mContext = appActivity;
	}

	@JavascriptInterface
	public void onCallback(final String param, final int key) {
        // Bridge methods are invoked off the UI thread, so the listener is posted to it; calls
        // made before a listener is set are dropped.
        if(mListener != null) {
            mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mListener.onCallback(param, key);
				}
			});
        }
	}
	@JavascriptInterface
	public void sendMessage(String param, int key) {
		// Only PASH_SIGN and TITLE_TEXT keys have handlers; any other key is ignored.
		switch (key) {
			case PASH_SIGN:
				doPushSign(param);
				break;

			case TITLE_TEXT:
				doTextTitle(param);
				break;
		}
	}
	
	@JavascriptInterface
	public void setMetaContent(String param){
		Log.i("aaaaaaaaaaa", "onReceiveValue: "+param);
	}

	public void setOnInjectCallbackListner(JsCallbackListener listener){
	    mListener = listener;
    }

	public String injectCallback(String param, int key){
		// param is inserted as written, so it must already be a script expression;
		// injectCallback("'a'", 4) yields window.control.onCallback('a',4);
		return "window."+JS_CONTROL+".onCallback("+param+","+key+");";
	}

	private void doPushSign(String param){
		try {
			JSONObject json = new JSONObject(param);
			boolean subscribe = json.getBoolean("subscribe");
			String sign = json.getString("sign");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doTextTitle(String param){
		try {
			// The page sends URL-encoded JSON; on a parse failure the stack trace is printed and
			// the title stays unchanged, and a missing "title" key sets an empty title.
			param = URLDecoder.decode(param, "UTF-8");
			JSONObject json = new JSONObject(param);
			String title = json.optString("title");
			mContext.setTitleTextProxy(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface JsCallbackListener{
		void onCallback(String param, int key);
    }
}
