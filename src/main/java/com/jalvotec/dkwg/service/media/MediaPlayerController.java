/*
 * Wraps one MediaPlayer in a four-state machine (idle, preparing, playing, paused) run on the main
 * thread. load resets the player and prepares it asynchronously. PreparedListener then calls play,
 * which asks AudioFocusHandler for focus before starting and posts ProgressTimer to report
 * percentage progress every 300 ms. The completion and error listeners call stop, which returns
 * the player to idle. Each transition is reported through PlayerListener, which is the
 * MediaService passed to the constructor.
 */
package com.jalvotec.dkwg.service.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class MediaPlayerController {

    private static final String TAG = "AudioPlayer";

    private static final long PROGRESS_INTERVAL_MS = 300;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    /**
     * Package-visible so ProgressTimer can read position and duration directly.
     */
    MediaPlayer mediaPlayer;
    private String currentUrl;
    /**
     * Read by ProgressTimer; changed only by load, play, pause and stop.
     */
    int state = STATE_IDLE;

    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    private Runnable progressTask = new ProgressTimer(this);

    /**
     * Main-looper handler that runs progressTask; the task is removed before pausing and stopping.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private AudioFocusHandler focusHandler;

    PlayerListener listener;

    MediaPlayerController(MediaService controller) {
        focusHandler = new AudioFocusHandler(controller, this);
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        // The service passed in must implement PlayerListener, since it becomes the state
        // listener.
        setListener(controller);
    }

    public void load(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Loading the URL that is already playing does nothing. In any other case, even paused
            // on the same URL, playback restarts from a fresh prepare.
            if (mediaPlayer != null && isPlaying() && url.equals(currentUrl)) {
                return;
            } else {
                currentUrl = url;
            }
            // reset returns a used MediaPlayer to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
            listener.onStateChanged(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        // Only the preparing and paused states can start playback; a call while idle or already
        // playing does nothing.
        if (!isPreparing() && !isPaused()) {
            return;
        }
        if (focusHandler.requestFocus()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
            handler.post(progressTask);
        }
        // Reported to the listener whether or not focus was granted; when focus is denied, state
        // keeps its previous value.
        listener.onStateChanged(STATE_PLAYING);
    }

    public void pausePlayback() {
        // Removes the progress task first so no further ticks are queued, then pauses and gives up
        // focus.
        handler.removeCallbacks(progressTask);
        pause(true);
    }

    /**
     * The flag decides whether audio focus is given back; pausePlayback always passes true.
     */
    public void pause(boolean requestFocus) {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
        listener.onStateChanged(STATE_PAUSED);

        if (requestFocus) {
            focusHandler.abandonFocus();
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        // Idle returns early, so repeated stops, such as an error followed by completion, notify
        // the listener only once.
        if (isIdle()) return;
        // Pausing first gives up audio focus when playing, before the player is reset.
        pausePlayback();
        try {
            mediaPlayer.reset();
            state = STATE_IDLE;
            currentUrl = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onStateChanged(STATE_IDLE);
    }

    public void seekTo(int progress) {
        // Seeks only after preparation; in other states the call is ignored.
        if (isPlaying() || isPaused()) {
            mediaPlayer.seekTo(progress);
        }
    }

    public long getCurrentPosition() {
        if (isPlaying() || isPaused()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        // MediaPlayer has no duration before it is prepared, so 0 is returned in those states.
        if (state == STATE_IDLE || state == STATE_PREPARING) return 0;
        return mediaPlayer.getDuration();
    }

    public void setVolume(float volume) {
        // Volume changes are not applied to the player.
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once a full hour is reached. For example,
     * 125,000 ms gives 02:05 and 3,725,000 ms gives 01:02:05.
     */
    public static String formatTime(long timeInMillis) {
        int mills = (int) (timeInMillis % 1_000L);
        int second = (int) ((timeInMillis / 1_000L) % 60L);
        int minute = (int) ((timeInMillis / (1_000L * 60L)) % 60L);
        int hour = (int) ((timeInMillis / (1_000L * 60L * 60L)) % 60L);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isPreparing(){
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    private void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    interface PlayerListener {
        void onStateChanged(int state);

        void onProgress(int percent);
    }
}
