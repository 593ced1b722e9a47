/*
 * Stand-in for org.apache.cordova.PluginResult of the Cordova Android framework (the app's fork;
 * not served); written from the app's plug-ins.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/** The outcome of a plug-in action as it goes back to the page: a status and a JSON message. */
public class PluginResult {
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final Status status;
    private final String encodedMessage;
    private boolean keepCallback;

    public PluginResult(Status status) {
        // The message here is the enum name; Cordova sends its own status text instead.
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, int message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(Status status, boolean message) {
        this.status = status;
        this.encodedMessage = String.valueOf(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status;
        this.encodedMessage = message == null ? "null" : message.toString();
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status.ordinal();
    }

    /** The message as JSON text, ready to hand to the page's script. */
    public String getMessage() {
        return encodedMessage;
    }
}
