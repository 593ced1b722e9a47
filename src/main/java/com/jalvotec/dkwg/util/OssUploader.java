/*
 * Uploads local files to an OSS bucket through one shared client. The client is built lazily by
 * asyncPutObject. initClient signs with a cached STS token if cacheToken has stored one, otherwise
 * with the key pair saved in AliyunKeyStore. putObject builds a unique object key inside the
 * type's folder and starts the upload. Its SDK callbacks are posted to the main thread, and
 * success returns the object's public URL from objectUrl. uploadImage wraps this for the image
 * loader's callback.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.io.File;

/**
 * Uploads local files (note images, avatars, voice) to the Aliyun OSS bucket, signed with the
 * key pair of the init data (AliyunKeyStore) or a cached STS token. Results reach the callbacks on
 * the main thread.
 */
public class OssUploader {

    /**
     * The client talks to this endpoint, while objectUrl builds public addresses from the bare
     * host below.
     */
    static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String ENDPOINT_HOST = "oss-cn-hangzhou.aliyuncs.com";

    /**
     * Created on first getInstance, which is synchronized so that only one instance is ever made.
     */
    private static OssUploader instance;

    final String bucketName = "dkwg";
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    /**
     * Built by initClient the first time asyncPutObject needs it, then reused for every upload.
     */
    private OSSClient client;
    private String accessKeyId;
    private String accessKeySecret;
    /**
     * A non-null token makes initClient use STS credentials instead of the stored key pair.
     */
    private String securityToken;

    private OssUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader(context);
        }
        return instance;
    }

    /** Kind of a file, giving the folder of the bucket it goes to. */
    public enum MediaType {
        /**
         * Each folder ends in "/", so it joins directly to the object key's file part.
         */
        IMAGE("image/"), AUDIO("audio/"), VIDEO("video/");

        final String folder;

        MediaType(String folder) {
            this.folder = folder;
        }
    }

    public interface UploadCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, String url);

        void onFailure(PutObjectRequest request, ClientException clientException,
                       ServiceException serviceException, String message);
    }

    /** The Aliyun key pair the init data hands out (aliyunInfo), kept in the preferences. */
    public static class AliyunKeyStore {
        private static final String PREFS_NAME = "com.jalvotec.dkwg.aliyun";
        private static final String KEY_ACCESS_KEY = "aliyunKey";
        private static final String KEY_ACCESS_SECRET = "aliyunSecret";

        public void saveKeys(Context context, String key, String secret) {
            // commit writes synchronously, so the keys are on disk before this returns.
            prefs(context).edit().putString(KEY_ACCESS_KEY, key).putString(KEY_ACCESS_SECRET, secret).commit();
        }

        String getKey(Context context) {
            // Returns an empty string when no keys were ever saved.
            return prefs(context).getString(KEY_ACCESS_KEY, "");
        }

        String getSecret(Context context) {
            return prefs(context).getString(KEY_ACCESS_SECRET, "");
        }

        private static SharedPreferences prefs(Context context) {
            return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /** Uses an STS token from now on instead of the key pair of the init data. */
    synchronized void cacheToken(String accessKeyId, String accessKeySecret, String securityToken) {
        // initClient reads these fields. A client that is already built keeps the provider it was
        // created with until initClient runs again.
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    synchronized void initClient() {
        OSSCredentialProvider provider;
        // The token decides the provider. Without one, the key pair is read from the preferences
        // every time the client is built.
        if (securityToken != null) {
            provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        } else {
            AliyunKeyStore keys = new AliyunKeyStore();
            provider = new OSSPlainTextAKSKCredentialProvider(keys.getKey(context), keys.getSecret(context));
        }
        client = new OSSClient(context, ENDPOINT, provider);
    }

    /** Public address of an uploaded object. */
    String objectUrl(String objectKey) {
        return "http://" + bucketName + "." + ENDPOINT_HOST + "/" + objectKey;
    }

    /** Starts the upload of the request; the callback hears of it on an OSS thread. */
    void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // The lock makes concurrent first uploads build a single client. The upload itself is
        // started outside the lock.
        synchronized (this) {
            if (client == null) {
                initClient();
            }
        }
        client.asyncPutObject(request, callback);
    }

    /**
     * Uploads the local file at filePath into the folder of its type, under its file name.
     */
    void putObject(String filePath, MediaType type, final UploadCallback callback) {
        // The key is folder, milliseconds, "_" and the file name. Example: an IMAGE at
        // /x/avatar.png gives "image/<millis>_avatar.png", so uploads of same-named files get
        // different keys unless they start in the same millisecond.
        final String objectKey = type.folder + System.currentTimeMillis() + "_" + new File(filePath).getName();
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, filePath);
        if (callback != null) {
            // Progress is wired only when there is a callback to receive it.
            request.setProgressCallback(new UploadProgressCallback(this, callback));
        }
        asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                if (callback != null) {
                    // The SDK calls back on its own thread, so success is posted to the main
                    // thread together with the URL built from the key.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(request, objectUrl(objectKey));
                        }
                    });
                }
            }

            @Override
            public void onFailure(final PutObjectRequest request, final ClientException clientException,
                                  final ServiceException serviceException) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // No message is passed here. uploadImage substitutes its own failure
                            // text for the null.
                            callback.onFailure(request, clientException, serviceException, null);
                        }
                    });
                }
            }
        });
    }

    /** Uploads an image and tells the image loader's callback its URL. */
    public void uploadImage(String path, final ImageLoader.UploadCallback callback) {
        // A missing path or file is reported at once on the caller's thread, and no upload starts.
        // The callback must not be null.
        if (path == null || !new File(path).isFile()) {
            callback.error("图片不存在");
            return;
        }
        putObject(path, MediaType.IMAGE, new UploadCallback() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callback.progress(currentSize, totalSize);
            }

            @Override
            public void onSuccess(PutObjectRequest request, String url) {
                callback.success(url);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException, String message) {
                // putObject always passes a null message, so the fixed failure text is what
                // reaches the image loader.
                callback.error(message != null ? message : "上传失败");
            }
        });
    }
}
