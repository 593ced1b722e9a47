package com.velrodor.common.image;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 挑选图片页: 从相机或相册取图, 按需裁剪, 再按{@link PickIntentBuilder}给的格式和大小写入缓存文件,
 * 文件路径由{@link PickIntentBuilder#getOutputFile}取出
 */
public class UPImagePickActivity extends LifecycleListenerActivity {
    /**
     * REQUEST_PICK covers both the camera and the gallery. Only REQUEST_CROP follows it, and only
     * when cropping is asked for.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CROP = 2;
    /** 输出失败时的错误码 */
    private static final int ERROR_OUTPUT = 1;
    private static final String KEY_STATE = "state";
    private static final String KEY_CAMERA_URI = "camera_uri";

    /**
     * Goes from idle to active once the picker has started, and to done after output. Only an idle
     * page starts a picker in onCreate, so this must survive recreation.
     */
    private int state = PickIntentBuilder.PickExtraKeys.STATE_IDLE;
    /**
     * Set only for the camera source. It is kept across recreation so the picture can still be
     * read from this entry after the camera returns.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            state = savedInstanceState.getInt(KEY_STATE, PickIntentBuilder.PickExtraKeys.STATE_IDLE);
            cameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
        }
        // a recreated page waits for the picker it has already started
        if (state == PickIntentBuilder.PickExtraKeys.STATE_IDLE) {
            startPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE, state);
        // Without saving the uri, a page recreated while the camera is in front would lose the
        // entry the camera is writing to.
        outState.putParcelable(KEY_CAMERA_URI, cameraUri);
    }

    private void startPicker() {
        Intent intent;
        // With no source extra the camera is used.
        if (getIntent().getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_SOURCE, PickIntentBuilder.PickExtraKeys.SOURCE_CAMERA)
                == PickIntentBuilder.PickExtraKeys.SOURCE_CAMERA) {
            // the camera writes the full picture into a new media store entry
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
            // Marked active only after the launch succeeded, so a failed launch never leaves the
            // page waiting for a result.
            state = PickIntentBuilder.PickExtraKeys.STATE_ACTIVE;
        } catch (ActivityNotFoundException e) {
            // insert may have returned null. Otherwise the empty entry inserted for the camera is
            // removed so it does not linger.
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            finishWithError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK cancels the whole pick. The camera entry is removed only when
        // the pick step itself was cancelled.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_PICK && cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        Intent intent = getIntent();
        if (requestCode == REQUEST_PICK) {
            // A set cameraUri means the camera source was used, and it takes precedence over
            // whatever the result data carries.
            Uri picked = cameraUri != null ? cameraUri : (data != null ? data.getData() : null);
            if (picked == null) {
                finishWithError();
            } else if (intent.getBooleanExtra(PickIntentBuilder.PickExtraKeys.KEY_CROP, false)) {
                CropIntentBuilder.from(picked)
                        .setAspectRatio(intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_CROP_ASPECT_W, 0),
                                intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_CROP_ASPECT_H, 0))
                        .setMaxSize(intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_MAX_W, 0),
                                intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_MAX_H, 0))
                        .start(this, REQUEST_CROP);
            } else {
                output(picked);
            }
        } else if (requestCode == REQUEST_CROP) {
            File cropped = CropIntentBuilder.getOutputFile(data);
            if (cropped == null) {
                finishWithError();
            } else {
                output(Uri.fromFile(cropped));
            }
        }
    }

    /**
     * 按要求的大小(或最大长宽)和格式写出图片并结束
     */
    private void output(Uri source) {
        Intent intent = getIntent();
        int w = intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_W, 0);
        int h = intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_H, 0);
        int maxW = intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_MAX_W, 0);
        int maxH = intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_MAX_H, 0);
        boolean png = intent.getIntExtra(PickIntentBuilder.PickExtraKeys.KEY_FORMAT, PickIntentBuilder.PickExtraKeys.FORMAT_JPEG)
                == PickIntentBuilder.PickExtraKeys.FORMAT_PNG;
        OutputStream out = null;
        try {
            // The bound passed is 2048 or the larger requested side, whichever is bigger; w=3000,
            // h=1000 gives 3000.
            RotatedBitmap picture = UPImageCropActivity.decode(this, source, Math.max(2048, Math.max(w, h)));
            float width = picture.getRotatedWidth();
            float height = picture.getRotatedHeight();
            float scaleX = 1f;
            float scaleY = 1f;
            // An exact size stretches each axis on its own and does not keep the aspect ratio: a
            // 1000x500 picture to 200x200 gives scaleX 0.2 and scaleY 0.4.
            if (w > 0 && h > 0) {
                scaleX = w / width;
                scaleY = h / height;
            } else if (maxW > 0 && maxH > 0 && (width > maxW || height > maxH)) {
                scaleX = scaleY = Math.min(maxW / width, maxH / height);
            }
            Matrix m = new Matrix();
            // Rotation comes before scaling because the scale factors were computed from the
            // rotated width and height.
            m.postRotate(picture.getRotation());
            m.postScale(scaleX, scaleY);
            Bitmap bitmap = Bitmap.createBitmap(picture.getBitmap(), 0, 0,
                    picture.getBitmap().getWidth(), picture.getBitmap().getHeight(), m, true);

            // The timestamp gives each pick its own file in the cache directory.
            File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + (png ? ".png" : ".jpg"));
            out = new FileOutputStream(file);
            // Quality 90 affects JPEG only; PNG is lossless. A false return is turned into the
            // error path.
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
            Intent result = new Intent();
            result.putExtra(PickIntentBuilder.PickExtraKeys.KEY_OUTPUT, file.getAbsolutePath());
            setResult(RESULT_OK, result);
            state = PickIntentBuilder.PickExtraKeys.STATE_DONE;
            finish();
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            finishWithError();
        } finally {
            // Runs on every path; out is still null if the failure came before the file was
            // opened.
            UPImageCropActivity.closeQuietly(out);
        }
    }

    /**
     * Both this and a user cancel return RESULT_CANCELED. Only the KEY_ERROR extra tells them
     * apart.
     */
    private void finishWithError() {
        Intent result = new Intent();
        result.putExtra(PickIntentBuilder.PickExtraKeys.KEY_ERROR, ERROR_OUTPUT);
        setResult(RESULT_CANCELED, result);
        finish();
    }
}
