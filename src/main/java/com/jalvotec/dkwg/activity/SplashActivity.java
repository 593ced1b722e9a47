/*
 * Runs the launch screen. It shows bundled logo and ad images at once, then starts app
 * initialization through InitManager. The result callback either shows an update dialog, shows a
 * retry dialog, or waits until the welcome page has been up for WELCOME_UI_SHOWN before running
 * showAdPage. showAdPage shows a cached remote ad with a five-step countdown, or moves on straight
 * away, through mNavigationRunnable. mNavigationRunnable cancels the countdown and opens the guide
 * or main screen according to a per-version preference flag. requestAppStartPage refreshes the
 * cached ad config and home ad so a later launch can use them.
 */
package com.jalvotec.dkwg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvotec.notes.R;
import com.jalvotec.pay.helper.AppUpdateChecker;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.http.ResultCallback;
import com.jalvotec.dkwg.init.InitEntity;
import com.jalvotec.dkwg.init.InitLoader;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.ActivityStack;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.util.AppLog;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.CommonUtil;
import com.jalvotec.dkwg.util.DateUtils;
import com.jalvotec.dkwg.util.GuideHelper;
import com.jalvotec.dkwg.util.HomeAdsUtil;
import com.jalvotec.dkwg.util.ImageUtils;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 应用启动界面(场景界面)
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Key prefix; the current version code is appended (for example version 12 gives
     * "HAS_GUIDE_12"), so each app version keeps its own flag for whether the guide was seen.
     */
    public static final String HAS_GUIDE = "HAS_GUIDE_";
    private static final String TAG = "SplashActivity";

    /**
     * Direction codes accepted by goActivity; only HOME and GUIDE are passed in by the code here.
     */
    private static final int GUIDE = 0;
    private static final int HOME = 1;
    private static final int UPDATE = 2;
    /**
     * Minimum time, in milliseconds, that the welcome page stays up before the ad step; goActivity
     * also uses it as the delay before finishing in the UPDATE case.
     */
    public static final long WELCOME_UI_SHOWN = 2000;

    /**
     * Starts with the bundled splash_ad.png and is then loaded with the remote ad; clicking it
     * navigates on and opens mAction.
     */
    private ImageView mAdsImageView;
    private ImageView mPinnedImageView;
    TextView mDingTextView;
    String mFormatString;
    /**
     * Preferences from GuideHelper holding the per-version guide flag; mPreferences is opened
     * lazily by getSharedPreferences() and read for the session policy flag.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences mPreferences;
    /**
     * Ad click target read from cached config in showAdPage; it stays null until showAdPage runs
     * or when nothing is cached.
     */
    private String mAction;

    AppUpdateChecker mHelper;

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the UI
     * thread.
     */
    Handler mAdsDelayHandle = new Handler();
    private Bitmap mLogoBitmap = null;
    private Bitmap mAdBitmap = null;

    /**
     * A cancelled Timer cannot take new tasks, so the countdown can run at most once per activity
     * instance.
     */
    Timer mTimer = new Timer();
    TimerTask mTimerTask = new DingTimerTask();
    /**
     * Countdown value shown on the skip text; DingTimerTask decrements it once per tick.
     */
    int mTimerCount = 5;

    /**
     * Posted after initialization succeeds, with a delay that tops the welcome page up to
     * WELCOME_UI_SHOWN.
     */
    final Runnable mAdRunnable = new Runnable() {

        @Override
        public void run() {
            showAdPage();
        }
    };

    final Runnable mNavigationRunnable = new Runnable() {

        @Override
        public void run() {
            // Dropping any queued copy matters when this runs directly from onClick while a posted
            // copy is still pending; otherwise the next screen could be started twice.
            mAdsDelayHandle.removeCallbacks(mNavigationRunnable);
            mTimerTask.cancel();
            mTimer.cancel();

            // A missing flag counts as false, so a first launch of a new version goes to the
            // guide.
            goActivity(mSharedPreferences.getBoolean(HAS_GUIDE + InitLoader.getVersionCode(getApplicationContext()), false) ? HOME : GUIDE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // an existing task was only brought to front, so this launch is redundant
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Window flags are applied before setContentView so the layout is first measured with the
        // status bar already translucent or transparent.
        fullScreen(this);

        setContentView(R.layout.activity_splash);
        mHelper = new AppUpdateChecker(this);

        mAdsImageView = findViewById(R.id.ad_image);
        mPinnedImageView = findViewById(R.id.logo_image);

        mDingTextView = findViewById(R.id.ding);
        mFormatString = getResources().getString(R.string.skip_with_timer);
        // FIT_XY stretches the ad to fill the view in both directions and ignores its aspect
        // ratio.
        mAdsImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mSharedPreferences = GuideHelper.getPreferences(this);

        // The welcome images are drawn synchronously; checkToDo starts initialization, and
        // navigation only happens from its callback.
        showWelcomePage();
        checkToDo();
    }

    /**
     * 全屏
     */
    public static void fullScreen(Activity activity){
        // On API 21 and later the layout extends behind a transparent status bar. On API 19–20 the
        // translucent status flag is OR-ed into the existing flags. Older versions are left
        // unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else{
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mDingTextView) {
            // The skip text goes straight to the next screen, which also stops the countdown.
            mNavigationRunnable.run();
        } else if (v == mAdsImageView) {
            // Navigation runs first, so the next screen has been started before the ad's action
            // URI is opened.
            mNavigationRunnable.run();
            RouterFacade.getInstance().openUri(this, mAction);
        }
    }

    /**
     * Decodes as RGB_565, which uses two bytes per pixel and has no alpha. The logo keeps its
     * aspect ratio: it is scaled to the screen width, and the factor is never below 1. For
     * example, a 720×200 logo on a 1080-wide screen gives factor 1.5 and height 300. A 1440-wide
     * logo gives 0.75, clamped to 1, so the height stays 200 while the view width becomes 1080.
     */
    private void showWelcomePage() {
        InputStream is1 = null;
        InputStream is2 = null;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            is1 = getAssets().open("splash_logo.png");
            mLogoBitmap = BitmapFactory.decodeStream(is1, null, o);

            is2 = getAssets().open("splash_ad.png");
            mAdBitmap = BitmapFactory.decodeStream(is2, null, o);

            mAdsImageView.setImageBitmap(mAdBitmap);

            float screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());
            float wfactor = screenWidth / mLogoBitmap.getWidth();
            if(wfactor < 1) wfactor = 1f;
            float newheight = mLogoBitmap.getHeight() * wfactor;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPinnedImageView.getLayoutParams();
            lp.width = (int) screenWidth;
            lp.height = (int) (newheight);
            mPinnedImageView.setLayoutParams(lp);
            mPinnedImageView.setImageBitmap(mLogoBitmap);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is checked for null because an IOException on the first open leaves the
            // second unopened.
            try {
                if (null != is1) {
                    is1.close();
                }
                if (null != is2) {
                    is2.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void showAdPage() {

        // Removes a still-queued copy from mAdsDelayHandle so the ad step isn't entered twice.
        mAdsDelayHandle.removeCallbacks(mAdRunnable);

        // These values were written by an earlier requestAppStartPage success; on a first run they
        // are absent.
        String url = CacheUtils.getConfigStringOrNull(getApplicationContext(), "app_start_page");
        long expired = CacheUtils.getConfigLong(getApplicationContext(), "expired", 0);
        mAction = CacheUtils.getConfigStringOrNull(getApplicationContext(), "app_start_page_action");

        // The stored expiry defaults to 0, so a missing or zero expiry always counts as expired.
        // The app then goes straight on and fetches fresh config for the next launch.
        if (expired < System.currentTimeMillis()) {
            AppLog.debug(TAG, "ad was expired");
            requestAppStartPage();
            mAdsDelayHandle.post(mNavigationRunnable);
            return;
        }

        // Reads the flag from "guide_preferences" via getSharedPreferences(); when it is unset,
        // navigation is queued and the config refreshed.
        if (!getSharedPreferences().getBoolean("showHomeSessionPolicy", false) ) {
            AppLog.debug(TAG, "session policy not show");
            mAdsDelayHandle.post(mNavigationRunnable);
            requestAppStartPage();
        }

        if (CommonUtil.isNullOrEmpty(url)) {
            AppLog.debug(TAG, "url is empty");
            mAdsDelayHandle.post(mNavigationRunnable);
            requestAppStartPage();
            return;
        }

        AppLog.debug(TAG, "start show ad");

        // On a load error the exception message is toasted and navigation is queued. Returning
        // false from both callbacks leaves Glide's own handling in place, so on success the target
        // view receives the image.
        ImageLoader.with(this)
                .load(url, mAdsImageView, -1, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object o, Target target, boolean b) {
                        AppLog.debug(TAG, "load image failed");

                        ToastUtil.showLongToast(SplashActivity.this, e.getMessage());
                        requestAppStartPage();
                        mAdsDelayHandle.post(mNavigationRunnable);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object o, Object o2, Target target, boolean b, boolean b2) {
                        return false;
                    }
                });

        // The first tick comes after 500 ms, then one every second. Ticks at 0.5–4.5 s show 5 down
        // to 1, and the tick at 5.5 s queues navigation.
        mTimer.scheduleAtFixedRate(mTimerTask, 500, 1000);
        // Skip and ad clicks are wired only here, so they respond only once the ad branch is
        // reached.
        mAdsImageView.setOnClickListener(this);
        mDingTextView.setOnClickListener(this);

        // Refreshes the cached config even while an ad is shown, so the next launch picks up any
        // change.
        requestAppStartPage();
    }

    /**
     * Each branch clears queued navigation on handler and finishes this screen.
     * overridePendingTransition(0, 0) after finish suppresses the exit animation.
     */
    final void goActivity(int direction) { // to Home page or Start page
        if (direction == GUIDE) {
            startActivity(new Intent(this, GuideActivity.class));

            handler.removeCallbacks(mNavigationRunnable);
            finish();
            overridePendingTransition(0, 0);

        } else if (direction == HOME) {

            // Drops full-screen mode before the main screen starts, since fullScreen set layout
            // flags on this window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            startActivity(new Intent(this, MainActivity.class));

            handler.removeCallbacks(mNavigationRunnable);
            finish();
            overridePendingTransition(0, 0);

        } else if (direction == UPDATE) {
            // Starts no activity; it only finishes this screen after WELCOME_UI_SHOWN.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }, WELCOME_UI_SHOWN);
        }
    }

    /**
     * Timer callbacks run on the Timer's background thread, so all view and counter work is handed
     * to the UI thread.
     */
    public class DingTimerTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() { //要更新UI必須在UI Thread下進行
                @Override
                public void run() {
                    // The skip text first becomes visible on the first tick, while the count is
                    // still 5.
                    if (mTimerCount == 5) {
                        mDingTextView.setVisibility(View.VISIBLE);

                    }
                    if (mTimerCount != 0) {
                        mDingTextView.setText(String.format(mFormatString, mTimerCount));
                        mTimerCount--;
                    } else {
                        // Remove-then-post keeps at most one navigation queued on mAdsDelayHandle.
                        mAdsDelayHandle.removeCallbacks(mNavigationRunnable);
                        mAdsDelayHandle.post(mNavigationRunnable);
                    }
                }
            });
        }
    }

    /**
     * Posts to the start-page endpoint. On success, the "splash" block goes into cached config and
     * the "home" block goes to HomeAdsUtil. Each block has its own try, so a missing or malformed
     * one does not stop the other. Missing fields come back from optString as empty strings.
     */
    final void requestAppStartPage() {
        RequestProvider.getInstance().post(getApplicationContext(), null, "/api/silent/getAppStartPage.do", new ResultCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                try {
                    JSONObject jo = data.getJSONObject("splash");
                    String image = jo.optString("image");
                    String action = jo.optString("action");
                    String expireTime = jo.optString("expireTime");

                    // Preloads the image so a later showAdPage can take it from Glide's cache.
                    ImageLoader.with(getApplicationContext()).preload(image, null);

                    CacheUtils.putConfig(getApplicationContext(), "app_start_page", image);
                    CacheUtils.putConfig(getApplicationContext(), "app_start_page_action", action);

                    long expired = 0;
                    // expireTime may be epoch milliseconds; if it is not a number, it is parsed as
                    // a "yyyy-MM-dd HH:mm:ss" date string.
                    try {
                        expired = Long.parseLong(expireTime);
                    } catch (Exception e) {
                        // not a timestamp, parse it as a formatted date
                        expired = DateUtils.parseMillis(expireTime, "yyyy-MM-dd HH:mm:ss");
                    }
                    CacheUtils.putConfigLong(getApplicationContext(), "expired", expired);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject jo = data.getJSONObject("home");
                    String image = jo.optString("image");
                    String action = jo.optString("action");
                    String createTime = jo.optString("createTime");
                    // A missing home expiry is passed on as 0.
                    long expireTime = jo.optLong("expireTime", 0);

                    HomeAdsUtil.getInstance().saveAndNotify(SplashActivity.this, image, action, createTime, expireTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int status, int code, String message, String data) {
                super.onFailure(status, code, message, data);
            }
        });
    }

    final void checkToDo() {

        // Taken before init starts, so the callback can subtract the time init took from
        // WELCOME_UI_SHOWN.
        final long start = System.currentTimeMillis();

        InitManager.getInstance().init(getApplicationContext(), new InitManager.InitManagerCallback() {

            @Override
            public void onCallback(boolean isSuccess, InitEntity entity) {
                // The callback may arrive after the user left; isDestroyed needs API 17, so older
                // devices check only isFinishing.
                if(isFinishing() || (android.os.Build.VERSION.SDK_INT >= 17 && isDestroyed())) return;

                if (isSuccess) {
                    // On this branch the update dialog is shown, built from the entity's version
                    // data, and loadRemote is started with an empty callback. mAdRunnable is not
                    // posted here, so the ad and navigation steps do not follow.
                    if (InitLoader.checkVersion(SplashActivity.this, entity) == 2) {
                        InitEntity.Version v = entity.toVersion();
                        mHelper.showUpdateDialog("更新", v.version_memo, true, v.url, v.version_no, v.size);
                        InitManager.getInstance().loadRemote(getApplicationContext(), new InitManager.InitManagerCallback() {
                            @Override
                            public void onCallback(boolean isSuccess, InitEntity entity) {
                            }
                        });
                    } else {
                        // Stored cookies are cleared before moving on to the ad step.
                        RequestProvider.getInstance().clearCookies(getApplicationContext());

                        long shown = WELCOME_UI_SHOWN;
                        long end = System.currentTimeMillis();
                        long cost = end - start;
                        // Caculate left duration to delay from now on. welcom page show for the rest time only.
                        long delay = cost > shown ? 0 : shown - cost;

                        handler.postDelayed(mAdRunnable, delay);
                    }
                } else {
                    // Buttons are fetched only after show() because getButton has no views before
                    // the dialog is shown. Listeners set directly on the buttons replace the
                    // automatic dismiss, so only the explicit dismiss calls close the dialog, and
                    // the settings button leaves it open for the return.
                    AlertDialog alertDialog = null;
                    AlertDialog.Builder dialogBuilder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dialogBuilder = new AlertDialog.Builder(SplashActivity.this, android.R.style.Theme_Material_Light_Dialog);
                    } else {
                        dialogBuilder = new AlertDialog.Builder(SplashActivity.this);
                    }
                    dialogBuilder.setMessage("未知错误，请确保你的网络正常后重试，或到应用商店升级最新版本!");
                    dialogBuilder.setPositiveButton("确定", null);
                    dialogBuilder.setNegativeButton("取消", null);
                    dialogBuilder.setNeutralButton("设置", null);
                    alertDialog = dialogBuilder.create();
                    alertDialog.show();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setCancelable(false);

                    final AlertDialog dialog = alertDialog;

                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Retrying takes a fresh start time, so the welcome delay is measured
                            // from the retry.
                            checkToDo();
                        }
                    });

                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Closes every activity on the app's stack, ending the launch.
                            ActivityStack.getInstance().finishAll();
                        }
                    });

                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                mIntent.setClassName("com.android.settings", "com.android.settings.Settings$WifiSettingsActivity");
                            } else {
                                mIntent.setClassName("com.android.settings", "com.android.settings.wifi.WifiSettings");
                            }
                            // Resolving first avoids ActivityNotFoundException on devices whose
                            // settings app lacks this activity; in that case nothing opens.
                            if (getPackageManager().resolveActivity(mIntent, 0) == null) {
                                AppLog.debug(TAG, "settingActivity does't exist");
                            } else {
                                AppLog.debug(TAG, "settingActivity exist");
                                startActivity(mIntent);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Opened on first use and then reused.
     */
    public SharedPreferences getSharedPreferences() {
        if (mPreferences == null)
            mPreferences = this.getSharedPreferences("guide_preferences", Context.MODE_MULTI_PROCESS);
        return mPreferences;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending posts and the countdown are stopped so no callback touches views or starts a
        // screen after destruction.
        mAdsDelayHandle.removeCallbacks(mAdRunnable);
        mAdsDelayHandle.removeCallbacks(mNavigationRunnable);
        mTimerTask.cancel();
        mTimer.cancel();

        // The asset bitmaps are owned only by this activity, so they are recycled here and the
        // fields cleared.
        if (mLogoBitmap != null) {
            ImageUtils.recycleBitmap(mLogoBitmap);
        }

        if (mAdBitmap != null) {
            ImageUtils.recycleBitmap(mAdBitmap);
        }

        mLogoBitmap = null;
        mAdBitmap = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the update checker, which may have requested them
        // while the update dialog was open.
        mHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

}
