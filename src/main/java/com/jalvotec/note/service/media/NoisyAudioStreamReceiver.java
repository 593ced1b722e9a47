/*
 * Forwards any broadcast it receives to MediaService as a pause action, which records whether
 * playback was running before pausing.
 */
package com.jalvotec.note.service.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
* 收到广播时，暂停音乐播放器
* */
public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MediaService.sendAction(context, MediaService.actionPlayerPause);
    }
}
