/*
 * Turns a file-upload response into one UploadCallback call. When the response succeeds and
 * carries a result with code 0 and a body, the body's own code and its URL, prefixed with a fixed
 * CDN base, are passed on. Every other case reports -1 and an empty URL. With a null callback
 * nothing is reported.
 */
package com.velrodor.common.upload;

import android.text.TextUtils;

import com.velrodor.taf.client.ResponseCallback;
import com.velrodor.taf.client.TafRequest;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.file.FileClient;
import com.velrodor.taf.file.UploadRsp;

class UploadResultHandler implements ResponseCallback<FileClient.UploadResult> {

    final ImageUploader owner;

    final UploadCallback callback;

    UploadResultHandler(ImageUploader owner, UploadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(TafRequest<FileClient.UploadResult> request, TafResponse<FileClient.UploadResult> response) {
        if (response.isSuccess()) {
            FileClient.UploadResult result = response.data;
            if (result != null && result.code == 0 && result.response != null) {
                UploadRsp rsp = result.response;
                if (callback != null) {
                    // A null or empty relative URL stays empty rather than becoming the bare base.
                    String url = TextUtils.isEmpty(rsp.url) ? "" : ("https://cdn.files.example/" + rsp.url);
                    callback.onUploaded(rsp.code, url);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onUploaded(-1, "");
        }
    }
}
