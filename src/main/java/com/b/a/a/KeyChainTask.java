/*
 * Background task that fills SecureClient's static private key and certificate from the Android
 * KeyChain. With useChooser it opens the system chooser and leaves loading to AliasCallback;
 * otherwise it reloads the alias saved in the config file. Failures go to errorCode and
 * errorMessage, and the result is always null.
 */
package com.b.a.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;

import com.b.a.b.FileStorage;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

@SuppressLint("NewApi")
public class KeyChainTask extends AsyncTask<Object, Object, String> {
	Context context = null;
	Activity activity = null;
	String alias = null;
	boolean useChooser = false;
	int errorCode = 0;
	String errorMessage = null;

	public KeyChainTask(Activity activity, Context context, String alias,
			boolean useChooser) {
		this.context = context;
		this.activity = activity;
		this.alias = alias;
		this.useChooser = useChooser;
	}

	@Override
	protected String doInBackground(Object... params) {
		return loadKey(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	protected String loadKey(Object... params) {

		// The chooser call returns at once, so the task can finish before AliasCallback runs, and
		// the key fields and error state may change after onPostExecute.
		if (useChooser) {
			com.b.e.d_2[] issuerName = null;
			// A supplied alias becomes the single issuers entry; the chooser accepts RSA keys
			// only, with no host, port -1 and no preselected alias.
			if (alias != null) {
				com.b.e.d_2 name = new com.b.e.d_2(alias);
				issuerName = new com.b.e.d_2[] { name };
			}

			KeyChainAliasCallback keyChainAliasCallback = new AliasCallback(this);
			KeyChain.choosePrivateKeyAlias(activity, keyChainAliasCallback,
					new String[] { "RSA" }, issuerName, null, -1, null);
		} else {
			String prevAlias = null;
			try {
				prevAlias = FileStorage.read(context,
						SecureClient.CONFIG_FILE_NAME);
			} catch (Exception e) {
			}
			// A missing, unreadable or empty saved alias loads nothing and sets no error.
			if (prevAlias != null && !"".equals(prevAlias)) {
				try {
					PrivateKey privateKey = KeyChain.getPrivateKey(context,
							prevAlias);
					X509Certificate[] certChain = KeyChain.getCertificateChain(
							context, prevAlias);
					SecureClient.privateKey = privateKey;
					SecureClient.certificate = certChain[0];
				} catch (Exception e) {
					errorCode = ClientException2.ERROR_KEY_LOAD_FAILED;
					errorMessage = e.getMessage();
				}
			}
		}

		return null;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
