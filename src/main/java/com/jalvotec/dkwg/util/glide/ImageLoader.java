package com.jalvotec.dkwg.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.jalvotec.dkwg.http.RequestExecutor;
import com.jalvotec.dkwg.util.OssUploader;
import com.jalvotec.dkwg.util.glide.progress.ProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's image loading over Glide: an image URL into an ImageView (with a placeholder shown
 * while it loads and when it fails), into a Bitmap callback, into Glide's cache, or saved to the
 * pictures folder; and the upload of a local image.
 */
public class ImageLoader {

    /**
     * Kept alongside the Glide request manager; not read by any method here.
     */
    private final Context context;
    private final RequestManager requests;

    private ImageLoader(Context context, RequestManager requests) {
        this.context = context;
        this.requests = requests;
    }

    /**
     * Glide.with(context) ties the requests to the lifecycle that context belongs to.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context, Glide.with(context));
    }

    /**
     * Glide.with(fragment) ties the requests to the fragment's lifecycle, so they pause and stop
     * with it.
     */
    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment.getContext(), Glide.with(fragment));
    }

    private DrawableRequestBuilder<String> request(String url, int placeholder) {
        DrawableRequestBuilder<String> builder = requests.load(url);
        // A positive id is used both while loading and on failure; 0 or below leaves both unset.
        if (placeholder > 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    public void load(String url, ImageView view, int placeholder) {
        request(url, placeholder).into(view);
    }

    public void load(String url, ImageView view) {
        load(url, view, 0);
    }

    public void load(Context context, String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    /** A placeholder of 0 or below shows none; the listener hears of the result. */
    public void load(String url, ImageView view, int placeholder, RequestListener listener) {
        request(url, placeholder).listener(listener).into(view);
    }

    /** Loads the image as a Bitmap and hands it to the callback on the main thread. */
    public void load(String url, final BitmapCallback callback) {
        // Only a successful load reaches the callback; on failure it is never called.
        requests.load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.fetch(resource);
            }
        });
    }

    /**
     * Loads without placeholder and tells the listener when the image is there (Glide does not
     * report the bytes on the way, so the only call is the final one, with done set).
     */
    public void loadImage(String url, ImageView view, final ProgressListener listener) {
        requests.load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure as usual; the progress listener
                // hears nothing on failure.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    // A fixed 1 of 1, not byte counts, since only completion is known here.
                    listener.progress(1, 1, true);
                }
                // Returning false so Glide still sets the drawable into the view.
                return false;
            }
        }).into(view);
    }

    /** crossFade false shows the image at once, without Glide's fade-in. */
    public void loadWithListener(String url, boolean crossFade, ImageView view, int placeholder, RequestListener listener) {
        DrawableRequestBuilder<String> builder = request(url, placeholder).listener(listener);
        if (!crossFade) {
            builder = builder.dontAnimate();
        }
        builder.into(view);
    }

    /** Fetches the image into Glide's cache so a later load shows it at once. */
    public void preload(String url, RequestListener listener) {
        requests.load(url).listener(listener).preload();
    }

    /**
     * Downloads the image and copies it as fileName into the public pictures folder; the listener
     * hears the saved path, or the failure, on the main thread.
     */
    public void saveImage(final String fileName, String url, final SaveListener listener) {
        // downloadOnly hands over Glide's cached source file rather than a decoded image, so the
        // saved bytes are the original ones.
        requests.load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                // File copying stays off the main thread; the result is posted back to the main
                // looper.
                RequestExecutor.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        // The cache file is only read; the caller gets the copy's path, never
                        // Glide's file.
                        final File dest = copyToPictures(resource, fileName);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (dest != null) {
                                    listener.saveImageSuccess(dest.getAbsolutePath());
                                } else {
                                    listener.saveImageFail();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // Failure of the download itself is reported here directly, without the executor.
                listener.saveImageFail();
            }
        });
    }

    private static File copyToPictures(File source, String fileName) {
        // On API levels that require external storage write permission, a missing permission makes
        // the copy fail and null is returned.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // An existing file of the same name is overwritten.
        File dest = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Returned only after every byte is written; the streams are closed in finally after
            // this.
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening, reading or writing gives null, which saveImage reports as
            // saveImageFail.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Uploads the local image at path to the file store; the callback gets its URL. */
    public static void uploadImage(Context context, String path, UploadCallback callback) {
        OssUploader.getInstance(context).uploadImage(path, callback);
    }

    public interface BitmapCallback {
        void fetch(Bitmap bitmap);
    }

    public interface SaveListener {
        void saveImageSuccess(String path);

        void saveImageFail();
    }

    public interface UploadCallback {
        void success(String url);

        void error(String errorMsg);

        void progress(long currentSize, long totalSize);
    }
}
