/*
 * Broadcast bridge for audio player status: sendStatus broadcasts one of four actions,
 * createIntentFilter matches all four, and onReceive forwards each to one StatusListener method. A
 * receiver drops an action equal to the one it handled last, so only changes reach the listener.
 */
package com.jalvotec.note.service.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/*
* 接受播放器播放状态
* 在接收到播放状态信息后，执行相应的界面反馈
* */
public class MediaStatusReceiver extends BroadcastReceiver {

    public interface StatusListener {
        void receivePlaying();

        void receivePause();

        void receiveStop();

        void receiveComplete();
    }

    private StatusListener listener;

    public static final String actionStop = "media.stop";//停止播放;
    public static final String actionPlaying = "media.playing";//播放中;
    public static final String actionPause = "media.pause";//暂停播放;
    public static final String actionComplete = "media.complete";//播放完成;

    public MediaStatusReceiver(StatusListener listener) {
        super();
        this.listener = listener;
    }

    public static void sendStatus(Context context, String action) {
        // Implicit broadcast carrying only the action, with no extras.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    public static IntentFilter createIntentFilter() {
        IntentFilter filters = new IntentFilter();
        filters.addAction(actionStop);
        filters.addAction(actionPause);
        filters.addAction(actionComplete);
        filters.addAction(actionPlaying);
        return filters;
    }

    /**
     * Last forwarded action; two pause broadcasts in a row call receivePause once.
     */
    public String lastAction = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Compared before dispatch, so the first action of any kind always goes through.
        if (action.equals(lastAction)) {
            return;
        }
        if (actionPlaying.equals(action)) {
            listener.receivePlaying();
        } else if (actionPause.equals(action)) {
            listener.receivePause();
        } else if (actionStop.equals(action)) {
            listener.receiveStop();
        } else if (actionComplete.equals(action)) {
            listener.receiveComplete();
        }
        // Unknown actions are also recorded here, so a known action after one is not treated as a
        // repeat.
        lastAction = action;
    }
}
