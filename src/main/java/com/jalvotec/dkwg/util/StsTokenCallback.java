/*
 * Handles the reply to a credentials request made for uploader. On success, the JSON's
 * accessKeyId, accessKeySecret and stsToken are cached in uploader, initClient runs, and the
 * wrapped callback is told. A missing key, or any exception after it, goes to callback.onFailure
 * instead. A failed request is passed on with its message and data, but with code and status set
 * to 0.
 */
package com.jalvotec.dkwg.util;

import com.jalvotec.dkwg.http.RequestCallback;

import org.json.JSONObject;

class StsTokenCallback extends RequestCallback
{
    final OssUploader uploader;
    final RequestCallback callback;

    StsTokenCallback(OssUploader uploader, Class resultClass, RequestCallback callback)
    {
        super(resultClass);
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result)
    {
        // result must be a JSONObject, because this cast sits outside the try block in
        // handleCredentials.
        handleCredentials((JSONObject)result);
    }

    public void handleCredentials(JSONObject json) {

            // The base class receives the result first, even when the parsing below then fails.
            super.onSuccess(json);
            try
            {
                String accessKeyId = json.getString("accessKeyId");
                String accessKeySecret = json.getString("accessKeySecret");
                String stsToken = json.getString("stsToken");
                this.uploader.cacheToken(accessKeyId, accessKeySecret, stsToken);
                this.uploader.initClient();
                if (this.callback != null)
                {
                    this.callback.onSuccess();
                }
        }
        catch (Exception e)
        {
            if (this.callback != null)
            {
                this.callback.onFailure(0, 0, getMessage(), null);
            }
        }
    }

    @Override
    public void onFailure(int code, int status, String message, String data)
    {
      
            super.onFailure(code, status, message, data);
            if (this.callback != null)
            {
                this.callback.onFailure(0, 0, message, data);
            }
        
    }
}
