/*
 * Plays a media URL through MediaPlayerController and shows a floating window over other apps with
 * cover art, a play/pause button and a cancel button. Activity-change broadcasts decide whether
 * that window is shown, hidden or removed. Player state changes drive three things: the
 * notification's foreground mode, the window buttons, and status callbacks to bound clients held
 * in remoteCallbacks. Touches are handled by hand. Moving past the touch slop drags the window, a
 * short still touch is hit-tested against the child views as a click, and releasing a drag starts
 * a timer task that moves the window to a screen edge.
 */
package com.jalvotec.dkwg.service.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.ShareImageActivity;
import com.jalvotec.dkwg.activity.SharePopupWindow;
import com.jalvotec.dkwg.activity.research.ResearchDetailsActivity;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.RomUtils;
import com.jalvotec.dkwg.util.glide.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class MediaService extends Service implements ActivityChanged.ActivityChangedListener, MediaPlayerController.PlayerListener {
    public static final String EXTRA_COVER = "cover";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_URL = "url";
    private static final String TAG = "MediaService";
    private static final int TIMER_PERIOD_MS = 30;
    private ActivityChanged activityChanged;
    private EdgeSnapTask snapTask;
    Handler handler;
    View floatView;
    /**
     * Height counterpart of fallbackWidth; EdgeSnapTask uses fallbackWidth in place of the view
     * width when the view reports a width of 0.
     */
    int fallbackHeight;
    WindowManager.LayoutParams layoutParams;
    String mediaId;
    int fallbackWidth;
    WindowManager windowManager;
    Notifier notifier;
    Timer snapTimer;
    MediaPlayerController player;
    /**
     * True while floatView is attached to the WindowManager; it keeps addView from running twice
     * and removeView from running on a detached view.
     */
    private boolean viewAdded;
    /**
     * Starts true so that pause events do not show the window before any playback has been
     * requested.
     */
    private boolean stopped = true;
    private long downTime = 0;
    private long upTime = 0;
    private int touchSlop;
    /**
     * downX/downY hold the raw screen point of ACTION_DOWN; lastX/lastY hold the last point
     * already applied to the window position.
     */
    private int downX;
    private int downY;
    private int lastX;
    private int lastY;

    private boolean dragging;
    /**
     * Activities over which the floating window is hidden instead of shown.
     */
    private final String[] excludedActivities;
    /**
     * Bound clients that receive progress and player status; onDestroy kills the list.
     */
    final RemoteCallbackList<ReportPlayerListener> remoteCallbacks;
    final ReportPlayer.Stub binder;

    public MediaService() {
        dragging = false;
        excludedActivities = new String[]{ResearchDetailsActivity.class.getName(), SharePopupWindow.class.getName(), ShareImageActivity.class.getName()};
        remoteCallbacks = new RemoteCallbackList<>();
        binder = new PlayerBinder(this);
        // Handler() binds to the looper of the constructing thread, so tasks posted from the snap
        // timer run there instead of on the timer thread.
        handler = new Handler();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new Notifier(this);
        player = new MediaPlayerController(this);
        activityChanged = new ActivityChanged();
        // The listener is attached after registration; a broadcast arriving in between is dropped
        // because the listener is still null.
        activityChanged.registerReceiver(this);
        activityChanged.setListener((ActivityChanged.ActivityChangedListener) this);
        initWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored, so a start without an intent plays nothing.
        if (intent != null) {
            notifier.show(intent.getStringExtra(EXTRA_COVER), intent.getStringExtra(EXTRA_DESCRIPTION));
            mediaId = intent.getStringExtra("id");
            // Cleared before loading so that onActivityPaused will show the window from now on.
            stopped = false;
            playMedia(intent.getStringExtra("url"), intent.getStringExtra(EXTRA_COVER));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void playMedia(String url, String cover) {
        loadCover(cover);
        player.load(url);
    }

    @Override
    public void onActivityStarted(String className) {
        if (isExcludedActivity(className)) {
            hideWindow();
        } else if (player.getState() != 0) {
            showWindow();
        }
    }

    @Override
    public void onAppExited() {
        removeWindow();
    }

    @Override
    public void onActivityPaused(String className) {
        if (isExcludedActivity(className)) {
            hideWindow();
        } else if (!stopped) {
            showWindow();
        }
    }

    @Override
    public void onActivityDestroyed(String className) {
        if (ResearchDetailsActivity.class.getName().equals(className)) {
            // The window is not shown here directly; ReopenTask runs on the handler after a 50 ms
            // delay.
            handler.postDelayed(new ReopenTask(this), 50);
        }
    }

    private void showWindow() {
        // The first show attaches the view; later shows only flip visibility back, since
        // hideWindow keeps the view attached.
        if (!viewAdded) {
            windowManager.addView(floatView, layoutParams);
        } else if (floatView.getVisibility() != View.VISIBLE) {
            floatView.setVisibility(View.VISIBLE);
        }
        viewAdded = true;
    }

    private boolean isExcludedActivity(String className) {
        for (String excluded : excludedActivities) {
            if (excluded.equals(className)) {
                return true;
            }
        }
        return false;
    }

    private void hideWindow() {
        if (viewAdded) {
            floatView.setVisibility(View.GONE);
        }
    }

    private void removeWindow() {
        // Resetting viewAdded makes the next showWindow attach the view again, and repeated calls
        // (stopPlayback, then onDestroy) do nothing after the first.
        if (viewAdded) {
            windowManager.removeView(floatView);
        }
        viewAdded = false;
    }

    private void initWindow() {
        floatView = LayoutInflater.from(this).inflate(R.layout.report_float_window_layout, null);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window type is chosen by RomUtils: the overlay type if supported, otherwise the
        // phone type, otherwise the toast type.
        if (RomUtils.useOverlayType()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (RomUtils.usePhoneType()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // Not focusable, so key input keeps going to the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With bottom-left gravity, x is measured from the left edge and y upward from the bottom
        // edge, which is why dragging subtracts the vertical finger movement.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Initial position is 5 dp from the left and 80 dp above the bottom.
        layoutParams.x = ScreenUtil.dp2px(getApplicationContext(), 5.0F);
        layoutParams.y = ScreenUtil.dp2px(getApplicationContext(), 80.0F);
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        floatView.setOnTouchListener(new WindowDragListener());
    }

    private void togglePlayPause(View view) {
        if (player.isPlaying()) {
            player.pause(false);
        } else {
            player.play();
        }
    }

    private void openDetails(View view) {
        if (mediaId != null) {
            Intent intent = new Intent(this, ResearchDetailsActivity.class);
            intent.putExtra("id", mediaId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void onCancelClicked(View view) {
        stopPlayback();
    }

    private void stopPlayback() {
        // stopSelf only requests the stop; the steps below still run now, and onDestroy repeats
        // the player stop and window removal later.
        stopSelf();
        stopped = true;
        notifier.stopNotification();
        player.stop();
        removeWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notifier.release();
        activityChanged.unregisterReceiver(this);
        player.stop();
        removeWindow();
        remoteCallbacks.kill();
    }

    @Override
    public void onProgress(int progress) {
        // beginBroadcast must be paired with finishBroadcast; a client failing with
        // RemoteException is skipped so the rest still get the update.
        int beginBroadcast = remoteCallbacks.beginBroadcast();
        for (int index = 0; index < beginBroadcast; index++) {
            try {
                remoteCallbacks.getBroadcastItem(index).onProgress(mediaId, progress, player.getDuration());
            } catch (RemoteException e) {
            }
        }
        remoteCallbacks.finishBroadcast();
    }

    @Override
    public void onStateChanged(int status) {
        // Buttons are refreshed for every state. State 0 tears down playback, and states 2 and 3
        // start foreground with false and true respectively.
        updatePlayerButtons();
        if (status == 0) {
            stopPlayback();
        } else if (status == 2) {
            notifier.startForeground(false);
        } else if (status == 3) {
            notifier.startForeground(true);
        }
        // Clients still receive status 0 after stopPlayback, because the callback list is killed
        // only in onDestroy.
        int beginBroadcast = remoteCallbacks.beginBroadcast();
        for (int index = 0; index < beginBroadcast; index++) {
            try {
                remoteCallbacks.getBroadcastItem(index).onPlayerStatus(mediaId, status);
            } catch (RemoteException e) {
            }
        }
        remoteCallbacks.finishBroadcast();
    }

    private void loadCover(String cover) {
        ImageLoader.with(this).load(cover, (ImageView) floatView.findViewById(R.id.image), R.drawable.note_launcher);
        // When attached, the layout is pushed again so the WindowManager lays out the window again
        // after the image changes.
        if (viewAdded) {
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    private void updatePlayerButtons() {
        ((ImageView) floatView.findViewById(R.id.player_btn)).setImageResource(!player.isPlaying() ? R.drawable.report_global_play : R.drawable.report_global_pause);
        // 0 and 8 are View.VISIBLE and View.GONE: the divider and cancel button are shown only
        // while not playing.
        int visibility = !player.isPlaying() ? 0 : 8;
        floatView.findViewById(R.id.line2).setVisibility(visibility);
        floatView.findViewById(R.id.cancel).setVisibility(visibility);
    }

    // Drags the floating window; a short touch without movement counts as a click.
    private boolean handleTouch(int action, int x, int y) {
        float dx;
        float dy;
        // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
        switch (action) {
            case 0:
                // A new touch stops any edge snap still ticking from the previous drag.
                if (snapTask != null) {
                    snapTask.cancel();
                    snapTimer.cancel();
                }
                downTime = System.currentTimeMillis();
                lastX = x;
                downX = x;
                lastY = y;
                downY = y;
                break;
            case 1:
            case 3:
                upTime = System.currentTimeMillis();
                // A click needs a touch shorter than 800 ms whose last applied point is within 10
                // px of the down point. If the slop was never passed, lastX/lastY still equal the
                // down point, so dx and dy are 0.
                if (upTime - downTime < 800) {
                    dx = Math.abs(downX - lastX);
                    dy = Math.abs(downY - lastY);
                    if (dx < 10.0d && dy < 10.0d) {
                        handleClick(lastX, lastY);
                    }
                }
                // The click test runs first, so a drag under 10 px and 800 ms both clicks and
                // starts the edge snap.
                if (dragging) {
                    dragging = false;
                    startEdgeSnap();
                    return true;
                }
                break;
            case 2:
                // The window moves only once the finger is at least touchSlop away from the down
                // point on either axis. Example: last point (200,600), finger at (230,580). Then x
                // grows by 30 and y by 20, because y counts upward from the bottom.
                if (touchSlop <= Math.abs(x - downX) || touchSlop <= Math.abs(y - downY)) {
                    dx = (float) (x - lastX);
                    dy = (float) (y - lastY);
                    WindowManager.LayoutParams paramsX = layoutParams;
                    paramsX.x = (int) (dx + ((float) paramsX.x));
                    WindowManager.LayoutParams paramsY = layoutParams;
                    paramsY.y -= dy;
                    lastX = x;
                    lastY = y;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    dragging = true;
                    break;
                }
                // Moves inside the slop are consumed without moving the window.
                return true;
        }
        return true;
    }

    private void handleClick(final int x, final int y) {
        // Raw screen coordinates are compared with each view's on-screen bounds in the order
        // image, play button, cancel; the first hit wins and a miss does nothing.
        View imageView = floatView.findViewById(R.id.image);
        View playerButton = floatView.findViewById(R.id.player_btn);
        View cancelButton = floatView.findViewById(R.id.cancel);
        if (isPointInside(imageView, x, y)) {
            openDetails(imageView);
        } else if (isPointInside(playerButton, x, y)) {
            togglePlayPause(playerButton);
        } else if (isPointInside(cancelButton, x, y)) {
            onCancelClicked(cancelButton);
        }
    }

    private boolean isPointInside(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Both edges are inclusive, so a point on the right or bottom border still counts as
        // inside.
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }

    private void startEdgeSnap() {
        // A new Timer is created for each drag; it fires immediately and then every 30 ms until
        // the next ACTION_DOWN cancels it.
        snapTask = new EdgeSnapTask();
        snapTimer = new Timer();
        snapTimer.schedule(snapTask, 0, 30);
    }

    final void saveWindowPosition() {
        // Stores the current offsets in default preferences under two keys, each with its own
        // apply.
        if (layoutParams != null) {
            int x = layoutParams.x;
            int y = layoutParams.y;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            defaultSharedPreferences.edit().putInt("media_window_x_location", x).apply();
            defaultSharedPreferences.edit().putInt("media_window_y_location", y).apply();
        }
    }

    private int[] loadWindowPosition() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        return new int[]{defaultSharedPreferences.getInt("media_window_x_location", -1), defaultSharedPreferences.getInt("media_window_y_location", -1)};
    }

    public static void start(Context context, String id, String url, String cover, String description) {
        // The application context is used so the intent does not hold the caller.
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, MediaService.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        // On API 26 and later, startForegroundService requires the service to call startForeground
        // soon afterwards.
        if (Build.VERSION.SDK_INT >= 26) {
            applicationContext.startForegroundService(intent);
        } else {
            applicationContext.startService(intent);
        }
    }

    /**
     * Only down, up, move and cancel are forwarded; other actions return false. Raw coordinates
     * are used because the view itself moves while dragging, which would shift view-relative
     * coordinates.
     */
    private class WindowDragListener implements View.OnTouchListener {
        private WindowDragListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getActionMasked();
            if (action != MotionEvent.ACTION_DOWN
                    && action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_CANCEL
            ) {
                return false;
            }
            return handleTouch(action, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }
    }

    // Computes the screen edge position the floating window moves to after a drag.
    class EdgeSnapTask extends TimerTask {
        final MediaService service = MediaService.this;
        int targetX;
        int targetY;

        /**
         * The target is fixed once, when startEdgeSnap creates the task. A y below one eighth of
         * the height snaps to the bottom edge (y = 0), and a y above seven eighths snaps to screen
         * height minus 170. In between, y is kept. In every case, x goes to 10 or to the right
         * edge minus the view width minus 10. Example: width 1080, height 1920, view width 150, x
         * 700, y 100. Since 100 < 240, targetY is 0, and since 700 > 540, targetX is 1080 - 150 -
         * 10 = 920.
         */
        public EdgeSnapTask() {
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            int screenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            if (layoutParams.y < heightPixels / 8) {
                // A negative x counts as 10, so it always resolves to the left side.
                this.targetX = layoutParams.x >= 0 ? layoutParams.x : 10;
                if (this.targetX > widthPixels / 2) {
                    int width = floatView.getWidth();
                    this.targetX = (widthPixels - (width > 0 ? width : fallbackWidth)) - 10;
                } else {
                    this.targetX = 10;
                }
                this.targetY = 0;
            } else if (layoutParams.y > (heightPixels * 7) / 8) {
                this.targetX = layoutParams.x >= 0 ? layoutParams.x : 10;
                if (this.targetX > widthPixels / 2) {
                    int width2 = floatView.getWidth();
                    this.targetX = (widthPixels - (width2 > 0 ? width2 : fallbackWidth)) - 10;
                } else {
                    this.targetX = 10;
                }
                this.targetY = screenHeight - 170;
            } else {
                if (layoutParams.x > widthPixels / 2) {
                    int width3 = floatView.getWidth();
                    this.targetX = (widthPixels - (width3 > 0 ? width3 : fallbackWidth)) - 10;
                } else {
                    this.targetX = 10;
                }
                this.targetY = layoutParams.y;
            }
        }

        @Override
        public void run() {
            // Each tick posts FloatingWindowAnimator to the handler, so the animation step runs on
            // the handler's thread instead of the Timer thread.
            handler.post(new FloatingWindowAnimator(this));
        }
    }
}
