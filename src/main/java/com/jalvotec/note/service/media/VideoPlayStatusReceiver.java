/*
 * Broadcast bridge for video playback status, using the plain actions "pause", "playing" and
 * "stop". sendStatus broadcasts one, createIntentFilter matches all three, and onReceive calls the
 * matching listener method. Unlike MediaStatusReceiver, it forwards repeated actions each time.
 */
package com.jalvotec.note.service.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class VideoPlayStatusReceiver extends BroadcastReceiver {

    public static final String actionPause = "pause";
    public static final String actionPlaying = "playing";
    public static final String actionStop = "stop";


    public interface VideoStatusListener {

        void onPause();

        void onPlaying();

        void onStop();
    }

    /**
     * With a null listener every broadcast is ignored.
     */
    private VideoStatusListener listener;

    public VideoPlayStatusReceiver(VideoStatusListener listener) {
        super();
        this.listener = listener;
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filters = new IntentFilter();
        filters.addAction(actionPause);
        filters.addAction(actionPlaying);
        filters.addAction(actionStop);

        return filters;
    }

    public static void sendStatus(Context context, String action) {
        // Implicit broadcast with only the action set.
        context.sendBroadcast(new Intent(action));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Actions outside the three are ignored.
        if (actionStop.equals(action)) {
            listener.onStop();
        } else if (actionPlaying.equals(action)) {
            listener.onPlaying();
        } else if (actionPause.equals(action)) {
            listener.onPause();
        }

    }

}
