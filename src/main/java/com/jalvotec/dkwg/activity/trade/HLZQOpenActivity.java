/*
 * A web page activity that installs the file-upload chrome client and forwards activity results to
 * it. It also keeps back navigation inside the site, stopping at the first http or https page
 * loaded.
 */
package com.jalvotec.dkwg.activity.trade;

import android.content.Intent;
import android.os.Bundle;

import com.jalvotec.dkwg.activity.WebAppActivity;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class HLZQOpenActivity extends WebAppActivity{

	private CustomerWebChromeClient mCustomerWebChromClient;
	
	private String mRootUrl = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		SystemWebView webView = getSystemWebView();
		// appView and mBar come from WebAppActivity; setting this client replaces the web view's
		// current chrome client.
		mCustomerWebChromClient = new CustomerWebChromeClient(this,appView.getEngine());
		mCustomerWebChromClient.setBar(mBar);
		webView.setWebChromeClient(mCustomerWebChromClient);
	}
	
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		// Only the first URL starting with http is kept; the https check is already covered by the
		// http prefix.
		if((url.startsWith("http") || url.startsWith("https")) && mRootUrl == null){
			mRootUrl = url;
		}
	}
	
	@Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent intent) {
    	// Upload results are passed to the client before the superclass; the client ignores other
    	// request codes.
    	mCustomerWebChromClient.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }
	
	@Override
	public void onBackPressed() {
		SystemWebView webView = (SystemWebView) appView.getView();
		if(webView.canGoBack()){
			// Going back from the root page uses the default back handling even if history
			// remains; on any other page the web view steps back.
			if( webView.getUrl().equals(mRootUrl)){
				super.onBackPressed();
			}else{
				webView.goBack();
			}
		}else{
			super.onBackPressed();
		}
	}
	
}
