package com.velrodor.taf.client;

import com.velrodor.taf.wup.WupPacket;

/**
 * The response result of a taf request
 *
 * @param <T> the decoded data type
 */
public final class TafResponse<T> {

    public final T data;
    public final WupPacket raw;
    public final Exception error;

    /**
     * Create a typed taf response
     *
     * @param data  the decoded data object
     * @param error the optional error object
     */
    private TafResponse(T data, WupPacket raw, Exception error) {
        this.data = data;
        this.raw = raw;
        this.error = error;
    }

    /**
     * Check if the request was successful
     */
    public boolean isSuccess() {
        // Requires both no error and non-null data, so success(null, raw) builds a response that
        // reports failure with a null error.
        return error == null && data != null;
    }

    /**
     * Quickly create a successful response with the data
     *
     * @param data the decoded data object
     * @param <T>  the data type
     * @return a successful response object
     */
    public static <T> TafResponse success(T data, WupPacket raw) {
        // Returns a raw TafResponse, so callers get an unchecked conversion to TafResponse<T>.
        return new TafResponse<T>(data, raw, null);
    }

    /**
     * Quickly create a failure response with the error
     *
     * @param error the error object
     * @param <T>   the data type
     * @return a failure response
     */
    public static <T> TafResponse failure(Exception error) {
        return new TafResponse<T>(null, null, error);
    }

}
