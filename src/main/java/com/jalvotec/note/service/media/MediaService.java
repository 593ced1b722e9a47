/*
 * Runs the research audio player as a started and bound service, and keeps a small draggable
 * floating window over other apps in step with it. Callers start the service through the static
 * helpers with an "action" extra, and onStartCommand routes that action to play, pause, resume,
 * mute, show or hide. Activity callbacks hide the window when an activity pauses and show it again
 * on the next resume if it had been visible and playback is not stopped. Touches on the window
 * become either taps, which hit-test the cover, play and cancel views, or drags, which move the
 * window and then start a timed snap to a screen edge.
 */
package com.jalvotec.note.service.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.jalvotec.note.R;
import com.jalvotec.note.activity.research.ResearchDetailsActivity;
import com.jalvotec.note.databinding.FloatWindowBinding;
import com.jalvotec.note.util.ActivityTracker;
import com.jalvotec.note.util.RomUtils;
import com.jalvotec.note.util.ScreenUtils;
import com.jalvotec.note.util.glide.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* 媒体播放服务
* 负责播放控制，并通过WindowManager显示播放器的悬浮窗.
* */
public class MediaService extends Service implements ActivityTracker.ActivityCallback {

    public static final String actionServiceStop = "action_service_stop";//服务停止;
    public static final String actionActivityResume = "action_activity_resume";//Activity恢复;
    public static final String actionPlayerResume = "action_player_resume";//播放器恢复;
    public static final String actionPlayerPause = "action_player_pause";//播放器停止;
    public static final String actionPlayerLowVoice = "action_player_low_voice";//播放器降低音量为静音;
    public static final String actionPlayerNormalVoice = "action_player_normal_voice";//播放器恢复音量;
    public static final String actionIntoResearchDetails = "action_into_research_details";//进入详情页面;
    public static final String actionHideWindow = "action_hide_window";//隐藏Float Window;
    public static final String actionBeginPlayer = "action_begin_player";//开始播放Research;

    private static final int postDelayMs = 30;

    public class LocalBinder extends Binder {
        public LocalBinder getService() {
            return binder;
        }
    }

    /**
     * Returned from onBind, so bound clients receive this instance.
     */
    private LocalBinder binder = new LocalBinder();

    /**
     * Observable so the data-bound float layout, which gets this service through setService, can
     * react to it.
     */
    public ObservableBoolean playingState = new ObservableBoolean(false);

    private String researchId;//科研记录ID;
    int windowWidth, windowHeight;//悬浮窗宽高：px;
    /**
     * Substrings matched against the top activity's component string in isHiddenActivity.
     */
    private static final List<String> hiddenActivityNames = new ActivityNameList();

    MediaPlayerManager player;
    WindowManager.LayoutParams floatParams;
    WindowManager windowManager;
    FloatWindowBinding floatBinding;
    /**
     * True only between addView in showFloatWindow and removeView in hideFloatWindow, and checked
     * before every update or removal of the root view.
     */
    boolean floatShown = false;

    /**
     * Last play state drawn on the float; starts false, so a first updateFloatState call made
     * while paused returns without redrawing.
     */
    private boolean lastPlayingState = false;

    private int touchSlop;//滑动常量;
    private Handler handler = new Handler();
    /**
     * Raw screen coordinates: down holds the touch start and last holds the latest applied drag
     * point.
     */
    private int lastX, lastY, downX, downY;
    private boolean dragged = false;
    private SnapTask snapTask;
    /**
     * Created fresh for each snap, because a cancelled java.util.Timer cannot schedule again.
     */
    Timer snapTimer;

    private boolean resumeFloatPending = false;//恢复FloatWindow; App进出时的逻辑判断之一;
    private boolean wasPlayingBeforePause = false;//Activity暂停时Player状态; App进出时的逻辑判断之一；

    private long downTime = 0, upTime = 0;//屏幕点击时间计数；

    private ActivityManager activityManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for getTopActivityName.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        player = MediaPlayerManager.getInstance();
        player.attachService(this);

        // Registers this service with the foreground monitor, the activity registry and
        // ActivityTracker so their callbacks reach it; onDestroy releases only the registry.
        ForegroundMonitor.getInstance().register(this);
        ActivityRegistry.getInstance().register(this);
        // Builds the float before any command arrives, since the actions use floatBinding and
        // floatParams without null checks.
        initFloatWindow();

        ActivityTracker.setCallback(this);
    }

    /**
     * Starts the service without an action; onStartCommand then matches nothing and the service
     * simply stays started.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, MediaService.class);
        context.startService(intent);
    }

    /**
     * Each helper starts the service rather than binding to it, so repeated calls reach
     * onStartCommand again with new extras.
     */
    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(context, MediaService.class);
        intent.putExtra("action", action);
        context.startService(intent);

    }

    /**
     * The "url" extra is what handleIntoResearchDetails compares against the current track.
     */
    public static void sendActionWithUrl(Context context, String action, String url) {
        Intent intent = new Intent(context, MediaService.class);
        intent.putExtra("action", action);
        intent.putExtra("url", url);
        context.startService(intent);

    }

    /**
     * Extra keys must match those read in beginPlayer: url, bgUrl, id and subTitle.
     */
    public static void startPlayer(Context context, String action, String mediaUrl, String coverUrl, String id,
                                   String subTitle) {
        Intent intent = new Intent(context, MediaService.class);
        intent.putExtra("action", action);
        intent.putExtra("url", mediaUrl);
        intent.putExtra("bgUrl", coverUrl);
        intent.putExtra("id", id);
        intent.putExtra("subTitle", subTitle);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, and then no action runs.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            intent.getStringExtra("activity");
            if (actionActivityResume.equals(action)) {
                resumeFloatAfterDelay();
            } else if (actionPlayerResume.equals(action)) {
                this.resumePlayer();
            } else if (actionPlayerPause.equals(action)) {
                this.pausePlayer();
            } else if (actionServiceStop.equals(action)) {
                this.stopSelf();
            } else if (actionPlayerLowVoice.equals(action)) {
                applyVolume(false);
            } else if (actionPlayerNormalVoice.equals(action)) {
                applyVolume(true);
            } else if (actionBeginPlayer.equals(action)) {
                beginPlayer(intent);
            } else if (actionIntoResearchDetails.equals(action)) {
                handleIntoResearchDetails(intent);
            } else if (actionHideWindow.equals(action)) {
                hideFloatWindow();
            }
        }
        // Unknown or missing actions fall through here with no effect besides keeping the service
        // started.
        return super.onStartCommand(intent, flags, startId);
    }

    /*
    * Handle Into Research Details.
    * */
    private void handleIntoResearchDetails(Intent intent) {
        String url = intent.getStringExtra("url");
        String activing = player.getCurrentUrl();

        // Shows the float only when a different track is playing. Example: playing "a.mp3" and
        // opening details for "b.mp3" shows it; opening "a.mp3" itself, or any page while nothing
        // plays, hides it.
        if (activing != null && !activing.equals(url) && MediaPlayerManager.getInstance().isPlaying()) {
            if (!floatShown) {
                showFloatWindow();
                updateFloatState();
                // Posted 30 ms later so the task runs after the root view has been attached.
                floatBinding.getRoot().postDelayed(new ShowFloatTask(this), postDelayMs);
            }
        } else {
            hideFloatWindow();
        }
    }

    /*
    * Begin Play
    * @param intent 意图
    * */
    private void beginPlayer(Intent intent) {
        String url = intent.getStringExtra("url");
        String id = intent.getStringExtra("id");
        String coverUrl = intent.getStringExtra("bgUrl");
        String subTitle = intent.getStringExtra("subTitle");
        // Loads the cover first so it is in place if the float is shown during playback.
        loadBackground(coverUrl);
        researchId = id;
        if (player != null) {
            player.play(url, subTitle, coverUrl, researchId);
        }
    }

    /*
    * 设置音量大小
    * @param normal 是否为标准音量
    * */
    private void applyVolume(boolean normal) {
        if (player != null) {
            MediaPlayer mediaPlayer = player.getMediaPlayer();
            if (mediaPlayer != null) {
                // The low-voice action sets both channels to 0, muting without pausing; normal
                // sets them to full volume.
                float volume = normal ? 1f : 0f;
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }

    //Activity切换逻辑：根据暂停前的播放器状态，决定是否恢复
    private void resumePlayer() {
        if (player != null) {
            // Restarts only when pausePlayer saw playback running, so a track the user had paused
            // stays paused.
            if (wasPlayingBeforePause) {
                player.start();
            }
            // Cleared so a second resume without a new pause does not restart playback.
            wasPlayingBeforePause = false;
        }
    }

    //Activity切换逻辑：记录启动前的播放/暂停状态，再执行暂停
    private void pausePlayer() {
        if (player != null) {
            // Must be read before pause, since pause changes the playing state.
            wasPlayingBeforePause = MediaPlayerManager.getInstance().isPlaying();//记录暂停前的状态
            player.pause(false);
        }
    }

    /*
    * 判断是否为需要隐藏的Activity
    * @param name 屏幕Top Activity名称
    * @return 布尔值
    * */
    private boolean isHiddenActivity(String name) {
        boolean isHidden = false;//默认不隐藏
        // Does not stop at the first hit; the result is true if any listed name is a substring of
        // the given name.
        for (String activityName : hiddenActivityNames) {//遍历已定义的隐藏名单，若匹配上，则启动隐藏
            if (name.contains(activityName)) {
                isHidden = true;
            }
        }
        return isHidden;
    }

    /*
    * 在转到目标Activity的时候，重新显示浮动窗口
    * */
    @Override
    public void onActivityResumed(Activity activity) {
        if (resumeFloatPending) {
            resumeFloatPending = false;
            if (!floatShown && !MediaPlayerManager.getInstance().isStopped()) {
                showFloatWindow();
            }
        }
    }

    /*
    * 若转向非目标Activity的时候，隐藏浮动窗口
    * */
    @Override
    public void onActivityPaused(Activity activity) {
        // Read before hideFloatWindow, which resets floatShown, so the next resume knows whether
        // to restore the window.
        boolean shownBefore = floatShown;
        hideFloatWindow();
        resumeFloatPending = shownBefore;
    }

    final void showFloatWindow() {
        // Callers check floatShown first, because a view that is already attached cannot be added
        // to the window manager a second time.
        windowManager.addView(floatBinding.getRoot(), floatParams);
        floatShown = true;
    }

    protected void resumeFloatAfterDelay() {
        // Waits 500 ms before the resume step runs on the main handler.
        handler.postDelayed(new ResumeTask(this), 500);
    }

    final String getTopActivityName() {
        // Asks for only the top task and reads its top activity; the name returned is
        // ComponentName.toString(), which wraps package and class names.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = taskList.get(0);
        ComponentName componentName = info.topActivity;//获取Task栈顶的ComponentName
        return componentName.toString();
    }

    /*
    * 初始化悬浮窗
    * */
    private void initFloatWindow() {
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatParams = new WindowManager.LayoutParams();
        floatParams.format = PixelFormat.RGBA_8888;
        // Window type follows the RomUtils checks, falling back to TYPE_TOAST when neither overlay
        // nor phone type applies.
        if (RomUtils.useOverlayWindowType()) {
            floatParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (RomUtils.usePhoneWindowType()) {
            floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            floatParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Not focusable, so key input and the keyboard stay with the app underneath.
        floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchored bottom-left, so x and y are offsets from the left and bottom edges: 16 dp in
        // and 44 dp up, 54 dp tall.
        floatParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        floatParams.x = ScreenUtils.dpToPx(getApplicationContext(), 16);
        floatParams.y = ScreenUtils.dpToPx(getApplicationContext(), 44);
        floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        floatParams.height = ScreenUtils.dpToPx(getApplicationContext(), 54);

        floatBinding = (FloatWindowBinding) DataBindingUtil.inflate(
                LayoutInflater.from(getApplication()),
                R.layout.research_float_window_layout, null, false);
        floatBinding.setService(this);

        floatBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new FloatLayoutListener(this));
        // Touch is handled here for the whole root, and onFloatTap decides which child was hit.
        floatBinding.getRoot().setOnTouchListener(new FloatTouchListener());

        // Pause overlay and cancel button start hidden; updateFloatState shows them while playback
        // is paused.
        floatBinding.pauseStateView.setVisibility(View.GONE);
        floatBinding.cancelButton.setVisibility(View.GONE);
    }

    /*
    * 浮动窗口上的播放按钮点击
    * */
    public void floatPlay(View v) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause(false);
            } else {
                player.start();
            }
        }
    }

    /*
    * 浮动窗口上的进入详情界面的点击
    * */
    public void floatNavigate(View view) {
        if (researchId != null) {
            Intent intent = new Intent(getApplicationContext(), ResearchDetailsActivity.class);
            intent.putExtra("id", researchId);
            // Needed because the activity is started from a service context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /*
    * 浮动窗口上X点击，手动结束播放
    * */
    public void floatCancel(View view) {
        if (player != null) {
            // Stops playback before removing the window; the float is not re-shown on resume
            // because the player reports stopped.
            player.stop();
        }
        hideFloatWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().release();
        if (player != null) {
            // Window is removed while the player still exists; then player is nulled, so later
            // commands fall through their null checks.
            this.hideFloatWindow();
            player.stop();
            player = null;
        }
    }

    private void loadBackground(String url) {
        // The launcher icon is the placeholder while the cover loads or if the URL fails.
        ImageLoader.with(this).load(url, floatBinding.coverImage, R.drawable.note_launcher);
        // Only an attached view can be relaid out through the window manager.
        if (floatShown) {
            windowManager.updateViewLayout(floatBinding.getRoot(), floatParams);
        }
    }

    final void hideFloatWindow() {
        if (floatShown) {
            windowManager.removeView(floatBinding.getRoot());
            floatShown = false;
        }
    }

    /*
    * 改变浮动窗口播放/暂停
    * */
    private void updateFloatState() {
        if (player != null && floatShown) {
            boolean playerState = player.isPlaying();
            // Returns early when the state is unchanged, so repeated refreshes don't relayout the
            // window.
            if (lastPlayingState == playerState) {
                return;
            }
            lastPlayingState = playerState;
            floatBinding.playButton.setImageResource(
                    playerState ? R.drawable.report_global_pause : R.drawable.report_global_play);

            windowManager.updateViewLayout(floatBinding.getRoot(), floatParams);
            // Playing hides the pause overlay and cancel button; paused shows both.
            int visibility = playerState ? View.GONE : View.VISIBLE;
            floatBinding.pauseStateView.setVisibility(visibility);
            floatBinding.cancelButton.setVisibility(visibility);
            floatBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(
                    new StateLayoutListener(this));
        }
    }

    //实现刷新浮层状态
    public void refreshFloatState() {
        updateFloatState();
    }

    //播放完成时隐藏悬浮窗并发送完成广播
    public void onPlaybackComplete() {
        hideFloatWindow();
        // Broadcasts completion so any MediaStatusReceiver updates its screen.
        MediaStatusReceiver.sendStatus(getApplicationContext(), MediaStatusReceiver.actionComplete);
    }

    /*
    * 处理悬浮窗触摸事件，触摸事件包括：落点、滑动、抬起
    * @param action 触摸动作
    * @param x 事件发生的横坐标
    * @param y 事件发生的纵坐标
    * */
    private boolean onFloatTouch(int action, int x, int y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels a snap in progress so the animation does not fight the drag.
                if (snapTask != null) {
                    snapTask.cancel();
                    snapTimer.cancel();
                }
                // 获取当前时间，判断单击事件
                downTime = System.currentTimeMillis();
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // 若当前时间与down事件获取时间差小于预定义值，则认为是单击事件
                upTime = System.currentTimeMillis();
                // A tap is under 800 ms with under 10 px net movement. lastX only changes once a
                // move passes touchSlop, so a press that never crossed the slop counts as a tap at
                // its down point.
                if ((upTime - downTime) < 800 && Math.abs(downX - lastX) < 10 && Math.abs(downY - lastY) < 10) {
                    onFloatTap(lastX, lastY);
                }

                // After a drag, a snap starts immediately and repeats every 30 ms until the task
                // is cancelled.
                if (dragged) {
                    dragged = false;
                    snapTask = new SnapTask();
                    snapTimer = new Timer();
                    snapTimer.schedule(snapTask, 0, postDelayMs);//每postDelayMs毫秒执行一次吸边任务；
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves only after the finger leaves the slop around the down point, so a slightly
                // shaky tap does not move the window.
                if (touchSlop <= Math.abs(x - downX) || touchSlop <= Math.abs(y - downY)) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    floatParams.x += dx;
                    // Example: finger moves down 20 px, raw y grows by 20, y from the bottom
                    // shrinks by 20, and the window follows downward.
                    floatParams.y -= dy; // Because bind to GRAVITY.BOTTOM
                    lastX = x;
                    lastY = y;
                    windowManager.updateViewLayout(floatBinding.getRoot(), floatParams);
                    dragged = true;
                }
                break;
        }
        return true;
    }

    /*
    * Class represent the Snap Task
    * */
    class SnapTask extends TimerTask {

        /**
         * Snap destination in the same bottom-left-anchored coordinates as floatParams.
         */
        int targetX, targetY;

        public SnapTask() {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels, screenHeight = dm.heightPixels;
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int statusH = windowManager.getDefaultDisplay().getHeight();
            // y is measured from the bottom, so this band is the lowest eighth of the screen.
            // Example: height 1600 gives 200, and y 150 snaps to y 0 at the side nearest x.
            if (floatParams.y < screenHeight / 8) {
                targetX = floatParams.x;
                if (targetX < 0) targetX = 10;
                // Example: width 1080, window 300, x 700 above 540 gives 1080 - 300 - 10 = 770;
                // otherwise x becomes 10.
                if (targetX > screenWidth / 2) {
                    targetX = screenWidth - windowWidth - 10;
                } else {
                    targetX = 10;
                }
                targetY = 0;
            } else if (floatParams.y > 7 * screenHeight / 8) {
                targetX = floatParams.x;
                if (targetX < 0) targetX = 10;
                if (targetX > screenWidth / 2) {
                    targetX = screenWidth - windowWidth - 10;
                } else {
                    targetX = 10;
                }
                targetY = statusH - 170;
            } else {
                if (floatParams.x > screenWidth / 2) {
                    targetX = screenWidth - windowWidth - 10;
                } else {
                    targetX = 10;
                }
                targetY = floatParams.y;
            }
        }

        @Override
        public void run() {
            // Timer ticks run on the timer thread, so each step is handed to the main-thread
            // handler that owns the window view.
            handler.post(new SnapPostRunnable(this));
        }
    }

    /*
    * 浮动窗口触摸监听器
    * */
    private class FloatTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    // Raw coordinates are used because the window itself moves while dragging,
                    // which would shift view-relative positions.
                    return onFloatTouch(action, (int) event.getRawX(), (int) event.getRawY());
            }
            // Other actions, such as extra pointers, are left unhandled.
            return false;
        }
    }

    /*
    * 处理悬浮窗内点击事件
    * 处理点击事件，并根据判断条件来反馈控件动作
    * @param x 事件发生的横坐标
    * @param y 事件发生的纵坐标
    * */
    private void onFloatTap(int x, int y) {
        // Checked in order cover, play, cancel; the first view containing the point wins.
        if (isPointInView(floatBinding.coverImage, x, y)) {
            floatNavigate(null);
        } else if (isPointInView(floatBinding.playButton, x, y)) {
            floatPlay(null);
        } else if (isPointInView(floatBinding.cancelButton, x, y)) {
            floatCancel(null);
        }
    }

    /*
    * 判断当前的点击坐标是否在点击View内
    * @param v 点击View
    * @param x 事件发生的横坐标
    * @param y 事件发生的纵坐标
    * @return 布尔值
    * */
    private boolean isPointInView(View v, int x, int y) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int viewX = location[0], viewY = location[1];
        // Bounds include both edges. Example: a view at (100, 200) sized 50x50 accepts x from 100
        // to 150 and y from 200 to 250.
        return (x >= viewX && x <= viewX + v.getWidth() && y >= viewY && y <= viewY + v.getHeight());
    }

    /*
    * 记忆当前窗口位置
    * 将窗口坐标写入SharedPreferences
    * */
    final void saveWindowPosition() {
        if (floatParams != null) {
            int x = floatParams.x, y = floatParams.y;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Two separate edits, each applied asynchronously.
            preferences.edit().putInt("media_window_x_location", x).apply();
            preferences.edit().putInt("media_window_y_location", y).apply();
        }
    }

    /*
    * 载入悬浮窗位置数据：以x,y传值
    * @return 整型数组，左x，右y
    * */
    final int[] loadWindowPosition() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // -1 for either value means no position has been saved.
        return new int[]{preferences.getInt("media_window_x_location", -1),
                preferences.getInt("media_window_y_location", -1)};
    }
}
