/*
 * Handles the end of a put-object upload for an UploadTask. On success it sends the task's url and
 * file length as a JSON object through the task's callback, deletes the local file at the task's
 * path, logs the ETag and request id and calls finish on the task. On failure it sends false with
 * no data and logs whichever client or service exception details it was given.
 */
package com.jalvotec.dkwg.util;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class PutCompletedCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadTask owner;

    PutCompletedCallback(UploadTask uploadTask) {
        owner = uploadTask;
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException,
                          ServiceException serviceException) {
        onUploadFailure(putObjectRequest, clientException, serviceException);
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
        onUploadSuccess(putObjectRequest, putObjectResult);
    }

    public void onUploadSuccess(final PutObjectRequest putObjectRequest,
                                final PutObjectResult putObjectResult) {
        Log.d("PutObject", "UploadSuccess");

        // If a put throws, the error is printed and the object is still sent with the fields added
        // before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", owner.url);
            jsonObject.put("length", owner.fileLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is reported before the local file is removed and before the task finishes.
        owner.callback.onResult(true, jsonObject);
        // The local file is deleted only on success; on failure it stays in place.
        new File(owner.filePath).delete();
        Log.d("ETag", putObjectResult.getETag());
        Log.d("RequestId", putObjectResult.getRequestId());
        owner.finish();
    }

    public void onUploadFailure(final PutObjectRequest putObjectRequest, final ClientException clientException,
                                final ServiceException serviceException) {
        // Reports failure first, with null data; finish is not called on this path.
        owner.callback.onResult(false, null);
        // Each exception is checked separately because either one may be null.
        if (clientException != null) {
            // 客户端异常，如网络异常等。
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // 服务异常。
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }
}
