/*
 * Manages one RSA key pair per alias on Android. It generates a pair and saves it to a pending
 * file, then binds it to an imported certificate in a keystore locked with a secret derived from
 * the device ID. The bound key is then used to make SHA1withRSA or CMS signatures, and verify
 * reads fields back out of a CMS structure. The intended call order is setAlias, generateKey,
 * importCertificate, then sign, encrypt or decrypt(byte[]). The alias and the fallback privateKey
 * and certificate are static, so every instance in the process shares them.
 */
package com.b.a.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.security.KeyChain;
import android.telephony.TelephonyManager;

import com.b.a.b.FileStorage;
import com.b.b.e_2;
import com.b.b.f.aa;
import com.b.b.f.f;
import com.b.b.f.z;
import com.b.b.j.be;
import com.b.b.j_2;
import com.b.b.p;
import com.b.c.RequestHeader;
import com.b.c.SigningCredentials;
import com.b.i.ByteCodec;
import com.b.i.a.Base64Util;
import com.cms.CmsSigner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class SecureClient {
    public static final String CONFIG_FILE_NAME = "KeyAlias.cfg";
	private Context context = null;

	/**
	 * Result holder for sign and verify. A code of 0 means success, and fields the operation did
	 * not fill stay null.
	 */
	public class SignatureResult {
		public int code;
		public byte[] data = null;
		public String signature = null;
		public String certificateEncoded = null;
	}

	/**
	 * Shared by all instances; getKeyName rejects it while it is null or empty.
	 */
	static String alias = null;
	public static PrivateKey privateKey;// private key chosen from KeyChain
	public static X509Certificate certificate;// certificate chosen from KeyChain

	/**
	 * Does no key selection, so the fallback key fields are used only if something else has
	 * already set them.
	 */
	public SecureClient(Context context) throws ClientException2 {
		this.context = context;
	}

	public SecureClient(Context context, Activity activity)
			throws ClientException2 {
		this.context = context;
		// Runs a KeyChainTask with no issuer filter and false as its last argument. Unlike
		// chooseKeyAlias, this constructor does not check the task's error code.
		KeyChainTask task = new KeyChainTask(activity, context, null, false);
		task.execute("");

	}

	public static String getVersion() {
		return new String("1.0.0");
	}

	/**
	 * set Key alias
	 */
	public static void setAlias(String aliasV) {
		alias = aliasV;
	}

	/**
	 * Derives the storage name from the alias, e.g. alias "abc" gives "abc.key01" and the pending
	 * key file "abc.key01.pem".
	 */
	protected static String getKeyName() throws ClientException2 {
		if (alias == null || alias.length() == 0)
			throw new ClientException2(ClientException2.ERROR_NO_KEY_ALIAS);

		String keyName = alias + ".key01";
		return keyName;
	}

	/**
	 * 1. Generate 1024-bit RSA key, 2. and save it by keyName
	 */
	public void generateKey() throws ClientException2 {
		generateKey(1024);
	}

	/**
	 * 1. Generate RSA key that has input key length, 2. and save it by keyName
	 */
	public void generateKey(int len) throws ClientException2 {
		// Accepts only 1024 or 2048; for example, 4096 throws ERROR_INVALID_KEY_SIZE before any
		// key is generated.
		if ((len != 1024) & (len != 2048))
			throw new ClientException2(ClientException2.ERROR_INVALID_KEY_SIZE);

		try {
			String keyName = getKeyName();
			KeyPair keyPair = KeyUtil.generateKeyPair(len);

			// Save KeyPair to keyName.pem
			byte[] data = serialize(keyPair);
			// The stored text is the Base64 of ByteCodec.digest applied to the serialized pair.
			// Readers apply Base64Util.decode, ByteCodec.unwrap and deserialize, in that order.
			String value = new String(
					Base64Util.encode(ByteCodec.digest(data)));

			String fileName = keyName + ".pem";
			// Any failure in this block, including a missing alias, is rethrown as
			// ERROR_KEY_GENERATION_FAILED.
			FileStorage.write(context, fileName, value, Context.MODE_PRIVATE);

		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_KEY_GENERATION_FAILED, e);
		}
	}

    /**
     * Builds an MD5WITHRSA object from the given string, signed with the stored key pair.
     */
	public String decrypt(String cipherBody) throws ClientException2 {
		KeyPair keyPair = null;
		String data;

		try {
			String keyName = getKeyName();
			String fileName = keyName + ".pem";

			// Reads the pending keyName.pem, which importCertificate deletes after a successful
			// keystore save, so this method finds a key only before import.
			data = FileStorage.read(context, fileName);
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_KEY_LOAD_FAILED, e);
		}

		keyPair = (KeyPair) deserialize(ByteCodec.unwrap(Base64Util
				.decode(data.getBytes())));

		try {
			// The key pair and cipherBody go to KeyUtil.createCipher, and the bytes returned by
			// a() are Base64-encoded as the result.
			com.b.e.b_2 generator = KeyUtil.createCipher(cipherBody,
					keyPair);
			byte[] sign = generator.a();
			String result = new String(Base64Util.encode(sign));
			return result;
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_DECRYPT_FAILED, e);
		}
	}

    /**
     * import certificate
     *
     * @param cert
     *            X509 certificate string
     */
	public void importCertificate(String cert) throws ClientException2 {
		X509Certificate[] certChain = null;
		try {
			// A parse failure stops the import before the pending key file is touched.
			certChain = RequestHeader.parseCertificates(cert);
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_CERTIFICATE_PARSE_FAILED, e);
		}

		String fileName = "";
		String keyName = "";
		String value;
		KeyPair keyPair = null;
		try {
			keyName = getKeyName();
			fileName = keyName + ".pem";
			value = FileStorage.read(context, fileName);
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_KEY_LOAD_FAILED, e);
		}
		keyPair = (KeyPair) deserialize(ByteCodec.unwrap(Base64Util
				.decode(value.getBytes())));

		String strPublicKey = new String(Base64Util.encode(keyPair.getPublic()
				.getEncoded()));

		// Only the first certificate in the chain is compared, by the Base64 of its encoded public
		// key against the stored public key.
		String strCertPublicKey = new String(Base64Util.encode(certChain[0]
				.getPublicKey().getEncoded()));

		if (!strCertPublicKey.equals(strPublicKey)) {
			throw new ClientException2(ClientException2.ERROR_CERTIFICATE_MISMATCH);
		}

		// The keystore password is the device-derived secret, so later loads on the same device
		// rebuild it without user input.
		String password = getDeviceSecret(context);
		boolean isSuccess = KeyUtil.saveToKeyStore(context, certChain,
				keyPair.getPrivate(), keyName, password);
		if (!isSuccess) {
			throw new ClientException2(ClientException2.ERROR_KEYSTORE_SAVE_FAILED);
		}

		// The pending file is deleted only after the keystore save succeeds, so a failed save
		// leaves it in place for another attempt. A failed delete is ignored.
		try {
			// delete keyName.pem
			FileStorage.delete(context, fileName);
		} catch (IOException e) {
		}

	}

    /**
     * sign the data.
     */
	public SignatureResult sign(byte[] data) throws ClientException2 {
		PrivateKey privateKey;
		X509Certificate certificate;
		SignatureResult result = new SignatureResult();
		try {
			// Loads the key and certificate from the keystore on every call, recomputing the
			// device secret for each load.
			String keyName = getKeyName();
			privateKey = KeyUtil.loadPrivateKey(context, keyName,
					getDeviceSecret(context));
			certificate = KeyUtil.loadCertificate(context, keyName,
					getDeviceSecret(context));
		} catch (Exception e) { // use selected key
			// Falls back to the static selected key. Only privateKey is checked here, so a null
			// certificate shows up later as ERROR_SIGN_FAILED.
			if (this.privateKey != null) {
				privateKey = this.privateKey;
				certificate = this.certificate;
			} else {
				throw new ClientException2(ClientException2.ERROR_KEY_LOAD_FAILED, e);
			}
		}

		// RSA sign
		try {
			// Signs the whole array with SHA1withRSA. result.data is left null.
			java.security.Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initSign(privateKey);
			sig.update(data, 0, data.length);

			result.signature = new String(Base64Util.encode(sig.sign()));
			result.certificateEncoded = new String(Base64Util.encode(certificate.getEncoded()));
			result.code = 0;
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_SIGN_FAILED, e);
		}

		return result;
	}

	/**
	 * encrypt the data.
	 */
	public String encrypt(byte[] m) throws ClientException2 {
		PrivateKey privateKey;
		X509Certificate certificate;
		try {
			String keyName = getKeyName();
			privateKey = KeyUtil.loadPrivateKey(context, keyName,
					getDeviceSecret(context));
			certificate = KeyUtil.loadCertificate(context, keyName,
					getDeviceSecret(context));
		} catch (Exception e) { // use selected key

			// Unlike sign, this fallback needs both the static key and the static certificate.
			if ((this.privateKey != null) && (this.certificate != null)) {
				privateKey = this.privateKey;
				certificate = this.certificate;
			} else {
				throw new ClientException2(ClientException2.ERROR_KEY_LOAD_FAILED, e);
			}
		}

		try {
			SigningCredentials credential = new SigningCredentials(privateKey,
					certificate);
			// Returns the Base64 of the CmsSigner.sign output for m.
			CmsSigner gnerator = new CmsSigner(credential);
			byte[] result = gnerator.sign(m);
			return new String(Base64Util.encode(result));
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_ENCRYPT_FAILED, e);
		}
	}

	/**
	 * decrypt the data.
	 */
	public String decrypt(byte[] m) throws ClientException2 {
		PrivateKey privateKey;
		X509Certificate certificate;
		try {
			String keyName = getKeyName();
			privateKey = KeyUtil.loadPrivateKey(context, keyName,
					getDeviceSecret(context));
			certificate = KeyUtil.loadCertificate(context, keyName,
					getDeviceSecret(context));
		} catch (Exception e) { // use selected key
			if ((this.privateKey != null) && (this.certificate != null)) {
				privateKey = this.privateKey;
				certificate = this.certificate;
			} else {
				throw new ClientException2(ClientException2.ERROR_KEY_LOAD_FAILED, e);
			}
		}

		try {
			SigningCredentials credential = new SigningCredentials(privateKey,
					certificate);
			CmsSigner cipher = new CmsSigner(credential);
			// Same key loading as encrypt, but uses CmsSigner.signDetached, and a failure is
			// reported as ERROR_DATA_DECRYPT_FAILED.
			byte[] b = cipher.signDetached(m);
			return new String(Base64Util.encode(b));
		} catch (Exception e1) {
			throw new ClientException2(ClientException2.ERROR_DATA_DECRYPT_FAILED, e1);
		}
	}

	public void exportKeyStore(String password) throws ClientException2 {
		try {
			String keyName = getKeyName();
			// The keystore is opened with the device secret and exported using the caller's
			// password. Any failure here is reported as ERROR_KEY_DELETE_FAILED.
			KeyUtil.exportKeyStore(context, keyName, getDeviceSecret(context),
					password);
		} catch (Exception e) {
			throw new ClientException2(ClientException2.ERROR_KEY_DELETE_FAILED, e);
		}
	}

	@SuppressLint("NewApi")
	public void installCertificate(Activity activity) {
		// Opens the system KeyChain install screen. It returns at once and reports no outcome.
		Intent intent = KeyChain.createInstallIntent();
		activity.startActivity(intent);
	}

	public static void chooseKeyAlias(Activity activity, Context context)
			throws ClientException2 {

		KeyChainTask task = new KeyChainTask(activity, context, null, true);
		task.execute("");
		// Checks the task's error code right after execute, and converts any nonzero code into an
		// exception.
		if (task.getErrorCode() != 0) {
			throw new ClientException2(task.getErrorCode(), task.getErrorMessage());
		}

	}

	public static void chooseKeyAlias(Activity activity, Context context,
			String issuerStr) throws ClientException2 {
		// Same as above, but issuerStr is passed to the task as a filter.
		KeyChainTask task = new KeyChainTask(activity, context, issuerStr, true);
		task.execute("");
		if (task.getErrorCode() != 0) {
			throw new ClientException2(task.getErrorCode(),task.getErrorMessage());
		}

	}

	/**
	 * Only extracts fields; the signature is not checked against the data or the certificate. If
	 * parsing fails, fields filled before the failure remain set on the result.
	 */
	public SignatureResult verify(String inBase64) {
		SignatureResult result = new SignatureResult();

		if (inBase64 == null) {
			result.code = ClientException2.ERROR_NULL_INPUT;
			return result;
		}

		// Whitespace such as line breaks is stripped from the input before decoding.
		byte[] input = decodeBase64(inBase64.getBytes());
		e_2 reader = new e_2(new ByteArrayInputStream(input));
		try {
			z data = z.a(f.a(reader.b()).f());

			f encapContent = data.g();
			// result.data is set only when the encapsulated content exists and is non-empty, so a
			// detached structure leaves it null.
			if (encapContent.f() != null) {
				j_2 octetString = j_2.a(encapContent.f());
				if (octetString.g().length > 0) {
					result.data = octetString.g();
				}
			}

			p set = data.h();
			if (set != null) {
				// Only the first element of the set is encoded into certificateEncoded.
				Enumeration objects = set.e();
				if (objects.hasMoreElements()) {
					Object object = objects.nextElement();
					byte[] encoded = be.a(object).a();
					result.certificateEncoded = new String(encodeBase64(encoded));
				}
			}

			// signature octets of the first signer info
			byte[] signature = aa.a(data.j().a(0)).i().g();
			result.signature = new String(encodeBase64(signature));

		} catch (Exception e) {
			// The reader is closed on both the failure path and the success path, and close errors
			// are ignored.
			result.code = ClientException2.ERROR_PARSE_FAILED;

			try {
				reader.close();
			} catch (Exception ie) {
			}

			return result;
		}

		try {
			reader.close();
		} catch (Exception e) {
		}

		// A code of 0 is set only after every parse step has succeeded.
		result.code = 0;
		return result;
	}

	public static byte[] encodeBase64(byte[] input) {
		return Base64Util.encode(input);
	}

	public static byte[] decodeBase64(byte[] input) {
		String data = new String(input);
		// For example, "QU Jj\n" becomes "QUJj" before Base64Util.decode.
		data = data.replaceAll("\\s*", "");
		input = data.getBytes();
		return Base64Util.decode(input);
	}

	////// as follows private support functions
	private String getDeviceSecret(Context context) throws ClientException2 {
		// Derives the keystore password by Base64-encoding ByteCodec.digest of the device ID. A
		// null device ID throws ERROR_NULL_INPUT.
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telManager.getDeviceId();
		if (imei == null)
			throw new ClientException2(ClientException2.ERROR_NULL_INPUT);

		return new String(Base64Util.encode(ByteCodec.digest(imei.getBytes())));
	}

	/**
	 * Returns null if Java serialization throws an IOException; the stack trace is printed.
	 */
	private byte[] serialize(Object object) {
		ByteArrayOutputStream buf = null;
		ObjectOutputStream out = null;
		byte[] b = null;
		buf = new ByteArrayOutputStream();
		try {
			out = new ObjectOutputStream(buf);
			out.writeObject(object);
			out.flush();

			b = buf.toByteArray();

			out.close();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Returns null if reading fails or the class is unknown. Callers cast the result straight to
	 * KeyPair.
	 */
	private Object deserialize(byte[] b) {
		Object object = null;
		ByteArrayInputStream bis = null;
		ObjectInputStream in = null;

		try {
			bis = new ByteArrayInputStream(b);
			in = new ObjectInputStream(bis);
			object = in.readObject();
			in.close();
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return object;
	}

}
