package com.velrodor.common.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 裁剪图片的{@link Intent}构建器
 */
class CropIntentBuilder {
    /**
     * One Intent is shared by every call. Extras set earlier stay in it, and each start launches
     * that same instance.
     */
    private Intent intent;

    /**
     * These extra names are used in both the request and the result intent. ZERO_VALUE is the
     * error code reported when none was set.
     */
    interface CropExtraKeys {
        int ZERO_VALUE = 0;

        int ONE_VALUE = 1;

        String KEY_ASPECT_W = "aspect_w";

        String KEY_ASPECT_H = "aspect_h";

        String KEY_MAX_W = "max_w";

        String KEY_MAX_H = "max_h";

        String KEY_OUTPUT = "output";

        String KEY_ERROR = "error";
    }

    /**
     * 从裁剪图片Activity的返回结果中取出输出文件
     * @param intent    返回结果
     * @return  输出文件
     */
    public static File getOutputFile(Intent intent) {
        // This is null when the intent is null, or when the extra is missing or an empty string.
        String str = intent != null ? intent.getStringExtra(CropExtraKeys.KEY_OUTPUT) : null;
        return !TextUtils.isEmpty(str) ? new File(str) : null;
    }

    /**
     * 从裁剪图片Activity的返回结果中取出错误信息
     * @param intent    返回结果
     * @return  错误码
     */
    public static int getErrorCode(Intent intent) {
        // This returns 0 when the intent is null or carries no error extra.
        return intent != null ? intent.getIntExtra(CropExtraKeys.KEY_ERROR, CropExtraKeys.ZERO_VALUE) : CropExtraKeys.ZERO_VALUE;
    }

    public static CropIntentBuilder from(Uri inputUri) {
        return new CropIntentBuilder(inputUri);
    }

    private CropIntentBuilder(Uri inputUri) {
        intent = new Intent();
        // The image to crop travels as the intent data, not as an extra.
        intent.setData(inputUri);
    }

    /**
     * 设置可活动区域的长宽高比
     * @param w 长边
     * @param h 宽边
     * @return 构建器
     */
    public CropIntentBuilder setAspectRatio(int w, int h) {
        // Width and height go in as separate int extras; the ratio is not reduced here.
        intent.putExtra(CropExtraKeys.KEY_ASPECT_W, w);
        intent.putExtra(CropExtraKeys.KEY_ASPECT_H, h);
        return this;
    }

    /**
     * 设置输出图片的最大长宽
     * @param w 长边
     * @param h 宽边
     * @return 构建器
     */
    public CropIntentBuilder setMaxSize(int w, int h) {
        intent.putExtra(CropExtraKeys.KEY_MAX_W, w);
        intent.putExtra(CropExtraKeys.KEY_MAX_H, h);
        return this;
    }

    /**
     * 开启裁剪图片Activity
     * @param activity 发起者
     * @param requestCode 请求码
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(buildIntent(activity), requestCode);
    }

    /**
     * 开启裁剪图片Activity
     * @param context 上下文
     * @param fragment 发起者
     * @param requestCode 请求码
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

    /**
     * 开启裁剪图片Activity
     * @param context 上下文
     * @param fragment 发起者
     * @param requestCode 请求码
     */
    public void start(Context context, android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(buildIntent(context), requestCode);
    }

    private Intent buildIntent(Context context) {
        // The target class is set only at launch, using the caller's context.
        intent.setClass(context, UPImageCropActivity.class);
        return intent;
    }
}
