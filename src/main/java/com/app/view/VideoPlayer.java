/*
 * Extends LivePlayer2 with a progress bar, a seek dialog, drag-to-seek and a resume position kept
 * per data source. Player callbacks and a one-second Timer never touch views directly: they post
 * what codes with arg values to PlayerHandler, which updates the progress bar, the dialogs and the
 * listener on the looper of the thread that built the view. PlaybackCache stores positions and
 * durations in two SharedPreferences files, keyed by Md5Util.md5 of the data source. durationCache
 * adds an in-memory duration per source. seekPosition carries a pending drag target between
 * onProgressChange and the MSG_SEEK handler.
 */
package com.app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.Md5Util;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放器
 */

public class VideoPlayer extends LivePlayer2 {
    private static final String TAG = "VideoPlayer";

    private static final int MSG_SHOW_PROGRESS = 1001;
    private static final int MSG_HIDE_PROGRESS = 1002;
    private static final int MSG_UPDATE_PROGRESS = 1003;
    private static final int MSG_UPDATE_BUFFER = 1004;
    private static final int MSG_SHOW_SEEK_DIALOG = 2001;
    private static final int MSG_HIDE_SEEK_DIALOG = 2002;
    private static final int MSG_SEEK = 3001;

    private ProgressBar progressBar;
    private View progressDialog;
    private TextView progressText;
    private View voiceDialog;
    private View brightnessDialog;

    private Timer timer;
    /**
     * Bound to the constructing thread's looper, so messages sent from the Timer thread are
     * handled there instead.
     */
    private final Handler handler = new PlayerHandler(Looper.myLooper());
    private PlaybackCache playbackCache;
    private ProgressChangeListener progressListener;
    private MediaPlayer.OnCompletionListener completionListener;

    /**
     * Zero means no drag seek is pending; the MSG_SEEK handler sets it back to zero.
     */
    private int seekPosition = 0;
    private HashMap<String, Integer> durationCache = new HashMap<>();

    public VideoPlayer(Context context) {
        super(context);
        bindViews(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews(context);
    }

    /**
     * The views are looked up under the parent of textureView, so that parent's layout must hold
     * all five ids.
     */
    private void bindViews(Context context) {
        View root = (View) textureView.getParent();
        progressBar = root.findViewById(R.id.progressBar);
        progressDialog = root.findViewById(R.id.progress_dialog);
        progressText = root.findViewById(R.id.progress_text);
        voiceDialog = root.findViewById(R.id.voice_dialog);
        brightnessDialog = root.findViewById(R.id.brightness_dialog);
        playbackCache = new PlaybackCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        startProgressTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopProgressTimer();
    }

    /**
     * The position is stored before super.onStop() runs. Then the progress and the buffer bar are
     * both reset to zero against the current duration.
     */
    @Override
    public void onStop() {
        try {
            playbackCache.savePositionOnExit(getContext(), getDataSource(), getDuration(), mediaPlayer.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
        Log.w(TAG, "player stop.");
        stopProgressTimer();
        Message message = handler.obtainMessage();
        message.what = MSG_UPDATE_PROGRESS;
        message.arg1 = 0;
        message.arg2 = getDuration();
        handler.sendMessage(message);

        Message bufferMsg = handler.obtainMessage();
        bufferMsg.what = MSG_UPDATE_BUFFER;
        bufferMsg.arg1 = 0;
        bufferMsg.arg2 = getDuration();
        handler.sendMessage(bufferMsg);
    }

    @Override
    protected void onPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
        int tempPosition = playbackCache.getSavedPosition(getContext(), getDataSource());
        if (tempPosition != 0) {
            Log.w(TAG, "tempPosition: " + tempPosition);
            try {
                if (mediaPlayer != null)
                    mediaPlayer.seekTo(tempPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startProgressTimer();
    }

    @Override
    protected void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        if (completionListener != null)
            completionListener.onCompletion(mp);
        if (getState() != STATE_IDLE) {
            Message message = handler.obtainMessage();
            message.what = MSG_UPDATE_PROGRESS;
            message.arg1 = getDuration();
            message.arg2 = getDuration();
            handler.sendMessage(message);
        }
        onPause();
        onStop();
    }

    @Override
    protected void onBufferingUpdate(MediaPlayer mp, int percent) {
        super.onBufferingUpdate(mp, percent);
        int duration = getDuration();
        Message message = handler.obtainMessage();
        message.what = MSG_UPDATE_BUFFER;
        message.arg1 = (int) ((percent / 100.0f) * duration);
        message.arg2 = duration;
        handler.sendMessage(message);
    }

    /**
     * Stores the current position so that the next onPrepared can resume from it.
     */
    @Override
    protected void onError(MediaPlayer mp, int what, int extra) {
        super.onError(mp, what, extra);
        try {
            playbackCache.savePosition(getContext(), getDataSource(), mediaPlayer.getCurrentPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInfo(MediaPlayer mp, int what, int extra) {
        super.onInfo(mp, what, extra);
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END ||
                what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            try {
                playbackCache.saveDuration(getContext(), getDataSource(), mediaPlayer.getDuration());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onScrollStart() {
        super.onScrollStart();
        handler.removeMessages(MSG_SHOW_SEEK_DIALOG);
        handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK_DIALOG, 2000L);
    }

    @Override
    protected void onLoadingChanged(int isLoading) {
        super.onLoadingChanged(isLoading);
        handler.sendEmptyMessage(isLoading == 0 ? MSG_HIDE_PROGRESS : MSG_SHOW_PROGRESS);
    }

    @Override
    protected void onProgressChange(int seekStep) {
        super.onProgressChange(seekStep);
        if (getState() == STATE_PLAYING || getState() == STATE_BUFFERING
                || getState() == STATE_PAUSED) {
            if (getDuration() <= 0)
                return;
            if (seekPosition == 0)
                seekPosition = getCurrentPosition();
            int duration = getDuration();
            if (seekStep > 0) {
                seekPosition -= 2 * 1000;
            } else if (seekStep < 0) {
                seekPosition += 2 * 1000;
            }
            if (seekPosition > duration) seekPosition = duration;
            else if (seekPosition < 0) seekPosition = 0;
            handler.removeMessages(MSG_SEEK);
            Message seekMsg = handler.obtainMessage();
            seekMsg.what = MSG_SEEK;
            seekMsg.arg1 = seekPosition;
            handler.sendMessageDelayed(seekMsg, 500);

            Message message = handler.obtainMessage();
            message.what = MSG_SHOW_SEEK_DIALOG;
            // Text for the seek dialog, for example "00:26/03:20".
            message.obj = formatTime(seekPosition) + "/" + formatTime(duration);
            handler.sendMessage(message);
        }
    }

    /**
     * Ignored before preparation ends, for negative targets, for an unknown duration and for
     * targets past the end.
     */
    public void seekTo(int msec) {
        if (getState() == STATE_IDLE
                || getState() == STATE_PREPARING
                || msec < 0
                || getDuration() <= 0
                || msec > getDuration())
            return;
        try {
            if (mediaPlayer != null)
                mediaPlayer.seekTo(msec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before preparation ends, and whenever the player is missing or throws, the saved position
     * for this source is returned, which is 0 if none is stored.
     */
    public int getCurrentPosition() {
        if (getState() == STATE_IDLE
                || getState() == STATE_PREPARING) {
            return playbackCache.getSavedPosition(getContext(), getDataSource());
        } else {
            try {
                if (mediaPlayer != null)
                    return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return playbackCache.getSavedPosition(getContext(), getDataSource());
    }

    /**
     * While idle, preparing or in error, the in-memory duration is used when it is positive.
     * Otherwise the player's value is returned as it is, and cached only when it is positive. The
     * stored duration is the last fallback, which is 0 if none is stored.
     */
    public int getDuration() {
        if (getState() == STATE_IDLE
                || getState() == STATE_PREPARING
                || getState() == STATE_ERROR) {
            Integer integer = durationCache.get(getDataSource());
            if (integer != null && integer > 0)
                return integer;
        } else {
            try {
                if (mediaPlayer != null) {
                    int duration = mediaPlayer.getDuration();
                    if (duration > 0)
                        durationCache.put(getDataSource(), duration);
                    return duration;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return playbackCache.getSavedDuration(getContext(), getDataSource());
    }

    /**
     * Stopping first leaves at most one timer running. The task runs at once and then every 1000
     * ms on the Timer's own thread.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        if (timer == null) {
            timer = new Timer();
            ProgressTimerTask timerTask = new ProgressTimerTask();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; the hour part appears only when it is
     * nonzero. 3725000 gives 3725 s, so 5 s, then 62 min, so 2 min and 1 h, which prints
     * "01:02:05". 95000 prints "01:35".
     */
    public static String formatTime(long time) {
        long ms = time % 1000;
        time = time / 1000;
        int s = (int) (time % 60);
        time = time / 60;
        int minute = (int) (time % 60);
        time /= 60;
        int hour = (int) (time % 60);
        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, minute,s);
        else
            return String.format("%02d:%02d", minute,s);
    }

    public void setOnProgressChangeListener(ProgressChangeListener listener) {
        this.progressListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /**
     * Called with the duration first and the position second, once per timer tick and after each
     * drag seek.
     */
    public interface ProgressChangeListener {

        void onProgressChange(int duration, int position);
    }

    private class PlayerHandler extends Handler {
        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_PROGRESS:
                    progressBar.setVisibility(VISIBLE);
                    break;
                case MSG_HIDE_PROGRESS:
                    progressBar.setVisibility(GONE);
                    break;
                case MSG_UPDATE_PROGRESS:
                    progressBar.setMax(msg.arg2);
                    progressBar.setProgress(msg.arg1);
                    if (progressListener != null)
                        progressListener.onProgressChange(msg.arg2, msg.arg1);
                    break;
                case MSG_UPDATE_BUFFER:
                    progressBar.setMax(msg.arg2);
                    progressBar.setSecondaryProgress(msg.arg1);
                    break;
                case MSG_SHOW_SEEK_DIALOG:
                    // Showing the seek dialog hides the volume and brightness dialogs and cancels
                    // any queued hide, so the dialog stays up while steps keep coming.
                    removeMessages(MSG_HIDE_SEEK_DIALOG);
                    voiceDialog.setVisibility(GONE);
                    brightnessDialog.setVisibility(GONE);
                    progressDialog.setVisibility(VISIBLE);
                    progressText.setText((String) msg.obj);
                    break;
                case MSG_HIDE_SEEK_DIALOG:
                    progressDialog.setVisibility(GONE);
                    break;
                case MSG_SEEK:
                    // The seek goes through seekTo's range checks. The listener gets the requested
                    // position even if seekTo ignored it.
                    seekTo(msg.arg1);
                    if (progressListener != null)
                        progressListener.onProgressChange(getDuration(), msg.arg1);
                    seekPosition = 0;
                    break;
            }
        }
    }

    private final class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            // Posts the current position and duration for the bar unless the player is idle or in
            // error.
            if (getState() != STATE_IDLE
                    && getState() != STATE_ERROR) {
                Message message = handler.obtainMessage();
                message.what = MSG_UPDATE_PROGRESS;
                message.arg1 = getCurrentPosition();
                message.arg2 = getDuration();
                handler.sendMessage(message);
            }
        }
    }

    private class PlaybackCache {
        private static final String POSITION_CACHE_NAME = "player_position_cache";
        private static final String DURATION_CACHE_NAME = "player_duration_cache";

        /**
         * Positions of zero or less are not written, so an existing entry is kept.
         */
        void savePosition(Context context, String dataSource, int position) {
            SharedPreferences preferences = context.getSharedPreferences(POSITION_CACHE_NAME, Context.MODE_PRIVATE);
            if (position > 0)
                preferences.edit().putInt(Md5Util.md5(dataSource, "utf-8"), position).apply();
        }

        /**
         * Keeps the position only while its whole seconds are below the duration's, otherwise
         * removes the entry. With a duration of 125400 ms, a position of 60000 is kept but 125000
         * is removed, because both are 125 s.
         */
        void savePositionOnExit(Context context, String dataSource, int duration, int position) {
            SharedPreferences preferences = context.getSharedPreferences(POSITION_CACHE_NAME, Context.MODE_PRIVATE);
            String hashCode = Md5Util.md5(dataSource, "utf-8");
            if (position > 0 && (duration / 1000) > (position / 1000))
                preferences.edit().putInt(hashCode, position).apply();
            else preferences.edit().remove(hashCode).apply();
        }

        /**
         * Returns 0 for a null context or source. A stored value of zero or less is removed and
         * reported as 0.
         */
        int getSavedPosition(Context context, String dataSource) {
            if (context == null || dataSource == null)
                return 0;
            SharedPreferences preferences = context.getSharedPreferences(POSITION_CACHE_NAME, Context.MODE_PRIVATE);
            String hashCode = Md5Util.md5(dataSource, "utf-8");
            int position = preferences.getInt(hashCode, 0);
            if (position > 0) return position;
            preferences.edit().remove(hashCode).apply();
            return 0;
        }

        /**
         * Durations of zero or less are not written.
         */
        void saveDuration(Context context, String dataSource, int duration) {
            SharedPreferences preferences = context.getSharedPreferences(DURATION_CACHE_NAME, Context.MODE_PRIVATE);
            if (duration > 0)
                preferences.edit().putInt(Md5Util.md5(dataSource, "utf-8"), duration).apply();
        }

        int getSavedDuration(Context context, String dataSource) {
            if (context == null || dataSource == null)
                return 0;
            SharedPreferences preferences = context.getSharedPreferences(DURATION_CACHE_NAME, Context.MODE_PRIVATE);
            String hashCode = Md5Util.md5(dataSource, "utf-8");
            int duration = preferences.getInt(hashCode, 0);
            if (duration > 0)
                return duration;
            return 0;
        }

    }
}
