/*
 * Exception that carries one numeric error code plus an optional detail text, and the detail text
 * becomes the message; the same codes are also stored by KeyChainTask without throwing.
 */
package com.b.a.a;

public class ClientException2 extends Exception {
	/**
	 * Codes run consecutively from 1101 to 1114, each naming one failing step in key generation,
	 * loading, signing, encryption or key store handling.
	 */
	public static final int ERROR_KEY_GENERATION_FAILED = 1101;
	public static final int ERROR_DECRYPT_FAILED = 1102;
	public static final int ERROR_CERTIFICATE_PARSE_FAILED = 1103;
	public static final int ERROR_CERTIFICATE_MISMATCH = 1104;
	public static final int ERROR_KEY_LOAD_FAILED = 1105;
	public static final int ERROR_SIGN_FAILED = 1106;
	public static final int ERROR_ENCRYPT_FAILED = 1107;
	public static final int ERROR_DATA_DECRYPT_FAILED = 1108;
	public static final int ERROR_NULL_INPUT = 1109;
	public static final int ERROR_PARSE_FAILED = 1110;
	public static final int ERROR_INVALID_KEY_SIZE = 1111;
	public static final int ERROR_NO_KEY_ALIAS = 1112;
	public static final int ERROR_KEYSTORE_SAVE_FAILED = 1113;
	public static final int ERROR_KEY_DELETE_FAILED = 1114;

	private static final long serialVersionUID = -4000532426091160320L;
	private int errorCode = 0;
	private String detail = null;
	private Throwable cause = null;

	public ClientException2(int i) {
		errorCode = i;
	}

	public ClientException2(int i, String detail) {
		errorCode = i;
		this.detail = detail;
	}

	public ClientException2(int i, Throwable exception) {
		cause = exception;
		errorCode = i;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		// Without detail this falls back to Throwable's own message, which is null because no
		// constructor passes one to the superclass.
		if (detail == null) {
			return super.getMessage();
		}

		return detail;
	}
}
