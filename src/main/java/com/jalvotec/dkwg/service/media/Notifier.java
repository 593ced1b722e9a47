/*
 * Owns the media-style foreground notification for the service. The constructor registers a
 * receiver for the notification's buttons, loads a default large icon and, on Android O and later,
 * creates a silent channel. show sets the title, posts the notification in its playing look and
 * starts a CoverLoader thread to swap in cover art. startForeground and updateNotification rebuild
 * it in the playing or paused look. stopNotification takes it down, and release also deletes the
 * channel and unregisters the receiver.
 */
package com.jalvotec.dkwg.service.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.activity.MainActivity;

public class Notifier {
    private static final String CHANNEL_ID = "report";
    private static final String CHANNEL_NAME = "研报";
    /**
     * One fixed id, so every rebuild replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 4658;
    MediaService service;
    private NotificationManager notificationManager;

    private String title;

    private NotificationEventReceiver eventReceiver;
    /**
     * Written from the CoverLoader thread and read when building, so any rebuild after the
     * download shows the cover.
     */
    Bitmap largeIcon;

    private boolean released;

    /**
     * True until the first startForeground and again after stopNotification; CoverLoader and
     * NotificationRefresher check it so they don't re-post a notification that was taken down.
     */
    boolean stopped = true;

    Notifier(MediaService service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        this.eventReceiver = new NotificationEventReceiver();
        this.eventReceiver.register(this.service);

        this.largeIcon = BitmapFactory.decodeResource(this.service.getResources(), R.drawable.note_launcher);
        createChannel();
    }

    public void show(String url, String title) {
        // A null title falls back to the app name.
        this.title = title == null ? service.getString(R.string.app_name) : title;
        refreshForeground();
        // Without a URL, the current large icon stays.
        if (url != null) {
            CoverLoader coverLoader = new CoverLoader(this, url);
            new Thread(coverLoader).start();
        }
    }

    public void refreshForeground() {
        startForeground(false);
    }

    /**
     * isPaused picks the play icon for the first action; false shows the pause icon.
     */
    public void startForeground(boolean isPaused) {
        Notification notification = buildNotification(service, largeIcon, title, isPaused);
        // Calling startForeground again with the same id updates the notification in place.
        service.startForeground(NOTIFICATION_ID, notification);
        stopped = false;
    }

    public void updateNotification() {
        // Always built in the paused look and posted through the manager, without promoting the
        // service.
        Notification notification = buildNotification(service, largeIcon, title, true);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void stopNotification() {
        // Passing true removes the notification when leaving foreground; cancel then also clears
        // it by id.
        service.stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
        stopped = true;
    }

    public void release() {
        stopNotification();
        // Channels exist only from API 26, the same check createChannel uses.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
            notificationManager.deleteNotificationChannel(CHANNEL_ID);
        eventReceiver.unregister(service);
        released = true;
    }

    private Notification buildNotification(Context context, Bitmap largeIcon, String
            title, boolean isPause) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens MainActivity with a note_action extra holding a report
        // URI built from the current media id.
        intent.putExtra("note_action", "dkwg://report?id=" + service.mediaId);
        // Request code 0 with FLAG_UPDATE_CURRENT means each build overwrites the extras of the
        // same pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent playPausePendingIntent = createActionIntent(context, NotificationEventReceiver.PLAY_PAUSE_ACTION);
        PendingIntent stopPendingIntent = createActionIntent(context, NotificationEventReceiver.STOP_ACTION);

        // Action index 0 is play/pause and index 1 is stop, so setShowActionsInCompactView(0, 1)
        // shows both when collapsed.
        return new android.support.v4.app.NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setLargeIcon(largeIcon)
                .addAction(!isPause ? R.drawable.ic_status_bar_pause_dark :
                                R.drawable.ic_status_bar_play_dark,
                        "", playPausePendingIntent)
                .addAction(R.drawable.ic_status_bar_cancel, "", stopPendingIntent)
                .setContentTitle("研报播放")
                .setContentText(title)
                .setOngoing(true)
                .setShowWhen(false)
                .setAutoCancel(false)
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1)
                        .setShowCancelButton(true))
                .setSmallIcon(R.drawable.app_push_icon)
                .build();
    }

    private void createChannel() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // No sound, lights or vibration, so each rebuild on this high-importance channel stays
            // quiet.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private PendingIntent createActionIntent(Context context, String action) {
        // Broadcast carrying only the action string; the receiver registered in the constructor
        // matches it by action.
        return PendingIntent.getBroadcast(context, 0, new Intent(action), 0);
    }

    /**
     * Turns button broadcasts into binder calls. It is an inner class, so it reaches the outer
     * service and its binder directly.
     */
    private class NotificationEventReceiver extends BroadcastReceiver {
        final static String PLAY_ACTION = "com.jalvotec.dkwg.PLAY_EVENT";
        final static String PAUSE_ACTION = "com.jalvotec.dkwg.PAUSE_EVENT";
        final static String STOP_ACTION = "com.jalvotec.dkwg.STOP_EVENT";
        final static String PLAY_PAUSE_ACTION = "com.jalvotec.dkwg.PLAY_PAUSE_EVENT";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case PAUSE_ACTION:
                    try {
                        service.binder.pause();
                    } catch (RemoteException e) {
                    }
                    break;
                case PLAY_ACTION:
                    try {
                        service.binder.play();
                    } catch (RemoteException e) {
                    }
                    break;
                case STOP_ACTION:
                    try {
                        service.binder.stop();
                    } catch (RemoteException e) {
                    }
                    break;
                case PLAY_PAUSE_ACTION:
                    try {
                        // Toggle: when playing it pauses; in any other state it asks to play,
                        // which the controller ignores unless preparing or paused.
                        if (service.binder.getState() == MediaPlayerController.STATE_PLAYING)
                            service.binder.pause();
                        else service.binder.play();
                    } catch (RemoteException e) {
                    }
                    break;
            }
        }

        void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(STOP_ACTION);
            filter.addAction(STOP_ACTION);
            filter.addAction(STOP_ACTION);
            filter.addAction(PLAY_PAUSE_ACTION);

            // Registered on the service context; release unregisters it from that same context.
            context.registerReceiver(this, filter);
        }

        void unregister(Context context) {
            context.unregisterReceiver(this);
        }
    }

}
