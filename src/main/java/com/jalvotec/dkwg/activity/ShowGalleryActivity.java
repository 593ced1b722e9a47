/*
 * Full-screen image viewer that pages through one or more image URLs passed in the launching
 * intent. It takes either a comma-separated string under IMAGE or a string list under URL_KEY,
 * clamps the start position, and builds each page on demand. Each page is a zoomable PhotoView
 * with a spinning overlay that shows the download percentage until loading completes. The page
 * listener keeps mCurrentPosition and the "n/total" label in step with swipes. The save button
 * asks for storage permissions, then saves the image at mCurrentPosition and reports the result
 * through the SaveListener callbacks.
 */
package com.jalvotec.dkwg.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.PermissionUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.jalvotec.dkwg.util.glide.progress.ProgressListener;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ShowGalleryActivity extends Activity implements View.OnClickListener, ImageLoader.SaveListener {

    /**
     * 图片链接列表
     */
    public static final String URL_KEY = "URL";

    /**
     * 当前图片位置。第一个位置为0
     */
    public static final String POSITION_KEY = "position";
    /**
     * 图片链接，多个以逗号分隔
     */
    public static final String IMAGE = "image";
    /**
     * URLs shown one per page. onCreate returns early through finish() if this is still null or
     * empty, so the adapter and the save callback can index it.
     */
    List<String> mUrls;
    /**
     * Formats the download percentage with no fraction digits, so 37.6 is shown as a whole number.
     */
    NumberFormat numberFormat;
    TextView mPositionTextView;
    /**
     * Index of the page now on screen. The permission callback reads it to pick which URL to save.
     */
    int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);

        setContentView(R.layout.activity_show_gallery);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        // IMAGE is checked first and wins when both extras are present. A null or empty string
        // leaves mUrls null, and the check below then closes the viewer.
        if (intent.hasExtra(IMAGE)) {
            String image = intent.getStringExtra(IMAGE);
            if (image != null && !"".equals(image)) {
                // String.split drops trailing empty strings, so "a,b," gives two URLs while ",a"
                // keeps an empty first entry.
                String[] split = image.split(",");
                mUrls = new ArrayList<>();
                for (String string : split) {
                    mUrls.add(string);
                }
            }

        } else if (intent.hasExtra(URL_KEY)) {
            mUrls = intent.getStringArrayListExtra(URL_KEY);
        } else {
            // With neither extra there is nothing to show.
            finish();
            return;
        }
        if (mUrls == null || mUrls.isEmpty()) {
            finish();
            return;
        }
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        mContentLayout = findViewById(R.id.content_layout);

        int currentPosition = intent.getIntExtra(POSITION_KEY, 0);

        mSaveImageTextView = findViewById(R.id.save);
        mSaveImageTextView.setOnClickListener(this);
        mPositionTextView = findViewById(R.id.position_text);

        ViewPager pager = findViewById(R.id.pager);
        // Converts 15dp to pixels for the gap between pages; at density 2.0 this is 30px.
        int margin = (int) (15 * getResources().getDisplayMetrics().density);
        pager.setPageMargin(margin);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                // The frame returned here is also the page key, and isViewFromObject compares it
                // to the page view by identity. The PhotoView is added first so the loading
                // overlay is drawn on top of it.
                final FrameLayout main = new FrameLayout(
                        ShowGalleryActivity.this);
                main.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                final PhotoView photoView = new PhotoView(ShowGalleryActivity.this);
                // A tap on an image falls into the default branch of onClick and closes the
                // viewer.
                photoView.setOnClickListener(ShowGalleryActivity.this);
                photoView.enable();

                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                main.addView(photoView);

                final View loadingLayout = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.image_loading, null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                loadingLayout.setLayoutParams(params);

                final ImageView loadingView = (ImageView) loadingLayout
                        .findViewById(R.id.img);
                final TextView loadingTextView = loadingLayout.findViewById(R.id.loading_title);
                main.addView(loadingLayout);

                container.addView(main);
                // One spinner per position; re-creating a page overwrites the entry for that
                // position.
                mImageViewSparseArray.put(position, loadingView);

                // Rotates about its own center, one turn every 1.5 s with no easing, and repeats
                // until the download callback stops it.
                final RotateAnimation rotateAnimation = new RotateAnimation(
                        0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1500L);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                loadingView.startAnimation(rotateAnimation);

                // Each view update is posted with runOnUiThread, so it runs on the main thread
                // whichever thread reports progress.
                ImageLoader.with(ShowGalleryActivity.this).loadImage(
                        mUrls.get(position), photoView, new ProgressListener() {
                            @Override
                            public void progress(final long bytesRead, final long contentLength, boolean done) {
                                // Completion is taken from bytesRead equal to contentLength, not
                                // from the done flag. At that point the spinner is stopped and the
                                // whole overlay is removed.
                                if (bytesRead == contentLength) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingView.clearAnimation();
                                            rotateAnimation.cancel();
                                            loadingLayout.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String unit = "%";
                                            // For example, 512 of 2048 bytes gives 0.25 × 100 =
                                            // 25, shown as "已下载:25%".
                                            String format = numberFormat.format((float) bytesRead / (float) contentLength * 100);
                                            loadingTextView.setText("已下载:" + format + unit);
                                        }
                                    });
                                }

                            }
                        });
                return main;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                // Removes the frame added in instantiateItem. A page destroyed this way is
                // rebuilt, and its image loaded again, when it comes back into range.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

        });
        // Clamps the requested start index into the list. With five URLs, -2 becomes 0 and 7
        // becomes 4.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition > mUrls.size() - 1) {
            currentPosition = mUrls.size() - 1;
        }
        // setCurrentItem runs before the listener is added, so mCurrentPosition is set here.
        pager.setCurrentItem(currentPosition);
        mCurrentPosition = currentPosition;
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        // The label is 1-based, so position 0 of five reads "1/5".
        mPositionTextView.setText(currentPosition + 1 + "/" + mUrls.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                mPositionTextView.setText(i + 1 + "/" + mUrls.size());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the save view has the id R.id.save. Every other registered click, which means the
        // photo pages, closes the viewer.
        switch (v.getId()) {
            case R.id.save:
                // The same permissionGrant callback is handed to PermissionUtil here and in
                // onRequestPermissionsResult below.
                PermissionUtil.requestPermissions(this, 1, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE

                        }
                        , permissionGrant);

                break;
            default:
                finish();
                break;
        }
    }

    private PermissionUtil.PermissionCallback permissionGrant = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The file name is the current time in milliseconds plus ".png", so repeated saves get
            // distinct names unless two happen in the same millisecond.
            ImageLoader.with(ShowGalleryActivity.this).saveImage(System.currentTimeMillis() + ".png", mUrls.get(mCurrentPosition), ShowGalleryActivity.this);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    SparseArray<ImageView> mImageViewSparseArray = new SparseArray<>();
    private View mContentLayout;
    private TextView mSaveImageTextView;

    @Override
    public void finish() {
        // Removes the full-screen flag that onCreate set, before the activity closes.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.finish();
        // Called right after super.finish(), as Android requires, so the exit uses
        // gallery_viewer_exit and no enter animation.
        overridePendingTransition(0, R.anim.gallery_viewer_exit);
    }

    @Override
    public void saveImageSuccess(String path) {
        // Asks the media scanner to index the new file so other apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(path)));
        sendBroadcast(intent);
        (Toast.makeText(getApplicationContext(), "图片已保存至Image文件夹", Toast.LENGTH_SHORT)).show();
    }

    @Override
    public void saveImageFail() {
        (Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT)).show();
    }

}
