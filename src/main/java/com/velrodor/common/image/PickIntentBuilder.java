/*
 * Builds the intent that starts the image pick activity and reads that activity's result back. A
 * builder is created for camera or gallery as the source. Each setter writes extras into one
 * shared intent and returns the same builder for chaining. A start method then points the intent
 * at the pick activity and launches it for a result. When the pick activity returns, the static
 * getters take the output file path and the error code out of the returned intent.
 */
package com.velrodor.common.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.File;

/**
 * 挑选图片的{@link Intent}构建器
 */
public class PickIntentBuilder {
    /**
     * Each builder creates one intent and every setter changes it in place, so calling start twice
     * sends the same intent object both times.
     */
    private final Intent intent;

    /**
     * 图片挑选的通用变量表
     */
    public interface PickExtraKeys {
        /**
         * SOURCE_ values are stored under KEY_SOURCE, and FORMAT_ values under KEY_FORMAT.
         */
        int SOURCE_CAMERA = 0;

        int SOURCE_GALLERY = 1;

        int FORMAT_JPEG = 0;

        int FORMAT_PNG = 1;

        int STATE_IDLE = 0;

        int STATE_ACTIVE = 1;

        int STATE_DONE = 2;

        String KEY_SOURCE = "source";

        String KEY_CROP = "crop";

        String KEY_CROP_ASPECT_W = "crop_aspect_w";

        String KEY_CROP_ASPECT_H = "crop_aspect_h";

        String KEY_FORMAT = "format";

        String KEY_W = "w";

        String KEY_H = "h";

        String KEY_MAX_W = "max_w";

        String KEY_MAX_H = "max_h";

        String KEY_OUTPUT = "output";

        String KEY_ERROR = "error";
    }

    /**
     * 从图片输出Activity的返回intent中取出输出文件
     * @param intent    图片输出Activity的返回intent
     * @return  输出文件
     */
    public static File getOutputFile(Intent intent) {
        // A null intent, a missing extra and an empty path all give null, so a null file means no
        // output was returned.
        String str = intent != null ? intent.getStringExtra(PickExtraKeys.KEY_OUTPUT) : null;
        return !TextUtils.isEmpty(str) ? new File(str) : null;
    }

    /**
     * 从图片输出Activity的返回intent中取出错误码
     * @param intent    图片输出Activity的返回intent
     * @return 错误码
     */
    public static int getErrorCode(Intent intent) {
        // A null intent or a missing extra gives 0. The default is spelled with SOURCE_CAMERA,
        // whose value is 0, so callers should treat 0 as "no error code present".
        return intent != null ? intent.getIntExtra(PickExtraKeys.KEY_ERROR, PickExtraKeys.SOURCE_CAMERA) :PickExtraKeys.SOURCE_CAMERA;
    }

    public static PickIntentBuilder fromCamera() {
        return new PickIntentBuilder(PickExtraKeys.SOURCE_CAMERA);
    }

    public static PickIntentBuilder fromGallery() {
        return new PickIntentBuilder(PickExtraKeys.SOURCE_GALLERY);
    }

    private PickIntentBuilder(int source) {
        intent = new Intent();
        intent.putExtra(PickExtraKeys.KEY_SOURCE, source);
    }

    /**
     * 设置输出时被裁剪及裁剪的长宽比
     * @param aspectX   长边
     * @param aspectY   宽边
     * @return  构建器
     */
    public PickIntentBuilder setCropAspect(int aspectX, int aspectY) {
        // Setting an aspect ratio also switches cropping on, and no setter in this class turns it
        // off again.
        intent.putExtra(PickExtraKeys.KEY_CROP, true);
        intent.putExtra(PickExtraKeys.KEY_CROP_ASPECT_W, aspectX);
        intent.putExtra(PickExtraKeys.KEY_CROP_ASPECT_H, aspectY);
        return this;
    }

    /**
     * 设置输出格式为jpeg
     * @return  构建器
     */
    public PickIntentBuilder setFormatJpeg() {
        // Both format setters write the same key, so whichever is called last decides the format.
        intent.putExtra(PickExtraKeys.KEY_FORMAT, PickExtraKeys.FORMAT_JPEG);
        return this;
    }

    /**
     * 设置输出格式为png
     * @return  构建器
     */
    public PickIntentBuilder setFormatPng() {
        intent.putExtra(PickExtraKeys.KEY_FORMAT, PickExtraKeys.FORMAT_PNG);
        return this;
    }

    /**
     * 设置最终图片实际要显示的大小
     * @param w 长边
     * @param h 宽边
     * @return 构建器
     */
    public PickIntentBuilder setOutputSize(int w, int h) {
        // Output size and maximum size use separate keys, so both can be set on the same request.
        intent.putExtra(PickExtraKeys.KEY_W, w);
        intent.putExtra(PickExtraKeys.KEY_H, h);
        return this;
    }

    /**
     * 设置最终图片的最大长宽
     * @param w 长边
     * @param h 宽边
     * @return 构建器
     */
    public PickIntentBuilder setMaxSize(int w, int h) {
        intent.putExtra(PickExtraKeys.KEY_MAX_W, w);
        intent.putExtra(PickExtraKeys.KEY_MAX_H, h);
        return this;
    }

    /**
     * 开启选择图片Activity
     * @param activity  发起者
     * @param requestCode 请求码
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }

    /**
     * 开启选择图片Activity
     * @param context   上下文
     * @param fragment    发起者
     * @param requestCode 请求码
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        // The context only supplies the target class. The fragment starts the activity, so the
        // result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

    /**
     * 开启选择图片Activity
     * @param context   上下文
     * @param fragment    发起者
     * @param requestCode 请求码
     */
    public void start(Context context, android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

    private Intent buildIntent(Context context) {
        // The target class is set only at start time, so a builder never launched carries no
        // component.
        intent.setClass(context, UPImagePickActivity.class);
        return intent;
    }
}
