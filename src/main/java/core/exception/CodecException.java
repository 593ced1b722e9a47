package core.exception;

import java.io.IOException;

/**
 * 编码异常 {@link IOException}
 * 
 */
public class CodecException extends IOException {

	/**
	 * Create an CodecException instance.
	 */
	public CodecException() {
		// IOException subclass, so callers that already handle IOException also catch codec
		// failures.
		super();
	}

	/**
	 * Create an CodecException instance.
	 * 
	 * @param message
	 *            The exception message
	 */
	public CodecException(String message) {
		// The message is passed through unchanged.
		super(message);
	}

	/**
	 * Create an CodecException instance.
	 * 
	 * @param message
	 *            The exception message.
	 * @param cause
	 *            The throwable that caused this exception.
	 */
	public CodecException(String message, Throwable cause) {
		// Keeps the cause for chained stack traces.
		super(message, cause);
	}

	/**
	 * Create an CodecException instance.
	 * 
	 * @param cause
	 *            The throwable that caused this exception.
	 */
	public CodecException(Throwable cause) {
		// Wraps a cause; the message is taken from it.
		super(cause);
	}
}
