package com.jalvotec.dkwg.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the media button presses while the app's audio or live player holds the audio focus
 * (AudioPlayer and LivePlayer2 register it), so they do not start another app's player.
 */
public class KeyActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // abortBroadcast only has effect on an ordered broadcast; other actions and plain
        // broadcasts pass through untouched.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }
}
