package com.velrodor.taf.client;

import android.content.Context;

import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.wup.WupPacket;

/**
 * The interface for the specific TAF requests
 */
public abstract class TafRequest<T> {

    /**
     * Null means performRequest picks an address from IdentityManager for this servant.
     */
    private String ip = null;
    private String contextExtra = null;
    /**
     * Any negative value, not only -1, selects DEFAULT_TIMEOUT; zero is sent as is.
     */
    private int timeout = -1;
    private Object attachment = null;

    final Context appContext;
    final String servant;
    final String functionName;

    /**
     * Create a TAF request
     *
     * @param servant      the target servant name of this request
     * @param functionName the remote function name of this request
     */
    public TafRequest(Context context, String servant, String functionName) {
        this.appContext = DeviceUtils.getAppContext(context);
        this.servant = servant;
        this.functionName = functionName;
    }

    public String getServant() {
        return this.servant;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    /**
     * Set the target address of this TAF request
     *
     * @param ip the request target address
     */
    public TafRequest setIp(String ip) {
        // The setters return the raw TafRequest, so chained calls lose the type parameter.
        this.ip = ip;
        return this;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Set additional context parameter to the request
     *
     * @param extra the extra parameter
     */
    public TafRequest setContextExtra(String extra) {
        this.contextExtra = extra;
        return this;
    }

    public String getContextExtra() {
        return this.contextExtra;
    }

    /**
     * Set a custom timeout to this request (in millisecond)
     *
     * @param timeout the custom timeout, -1 for default timeout
     */
    public TafRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getTimeout() {
        return this.timeout;
    }

    /**
     * Set an arbitrary object as attachment to the request for user's purpose
     *
     * @param attachment the attachment object
     */
    public TafRequest setAttachment(Object attachment) {
        this.attachment = attachment;
        return this;
    }

    public Object getAttachment() {
        return this.attachment;
    }

    /**
     * Fill data and parameters to the wup request packet
     *
     * @param req the wup request packet
     */
    public abstract void fillRequest(WupPacket req);

    /**
     * Decodes the wup response packet to the specific data bean
     *
     * @param resp the wup response packet
     * @return the decoded data bean
     */
    public abstract T decodeResponse(WupPacket resp);

    /**
     * Executes the TAF request synchronously on current thread
     *
     * @return the taf response object
     */
    public TafResponse<T> execute() {
        // Blocks the calling thread for the whole HTTP round trip, up to the timeout.
        return TafNetwork.getInstance(this.appContext).send(this);
    }

    /**
     * Executes the TAF request asynchronously in the TAF network thread pool
     *
     * @param callback the callback that will be called once the request is completed
     */
    public void executeAsync(ResponseCallback<T> callback) {
        // Returns at once; the callback runs later on one of the TAF worker threads, not on the
        // caller's thread.
        TafNetwork.getInstance(this.appContext).sendAsync(this, callback);
    }

}
