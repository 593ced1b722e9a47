/*
 * Stand-in for org.apache.cordova.CordovaArgs of the Cordova Android framework (the app's fork;
 * not served); written from the app's plug-ins.
 */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The arguments the page passed to a plug-in action. */
public class CordovaArgs {
    private final JSONArray baseArgs;

    public CordovaArgs(JSONArray args) {
        this.baseArgs = args;
    }

    public Object get(int index) throws JSONException {
        return baseArgs.get(index);
    }

    public String getString(int index) throws JSONException {
        return baseArgs.getString(index);
    }

    public int getInt(int index) throws JSONException {
        return baseArgs.getInt(index);
    }

    public boolean getBoolean(int index) throws JSONException {
        return baseArgs.getBoolean(index);
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        return baseArgs.getJSONObject(index);
    }

    public JSONArray getJSONArray(int index) throws JSONException {
        return baseArgs.getJSONArray(index);
    }

    public String optString(int index) {
        return baseArgs.optString(index);
    }

    public boolean isNull(int index) {
        return baseArgs.isNull(index);
    }
}
