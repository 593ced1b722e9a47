/*
 * Shows a swipeable full-screen gallery of images passed in either as one comma-separated string
 * extra or as a string list extra, opening at a clamped start page. The pager adapter builds each
 * page on demand: a photo view with a spinning loading overlay on top, whose label follows
 * download progress and which hides once the byte counts match. A page change listener keeps
 * mCurrentPosition and the "n/total" counter in step. The save button asks PermissionHelper for
 * storage permissions, and on grant the image at mCurrentPosition is saved and handed to the media
 * scanner. Tapping an image, or any finish, closes with an exit animation.
 */
package com.jalvotec.note.activity;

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
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.jalvotec.note.R;
import com.jalvotec.note.util.PermissionHelper;
import com.jalvotec.note.util.glide.ImageLoader;
import com.jalvotec.note.util.glide.progress.ProgressListener;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends Activity implements View.OnClickListener, ImageLoader.SaveImageCallback {
    public static final String URL_KEY = "URL";
    public static final String POSITION_KEY = "position";
    public static final String IMAGE = "image";
    /**
     * Index of the page now shown; the permission callback reads it to pick which URL to save.
     */
    int mCurrentPosition = 0;
    List<String> mUrls;
    TextView mPositionTextView;
    NumberFormat numberFormat;
    /**
     * Maps a page index to that page's spinning loading image; instantiateItem puts an entry and
     * nothing here removes it.
     */
    SparseArray<ImageView> mImageViewSparseArray = new SparseArray<>();
    private TextView mSaveImageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        Intent intent = getIntent();
        // The IMAGE extra wins when both extras are present; with neither, the activity finishes.
        if (intent.hasExtra(IMAGE)) {  //显示图片数据
            String data = intent.getStringExtra(IMAGE);
            // A null or empty string leaves mUrls null, which the check below turns into finish().
            // Example: "a.png,b.png" yields two pages.
            if (data != null && !"".equals(data)) {
                String[] image = data.split(",");
                mUrls = new ArrayList<>();
                for (String url : image) {
                    mUrls.add(url);
                }
            }
        } else if (intent.hasExtra(URL_KEY)) { //显示URL
            mUrls = (List<String>) intent.getStringArrayListExtra(URL_KEY);
        } else {
            finish();
            return;
        }
        // Either source can end with no URLs; without this, getCount would call size() on null or
        // the pager would have no page to clamp to.
        if (null == mUrls || mUrls.isEmpty()) {
            finish();
            return;
        }
        // With zero fraction digits the progress percentage is rounded, e.g. 24.68 prints as "25".
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        int jumpPosition = intent.getIntExtra(POSITION_KEY, 0);
        mSaveImageTextView = (TextView) findViewById(R.id.save);
        mSaveImageTextView.setOnClickListener(this);
        mPositionTextView = (TextView) findViewById(R.id.position_text);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.pager);
        // 15 dp gap between pages, converted to pixels, e.g. density 2.0 gives 30 px.
        mViewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Each page is a full-size frame that stacks the photo view under a centered
                // loading overlay.
                FrameLayout layout = new FrameLayout(getApplicationContext());
                ViewGroup.LayoutParams parent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(parent);

                PhotoView imageView = new PhotoView(ImageShowActivity.this);
                // A tap on a photo reaches onClick, which finishes because the view's id is not
                // R.id.save.
                imageView.setOnClickListener(ImageShowActivity.this);
                imageView.enable();
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layout.addView(imageView);

                final View loadingLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.image_loading, null);
                FrameLayout.LayoutParams loadingLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                loadingLayoutParams.gravity = Gravity.CENTER;
                loadingLayout.setLayoutParams(loadingLayoutParams);
                layout.addView(loadingLayout);

                final ImageView loadingImage = (ImageView) loadingLayout.findViewById(R.id.img);
                final TextView loadingTextView = (TextView) loadingLayout.findViewById(R.id.loading_title);
                // The frame is added to the container and also returned, which is what
                // isViewFromObject compares against.
                container.addView(layout);

                mImageViewSparseArray.put(position, loadingImage);

                // One full turn about its own center every 1500 ms, repeated without end at
                // constant speed until the download completes.
                final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1500);//设置动画持续时间
                rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                loadingImage.startAnimation(rotateAnimation);
                // Both progress branches post to the UI thread through runOnUiThread before
                // touching any view.
                ImageLoader.with(ImageShowActivity.this).load(mUrls.get(position), imageView, new ProgressListener() {
                    @Override
                    public void progress(final long currentBytesRead, final long totalBytesRead, boolean done) {
                        // Loading counts as finished when the two byte counts are equal; the done
                        // flag is not consulted.
                        if (currentBytesRead == totalBytesRead) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingImage.clearAnimation();
                                    rotateAnimation.cancel();
                                    loadingLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Example: 300 of 1200 bytes gives 25.0, shown as "25".
                                    String percent = numberFormat.format((float) currentBytesRead / totalBytesRead * 100f);
                                    loadingTextView.setText("已下载:" + percent + "%");
                                }
                            });
                        }
                    }
                });

                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the frame is removed; the sparse array entry for this position stays.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Clamps the start page into 0..size-1, e.g. -1 becomes 0 and 7 with three URLs becomes 2.
        if (jumpPosition < 0) {
            jumpPosition = 0;

        }
        if (jumpPosition > mUrls.size() - 1) {
            jumpPosition = mUrls.size() - 1;
        }
        mViewPager.setCurrentItem(jumpPosition);
        mCurrentPosition = jumpPosition;
        // Keeps one neighbouring page on each side alive.
        mViewPager.setOffscreenPageLimit(1);
        // The counter is 1-based: index 0 of five images shows "1/5".
        mPositionTextView.setText((jumpPosition + 1) + "/" + mUrls.size());
        // This listener is added after setCurrentItem, so the initial jump fires no
        // onPageSelected. mCurrentPosition is therefore set to the start page directly after the
        // jump.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mPositionTextView.setText((position + 1) + "/" + mUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The save label requests both storage permissions with request code 1; any other clicked
        // view, the photo pages, closes the screen.
        if (v.getId() == R.id.save) {
            PermissionHelper.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionGrant);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Forwarding lets PermissionHelper call permissionGrant once the user grants.
        PermissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults, permissionGrant);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation and the exit animation on every finish, including the early ones in
        // onCreate.
        overridePendingTransition(0, R.anim.look_image_exit);
    }

    /**
     * Saves the URL of the current page under a name made of the current epoch milliseconds plus
     * ".png"; this activity gets the success or failure callback.
     */
    private PermissionHelper.PermissionGrantCallback permissionGrant = new PermissionHelper.PermissionGrantCallback() {

        @Override
        public void onPermissionGranted(int requestCode) {
            ImageLoader.with(ImageShowActivity.this).saveImage(System.currentTimeMillis() + ".png", mUrls.get(mCurrentPosition), ImageShowActivity.this);
        }
    };

    @Override
    public void saveImageSuccess(String absolutePath) {
        // The scan broadcast makes the new file visible to other apps that list media.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(absolutePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        ImageShowActivity.this.sendBroadcast(intent);

        Toast.makeText(getApplicationContext(), "图片已保存至Image文件夹", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveImageFail() {
        Toast.makeText(getApplicationContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
    }

}
