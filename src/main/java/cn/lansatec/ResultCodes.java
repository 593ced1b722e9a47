/*
 * Integer result codes: ErrorCodes uses 0 for success and negative values for failures, and
 * StateCodes uses positive state values.
 */
package cn.lansatec;

/**
 * 证件识别结果编码
 */
public interface ResultCodes {

	/**
	 * BankCardRecognizer compares engine return values against RESULT_OK from this interface.
	 */
	public interface ErrorCodes extends ResultCodes {
		public static final int RESULT_OK = 0;
		public static final int ERROR_INVALID_PARAM = -1;
		public static final int ERROR_NOT_INIT = -2;
		public static final int ERROR_NO_MEMORY = -3;
		public static final int ERROR_MODEL_LOAD = -4;
		public static final int ERROR_TIMEOUT = -5;
		public static final int ERROR_IO = -6;
		public static final int ERROR_FAILED = -7;
	}

	public interface StateCodes extends ResultCodes {
		public static final int STATE_READY = 1;
		public static final int STATE_BUSY = 2;
		public static final int STATE_DONE = 3;
		public static final int STATE_PAUSED = 4;
		public static final int STATE_STOPPED = 5;
	}
}
