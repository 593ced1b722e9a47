/*
 * Plays one audio URL, using a local copy when one exists and otherwise downloading it on a
 * background thread first. play() checks the cache through MediaFileHelper: a hit goes straight to
 * playFile, and a miss runs DownloadTask, which calls download() and then posts PlayTask back to
 * the main thread. The state field is shared across threads, because download() writes it on the
 * worker while playback, pause, resume and stop must run on the main thread and hold audio focus.
 * During playback a Timer posts progress updates once a second, and results reach the caller
 * through PlayerListener.
 */
package com.jalvotec.dkwg.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 *  播放器控制类，播放在线音频并缓存至本地目录
 */
public final class AudioPlayer {
    private static final String TAG = "p";
    /**
     * Used as both the connect and the read timeout of the download: 10 * 1000 = 10,000 ms.
     */
    private static final int TIMEOUT_MS = 10 * 1000;

    /**
     * Read by DownloadTask on the worker thread to find the cache file; url is both the download
     * source and the cache key.
     */
    Activity activity;
    String url;

    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the player, so the
     * player must be built on the main thread for posted tasks to run there.
     */
    private final Handler mainHandler = new Handler();

    /**
     * Created in playFile and set to null in stop; ProgressUpdateTask and CompletionListener read
     * it directly.
     */
    MediaPlayer mediaPlayer;
    PlayerListener listener;
    /**
     * Written only by startProgressTimer and stopProgressTimer, and non-null only while progress
     * ticks are scheduled.
     */
    private Timer progressTimer;

    /**
     * 播放器的状态
     */
    volatile int state = STATE_IDLE;
    /**
     * state is volatile because download() writes it on the worker thread while the main thread
     * reads it; IDLE is the only state from which play() starts.
     */
    public static final int STATE_IDLE = 0;

    /**
     * Play请求收到，下载数据时的状态
     */
    public static final int STATE_DOWNLOADING = 1;

    /**
     * Play请求收到, 开始播放时的状态
     */
    public static final int STATE_PLAYING = 2;

    /**
     * Pause请求收到，同时首次播放已经执行了，此时的状态
     */
    public static final int STATE_PAUSED = 3;

    /**
     * The same instance is passed to both requestAudioFocus and abandonAudioFocus, which is how
     * the system matches the two calls.
     */
    private AudioFocusListener focusListener = new AudioFocusListener(this);

    /**
     * One Runnable is reused, and each cache miss in play() starts a new Thread around it.
     */
    private final Runnable downloadTask = new DownloadTask(this);

    private final MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);


    private AudioPlayer() {

    }

    public AudioPlayer(Activity activity, String url) {
        this.activity = activity;
        this.url = url;

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(activity, KeyActionReceiver.class.getName());
    }

    /**
     * Called first in playFile, stop, pause and resume; it throws a RuntimeException when the
     * current looper is not the main looper.
     */
    private void checkMainThread() {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException(new Throwable("Invoke methods must be called on the main thread."));
        }
    }

    /**
     * 请求音频焦点，成功后注册媒体按键接收器
     */
    private boolean requestFocus() {

        // 请求音频焦点
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // The media button receiver is registered only when focus is granted; stop and pause
        // unregister it.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // RemoteControl
            audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置播放时的状态监听
     * @param listener 播放器回调监听
     */
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 开始播放，本地无缓存时先下载
     */
    public void play() {

        // While downloading, playing or paused, the call is logged and ignored, so resume() is the
        // only way out of PAUSED.
        if (state != STATE_IDLE) {
            Log.i(TAG, "Player is doing something.");
            return;
        }

        // getCachedPath also creates the cache directory, so it exists by the time DownloadTask
        // creates the file.
        String path = new MediaFileHelper().getCachedPath(activity, url);
        if (path != null) {
            playFile(path);
        } else {
            // The download runs off the main thread; DownloadTask posts playback back once the
            // file is complete.
            new Thread(downloadTask).start();
        }
    }

    /**
     * Runs on the main thread, either directly from play() or through PlayTask after a download.
     */
    void playFile(String filePath) {

        checkMainThread();
        // Focus is requested before the file is opened; on denial the listener gets
        // ERROR_FOCUS_DENIED and the state is left as it was.
        if (!requestFocus()) {
            if (listener != null) {
                listener.onPlayerError(PlayerListener.ERROR_FOCUS_DENIED);
            }
            return;
        }
        File file = new File(filePath);

        if (!file.exists()) {
            if (listener != null) {
                listener.onPlayerError(PlayerListener.ERROR_FILE_NOT_FOUND);
            }
            return;
        }
        // Sends playback to the loudspeaker in normal mode, the same setting setAudioMode applies
        // for MODE_NORMAL.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);

        try {
            // A new MediaPlayer is made for each playback; stop() releases it and sets the field
            // to null.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);

            FileInputStream is = new FileInputStream(file);
            // The player reads from the stream's file descriptor, and prepare() loads
            // synchronously before start().
            mediaPlayer.setDataSource(is.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();

            // The state becomes PLAYING only after start() returns, so any exception above leaves
            // it unchanged.
            state = STATE_PLAYING;
            if (listener != null) {
                listener.onStateChanged(state);
            }
            startProgressTimer();

        } catch (FileNotFoundException e) {
            // Each failure stops the timer and reports its own code; FileNotFoundException is
            // caught before its superclass IOException.
            e.printStackTrace();
            stopProgressTimer();
            if (listener != null) {
                listener.onPlayerError(PlayerListener.ERROR_FILE_NOT_FOUND);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stopProgressTimer();
            if (listener != null) {
                listener.onPlayerError(PlayerListener.ERROR_IO);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopProgressTimer();
            if (listener != null) {
                listener.onPlayerError(PlayerListener.ERROR_ILLEGAL_STATE);
            }
        }
    }

    /**
     * MODE_IN_CALL turns the speakerphone off so sound goes to the earpiece; any other mode value
     * is ignored.
     */
    public void setAudioMode(int i) {

        if (i == AudioManager.MODE_NORMAL) {
            audioManager.setMode(i);
            audioManager.setSpeakerphoneOn(true);
        } else if (i == AudioManager.MODE_IN_CALL) {
            audioManager.setMode(i);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * Drops focus and the media button receiver in every state, but only a PLAYING player is
     * released and reported as IDLE; a PAUSED player keeps its MediaPlayer and its state.
     */
    public void stop() {

        checkMainThread();
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        audioManager.abandonAudioFocus(focusListener);
        if (state == STATE_PLAYING) {
            stopProgressTimer();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            state = STATE_IDLE;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Like stop, drops focus first; from PLAYING it pauses and reports PAUSED, keeping the
     * MediaPlayer for resume(), or falls back to IDLE when there is no player.
     */
    public void pause() {

        checkMainThread();
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        audioManager.abandonAudioFocus(focusListener);
        if (state == STATE_PLAYING) {
            stopProgressTimer();
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                state = STATE_PAUSED;
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            } else {
                state = STATE_IDLE;
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        }
    }

    /**
     * Acts only from PAUSED and only after focus is granted again; on denial it reports
     * ERROR_FOCUS_DENIED and the state stays PAUSED.
     */
    public void resume() {

        checkMainThread();
        if (state == STATE_PAUSED) {
            if (requestFocus()) {
                startProgressTimer();

                if (mediaPlayer != null) {
                    mediaPlayer.start();

                    state = STATE_PLAYING;
                    if (listener != null) {
                        listener.onStateChanged(state);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onPlayerError(PlayerListener.ERROR_FOCUS_DENIED);
                }
            }
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Cancels any running timer first, so at most one Timer ticks; the task fires at once and then
     * every 1000 ms on the Timer's own thread.
     */
    private void startProgressTimer() {

        stopProgressTimer();
        if (progressTimer == null) {
            progressTimer = new Timer();
            ProgressTimerTask progressTask = new ProgressTimerTask(this);
            progressTimer.schedule(progressTask, 0, 1000);
        }
    }

    /**
     * Package-visible for CompletionListener and ErrorListener; with no timer running it does
     * nothing.
     */
    final void stopProgressTimer() {

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Background code, the download and the Timer, uses this to run listener callbacks on
     * mainHandler's thread.
     */
    public void post(Runnable r) {
        mainHandler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    /**
     * Runs on the Timer thread, so it touches no player state itself and only posts a new
     * ProgressUpdateTask on each tick.
     */
    final class ProgressTimerTask extends TimerTask {

        final AudioPlayer audioPlayer;

        private ProgressTimerTask(AudioPlayer audioPlayer) {
            this.audioPlayer = audioPlayer;
        }

        @Override
        public void run() {

            // With no listener there is nothing to report, so the tick posts nothing.
            if (audioPlayer.listener == null) {
                return;
            }
            audioPlayer.post(new ProgressUpdateTask(this));
        }
    }

    /**
     * Runs on the download worker thread and copies url into file 10 KB at a time, returning true
     * only when the whole stream was copied. On failure it notifies the listener through the main
     * thread and posts ResetStateTask to return to IDLE.
     */
    boolean download(File file, String url) {

        InputStream is = null;
        OutputStream os = null;
        try {
            // Set here so that a second play() during the download is ignored.
            state = STATE_DOWNLOADING;

            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.getHeaderField("Content-Disposition");
            is = connection.getInputStream();
            os = new FileOutputStream(file);

            byte[] tmp = new byte[1024 * 10];

            // getContentLength() returns -1 when the server sends no length, which makes the
            // percentage below negative.
            int contentTotal = connection.getContentLength();
            int c, t = 0;

            while ((c = is.read(tmp)) != -1) {
                os.write(tmp, 0, c);
                t += c;

                if (listener != null) {
                    // For example, 5,120 of 20,480 bytes gives 5120 / 20480 * 100 = 25; float
                    // division keeps the fraction until the cast.
                    int progress = (int) ((float) t / contentTotal * 100);
                    boolean ret = listener.onDownloadProgress(progress);
                    // A false return cancels through the RuntimeException caught below, except
                    // when progress is exactly 100.
                    if (!ret && progress != 100) {
                        throw new RuntimeException("Break the download progress.");
                    }
                }
            }
            os.close();
            is.close();
            // Success sets IDLE without calling onStateChanged; DownloadTask then posts PlayTask,
            // which moves the player to PLAYING.
            state = STATE_IDLE;
            return true;
        } catch (IOException e) {
            // Connection, read and write failures end up here and are reported as
            // DOWNLOAD_NETWORK_ERROR on the main thread.
            e.printStackTrace();
            if (listener != null) {
                post(new NotifyNetworkError(this));
            }
        } catch (RuntimeException e) {
            // Catches the cancel thrown above as well as any other unchecked failure, all reported
            // as DOWNLOAD_CANCELLED.
            e.printStackTrace();
            if (listener != null) {
                post(new NotifyDownloadCancelled(this));
            }
        }
        // Only the failure path reaches these closes; the success path closed both streams before
        // returning.
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The state is reset on the main thread, which also sends onStateChanged(IDLE);
        // DownloadTask then deletes the partial file.
        post(new ResetStateTask(this));
        return false;
    }

    /**
     * 媒体文件下载助手类.
     */
    public static final class MediaFileHelper {

        /**
         * 初始化音频储存目标
         */
        public File getMediaFile(Context cxt, String url) {

            // Uses the external storage root when it is mounted, else the app's external files
            // dir; getCachedPath and clearCache make the same choice, so all three work on one
            // directory.
            File parent;
            // 存在SDcard，并且可读写
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                parent = new File(Environment.getExternalStorageDirectory(), "/lzkj/media");
            } else {
                parent = new File(cxt.getExternalFilesDir(null), "/media");
            }

            // The name is derived from the URL exactly as in getCachedPath, so the downloaded file
            // is the one later found in the cache.
            File file = new File(parent, CommonUtil.md5(url));
            // The file is created empty up front, so a failed download leaves a file that
            // getCachedPath would count as cached; DownloadTask deletes it for that reason.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return file;
        }

        /**
         * 获取已缓存文件的路径，不存在时返回null
         */
        public String getCachedPath(Context cxt, String url) {
            File parent;
            // 判断SDcard是否存在并可读写
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                parent = new File(Environment.getExternalStorageDirectory(), "/lzkj/media");
            } else {
                parent = new File(cxt.getExternalFilesDir(null), "/media");
            }

            // Creates the directory that getMediaFile later writes into.
            if (!parent.exists()) {
                parent.mkdirs();
            }
            // 文件名MD5加密
            File file = new File(parent, CommonUtil.md5(url));
            // Any existing file counts as cached; its size is not checked.
            if (file.exists()) {
                return file.getPath();
            } else {
                return null;
            }
        }

        /**
         * 清除音频缓存
         */
        public void clearCache(Context cxt) {
            File dir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dir = new File(Environment.getExternalStorageDirectory(), "/lzkj/media");
            } else {
                dir = new File(cxt.getExternalFilesDir(null), "/media");
            }

            // Removes the whole directory, not just its files; getCachedPath recreates it on the
            // next lookup.
            deleteRecursive(dir);
        }

        private void deleteRecursive(File file) {
            // Returns without deleting anything for a null or missing path, a plain file, or a
            // directory that cannot be listed.
            if (file == null || !file.exists() || !file.isDirectory() || (file.listFiles() == null)) {
                return;
            }
            // Contents go first, because a directory must be empty before File.delete can remove
            // it.
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteRecursive(f);
                }
            }
            file.delete();
        }

        // 缓存过期
        public void cleanupExpired(Context cxt) {
            // 获取全局对象
            SharedPreferences sp = cxt.getSharedPreferences(
                    "question_media_dir", Context.MODE_PRIVATE);
            // 时间差
            long lastOpt = sp.getLong("opt_time", 0);

            // abs makes a clock set backwards count as elapsed time too; on first use opt_time
            // defaults to 0, so delta is the whole current time and the cache is cleared.
            long delta = Math.abs(lastOpt - System.currentTimeMillis());
            // 缓存超过20小时即过期
            if (delta > 3600 * 1000 * 20) { // 20 hours
                // 3600 * 1000 * 20 = 72,000,000 ms, which fits in an int; the new timestamp is
                // committed before clearing, so the next clear waits another 20 hours.
                sp.edit().putLong("opt_time", System.currentTimeMillis())
                        .commit();
                //清除音频缓存
                clearCache(cxt);
            }
        }
    }

    /**
     * Codes have meaning only together with the callback that carries them, because download codes
     * and playback error codes reuse the values 0 and 1.
     */
    public static interface PlayerListener {

        /**
         * Sent to onDownloadError; the ERROR_ codes below go to onPlayerError.
         */
        int DOWNLOAD_CANCELLED            = 0;

        int ERROR_FILE_NOT_FOUND          = 0;
        int ERROR_FOCUS_DENIED            = 1;
        int ERROR_ILLEGAL_STATE           = 2;
        int ERROR_IO                      = 3;
        int DOWNLOAD_NETWORK_ERROR        = 1;

        /**
         * 播放的状态改变
         */
        void onStateChanged(int newState);

        /**
         * Receives the ERROR_ constants from AudioPlayer, and the platform's extra code from
         * ErrorListener.
         */
        void onPlayerError(int error);

        /**
         * Called on the main thread with DOWNLOAD_CANCELLED or DOWNLOAD_NETWORK_ERROR.
         */
        void onDownloadError(int error);

        /**
         * Playback percent, sent once a second by ProgressUpdateTask and once at the end by
         * CompletionListener.
         */
        void onProgress(int progress);

        /**
         * Called on the download worker thread; returning false cancels the download unless
         * progress is already 100.
         */
        boolean onDownloadProgress(int progress);

    }
}
