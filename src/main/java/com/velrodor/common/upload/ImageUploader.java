/*
 * Uploads image bytes through one shared FileClient, built from the first Context passed in and
 * reused afterwards. uploadImage fills an UploadFileReq with fixed bucket, path and type values
 * and sends it asynchronously. The caller's UploadCallback, not a return value, receives the
 * result.
 */
package com.velrodor.common.upload;

import android.content.Context;
import android.text.TextUtils;

import com.velrodor.taf.file.FileClient;
import com.velrodor.taf.file.FileExtra;
import com.velrodor.taf.file.UploadFileReq;

public class ImageUploader {

    private static final String CDN_URL = "https://cdn.files.example/";

    private static ImageUploader instance;

    private FileClient fileClient;

    public static ImageUploader getInstance(Context context) {
        // The unlocked check skips locking once the uploader exists, and the second check under
        // the lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null) {
                    instance = new ImageUploader(context);
                }
            }
        }
        return instance;
    }

    private ImageUploader(Context context) {
        fileClient = new FileClient(context, "fileupload");
    }

    public void uploadImage(byte[] imgData, UploadCallback callback) {
        upload("etg_circle", "upcdnfiles" , "etg_circle/img", imgData, "etg.png", "image/png", callback);
    }

    private void upload(String bucket, String fileName, String filePath, byte[] fileData, String extra, String contentType, UploadCallback callback) {
        UploadFileReq req = new UploadFileReq();
        req.bucket = bucket;
        req.filePath = filePath;
        req.fileId = fileName;
        req.content = fileData;
        req.md5 = extra;
        // A null or empty content type leaves req.extra unset, so no FileExtra is sent.
        if (!TextUtils.isEmpty(contentType)) {
            FileExtra fileExtra = new FileExtra();
            fileExtra.key = contentType;
            req.extra = fileExtra;
        }
        // This returns at once; the UploadResultHandler, given this uploader and the callback,
        // handles the outcome later.
        fileClient.uploadFile(req).executeAsync(new UploadResultHandler(this, callback));
    }
}
