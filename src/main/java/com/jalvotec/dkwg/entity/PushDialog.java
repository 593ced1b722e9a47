/*
 * Push message payload that moves three ways. toJson writes it to a JSON string, toPushDialog
 * reads JSON back through the shared Gson instance, and the class travels between Android
 * components as a Parcelable. writeToParcel lives here and reading lives in PushDialogCreator, so
 * the field order must match in both.
 */
package com.jalvotec.dkwg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvotec.dkwg.util.GsonUtil;

import org.json.JSONObject;

public class PushDialog implements Parcelable {

    public static final Parcelable.Creator<PushDialog> CREATOR = new PushDialogCreator();

    public String messageId;
    public String appId;
    public String title;
    public String content;
    public String traceInfo;
    /**
     * Defaults to -1, and toJson writes it even when it was never set.
     */
    public long delayed = -1;

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageId", messageId);
            jsonObject.put("appId", appId);
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("traceInfo", traceInfo);
            jsonObject.put("delayed", delayed);
        } catch (Exception e) {
            // ignore
        }
        // A null string field is left out of the output, because JSONObject.put with a null value
        // removes the key.
        return jsonObject.toString();
    }

    /**
     * @param msg String
     * @return PushDialog
     */
    public static PushDialog toPushDialog(String msg) {
        // Any parse failure, including malformed JSON, yields null instead of an exception, so
        // callers must check the result.
        try {
            return GsonUtil.getGson().fromJson(msg, PushDialog.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeString(this.appId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.traceInfo);
        dest.writeLong(this.delayed);
    }
}
