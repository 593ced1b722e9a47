/*
 * show opens a bottom popup whose camera and gallery items start the matching activity, and the
 * host passes results to onActivityResult, which turns each one into a uri. When cropping is on, a
 * camera or gallery uri goes to the crop activity first and comes back as REQUEST_CROP; otherwise
 * it is delivered straight away. deliver decodes the image, writes it out as a new JPEG and calls
 * the callback. The activity, the camera file and the crop file are held in fields between calls,
 * so show must run before any result arrives and one request is handled at a time.
 */
package com.jalvotec.pay.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a photo or pick one from the gallery through a bottom menu, optionally crops
 * it to a square, writes it as a JPEG in the app cache and hands the bitmap and file path to the
 * callback. The host forwards onActivityResult here.
 */
public class PhotoObtainHelper {

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap, String filePath);
    }

    /**
     * The host has to pass these codes through unchanged; a result with any other code produces no
     * uri and is dropped.
     */
    static final int REQUEST_CAMERA = 0x3101;
    static final int REQUEST_GALLERY = 0x3102;
    static final int REQUEST_CROP = 0x3103;
    /**
     * This must match a provider authority the app declares; FileProvider.getUriForFile throws
     * when no provider matches.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.jalvotec.dkwg.fileProvider";

    private Activity activity;
    private PopupWindow popup;
    private BitmapCallback callback;
    /**
     * Cropping is on unless setCropEnabled(false) is called.
     */
    private boolean cropEnabled = true;
    private File cameraFile;
    private File cropFile;

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void show(Activity activity, View anchor) {
        // Every later step uses this activity, and onActivityResult returns early while it is
        // still null.
        this.activity = activity;
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        menu.addView(item("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));
        menu.addView(item("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        }));
        menu.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        // The popup is focusable (last argument true), and a background drawable, even a
        // transparent one, is what lets outside taps and back dismiss it on older platform
        // versions.
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private TextView item(String label, View.OnClickListener listener) {
        // Each label gets 14 dp of padding on every side, truncated to whole pixels.
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(activity);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private File newCacheFile(String prefix) {
        // The internal cache is used when no external cache directory is available; the
        // millisecond timestamp keeps successive files apart, e.g. "camera_" plus the current
        // millis plus ".jpg".
        return new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                prefix + System.currentTimeMillis() + ".jpg");
    }

    /** Uri of a file handed to another app: from Android 7 on a content URI of the app's file provider. */
    private Uri shareUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    void takePhoto() {
        // A new file is created for each shot, and onActivityResult reads this field, so a second
        // takePhoto before the first result arrives replaces it.
        cameraFile = newCacheFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(cameraFile));
        // These grants let the camera app write the picture to the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void crop(Uri source) {
        cropFile = newCacheFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Asks for a square 300×300 px crop written to cropFile, not returned inside the result
        // intent (return-data false).
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, and results that arrive when show never ran, are ignored.
        if (resultCode != Activity.RESULT_OK || activity == null) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CAMERA && cameraFile != null) {
            // The camera wrote to cameraFile, so the result intent's data is not used.
            uri = shareUri(cameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            uri = data.getData();
        } else if (requestCode == REQUEST_CROP && cropFile != null) {
            // The crop result goes straight to deliver so that it is not sent to be cropped again.
            deliver(Uri.fromFile(cropFile));
            return;
        }
        if (uri == null) {
            return;
        }
        if (cropEnabled) {
            crop(uri);
        } else {
            deliver(uri);
        }
    }

    private void deliver(Uri uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data it cannot read; in that case nothing is written
            // and the callback is not called.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return;
            }
            // Whatever the source format, the image is re-encoded as a new JPEG at quality 90, and
            // the callback gets this new file's path, not the camera or crop file's.
            File file = newCacheFile("photo_");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            if (callback != null) {
                callback.onBitmap(bitmap, file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure while reading or writing is printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Removes a file by path, such as one handed to the callback; a null path or a missing file
     * does nothing.
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
