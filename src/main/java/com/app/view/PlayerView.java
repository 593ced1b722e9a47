/*
 * Plays a video from a URL inside a FrameLayout that stacks a SurfaceView, a loading view and a
 * controls bar. playVideo stores the URL and prepares a MediaPlayer asynchronously, attaching
 * listener objects built in field initializers. surfaceCreated binds the display, and
 * startPlayback starts the player plus a one-second Timer that refreshes the seek bar and time
 * labels on the UI thread. togglePlayback, the surface callbacks and the network checks move
 * playback between playing, paused and re-preparing, reporting to an optional PlayerListener.
 * Player and timer remain until stopAndRelease is called.
 */
package com.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.NetworkUtil;
import com.jalvotec.dkwg.util.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该类是用于处理视频播放的控件，需要手动调用 stopAndRelease 方法来释放资源
 */
public class PlayerView extends FrameLayout implements SurfaceHolder.Callback,
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "PlayerView";

    private View rootView;
    View loadingView;
    View controlsView;
    SurfaceView surfaceView;
    MediaPlayer mediaPlayer;
    TextView currentTimeView;
    TextView totalTimeView;
    SeekBar seekBar;
    ImageView playButton;
    private ImageView zoomButton;

    /**
     * Optional; every use checks it for null.
     */
    PlayerListener playerListener;


    /**
     * Set by setupSurface on the first prepareMediaPlayer call; non-null means the surface
     * callback is registered.
     */
    private SurfaceHolder surfaceHolder = null;
    private String url = null;

    /**
     * Non-null exactly while the progress task is scheduled.
     */
    private Timer progressTimer;

    /**
     * Set by onPlaybackInterrupted; makes the next play-button press re-prepare the stream instead
     * of resuming it.
     */
    boolean paused = false;
    /**
     * Position captured in togglePlayback just before the stream is re-prepared.
     */
    int savedPosition = 0;

    /**
     * Refreshed on every global layout pass.
     */
    int viewWidth;
    int viewHeight;

    public PlayerView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The views are inflated without a parent and added with addView, so each gets
        // FrameLayout's default match_parent size. Later children draw on top, putting the
        // controls above the loading view above the video.
        rootView = inflater.inflate(R.layout.player_layout, null);
        loadingView = inflater.inflate(R.layout.player_loading, null);
        controlsView = inflater.inflate(R.layout.player_progress, null);

        addView(rootView);
        addView(loadingView);
        addView(controlsView);

        findViews();

        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void findViews() {
        surfaceView = rootView.findViewById(R.id.surfaceView);

        TextView textView = loadingView.findViewById(R.id.percent);

        currentTimeView = controlsView.findViewById(R.id.current);
        totalTimeView = controlsView.findViewById(R.id.total);
        seekBar = controlsView.findViewById(R.id.seekBar);

        // 播放器进度条控件
        controlsView.setVisibility(View.GONE);

        playButton = controlsView.findViewById(R.id.player_icon);

        View progressLayout = controlsView.findViewById(R.id.progressLayout);

        playButton.setImageResource(R.drawable.player_play);
        playButton.setOnClickListener(this);
        // controlsView listens for clicks so that taps on it are absorbed; onClick matches no
        // branch for it, so they never toggle the controls.
        controlsView.setOnClickListener(this);

        setOnClickListener(this);

        zoomButton = progressLayout.findViewById(R.id.zoom_btn);
        zoomButton.setOnClickListener(this);
    }

    private void setupSurface() {
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback here is what makes surfaceCreated and surfaceDestroyed run.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 屏幕方向发生变化的时候调用该方法
     *
     * @param newConfig 旋转变化后的配置信息
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 手动停止播放，并释放资源
     */
    public void stopAndRelease() {
        // The timer stops first so no later tick reads the player. releasePlayer stops and
        // releases. destroyPlayer then releases any player left behind when stop threw, since a
        // throw skips release and keeps the field set.
        stopProgressTimer();
        releasePlayer();
        destroyPlayer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
        // Binds the display only when a player already exists.
        if (mediaPlayer != null) mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
        try {
            // Losing the surface stops progress updates and pauses through onPlaybackInterrupted,
            // which also sets paused; errors are only printed.
            stopProgressTimer();
            onPlaybackInterrupted();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * False by default, so togglePlayback refuses playback on a mobile-only connection until this
     * is enabled.
     */
    private boolean canPlayOnMobile = false;

    public void setCanPlayerByMobileNetWork(boolean canPlayOnMobile) {
        this.canPlayOnMobile = canPlayOnMobile;
    }

    /**
     * 准备 player 资源，动态设置播放信息
     */
    private boolean prepareMediaPlayer() {
        // Surface setup comes before the URL check, so even a call with no URL registers the
        // surface callback.
        if (this.surfaceHolder == null) setupSurface();
        if (this.url == null) return false;
        // An existing player is reused and reset to idle before the data source is set.
        if (this.mediaPlayer == null) this.mediaPlayer = new MediaPlayer();
        try {
            // reset returns a reused player to idle, which setDataSource requires. prepareAsync
            // returns at once, and MediaPlayer reports the outcome to preparedListener or
            // errorListener.
            mediaPlayer.reset();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this.url);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        } catch (SecurityException ex) {
            ex.printStackTrace();
            return false;
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        // True only means preparation has begun, not that playback started.
        return true;
    }

    /**
     * 停止播放并释放播放器
     */
    private void releaseMediaPlayer(boolean force) {
        try {
            if (mediaPlayer != null) {
                // If stop throws, release is skipped and the field stays set.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayout() {
        viewHeight = getHeight();
        viewWidth = getWidth();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, and the progress value is passed to MediaPlayer.seekTo unchanged,
        // as milliseconds.
        if (fromUser) this.seekTo(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View view) {
        if (view == playButton) {
            togglePlayback();
        } else if (view == this) {
            toggleControls();
        } else if (view == zoomButton && playerListener != null) {
            zoomButton.setImageResource(playerListener.getZoomIconRes());
        }
    }


    /**
     * 主动播放
     *
     * @param url 视频播放地址
     */
    public void playVideo(String url) {
        Log.d(TAG, "===playVideo function===" + url);
        this.url = url;
        // Failure means there is no URL or an exception occurred while setting up the player.
        if (!prepareMediaPlayer() && playerListener != null) playerListener.onPlayFailed();
    }

    /**
     * 用当前地址重新准备播放，失败时通知监听器
     */
    public void onPlayFailed() {
        // Retries preparation with the URL already stored.
        if (!prepareMediaPlayer() && playerListener != null) playerListener.onPlayFailed();
    }

    /**
     * 开始播放
     *
     * @return 出错时返回 true，否则返回 false
     */
    public boolean startPlayback() {
        // Unlike the other controls, this returns true only when start throws; it also returns
        // false when there is no player.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
                startProgressTimer();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    /**
     * 暂停播放
     *
     * @return 出错时返回 false，否则返回 true
     */
    public boolean pausePlayback() {
        // Returns true when there is nothing to pause, including when there is no player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                stopProgressTimer();
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 重置播放器
     */
    public void resetPlayer() {
        if (mediaPlayer != null) {
            try {
                stopProgressTimer();
                // The field is cleared even when reset or release throws.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    public void releasePlayer() {
        releaseMediaPlayer(false);
    }


    /**
     * 获取当前播放时间
     *
     * @return 返回当前播放时长
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取播放时长
     *
     * @return 返回视频播放时长
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    /**
     * 设置当前播放时间
     *
     * @param progress 当前播放时间
     * @return 出错时返回 false，否则返回 true
     */
    public boolean seekTo(int progress) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(progress);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 释放播放器资源
     *
     * @return 出错时返回 false，否则返回 true
     */
    public boolean destroyPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    final void startProgressTimer() {
        // onPlayStarted fires on every call, but only one Timer exists at a time. Its ticks start
        // at once and repeat every 1000 ms on the Timer's own thread.
        if (playerListener != null) playerListener.onPlayStarted();
        if (progressTimer == null) {
            progressTimer = new Timer();
            progressTimer.schedule(new ProgressTask(), 0, 1000);
        }
    }

    final void stopProgressTimer() {
        // onPlayStopped fires on every call; the controls are shown and the icon switched only if
        // a timer was running.
        if (playerListener != null) playerListener.onPlayStopped();
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            controlsView.setVisibility(VISIBLE);
            playButton.setImageResource(R.drawable.player_pause);
        }
    }

    class ProgressTask extends TimerTask {
        final PlayerView playerView = PlayerView.this;

        private ProgressTask() {
        }

        @Override
        public void run() {
            // This runs on the Timer thread, so the UI work is posted to the main thread. There
            // the player is checked again, since it may have been released in between.
            if (mediaPlayer == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null) return;
                    long duration = mediaPlayer.getDuration();
                    long currentPosition = mediaPlayer.getCurrentPosition();
                    // Scales the position to the seek bar range in long arithmetic: max 100,
                    // position 30000 ms and duration 120000 ms give 25. With a -1 duration any
                    // positive position gives a negative value, and the labels keep their old
                    // text.
                    int length = (int) (seekBar.getMax() * currentPosition / duration);
                    seekBar.setProgress(length);
                    if (length >= 0) {
                        currentTimeView.setText(formatTime(currentPosition));
                        // The second label shows the time remaining, not the total length.
                        totalTimeView.setText(formatTime(duration - currentPosition));
                    }
                }
            });
        }
    }

    public static String formatTime(long duration) {
        // Example: 3725000 ms gives 3725 s, so s 5, m 2, h 1 and "01:02:05"; 65000 ms gives
        // "01:05". Hours wrap at 60, and milliseconds are not shown.
        int ms = (int) (duration % 1000);
        duration /= 1000;
        int s = (int) (duration % 60);
        duration /= 60;
        int m = (int) (duration % 60);
        int h = (int) (duration / 60 % 60);
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    public void togglePlayback() {
        // Without Wi-Fi, a missing mobile connection shows a toast, and a mobile connection is
        // refused unless canPlayOnMobile is set.
        if (!NetworkUtil.isWifiConnected(getContext())) {
            if (!NetworkUtil.isMobileConnected(getContext())) {
                ToastUtil.showShortToast(getContext(), "当前网络不可用");
                return;
            } else {
                if (!canPlayOnMobile) {
                    if (playerListener != null) playerListener.onMobileNetworkBlocked();
                    return;
                }
            }
        }

        if (mediaPlayer == null) {
            // With no player, a press prepares one from the stored URL.
            destroyPlayer();
            prepareMediaPlayer();
        } else {
            if (isPlaying()) {
                pausePlayback();
                // player_pause is set when playback stops, here and in stopProgressTimer;
                // player_play is set when playback starts or is re-prepared.
                playButton.setImageResource(R.drawable.player_pause);
            } else if (paused) {
                // Re-preparation captures the position, disables the button, then resets and
                // prepares the same URL again; an IOException is only printed.
                playButton.setEnabled(false);
                try {
                    this.savedPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(this.url);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                playButton.setImageResource(R.drawable.player_play);
            } else {
                startPlayback();
                playButton.setImageResource(R.drawable.player_play);
            }
        }
    }

    public void onPlaybackInterrupted() {
        // Marks the player paused even when it was not playing, and hides the loading view.
        paused = true;
        if (isPlaying()) {
            pausePlayback();
            playButton.setImageResource(R.drawable.player_pause);
        }
        if (loadingView.getVisibility() == View.VISIBLE) loadingView.setVisibility(View.GONE);
    }

    /**
     * Wall-clock time two seconds after toggleControls last showed the controls.
     */
    transient long hideControlsTime = 0;

    private void toggleControls() {
        // Taps toggle the controls only during playback; while stopped the controls stay as they
        // are.
        if (isPlaying()) {
            if (controlsView.getVisibility() == View.VISIBLE) {
                controlsView.setVisibility(View.GONE);
            } else {
                hideControlsTime = System.currentTimeMillis() + 2000;
                controlsView.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setOnPlayerStateChangeListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    public static void main(String[] args) {

    }

    /**
     * Field initializers run before the constructor body, so these listeners exist before any
     * preparation attaches them.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);

    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);

    /**
     * Callbacks from the player. onPlayStarted and onPlayStopped fire from the timer start and
     * stop paths, and onPlayFailed when preparation cannot begin. onMobileNetworkBlocked fires
     * when mobile playback is refused, and getZoomIconRes supplies the zoom button's icon.
     */
    public interface PlayerListener {

        void onPlayerPrepared();

        void onPlayStarted();

        void onPlayStopped();

        void onPlayCompleted();

        void onPlayFailed();

        int getZoomIconRes();

        void onMobileNetworkBlocked();
    }
}
