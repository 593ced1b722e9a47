/*
 * Handles RSA key material for the app. It generates key pairs through the provider named "BC" and
 * stores a key with its chain in the password-protected PKCS12 file "key.keystore" in app-private
 * storage. It can read the key or certificate back, or copy the whole store to external storage.
 * saveToKeyStore must first have run with the same password before the load and export methods can
 * succeed.
 */
package com.b.a.a;

import android.content.Context;
import android.os.Environment;

import com.b.b.j.bj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class KeyUtil {

	/**
	 * Builds an MD5WITHRSA object from the given string and the key pair,
	 * signed with the private key.
	 */
	static public com.b.e.b_2 createCipher(String body,
			KeyPair keyPair) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			SignatureException {
		return new com.b.e.b_2("MD5WITHRSA", new bj(body),
				keyPair.getPublic(), null, keyPair.getPrivate());
	}

	/**
	 * 1. add the BC provider to security. 2. init keyPair generator. 3. generate
	 * KeyPair.
	 */
	static public KeyPair generateKeyPair(int len)
			throws NoSuchAlgorithmException, NoSuchProviderException {

		// addProvider skips a provider whose name is already installed, so repeated calls register
		// it once.
		Security.addProvider(new com.b.e.b.b_2());
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA",
				"BC");

		// len is the RSA modulus size in bits, for example 2048.
		keyGen.initialize(len, new SecureRandom());
		KeyPair keyPair = keyGen.generateKeyPair();

		return keyPair;
	}

	static public boolean saveToKeyStore(Context context,
			X509Certificate[] certChain, Key key, String keyName, String password) {

		// use the BC provider
		try {
			// Unlike the load methods, this one registers no provider, so it returns false unless
			// "BC" is already installed, for example by generateKeyPair.
			KeyStore ks = KeyStore.getInstance("PKCS12",
					"BC");
			try {
				FileInputStream input = context
						.openFileInput("key.keystore");
				// One password unlocks the existing file, protects the key entry and seals the
				// rewritten file; a different password makes load fail and the method return
				// false.
				ks.load(input, password.toCharArray()); // load exist
														// keyStore
			} catch (FileNotFoundException e) {
				ks.load(null, null); // create new keyStore
			}

			// An entry already under keyName is replaced, and the other entries survive because
			// the whole store is written back.
			ks.setKeyEntry(keyName, key, password.toCharArray(), certChain);

			FileOutputStream out = context.openFileOutput(
					"key.keystore",
					Context.MODE_PRIVATE);
			ks.store(out, password.toCharArray());
			out.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	static public PrivateKey loadPrivateKey(Context context, String keyName,
			String password) throws KeyStoreException,
			NoSuchProviderException, NoSuchAlgorithmException,
			CertificateException, IOException, UnrecoverableKeyException {
		Security.addProvider(new com.b.e.b.b_2());

		// With no saved file, openFileInput throws FileNotFoundException here.
		InputStream input = context
				.openFileInput("key.keystore");
		KeyStore ks = KeyStore.getInstance("PKCS12",
				"BC");
		ks.load(input, password.toCharArray()); // load exist
												// keyStore

		PrivateKey key = (PrivateKey) ks.getKey(keyName,
				password.toCharArray());
		input.close();

		// Null when keyName has no key entry.
		return key;
	}

	static public X509Certificate loadCertificate(Context context,
			String keyName, String password) throws KeyStoreException,
			NoSuchProviderException, NoSuchAlgorithmException,
			CertificateException, IOException {
		Security.addProvider(new com.b.e.b.b_2());

		InputStream input = context
				.openFileInput("key.keystore");
		KeyStore ks = KeyStore.getInstance("PKCS12",
				"BC");
		ks.load(input, password.toCharArray()); // load exist
												// keyStore
		input.close();

		Certificate[] certChain = ks.getCertificateChain(keyName);
		// Only the first certificate of the chain given to saveToKeyStore is returned.
		return (X509Certificate) certChain[0];
	}

	static public KeyStore exportKeyStore(Context context, String keyName,
			String password, String exportPassword) throws KeyStoreException,
			NoSuchProviderException, NoSuchAlgorithmException,
			CertificateException, IOException {

		Security.addProvider(new com.b.e.b.b_2());

		FileInputStream input = context
				.openFileInput("key.keystore");
		KeyStore ks = KeyStore.getInstance("PKCS12",
				"BC");
		ks.load(input, password.toCharArray()); // load exist
												// keyStore

		String path = Environment.getExternalStorageDirectory().getPath() + "/";
		// keyName only names the file, so "client" gives "<external storage>/client.pfx", and
		// every entry in the store is written.
		File file = new File(path + keyName + ".pfx");
		// The exported copy is sealed with exportPassword instead of the internal password.
		ks.store(new FileOutputStream(file), exportPassword.toCharArray());

		return ks;
	}

}
