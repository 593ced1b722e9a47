/*
 * Fluent wrapper over Picasso. Each static load overload builds a RequestCreator for a resource,
 * URL string, Uri or file, and the chained setters modify that creator and return the same object.
 * The first instance ever created configures Picasso's singleton with an LRU memory cache sized
 * from the heap and the HTTP-cache downloader, guarded by a volatile flag so this runs once. A
 * request ends in one of three places: an ImageView, with an optional ImageCallback wrapped in
 * CallbackAdapter; an ImageTarget, reached through this object acting as Picasso's Target; or a
 * blocking get().
 */
package com.velrodor.base.ui.image;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velrodor.base.format.AppContextHolder;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;

/**
 * 图片加载
 */
public final class ImageRequest implements Target {
    /**
     * volatile, so a thread that reads true also sees the singleton that was set before the flag
     * was written.
     */
    private static volatile boolean initialized = false;

    /**
     * Set only by into(ImageTarget); it stays null for ImageView loads, so the Target callbacks
     * then do nothing.
     */
    private ImageTarget target;
    private RequestCreator request;

    /**
     * Reached only through the load factories, so setup always happens before Picasso.with is
     * used. Picasso lets its singleton be set only once, hence the double-checked flag.
     */
    private ImageRequest(Context context) {
        if (!initialized) {
            synchronized (ImageRequest.class) {
                if (!initialized) {
                    Application application = AppContextHolder.getApplication(context);
                    Picasso.setSingletonInstance(new Picasso.Builder(application)
                            .memoryCache(new LruCache(calculateMemoryCacheSize(context)))
                            .downloader(new HttpCacheDownloader(application))
                            .build());
                    initialized = true;
                }
            }
        }
    }

    /**
     * 从资源中加载
     *
     * @param context            上下文
     * @param drawableResourceId 资源ID
     * @return 加载请求
     */
    public static ImageRequest load(Context context, int drawableResourceId) {
        ImageRequest request = new ImageRequest(context);
        request.request = Picasso.with(context).load(drawableResourceId);
        return request;
    }

    /**
     * 从网络中加载
     *
     * @param context 上下文
     * @param uri     网络路径
     * @return 加载请求
     */
    public static ImageRequest load(Context context, String uri) {
        ImageRequest request = new ImageRequest(context);
        // An empty string becomes null: Picasso rejects an empty path, while a null path makes the
        // request show its placeholder instead of loading.
        request.request = Picasso.with(context).load(TextUtils.isEmpty(uri) ? null : uri);
        return request;
    }

    /**
     * 从Uri中加载
     *
     * @param context 上下文
     * @param uri     图片的Uri地址
     * @return 加载请求
     */
    public static ImageRequest load(Context context, Uri uri) {
        ImageRequest request = new ImageRequest(context);
        request.request = Picasso.with(context).load(uri);
        return request;
    }

    /**
     * 从文件中加载
     *
     * @param context 上下文
     * @param file    图片文件
     * @return 加载请求
     */
    public static ImageRequest load(Context context, File file) {
        ImageRequest request = new ImageRequest(context);
        request.request = Picasso.with(context).load(file);
        return request;
    }

    /**
     * 设置加载图片格式
     *
     * @param bitmapConfig 加载图片格式
     * @return 当前请求
     */
    public ImageRequest config(Bitmap.Config bitmapConfig) {
        request.config(bitmapConfig);
        return this;
    }

    /**
     * 设置图片加载占位符
     *
     * @param placeHolderRes 显示的占位符资源ID
     * @return 当前请求
     */
    public ImageRequest placeholder(int placeHolderRes) {
        request.placeholder(placeHolderRes);
        return this;
    }

    /**
     * 设置图片加载占位符
     *
     * @param placeHolderDrawable 显示的占位符
     * @return 当前请求
     */
    public ImageRequest placeholder(Drawable placeHolderDrawable) {
        request.placeholder(placeHolderDrawable);
        return this;
    }

    /**
     * 设置错误显示占位符
     *
     * @param errorRes 显示的占位符
     * @return 当前请求
     */
    public ImageRequest error(int errorRes) {
        request.error(errorRes);
        return this;
    }

    /**
     * 设置错误显示占位符
     *
     * @param errorDrawable 显示的占位符
     * @return 当前请求
     */
    public ImageRequest error(Drawable errorDrawable) {
        request.error(errorDrawable);
        return this;
    }

    /**
     * 加载获取的图片显示至ImageView中
     *
     * @param view ImageView控件
     * @return 当前请求
     */
    public ImageRequest into(ImageView view) {
        return into(view, null);
    }

    /**
     * 加载获取的图片显示至ImageView中
     *
     * @param view     ImageView控件
     * @param callback 请求回调接口
     * @return 当前请求
     */
    public ImageRequest into(ImageView view, ImageCallback callback) {
        if (callback == null) {
            request.into(view);
        } else {
            request.into(view, new CallbackAdapter(this, callback));
        }
        return this;
    }

    /**
     * 加载获取的图片处理
     *
     * @param target 图片请求目标
     * @return 当前请求
     */
    public ImageRequest into(ImageTarget target) {
        this.target = target;
        // This object is the Picasso Target. Picasso holds Targets only weakly, so the caller
        // should keep the returned request referenced until a callback arrives.
        request.into(this);
        return this;
    }

    /**
     * Forwards to the ImageTarget and drops Picasso's LoadedFrom value.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        if (target != null) {
            target.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Called before loading starts, with the placeholder drawable, or null if none was set.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        if (target != null) {
            target.onPlaceholder(placeHolderDrawable);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        if (target != null) {
            target.onError(errorDrawable);
        }
    }

    /**
     * 加载图片，不显示至目标ImageTarget中
     *
     * @return Bitmap对象
     */
    public Bitmap get() {
        // Blocking load that Picasso refuses to run on the main thread. An IOException yields
        // null, so callers must check for null.
        try {
            return request.get();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 改变图片尺寸大小
     *
     * @param targetWidth  目标图片宽度
     * @param targetHeight 目标图片高度
     * @return 当前请求
     */
    public ImageRequest resize(int targetWidth, int targetHeight) {
        // centerInside scales the image to fit within targetWidth by targetHeight while keeping
        // its aspect ratio; for example, 400x200 into 100x100 gives 100x50.
        request.resize(targetWidth, targetHeight).centerInside();
        return this;
    }

    /**
     * Returns bytes: the memory class in MB divided by 7, about 14%, capped at 10 MB. For example,
     * 64 MB gives 9,586,980 bytes, while 256 MB gives 38,347,922, which is capped to 10,485,760.
     * Apps that declare largeHeap use the larger memory class.
     */
    private int calculateMemoryCacheSize(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
            int memoryClass = largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass();
            // Target ~15% of the available heap, bounded to 10MB.
            return Math.min(10 * 1024 * 1024, (int) (memoryClass * 1024L * 1024L / 7));
        } catch (Exception ignored) {
            // Any failure while reading the memory class falls back to the 10 MB cap.
            return 10 * 1024 * 1024;
        }
    }
}
