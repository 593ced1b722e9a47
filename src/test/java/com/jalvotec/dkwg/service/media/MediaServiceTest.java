/*
 * Plays a canned report through MediaService, which each test builds by hand from the intent
 * MediaService.start asked the system to start. Broadcasts steer the service from outside.
 * ACTIVITY_CHANGED, sent by changed, tells it which screen is in front, while STOP_EVENT and
 * PLAY_PAUSE_EVENT act as the notification's buttons. State is read from the service's player, its
 * foreground notification and its floatView, and through the ReportPlayer binder, whose listener
 * records status changes.
 */
package com.jalvotec.dkwg.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.activity.research.ResearchDetailsActivity;

import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Background report audio: MediaService.start plays the report, keeps a notification with its title,
 * shows the floating player over the app's screens but not over the report page; the notification's
 * play/pause button toggles playback and tells the report page, its stop button ends it all.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    /**
     * Registered with ShadowMediaPlayer in each test, so preparing this source succeeds.
     */
    private static final String URL = "http://127.0.0.1:8080/report88.mp3";

    @Test
    public void reportAudioPlaysWithNotificationAndFloatingPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        // MediaInfo(125000, 0) describes a 125 s track with no preparation delay, so playback can
        // begin as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaService.start(app, "88", URL, null, "券商行业深度");
        // start only asks for the service; the test takes that intent and builds the service from
        // it, running create and one start command with flags 0 and startId 1.
        Intent started = shadowOf(app).getNextStartedService();
        MediaService service = Robolectric.buildService(MediaService.class, started).create().startCommand(0, 1).get();
        // Lets the player's posted preparation and start run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MediaPlayerController.STATE_PLAYING, service.player.getState());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("券商行业深度", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Type 0 with MainActivity adds the floating player to the window and shows it.
        changed(app, 0, MainActivity.class.getName());
        assertNotNull(service.floatView.getParent());
        assertEquals(View.VISIBLE, service.floatView.getVisibility());
        // Type 2 with the report page hides the floating player (GONE).
        changed(app, 2, ResearchDetailsActivity.class.getName());
        assertEquals(View.GONE, service.floatView.getVisibility());

        // The stop button's broadcast returns playback to idle, and the service stops itself. The
        // view is detached and the foreground notification removed.
        app.sendBroadcast(new Intent("com.jalvotec.dkwg.STOP_EVENT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayerController.STATE_IDLE, service.player.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.floatView.getParent());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void notificationPlayPauseTogglesAndTellsTheReportPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaService.start(app, "88", URL, null, "券商行业深度");
        MediaService service = Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Wraps the binder returned by onBind as a ReportPlayer.
        ReportPlayer player = ReportPlayer.Stub.asInterface(service.onBind(null));
        List<String> heard = new ArrayList<String>();
        player.registerListener(new ReportPlayerListener.Stub() {
            @Override
            public void onProgress(String trackId, int progress, long duration) {
            }

            @Override
            public void onPlayerStatus(String trackId, int status) {
                // Only status changes are recorded, as trackId:status.
                heard.add(trackId + ":" + status);
            }
        });

        // Each PLAY_PAUSE_EVENT flips between paused and playing; the listener hears both changes
        // in order, with track id 88.
        app.sendBroadcast(new Intent("com.jalvotec.dkwg.PLAY_PAUSE_EVENT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayerController.STATE_PAUSED, player.getPlayState());
        app.sendBroadcast(new Intent("com.jalvotec.dkwg.PLAY_PAUSE_EVENT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayerController.STATE_PLAYING, player.getPlayState());
        assertEquals("88", player.getTrackId());
        assertEquals(Arrays.asList("88:" + MediaPlayerController.STATE_PAUSED, "88:" + MediaPlayerController.STATE_PLAYING), heard);
    }

    @Test
    public void tapOnFloatingPlayersCoverOpensThePlayingReport() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaService.start(app, "88", URL, null, "券商行业深度");
        MediaService service = Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        changed(app, 0, MainActivity.class.getName());

        // On-screen location of the cover image, where the tap lands.
        int[] at = new int[2];
        service.floatView.findViewById(R.id.image).getLocationOnScreen(at);
        // DOWN at 0 ms and UP at 50 ms on the same point make a short tap with no movement.
        service.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        service.floatView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0], at[1], 0));

        // The tap starts the report page with the playing track's id.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ResearchDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("88", opened.getStringExtra("id"));
    }

    /** A tap on the notification starts the main screen with its content intent; the main screen opens the report. */
    @Test
    public void notificationTapOpensThePlayingReport() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaService.start(app, "88", URL, null, "券商行业深度");
        MediaService service = Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // The intent saved inside the notification's content PendingIntent, which is what a tap
        // would start.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();

        // MainActivity, started with that intent, goes on to open the report page for track 88.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ResearchDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("88", opened.getStringExtra("id"));
    }

    private static void changed(Application app, int type, String className) {
        // Broadcasts which screen changed and how; idling delivers it to the service before the
        // method returns.
        app.sendBroadcast(new Intent("com.jalvotec.dkwg.ACTIVITY_CHANGED")
                .putExtra("activity_changed_type", type).putExtra("activity_changed_classname", className));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
