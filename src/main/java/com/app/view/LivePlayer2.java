/*
 * Plays one URL with MediaPlayer onto a TextureView and stacks a loading view and a touch overlay
 * holding a control panel above it. play() asks for transient audio focus, opens the player
 * asynchronously and moves the volatile state field through preparing, playing, paused, idle or
 * error, reporting each change to an optional PlayerStateListener. PlayerHandler runs panel
 * show/hide timers and the messages GestureListener sends from scrolls and taps, all on one
 * looper. Hosts drive it through onPause, onStart, onStop and release, and subclasses hook the
 * protected empty callbacks.
 */
package com.app.view;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.KeyActionReceiver;
import com.jalvotec.dkwg.util.ToastUtil;

import java.io.IOException;
import java.text.DecimalFormat;

import static java.lang.Math.abs;

public class LivePlayer2 extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * How long the control panel stays up after it is shown before MSG_HIDE_PANEL fires.
     */
    static final long HIDE_DELAY_MS = 5000;

    /**
     * Message codes handled by PlayerHandler; the package-private ones can also be sent through
     * handler by other classes in this package.
     */
    private static final int MSG_SINGLE_TAP = 101;
    static final int MSG_SHOW_PANEL = 201;
    static final int MSG_HIDE_PANEL = 202;
    static final int MSG_SCROLL_START = 301;
    private static final int MSG_VOLUME_SCROLL = 401;
    private static final int MSG_HIDE_VOLUME = 402;
    private static final int MSG_BRIGHTNESS_SCROLL = 403;
    private static final int MSG_HIDE_BRIGHTNESS = 404;
    private static final int MSG_PROGRESS_SCROLL = 501;

    /**
     * 播放器空闲状态
     */
    public static final int STATE_IDLE = 0;
    /**
     * 播放器加载
     */
    public static final int STATE_PREPARING = 1;
    /**
     * 播放器正在播放
     */
    public static final int STATE_PLAYING = 2;
    /**
     * 播放器已暂停
     */
    public static final int STATE_PAUSED = 4;
    /**
     * 播放器播放错误
     */
    public static final int STATE_ERROR = 5;
    /**
     * 播放器播放缓冲区数据
     */
    public static final int STATE_BUFFERING = 3;

    /**
     * Upper bound, in milliseconds, that PlayerHandler blocks on panelLock while showing or hiding
     * the panel, also exposed through getPanelWaitMs.
     */
    private static final int PANEL_WAIT_MS = 250;
    private static final String TAG = "LivePlayer2";
    /**
     * Last URL given to play(); onStart replays it when the player has gone idle.
     */
    private String dataSource;
    /**
     * Optional; every notification checks it for null first.
     */
    PlayerStateListener stateListener;
    /**
     * Set to null by onDetachedFromWindow and release(); openVideo creates a new one, and other
     * methods check for null before using it.
     */
    protected MediaPlayer mediaPlayer;
    TextureView textureView;

    /**
     * 控制面板的总布局
     */
    private FrameLayout panelLayout;
    private View voiceDialog;
    private TextView voiceText;
    private View brightnessDialog;
    private TextView brightnessText;
    private View progressDialog;
    GestureDetector gestureDetector;
    private AudioManager audioManager;
    /**
     * Created when the TextureView's SurfaceTexture becomes available and null until then, so
     * openVideo and resume attach it only when present.
     */
    private Surface surface;
    /**
     * Monitor that PlayerHandler waits on, for up to PANEL_WAIT_MS, around each panel visibility
     * change.
     */
    private final Object panelLock = new Object();

    /**
     * 播放器状态
     */
    volatile int state = STATE_IDLE;

    /**
     * Formats a 0..1 ratio as a whole percentage, e.g. 0.5 as "50%", for the volume and brightness
     * labels.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#%");

    /**
     * 保持宽高比例
     */
    float aspectRatio = 16f / 9f;

    /**
     * Bound to the looper of the thread that constructs the view, so all panel, popup and gesture
     * messages are handled there in order.
     */
    final Handler handler = new PlayerHandler(Looper.myLooper());

    /**
     * Each player callback object is given this view; openVideo installs all of them on the player
     * before every prepare.
     */
    private final MediaPlayer.OnPreparedListener preparedListener = new LivePlayerPreparedListener(this);

    private final MediaPlayer.OnCompletionListener completionListener = new LivePlayerCompletionListener(this);

    private final MediaPlayer.OnErrorListener errorListener = new LivePlayerErrorListener(this);

    private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new LivePlayerBufferingListener(this);

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new LivePlayerVideoSizeListener(this);

    private final MediaPlayer.OnInfoListener infoListener = new LivePlayerInfoListener(this);

    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, so it identifies
     * which focus request to give up.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new LivePlayerAudioFocusListener(this);
    private View controlsView;
    View loadingView;
    private View extraView;
    /**
     * Registered for media-button events whenever audio focus is granted and unregistered in
     * stop().
     */
    private ComponentName mediaButtonReceiver;

    public LivePlayer2(Context context) {
        this(context, null);
    }

    public LivePlayer2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The three layers are added in order, so extraView, with the touch listener and panel, lies
     * above the loading view and the video; init() looks up children inside these views and must
     * run after them.
     */
    public LivePlayer2(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controlsView = inflate(context, R.layout.player_layout2, null);
        addView(controlsView);
        loadingView = inflate(context, R.layout.player_loading, null);
        addView(loadingView);
        extraView = inflate(context, R.layout.player_extra, null);
        addView(extraView);
        mediaButtonReceiver = new ComponentName(context, KeyActionReceiver.class.getName());
        init(context);
    }

    private void init(Context context) {
        // A player exists from the start so onSurfaceTextureAvailable can attach the surface
        // before play() is ever called.
        mediaPlayer = new android.media.MediaPlayer();
        this.setBackgroundColor(0xff000000);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        textureView = controlsView.findViewById(R.id.textureView);
        // The surface callbacks below create and release the surface field.
        textureView.setSurfaceTextureListener(this);

        panelLayout = extraView.findViewById(R.id.panel_layout);
        voiceDialog = extraView.findViewById(R.id.voice_dialog);
        // The volume and brightness popups start hidden and appear only while a vertical scroll is
        // being handled.
        voiceDialog.setVisibility(GONE);
        voiceText = extraView.findViewById(R.id.voice_text);
        brightnessDialog = extraView.findViewById(R.id.brightness_dialog);
        brightnessDialog.setVisibility(GONE);
        brightnessText = extraView.findViewById(R.id.brightness_text);
        progressDialog = extraView.findViewById(R.id.progress_dialog);
        loadingView.setVisibility(GONE);
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // Touches land on the top layer, so this listener sees them before the layers below.
        extraView.setOnTouchListener(new LivePlayerTouchListener(this));
    }

    public FrameLayout getPanelLayout() {
        return panelLayout;
    }

    public int getState() {
        return state;
    }

    protected String getDataSource() {
        return dataSource;
    }

    /**
     * Shows the panel now and schedules its hide HIDE_DELAY_MS later; removing pending show and
     * hide messages first restarts the timer instead of stacking hides. Does nothing while paused,
     * where pause() keeps the panel up.
     */
    public void showPanel() {
        if (state != STATE_PAUSED) {
            handler.removeMessages(MSG_SHOW_PANEL);
            handler.removeMessages(MSG_HIDE_PANEL);
            handler.sendEmptyMessage(MSG_SHOW_PANEL);
            handler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, HIDE_DELAY_MS);
        }
    }


    /**
     * Asks for transient focus on the music stream; the media-button receiver is registered only
     * on a grant, and callers skip playback when this returns false.
     */
    private boolean requestAudioFocus() {
        int result = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            return true;
        }
        return false;
    }

    /**
     * The URL is stored before focus is requested, so a later onStart can retry it even if focus
     * is refused now. openVideo only calls prepareAsync, so on success the player is still
     * preparing when this returns and the loading view stays up.
     */
    public void play(String url) {
        dataSource = url;
        if (requestAudioFocus()) {
            if (openVideo()) {
                loadingView.setVisibility(VISIBLE);
                // Tells subclasses the loading view just became visible.
                onLoadingChanged(1);
                state = STATE_PREPARING;
                if (stateListener != null) {
                    stateListener.onStateChange(STATE_PREPARING);
                }
            } else {
                state = STATE_ERROR;
                if (stateListener != null) {
                    stateListener.onStateChange(STATE_ERROR);
                }
                ToastUtil.showShortToast(getContext(), "无法打开播放器");
            }
        } else {
            ToastUtil.showShortToast(getContext(), "无法获取声音通道");
        }
    }

    /**
     * Always gives up focus and the media-button receiver, but touches the player only when the
     * state is not already idle, so a second call skips the player. stop() followed by reset()
     * leaves the player ready for openVideo's next setDataSource.
     */
    public void stop() {
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        audioManager.abandonAudioFocus(audioFocusListener);
        if (state != STATE_IDLE) {
            state = STATE_IDLE;
            if (stateListener != null) {
                stateListener.onStateChange(STATE_IDLE);
            }
            if (mediaPlayer != null) {
                try {
                    // Clearing the info listener first means the player sends no more info events
                    // to this view while it stops.
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Set by onPause when playback was active and cleared by every pause() and pauseIfError();
     * onStart acts only when it is true.
     */
    boolean pendingResume;

    /**
     * Only preparing, playing or buffering become paused; the panel is shown with no hide
     * scheduled, so it stays visible for the whole pause.
     */
    public void pause() {
        pendingResume = false;
        if (state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_BUFFERING) {
            state = STATE_PAUSED;
            if (stateListener != null) {
                stateListener.onStateChange(STATE_PAUSED);
            }
            handler.removeMessages(MSG_SHOW_PANEL);
            handler.removeMessages(MSG_HIDE_PANEL);
            handler.sendEmptyMessage(MSG_SHOW_PANEL);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps the error state but reports it again, pins the panel visible with no hide scheduled,
     * and pauses the player; in any other state only pendingResume is cleared.
     */
    void pauseIfError() {
        pendingResume = false;
        if (state == STATE_ERROR) {
            if (stateListener != null) {
                stateListener.onStateChange(STATE_ERROR);
            }
            handler.removeMessages(MSG_SHOW_PANEL);
            handler.removeMessages(MSG_HIDE_PANEL);
            handler.sendEmptyMessage(MSG_SHOW_PANEL);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.setOnInfoListener(null);
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resumes only from playing or paused; idle, preparing, buffering and error are left alone.
     * The current surface is set again before start() because onSurfaceTextureAvailable may have
     * replaced it, and the player starts only when both player and surface exist, though the state
     * reports playing either way.
     */
    public void resume() {
        if (requestAudioFocus()) {
            if (state == STATE_PLAYING || state == STATE_PAUSED) {
                state = STATE_PLAYING;
                if (stateListener != null) {
                    stateListener.onStateChange(STATE_PLAYING);
                }
                handler.removeMessages(MSG_SHOW_PANEL);
                handler.removeMessages(MSG_HIDE_PANEL);
                // Unlike pause(), the panel is not shown here; any visible panel hides after
                // HIDE_DELAY_MS.
                handler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, HIDE_DELAY_MS);
                if (mediaPlayer != null && surface != null) {
                    try {
                        mediaPlayer.setOnInfoListener(infoListener);
                        mediaPlayer.setSurface(surface);
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(getContext(), "无法获取声音通道", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Host callbacks: onStateChange receives one of the STATE_ constants and
     * onPanelVisibilityChange receives View.VISIBLE or View.GONE.
     */
    public interface PlayerStateListener {
        void onStateChange(int state);

        void onPanelVisibilityChange(int visibility);
    }



    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps each new texture and hands it to the player, so a player opened before the texture
        // existed starts rendering into it once it arrives.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Log.i(TAG, "width:" + width + ",height:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Only the Surface wrapper is released here; returning false tells the TextureView not to
        // release the SurfaceTexture itself.
        surface.release();
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Frees the native player when the view leaves the window; mediaPlayer becomes null and
     * openVideo creates a new one if play() runs again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer = null;
    }

    /**
     * Frees the player now (the host's onDestroy, or a switch to another lesson) instead of at
     * detach; a later play() opens a new one.
     */
    public void release() {
        // stop() runs first so the state returns to idle and focus is abandoned before the player
        // is freed.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reuses or creates the player, resets it, attaches any surface, installs every listener and
     * starts asynchronous preparation. Returns false when any step throws, e.g. a malformed source
     * or a call in the wrong player state; play() then reports the error state.
     */
    private boolean openVideo() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new android.media.MediaPlayer();
            }
            // A reused player may still hold a previous source, and setDataSource is only accepted
            // after reset().
            mediaPlayer.reset();
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnInfoListener(infoListener);
            // Uses the music stream, the same stream the focus request names.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Every resize refits the video area to the current aspectRatio.
     */
    @Override
    protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        fitVideoSize(w, h, aspectRatio);
    }

    /**
     * Centres a box of the given ratio inside width by height, shrinking only the side that is too
     * long. For 2400x1080 the canvas ratio 2.22 exceeds 16/9, so the width becomes 1920; for
     * 1080x1920 it does not, so the height becomes 1080 / 1.778 = 607. A ratio of zero or less
     * leaves the layout unchanged, and the new params are applied by a posted runnable rather than
     * during the size change.
     */
    void fitVideoSize(int width, int height, float aspectRatio) {
        if (aspectRatio <= 0) return;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        final float canvasAspectRatio = (float) width / height;
        if (canvasAspectRatio > aspectRatio) {
            //画布更宽
            lp.width = (int) (aspectRatio * height);
        } else {
            lp.height = (int) ((float) width / aspectRatio);
        }
        post(new LayoutParamsUpdater(this, lp));
    }

    /**
     * Reports the TextureView's laid-out size, not the size of the decoded video.
     */
    public int getVideoHeight() {
        return textureView.getHeight();
    }

    public int getVideoWidth() {
        return textureView.getWidth();
    }

    /**
     * Returns the frame the TextureView is currently showing, copied into a new bitmap.
     */
    public Bitmap captureFrame() {
        return textureView.getBitmap();
    }


    /**
     * Turns gestures on the overlay into PlayerHandler messages.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true claims the gesture, so the detector goes on to report scrolls and taps
         * for it.
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
            int width = LivePlayer2.this.getWidth();
            float x = down.getX();
            // 无横向距离或纵向距离的一半大于横向距离时,调节声音或亮度
            if (distanceX == 0 || abs(distanceY) / 2 > abs(distanceX)) {
                if (width / 2 < x) {
                    // 调节声音
                    Message message = handler.obtainMessage();
                    message.what = MSG_VOLUME_SCROLL;
                    message.arg1 = (int) distanceY;
                    handler.sendMessage(message);
                } else {
                    // 调节亮度
                    Message message = handler.obtainMessage();
                    message.what = MSG_BRIGHTNESS_SCROLL;
                    message.arg1 = (int) distanceY;
                    handler.sendMessage(message);
                }
            } else if (distanceY == 0 || abs(distanceX) / 3 > abs(distanceY)) {
                //调节进度
                Message message = handler.obtainMessage();
                message.what = MSG_PROGRESS_SCROLL;
                message.arg1 = (int) distanceX;
                handler.sendMessage(message);
            }
            return true;

        }


        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            handler.sendEmptyMessage(MSG_SINGLE_TAP);
            if (state == STATE_IDLE || state == STATE_PAUSED || state == STATE_ERROR) {
                //停止或暂停，不处理
                return true;
            }
            handler.removeMessages(MSG_SHOW_PANEL);
            handler.removeMessages(MSG_HIDE_PANEL);
            if (panelLayout.getVisibility() == VISIBLE) {
                //显示状态，隐藏
                handler.sendEmptyMessage(MSG_HIDE_PANEL);
            } else {
                //隐藏状态，显示
                handler.sendEmptyMessage(MSG_SHOW_PANEL);
                handler.sendEmptyMessageDelayed(MSG_HIDE_PANEL, HIDE_DELAY_MS);
            }
            return true;
        }

    }

    /**
     * Receives the summed horizontal scroll distance once its magnitude passes 5 pixels; positive
     * means the finger moved left.
     */
    protected void onProgressChange(int progress) {
        Log.i(TAG, "onUserProgressChange: " + progress);
    }

    protected void onSingleTap() {
    }

    protected void onScrollStart() {
    }


    /**
     * Handles all panel, popup and gesture work on one looper. The three deltas sum scroll
     * distance between steps, and every step from any of them clears all three.
     */
    private class PlayerHandler extends Handler {
        private int volumeDelta = 0;
        private int brightnessDelta = 0;
        private int progressDelta = 0;

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int currentVolume = 0;
            int maxVolume = 0;
            float volumeP = 0;
            switch (msg.what) {
                case MSG_SHOW_PANEL:

                    // After showing the panel the handler blocks for up to PANEL_WAIT_MS before
                    // the next message is handled.
                    if (panelLayout.getVisibility() != VISIBLE) {
                        synchronized (panelLock) {
                            onPanelVisibilityChanged(VISIBLE);
                            panelLayout.setVisibility(VISIBLE);
                            if (stateListener != null) {
                                stateListener.onPanelVisibilityChange(VISIBLE);
                            }
                            try {
                                panelLock.wait(PANEL_WAIT_MS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case MSG_HIDE_PANEL:

                    // The listener hears of the hide first; the panel disappears only after the
                    // wait of up to PANEL_WAIT_MS.
                    if (panelLayout.getVisibility() != GONE) {
                        synchronized (panelLock) {
                            if (stateListener != null) {
                                stateListener.onPanelVisibilityChange(GONE);
                            }
                            try {
                                panelLock.wait(PANEL_WAIT_MS);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            panelLayout.setVisibility(GONE);
                            onPanelVisibilityChanged(GONE);
                        }
                    }
                    break;
                // Shows only the volume popup and drops queued brightness steps and any pending
                // volume hide. Distances add up until their magnitude passes 25 pixels, then one
                // system volume step is taken: e.g. 15 and 12 make 27 from an upward drag, so
                // volume rises one step and the sum resets. The label then shows current over
                // maximum volume.
                case MSG_VOLUME_SCROLL:
                    //隐藏亮度和进度
                    removeMessages(MSG_BRIGHTNESS_SCROLL);
                    removeMessages(MSG_HIDE_VOLUME);
                    brightnessDialog.setVisibility(GONE);
                    voiceDialog.setVisibility(VISIBLE);
                    progressDialog.setVisibility(GONE);
                    volumeDelta += msg.arg1;
                    if (abs(volumeDelta) > 25) {
                        int direction = 0;
                        if (volumeDelta > 0) {
                            direction = AudioManager.ADJUST_RAISE;
                        } else if (volumeDelta < 0) {
                            direction = AudioManager.ADJUST_LOWER;
                        }
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_PLAY_SOUND);
                        resetDeltas();
                    }
                    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    voiceText.setText("声音：" + percentFormat.format((float) currentVolume / maxVolume));
                    break;
                case MSG_HIDE_VOLUME:
                    voiceDialog.setVisibility(GONE);
                    break;
                // Starts from the window's brightness override or, when that is -1 (follow the
                // system), from the system setting divided by 255. Past 15 pixels of summed drag
                // it moves 0.01, clamped to 0..1, and writes the result back as the window
                // override; e.g. system 128 gives 0.502 and an upward drag makes 0.512. The label
                // shows the value even when no step was taken.
                case MSG_BRIGHTNESS_SCROLL:
                    //隐藏音量和进度
                    removeMessages(MSG_VOLUME_SCROLL);
                    removeMessages(MSG_HIDE_BRIGHTNESS);
                    brightnessDialog.setVisibility(VISIBLE);
                    voiceDialog.setVisibility(GONE);
                    progressDialog.setVisibility(GONE);
                    volumeP = getWindowBrightness((Activity) getContext()) == -1 ? getSystemBrightness(getContext())/255f :
                            getWindowBrightness((Activity) getContext());
                    brightnessDelta += msg.arg1;
                    if (abs(brightnessDelta) > 15) {
                        if (brightnessDelta > 0) {
                            volumeP += 0.01;
                        } else if (brightnessDelta < 0) {
                            volumeP -= 0.01;
                        }
                        if (volumeP > 1) {
                            volumeP = 1;
                        } else if (volumeP < 0) {
                            volumeP = 0;
                        }
                        setWindowBrightness((Activity) getContext(), volumeP);
                        resetDeltas();
                    }
                    brightnessText.setText("亮度：" + percentFormat.format(volumeP));
                    break;
                case MSG_HIDE_BRIGHTNESS:
                    brightnessDialog.setVisibility(GONE);
                    break;
                // Calls onProgressChange with the sum once its magnitude passes 5 pixels, then
                // resets all deltas.
                case MSG_PROGRESS_SCROLL:
                    progressDelta += msg.arg1;
                    if (abs(progressDelta) > 5) {
                        onProgressChange(progressDelta);
                        resetDeltas();
                    }
                    break;
                case MSG_SINGLE_TAP:
                    onSingleTap();
                    break;
                // Cancels queued volume and brightness steps and hides both popups 2 seconds
                // later, unless a new scroll message removes that hide first.
                case MSG_SCROLL_START:
                    removeMessages(MSG_VOLUME_SCROLL);
                    removeMessages(MSG_BRIGHTNESS_SCROLL);
                    sendEmptyMessageDelayed(MSG_HIDE_BRIGHTNESS, 2000);
                    sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 2000);
                    onScrollStart();
                    break;
            }
        }

        private void resetDeltas() {
            volumeDelta = 0;
            brightnessDelta = 0;
            progressDelta = 0;
        }

        /**
         * Changes brightness only for the host Activity's window; the casts above need
         * getContext() to be an Activity.
         */
        private void setWindowBrightness(Activity activity, float brightness) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = brightness;
            window.setAttributes(lp);
        }

        private float getWindowBrightness(Activity activity) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            return lp.screenBrightness;
        }

        /**
         * Returns the system brightness setting, or -1 when the setting is not found.
         */
        private int getSystemBrightness(Context context) {
            int systemBrightness = -1;
            try {
                systemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return systemBrightness;
        }

    }


    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setOnPlayerStateChangeListener(PlayerStateListener listener) {
        stateListener = listener;
    }

    protected void onError(MediaPlayer mp, int what, int extra) {
    }

    protected void onCompletion(MediaPlayer mp) {
    }

    protected void onPanelVisibilityChanged(int visibility) {
    }

    protected void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    protected void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    protected void onInfo(MediaPlayer mp, int what, int extra) {
    }

    /** Called with 1 when the loading view is shown and 0 when it is hidden. */
    protected void onLoadingChanged(int isLoading) {
    }

    /** For the host's onStart: resumes the playback that onPause interrupted. */
    public void onStart() {
        // Replays from scratch when the player went idle after the pause, e.g. through onStop, and
        // otherwise resumes the paused player.
        if (pendingResume) {
            if (state == STATE_IDLE) {
                play(dataSource);
            } else {
                resume();
            }
        }
    }

    /** For the host's onPause: pauses, and remembers to resume if it was playing. */
    public void onPause() {
        // active is read before pause() changes the state, and pendingResume is written after
        // pause() has cleared it.
        boolean active = state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_BUFFERING;
        pause();
        pendingResume = active;
    }

    /** For the host's onStop: stops playback. */
    public void onStop() {
        // pendingResume set by onPause survives this, so onStart after onStop replays dataSource.
        stop();
    }

    protected void onPrepared(MediaPlayer mp) {
    }

    public int getPanelWaitMs() {
        return PANEL_WAIT_MS;
    }

}
