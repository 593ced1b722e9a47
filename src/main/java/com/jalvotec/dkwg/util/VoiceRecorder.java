/*
 * Records microphone audio into files under the "lzkj" folder of external storage.
 * startVoiceRecording writes AMR audio to a file with a timestamped name and starts a 200 ms
 * timer. On each tick, VoiceLevelTimerTask posts a level from 0 to 5 to handler. startRecording
 * writes a named file and starts no timer. stopRecording ends either kind, releases the recorder
 * and returns the file's size in kilobytes. The recording flag and filePath link the calls: stop
 * and delete act on the path set by the last start.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder
{
  static final String MP3_SUFFIX = ".mp3";
  private static final String RECORD_PREFIX = "record_";
  static final String VOICE_PREFIX = "voice_";
  private MediaRecorder recorder;
  private final int minLevel = 0;
  private final int maxLevel = 5;
  /**
   * Package-private so VoiceLevelTimerTask can post level messages through it.
   */
  final Handler handler;
  private boolean recording = false;
  private long startTime;
  private File currentFile;
  private String fileName;
  private String filePath;
  private Timer timer;
  private TimerTask timerTask;
  /**
   * Advanced and wrapped by VoiceLevelTimerTask on the timer thread; nothing in this class resets
   * it.
   */
  int level = 0;
  

  public VoiceRecorder(Handler handler)
  {
  
    this.handler = handler;
    // 目录路径

    CacheUtils2.createDir("lzkj");

  }

  ///
  ///启动定时器
  ///
  public void startTimer()
  {
    this.timer = new Timer();
    createTimerTask();
    // Zero delay and a 200 ms period mean the first level goes out at once, then about five more
    // each second.
    this.timer.schedule(this.timerTask, 0L, 200L);
  }


  private void playRecording() {
    MediaPlayer player = new MediaPlayer();
    try {
      player.setDataSource(this.filePath);
      player.prepare();
      player.start();
    } catch (IOException e) {
      Log.e("VoiceRecorder", "prepare() failed");
    }
  }

  public int getDuration2(Context context)
  {
    MediaPlayer mp= MediaPlayer.create(context, Uri.parse(this.filePath));
    int duration = mp.getDuration();
    mp.release();
    // MediaPlayer reports milliseconds, and integer division drops the remainder, so 3,900 ms
    // gives 3.
    return (duration / 1000);
  }



  ///
  ///删除定时器
  ///
  public void stopTimer()
  {
    if (this.timer != null)
    {
      // Cancelling stops future runs, and clearing the field makes a second call do nothing.
      this.timer.cancel();
      this.timer = null;
    }
  }
  
  public void createTimerTask()
  {
    this.timerTask = new VoiceLevelTimerTask(this);
  }



  public String getFileName()
  {
    return this.fileName;
  }
  ///
  ///停止录音
  ///

  public int stopRecording()
  {
    // Does nothing and returns 0 unless a recording is under way.
    if (this.recording){

      this.recording = false;
      stopTimer();
      if (this.recorder != null) {
        try {
          // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
          // example when stopped right after start. Catching it lets reset and release still run.
          this.recorder.stop();
        } catch (RuntimeException e) {
          Log.e("VoiceRecorder", "stop() failed");
        }
        this.recorder.reset();
        this.recorder.release();
        this.recorder = null;
      }
      // Size in whole kilobytes, truncated: a 5,000-byte file gives 4, and a missing file has
      // length 0.
      String resstr = String.valueOf((new File(this.filePath)).length() / 1024L);
      return Integer.parseInt(resstr);


    }
    return 0;
  }


  public void deleteRecording()
  {
    // Stopping first ends and releases the recorder before its file is deleted; the result of
    // delete is ignored.
    stopRecording();
    File file = new File(this.filePath);
    file.delete();
  }

  public boolean isRecording()
  {
    return this.recording;
  }

  ///
  ///开始录音
  ///
  public void startVoiceRecording(Object tag, String name, Context context) {
    this.recording = true;
    startTimer();
    try {
      this.recorder = new MediaRecorder();
      // Microphone source, AMR narrowband container and AMR narrowband encoder.
      this.recorder.setAudioSource(1);
      this.recorder.setOutputFormat(3);
      this.recorder.setAudioEncoder(1);
      this.filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
      // The quoted '.amr' is literal text in the date pattern, so the name ends in .amr after the
      // timestamp digits.
      this.filePath = this.filePath + "/lzkj/voice_" + new SimpleDateFormat("yyyyMMddhhmmss'.amr'").format(new Date());
      this.recorder.setOutputFile(this.filePath);
      Log.e("mVoiceFileName", this.filePath);
      this.recorder.prepare();
    } catch (IOException e) {
      Log.e("VoiceRecorder", "prepare() failed");
      // Undoes the flag and timer set above and frees the recorder, so a failed prepare leaves
      // nothing running.
      this.recording = false;
      stopTimer();
      this.recorder.release();
      this.recorder = null;
      return;
    }
    // start() runs only after prepare succeeds.
    this.recorder.start();
  }



  ///
  ///开始录音
  ///
  public void startRecording(String name) {
    this.recording = true;
    try {
      this.recorder = new MediaRecorder();
      this.recorder.setAudioSource(1);
      // Format 1 is the 3GP container, here with AMR narrowband audio. No timer starts in this
      // method, so no level messages are sent.
      this.recorder.setOutputFormat(1);
      this.recorder.setAudioEncoder(1);
      this.filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
      this.filePath = this.filePath + "/lzkj/record_" + name + ".mp3";
      this.recorder.setOutputFile(this.filePath);

      Log.e("mVoiceFileName", this.filePath);
      this.recorder.prepare();
    } catch (IOException e) {
      Log.e("VoiceRecorder", "prepare() failed");
      this.recording = false;
      this.recorder.release();
      this.recorder = null;
      return;
    }
    this.recorder.start();
  }

  public String getFilePath()
  {
    // Null until a start method has run; after that, the path set by the most recent start.
    return this.filePath;
  }
}
