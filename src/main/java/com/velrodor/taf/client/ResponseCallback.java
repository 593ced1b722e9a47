package com.velrodor.taf.client;

/**
 * An async callback interface for a typed taf request
 *
 * @param <T> the decoded data object type
 */
public interface ResponseCallback<T> {

    /**
     * The taf request completion callback
     *
     * @param req  the request that just finished
     * @param resp the response of the taf request
     */
    void onResponse(TafRequest<T> req, TafResponse<T> resp);

}
