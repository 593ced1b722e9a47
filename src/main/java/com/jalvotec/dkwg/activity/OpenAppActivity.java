/*
 * Works as a pass-through screen: it launches the URI held in the "scheme" extra and then closes
 * at once. tel: URIs open the dialer. When no app can handle the URI, the optional "errorMessage"
 * extra is shown as a toast.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvotec.dkwg.util.ToastUtil;

public class OpenAppActivity extends Activity {
	private static final String SCHEME = "scheme";
	private static final String ERROR_MESSAGE = "errorMessage";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String scheme = getIntent().getStringExtra(SCHEME);
		if(scheme != null && !scheme.equals("")) {
			try{
				Intent intent = new Intent();
				intent.setData(Uri.parse(scheme));
				setAction(intent, scheme);
				startActivity(intent);
			}catch (ActivityNotFoundException e) {
				String errorMessage = getIntent().getStringExtra(ERROR_MESSAGE);
				if(errorMessage != null && !errorMessage.equals("")) {
					ToastUtil.showShortToast(this,errorMessage);
				}
			}
		}
		// Reached on every path, including a missing scheme and a failed launch, so this screen is
		// always closed.
		finish();
	}

	private void setAction(Intent intent, String scheme) {
		// The prefix test ignores case, so "TEL:" URIs also dial; other URIs keep the intent's
		// action unset.
		if (scheme != null && scheme.toLowerCase().startsWith("tel:")) {
			intent.setAction(Intent.ACTION_DIAL);
		}
	}
}
