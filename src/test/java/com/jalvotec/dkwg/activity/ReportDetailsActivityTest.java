/*
 * Each playback test first starts MediaService playing report 88 and registers its binder, so the
 * report screen binds that same service instance. The screen is driven only by create() and
 * main-looper idles, and destroy() is called at the end to check what it releases.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalvotec.dkwg.entity.ResearchDetailsModel;
import com.jalvotec.dkwg.service.media.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/**
 * A report's details (ReportDetailsActivity): opened without a report id it closes at once; with one it binds the
 * background player, whose play button starts this report's audio and whose listener goes when the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailsActivityTest {

    /**
     * Registered with the shadow media player as 125000 ms long with no preparation delay, so the
     * service can prepare and play it without a real file.
     */
    private static final String PLAYING_URL = "http://127.0.0.1:8080/report88.mp3";

    @Test
    public void openedWithoutAnIdClosesWithoutCrashing() {
        Application app = RuntimeEnvironment.getApplication();
        // As on a device, unbinding a connection that was never bound throws.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<ReportDetailsActivity> controller =
                Robolectric.buildActivity(ReportDetailsActivity.class, new Intent(app, ReportDetailsActivity.class)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void aClosedScreenNoLongerHearsThePlayersProgress() {
        MediaService player = playerPlaysReport88();
        ActivityController<ReportDetailsActivity> controller = Robolectric.buildActivity(ReportDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailsActivity.class).putExtra(ReportDetailsActivity.ID, "88")).create();
        // Lets the bind to the registered player complete and its state reach the screen.
        shadowOf(Looper.getMainLooper()).idle();
        ReportDetailsActivity activity = controller.get();
        controller.destroy();
        // The progress shown at closing; a later player update of 40 must leave it unchanged,
        // which holds only if the screen's listener was removed.
        int shown = activity.mSeekBar.getProgress();

        player.onProgress(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, activity.mSeekBar.getProgress());
    }

    @Test
    public void playWhileAnotherReportPlaysStartsThisReport() {
        playerPlaysReport88();
        ActivityController<ReportDetailsActivity> controller = Robolectric.buildActivity(ReportDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportDetailsActivity.class).putExtra(ReportDetailsActivity.ID, "99")).create();
        shadowOf(Looper.getMainLooper()).idle();
        ReportDetailsActivity activity = controller.get();
        // the report's details as the detail request gives them
        activity.mDetails = new ResearchDetailsModel();
        activity.mDetails.id = "99";
        activity.mDetails.title = "银行业季报";
        activity.mDetails.audioUrl = "http://127.0.0.1:8080/report99.mp3";

        // With report 88 playing, the click must start the service for report 99; the last started
        // intent must carry 99's id and audio URL.
        activity.playerStatus.performClick();
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        Intent play = started.get(started.size() - 1);
        assertEquals("99", play.getStringExtra(MediaService.EXTRA_ID));
        assertEquals("http://127.0.0.1:8080/report99.mp3", play.getStringExtra(MediaService.EXTRA_URL));
        controller.destroy();
    }

    /** The background player is playing report 88's audio and is what the report screen binds. */
    private static MediaService playerPlaysReport88() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PLAYING_URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
        MediaService.start(app, "88", PLAYING_URL, null, "券商行业深度");
        // Builds the service from the intent that MediaService.start queued and runs its start
        // command, so it begins preparing report 88.
        MediaService player = Robolectric.buildService(MediaService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // From here on, any bindService to MediaService receives this player's binder, which is
        // how the screen reaches the playing instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaService.class), player.onBind(null));
        return player;
    }
}
