/*
 * Plays one video whose address and preview image arrive as intent extras, and keeps a bottom
 * control panel in step with the player. The activity registers itself as the player's state and
 * progress listener: state changes drive the wake lock, play button icon, seek bar enabling and
 * preview overlay, while progress ticks update the seek bar and time labels. Full screen is a
 * toggle in clickZoom that requests landscape, and onConfigurationChanged then resizes the video
 * area and adjusts system bars. Playing over mobile data needs user approval through a shared
 * dialog, which sets isMobilePlay and is also triggered by network broadcasts the activity
 * registers for.
 */
package com.jalvotec.dkwg.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.DensityUtil;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.ToastUtil;
import com.jalvotec.dkwg.util.glide.ImageLoader;
import com.app.view.LivePlayer2;
import com.app.view.NetworkTipDialog;
import com.app.view.VideoPlayer;

/**
 * 播放视频
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, LivePlayer2.PlayerStateListener, VideoPlayer.ProgressChangeListener {
    /**
     * Intent extra keys: URL holds the address passed to the player in playVideo, THUMBNAIL the
     * image loaded into both preview views.
     */
    public static final String URL = "url";
    public static final String THUMBNAIL = "thumbnail";
    private View mBtnBack;//横屏
    private ImageView mBtnVideoBack;//竖屏
    VideoPlayer mPlayer;
    private SeekBar mSeekBar;
    private TextView mCurrent, mTotal;
    private ImageView mPlayBtn, mZoomBtn;
    private View mStatusBar;
    private View mProgressLayout;
    private PowerManager.WakeLock mWakeLock;
    private PowerManager mPowerManager;
    private View mVideoLayout;
    private ViewGroup mVideoThumbnailLayout;
    private ImageView mVideoThumbnail;
    private ImageView mPlayerThumbnail;
    /**
     * True while clickZoom has put the activity into forced landscape; finish, back and the panel
     * callback all branch on it.
     */
    private boolean mVideoFull = false;
    /**
     * Set once the player first reports state 3 and never cleared, so the preview overlay is not
     * shown again after playback has begun.
     */
    private boolean isPlayed;
    /* 竖屏时,控制条的右边距 */
    private int mPanelRightMargin;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private CoruseNetWorkChangeReceiver reciver;
    /**
     * Created on first use and reused afterwards, so only one network warning can be on screen at
     * a time.
     */
    private NetworkTipDialog customTipNetWorkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // With reference counting off, a single release undoes any number of acquires, which lets
        // onStateChange and onDestroy release without tracking counts.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ":videoPlayer");
        mWakeLock.setReferenceCounted(false);
        reciver=new CoruseNetWorkChangeReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.DISABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE");
        intentFilter.addAction("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE");
        registerReceiver(reciver,intentFilter);
        // Needs mVideoThumbnailLayout to be set already, or this throws. The click goes through
        // onClick, so opening the activity starts playback at once, or shows the mobile data
        // warning first.
        mVideoThumbnailLayout.performClick();
    }

    @Override
    public void initViews() {
        mVideoLayout = findViewById(R.id.video_layout);
        ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
        // Gives the video area a 16:9 height from the screen width; for a 1080 pixel wide screen,
        // 1080 * 0.5625 = 607.5, truncated to 607.
        params.height = (int) (getScreenWidth() * (9f / 16f));
        mVideoLayout.setLayoutParams(params);
        mVideoThumbnailLayout = findViewById(R.id.video);
        mVideoThumbnailLayout.setOnClickListener(this);
        // 视频预览图
        mVideoThumbnail = findViewById(R.id.video_thumbnail);
        String url=getIntent().getStringExtra(THUMBNAIL);
        ImageLoader.with(this).load(url, mVideoThumbnail, R.drawable.course_default_image);

        mPlayer = findViewById(R.id.player);
        mPlayer.setOnPlayerStateChangeListener(this);
        mPlayer.setOnProgressChangeListener(this);
        // 加入视频预览图
        mPlayerThumbnail = new ImageView(mPlayer.getContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Inserted at child index 1, so the overlay draws above the player's first child and below
        // any later children until onStateChange hides it.
        mPlayer.addView(mPlayerThumbnail, 1, p);
        ImageLoader.with(this).load(url, mPlayerThumbnail, R.drawable.course_default_image);

        // 底部控制面板
        View panel = View.inflate(this, R.layout.include_video_player_panel, null);
        mSeekBar = panel.findViewById(R.id.seekBar);
        mSeekBar.setOnSeekBarChangeListener(this);
        // Stays off until onStateChange reports state 2, 3 or 4.
        mSeekBar.setEnabled(false); // 载入completed之前禁用它
        mCurrent = panel.findViewById(R.id.current);
        mTotal = panel.findViewById(R.id.total);
        mZoomBtn = panel.findViewById(R.id.zoom_btn);
        mZoomBtn.setOnClickListener(this);
        mPlayBtn = panel.findViewById(R.id.play_btn);
        mPlayBtn.setOnClickListener(this);
        mBtnBack=panel.findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mProgressLayout = panel.findViewById(R.id.progress_layout);
        mStatusBar = panel.findViewById(R.id.status_bar);
        // 加入控制面板
        mPlayer.getPanelLayout().addView(panel);
         // 全屏时视频顶部预留状态栏的高度
        mBtnVideoBack=findViewById(R.id.title_back_btn);
        mBtnVideoBack.setOnClickListener(this);
        // From API 19 the status bar can be translucent over the video, so the landscape back
        // button is pushed down by the status bar height and the spacer view is sized to match.
        if (Build.VERSION.SDK_INT >= 19) {
            int top = DensityUtil.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams) mBtnBack.getLayoutParams();
            p2.topMargin += top;
            mBtnBack.setLayoutParams(p2);
            params = mStatusBar.getLayoutParams();
            params.height = top;
            mStatusBar.setLayoutParams(params);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Window window = getWindow();
        // The activity handles rotation itself here, so the views keep their state and only layout
        // and window flags change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBtnVideoBack.setVisibility(View.GONE);
            mBtnBack.setVisibility(View.VISIBLE);
            // 横屏
            if (Build.VERSION.SDK_INT < 23) {
                mStatusBar.setVisibility(View.VISIBLE); // 预留位置
            }
            if (Build.VERSION.SDK_INT >= 19) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Index 0 is taken as width and 1 as height, and the video area is made as large as
            // the whole screen.
            int[] screenInfo = DensityUtil.getScreenSize(this);
            int width = screenInfo[0];
            int height = screenInfo[1];

            ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
            params.height = height;
            params.width = width;
            mVideoLayout.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBtnVideoBack.setVisibility(View.VISIBLE);
            mBtnBack.setVisibility(View.GONE);
            // 竖屏
            mStatusBar.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 19) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            ViewGroup.LayoutParams params = mVideoLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Integer form of the 16:9 rule in initViews; 1080 * 9 / 16 = 607 as well.
            params.height = getScreenWidth() * 9 / 16;
            mVideoLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onStateChange(int state) {
        // Only states 2 and 3 keep the screen awake; any other state releases the lock, which is
        // harmless when it is not held.
        if (state == 3 || state == 2) {
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        }
        // States 1, 2 and 3 show the player_play image and all others show player_pause.
        if (state == 3 || state == 2 || state == 1) {
            mPlayBtn.setImageResource(R.drawable.player_play);
        } else {
            mPlayBtn.setImageResource(R.drawable.player_pause);
        }
        if (state == 3 || state == 2 || state == 4) {
            mSeekBar.setEnabled(true);
        } else {
            mSeekBar.setEnabled(false);
        }
        if (state == 3) {
            isPlayed = true;
        }
        // The preview overlay is shown for states 0, 1 and 2 only until isPlayed becomes true;
        // every other state hides it.
        if (state == 0 || state == 1 || state == 2) {
            if (!isPlayed) {
                mPlayerThumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            mPlayerThumbnail.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Any finish while in full screen, including from either back button, first returns to
        // portrait instead of closing.
        if (mVideoFull) {
            clickZoom();
        } else {
            super.finish();
            // Zero resources turn off the exit animation.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void setStatusTextColor() {
    }
    @Override
  protected void onStop() {
      super.onStop();
      // Playback pauses whenever the activity leaves the screen; it is not resumed automatically
      // later.
      mPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released before mWakeLock is cleared; the player is stopped after the lock is dropped.
        mWakeLock.release();
        mPlayer.onStop();
        mWakeLock = null;
        unregisterReceiver(reciver);
    }

    /**
     * Set when the user accepts the mobile data warning and cleared when they cancel it; while
     * true, no further warning is shown for mobile networks.
     */
    boolean isMobilePlay;
    @Override
    public void onClick(View v) {
        if (v == mVideoThumbnailLayout) {
           // On mobile data without prior approval the dialog appears instead, and its OK button
           // starts playback.
           if(!isMobilePlay&&NetworkUtil.isMobileConnected(this)){
               showTipNetWorkDialog();
           }else {
               playVideo();
           }
        } else if (v==mBtnBack||mBtnVideoBack==v){
            finish();
        }
        else if (v == mZoomBtn) {
            clickZoom();
        } else if (v == mPlayBtn) {
            // Any of these three states counts as active, so a press pauses; otherwise the press
            // tries to resume or restart.
            if (mPlayer.getState() == LivePlayer2.STATE_PLAYING || mPlayer.getState() == LivePlayer2.STATE_BUFFERING ||
                    mPlayer.getState() == LivePlayer2.STATE_PREPARING)  {
                mPlayer.onPause();
            } else {
                if(NetworkUtil.isNetworkAvailable(this)){
                    if(!isMobilePlay&&NetworkUtil.isMobileConnected(this)){
                        showTipNetWorkDialog();
                    }else {
                        // Only paused, error and idle states act here; a press in any other state
                        // after the checks does nothing.
                        if (mPlayer.getState() == LivePlayer2.STATE_PAUSED){
                            mPlayer.onStart();
                        } else  if (mPlayer.getState() == LivePlayer2.STATE_ERROR||mPlayer.getState() == LivePlayer2.STATE_IDLE){
                            playVideo();
                        }
                    }
                }else {
                    showCusToast("当前没有可用的网络");
                }
               }
        }
    }


    /**
     * Reacts to the app's own network broadcasts; only the loss of the network and the switch to
     * mobile data do anything.
     */
    public class CoruseNetWorkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.jalvotec.dkwg.NETWORK.ENABLE".equals(intent.getAction())){
                // 网络恢复时不做处理
            }else if("com.jalvotec.dkwg.NETWORK.DISABLE".equals(intent.getAction())){
                ToastUtil.showShortToast(context,"网络连接已断开");
            }else if("com.jalvotec.dkwg.NETWORK.MOBILE.ENABLE".equals(intent.getAction())){
                // Switching to mobile data pauses the player and asks for approval, unless
                // approval was given or the player reports state 0.
                if(!isMobilePlay&&mPlayer.getState()!=0){
                    mPlayer.onPause();
                    showTipNetWorkDialog();
                }
            }else if("com.jalvotec.dkwg.NETWORK.WIFI.ENABLE".equals(intent.getAction())){
                // Wi-Fi连接时不做处理
            }
        }
    }

    private void showTipNetWorkDialog(){
        // A new builder is made on every call, but only the first built dialog is kept, so its
        // listeners come from the first call.
        NetworkTipDialog.Builder builder=new NetworkTipDialog.Builder(this);
        builder.setMessage("您正在使用手机网络,播放会消耗流量");
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isMobilePlay=false;
            }
        });
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isMobilePlay=true;
                // After approval a paused player resumes where it stopped; any other state
                // restarts from the intent URL.
                if (mPlayer.getState() == LivePlayer2.STATE_PAUSED){
                    mPlayer.onStart();
                }else {
                    playVideo();
                }
            }
        });
        if(customTipNetWorkDialog==null){
            customTipNetWorkDialog=builder.create();
        }
        if(!customTipNetWorkDialog.isShowing()){
            customTipNetWorkDialog.show();
        }
    }


    /**
     * 开始播放视频
     */
    final void playVideo() {
        // Hides the clickable preview and shows the player, which then loads the URL extra.
        mVideoThumbnailLayout.setVisibility(View.GONE);
        mPlayer.setVisibility(View.VISIBLE);
        mPlayer.play(getIntent().getStringExtra(URL));
    }

    /**
     * 点击全屏
     */
    private void clickZoom() {
        if (!mVideoFull) {
            // Entering full screen only acts when portrait was requested; before API 19 the window
            // fullscreen flag is set directly instead of through system UI flags.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                //竖屏
                if (Build.VERSION.SDK_INT < 19) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    getWindow().setAttributes(attrs);
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                int rightSpace = DensityUtil.getNavigationBarWidth(this);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                // 虚拟键默认靠右边，保存当为竖屏时右边距，横屏时的边距为竖屏时右边距+虚拟键宽度
                mPanelRightMargin = p.rightMargin;
                if (rightSpace > 0) {
                    p.rightMargin += rightSpace;
                    mProgressLayout.setLayoutParams(p);
                }
                mZoomBtn.setImageResource(R.drawable.video_zoom_out);
            }
        } else {
            // 横屏时转回竖屏
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mProgressLayout.getLayoutParams();
                p.rightMargin = mPanelRightMargin;
                mProgressLayout.setLayoutParams(p);
                mZoomBtn.setImageResource(R.drawable.video_zoom_in);
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                setSystemUIVisible(true);
            }
        }
        // The flag flips after either branch, even when the orientation check inside it did not
        // match.
        mVideoFull = !mVideoFull;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Because onProgressChange sets the maximum to the duration, the ratio maps back to a
            // time; progress 30000 of max 120000 gives 0.25, so a 120000 duration seeks to 30000.
            float pos = (float) progress / seekBar.getMax();
            int time = (int) (mPlayer.getDuration() * pos);
            mPlayer.seekTo(time);
            // Keeps the panel up while the user drags.
            mPlayer.showPanel();
        }
    }

    @Override
    public void onPanelVisibilityChange(int visibility) {
        /* 控制面板显示，隐藏的回调，用做动画启动 */
        if (visibility == View.VISIBLE) {
            mProgressLayout.clearAnimation();
            // On show the progress area starts 20% of its own height lower and slides up into
            // place over the panel wait time.
            Animation down = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.2f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
            down.setDuration(mPlayer.getPanelWaitMs());
            down.startNow();
            mProgressLayout.setAnimation(down);
            mProgressLayout.invalidate();
        } else {
            mProgressLayout.clearAnimation();
            // On hide it slides down by 30% of its own height over the same time.
            Animation up = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.3f);
            up.setDuration(mPlayer.getPanelWaitMs());
            up.startNow();
            mProgressLayout.setAnimation(up);
            mProgressLayout.invalidate();
        }
        // In full screen the system bars follow the panel, shown with it and hidden with it.
        if (mVideoFull) {
            if (visibility == View.VISIBLE) {
                // mVideoFull时隐藏面板需要同时隐藏的系统控件，显示面板时显示
                setSystemUIVisible(true);
            } else {
                setSystemUIVisible(false);
            }
        }

    }

    @Override
    public void onProgressChange(int duration, int current) {
        /* 进度变化的回调 */
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(current);
        mCurrent.setText(VideoPlayer.formatTime(current));
        mTotal.setText(VideoPlayer.formatTime(duration));
    }

    private void setSystemUIVisible(boolean show) {
        // Below API 19 this does nothing; clickZoom handles those versions with the window
        // fullscreen flag.
        if (Build.VERSION.SDK_INT >= 19) {
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION          // hide nav bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN                   // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back in full screen returns to portrait rather than leaving the activity.
        if (mVideoFull) {
            clickZoom();
        } else {
            super.onBackPressed();
        }
    }
}
