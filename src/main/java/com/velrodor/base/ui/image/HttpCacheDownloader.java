/*
 * Supplies Picasso with image bytes fetched through the shared HttpClient2 instance, after
 * switching on that client's cache setting. On API 14 and later, each load first makes sure a
 * process-wide HttpResponseCache exists. It reuses one that is already installed, or else installs
 * one in an up-image-cache folder under the app cache directory, sized from disk capacity;
 * shutdown closes it. The cache handle is static and behind one lock, so all instances share it.
 * Each body is read fully into memory and returned as a stream with its exact length.
 */
package com.velrodor.base.ui.image;

import android.content.Context;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.velrodor.taf.http.HttpClient2;
import com.velrodor.taf.http.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * 图片下载
 */
class HttpCacheDownloader implements Downloader {
    /**
     * Shared by install and close, so the static cache is not created twice or closed while it is
     * being installed.
     */
    private final static Object cacheLock = new Object();
    private static HttpResponseCache cache;
    private final Context context;
    private final HttpClient2 client;

    HttpCacheDownloader(Context context) {
        this.context = context;
        client = HttpClient2.getInstance();
        client.setCacheEnabled(true);
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        installCache(context);

        byte[] data = client.send(HttpRequest.fromUrl(uri.toString())).readBytes();
        // false reports the response as not served from cache, and data.length gives Picasso the
        // exact content length.
        return new Response(new ByteArrayInputStream(data), false, data.length);
    }

    @Override
    public void shutdown() {
        closeCache();
    }

    private static void closeCache() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (cache != null) {
                try {
                    synchronized (cacheLock) {
                        cache.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Double-checked: the unlocked null test skips locking once a cache exists, and the locked
     * test stops two threads from both installing. Any failure is swallowed, so images still load
     * without a cache.
     */
    private static void installCache(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (cache == null) {
                try {
                    synchronized (cacheLock) {
                        if (cache == null) {
                            File dir = getCacheDir(context);
                            cache = HttpResponseCache.getInstalled();
                            if (cache == null) {
                                cache = HttpResponseCache.install(dir, calculateCacheSize(dir));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private static File getCacheDir(Context context) {
        Context appContext = context.getApplicationContext();
        File cache = new File(appContext.getCacheDir(), "up-image-cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    private static long calculateCacheSize(File dir) {
        // 5 MB stays as the value if StatFs rejects the path. Example: a 10 GB filesystem gives
        // 2%, about 205 MB, which is clamped down to 50 MB; a 100 MB one gives 2 MB, which is
        // raised to 5 MB.
        long size = 5 * 1024 * 1024; // 5MB
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Block count times block size is the filesystem's total size, not its free space.
            long available = ((long) statFs.getBlockCount() * statFs.getBlockSize());
            size = available / 50; // 2%
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }
}
