/*
 * Checked exception through which the envelope and signer code report parse and crypto failures.
 */
package com.cms;

public class CmsException extends Exception {

	public CmsException() {
		super();
	}
	
	public CmsException(String message) {
		super(message);
	}
	
	public CmsException(Throwable cause) {
		super(cause);
	}
	
	public CmsException(String message, Throwable cause) {
		super(message, cause);
	}

}
