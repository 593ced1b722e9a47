/*
 * Handles notification clicks by reading the "extra" string: cancel stops playback and hides the
 * float window, play_pause toggles the player, and details opens the research page for the given
 * id and collapses the status bar.
 */
package com.jalvotec.note.service.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvotec.note.activity.research.ResearchDetailsActivity;
import com.jalvotec.note.util.ScreenUtils;

/*
* 监听通知上的点击事件
* */
public class StatusBarReceiver extends BroadcastReceiver {

    public static final String actionStatusBar = "music.STATUS_BAR_ACTIONS";
    public static final String extraKey = "extra";
    public static final String extraCancel = "cancel";
    public static final String extraDetails = "details";
    public static final String extraPlayPause = "play_pause";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Requires a non-empty action but does not check which one; routing depends only on the
        // extra.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String extra = intent.getStringExtra(extraKey);

        if (TextUtils.equals(extra, extraCancel)) {

            MediaPlayerManager.getInstance().stop();
            // Hiding goes through the service, which owns the float window and its shown flag.
            MediaService.sendAction(context, MediaService.actionHideWindow);

        } else if (TextUtils.equals(extra, extraPlayPause)) {

            MediaPlayerManager.getInstance().togglePlayPause();

        } else if (TextUtils.equals(extra, extraDetails)) {

            String id = intent.getStringExtra("id");
            Intent details = new Intent(context, ResearchDetailsActivity.class);
            // Needed to start an activity from a receiver context.
            details.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            details.putExtra("id", id);
            context.startActivity(details);

            ScreenUtils.collapseStatusBar(context);
        }
    }
}
