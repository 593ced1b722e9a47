/*
 * Handles the alias returned by the KeyChain certificate chooser. It loads that entry's private
 * key and first certificate into SecureClient's static fields and saves the alias to the config
 * file, so KeyChainTask can later reload it without the chooser.
 */
package com.b.a.a;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;

import com.b.a.b.FileStorage;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

class AliasCallback implements KeyChainAliasCallback {
	final KeyChainTask task;

	AliasCallback(KeyChainTask task) {
		super();
		this.task = task;
	}

	@Override
	public void alias(String alias) {
		// A null alias, as sent when nothing is chosen, changes nothing.
		if (alias != null) {
			try {
				PrivateKey privateKey = KeyChain.getPrivateKey(task.context,
						alias);
				X509Certificate[] certChain = KeyChain.getCertificateChain(
						task.context, alias);
				SecureClient.privateKey = privateKey;
				SecureClient.certificate = certChain[0];
				FileStorage.write(task.context, SecureClient.CONFIG_FILE_NAME, alias, Context.MODE_PRIVATE);
			} catch (Exception e1) {
				// Failures, including a missing or empty chain, are recorded on the task and never
				// thrown.
				task.errorCode = ClientException2.ERROR_KEY_LOAD_FAILED;
				task.errorMessage = e1.getMessage();
			}
		}
	}
}
