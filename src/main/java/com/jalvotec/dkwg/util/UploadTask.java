/*
 * start builds a unique object key, posts UploadStatusTask to the UI thread and hands a put
 * request to OssUploader's asynchronous upload. The progress, completion and cancel callbacks each
 * receive this task and work on its package-visible fields, such as url, progressDialog and
 * fileLength. url is set before the upload begins, so any callback can report it.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.json.JSONObject;

import java.io.File;

/**
 * Uploads one local file (a voice recording, say) to OSS with a progress dialog; the result
 * ({"url", "length"} or failure) goes to the callback, and the local file is deleted once it is
 * uploaded.
 */
public class UploadTask {

    public interface Callback {
        void onResult(boolean success, JSONObject result);
    }

    final Activity activity;
    final String filePath;
    final Callback callback;
    /**
     * Read once, before the upload; File.length() gives 0 for a file that does not exist.
     */
    final long fileLength;
    String url;
    ProgressDialog progressDialog;

    public UploadTask(Activity activity, String filePath, Callback callback) {
        this.activity = activity;
        this.filePath = filePath;
        this.callback = callback;
        this.fileLength = new File(filePath).length();
    }

    public void start(OssUploader.MediaType type) {
        OssUploader uploader = OssUploader.getInstance(activity);
        // At time 1700000000000 a file a.amr becomes the key type.folder + "1700000000000_a.amr";
        // the timestamp keeps repeated uploads of the same file name apart.
        String objectKey = type.folder + System.currentTimeMillis() + "_" + new File(filePath).getName();
        url = uploader.objectUrl(objectKey);
        activity.runOnUiThread(new UploadStatusTask(this));
        PutObjectRequest request = new PutObjectRequest(uploader.bucketName, objectKey, filePath);
        request.setProgressCallback(new PutProgressCallback(this));
        uploader.asyncPutObject(request, new PutCompletedCallback(this));
    }

    /**
     * The dialog is made once and reused, so later calls only change its message and show it
     * again. Being a Dialog, it belongs on the UI thread.
     */
    final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setOnCancelListener(new UploadDialogCancelListener(this));
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /** Closes the dialog after a successful upload. */
    final void finish() {
        // Posted to the UI thread because finish may be called from an upload callback thread. The
        // check covers a dialog that was never made or is no longer showing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
