/*
 * Each run posts the recorder's current level to its handler as Message.what, then increments it.
 * The wrap check runs before sending, so 6 is never sent. The level lives in VoiceRecorder, so a
 * restarted timer continues from where the last one stopped.
 */
package com.jalvotec.dkwg.util;

import android.os.Message;

import java.util.TimerTask;

/**
 * 循环发送等级 0 到 5 的定时器任务
 */
class VoiceLevelTimerTask
  extends TimerTask
{
  final VoiceRecorder voiceRecorder;

  VoiceLevelTimerTask(VoiceRecorder recorder) {

    voiceRecorder = recorder;
  }
  
  @Override
  public void run()
  {
    Message message = new Message();
    if (voiceRecorder.level > 5) {
      voiceRecorder.level = 0;
    }
    message.what = voiceRecorder.level;
    voiceRecorder.handler.sendMessage(message);
    voiceRecorder.level = (1 + voiceRecorder.level);
  }
}
