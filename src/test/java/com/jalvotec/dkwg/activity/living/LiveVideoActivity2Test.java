/*
 * Exercises LiveVideoActivity2 in three ways against a local server. With no room id, it asks the
 * tab endpoint which room is on; for the audio room named there, it starts LiveAudioActivity with
 * that id and finishes. With a free video room id, it loads the room info, hides the cover and
 * shows a dialog; once OK is tapped, the player starts preparing the stream. With a room that
 * needs a ticket, the cover stays until payment succeeds, and playing then follows the same OK
 * step. The first two tests reset InitManager by reflection and build the activity directly; the
 * ticket test signs in and opens the room through Screens.
 */
package com.jalvotec.dkwg.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.view.LivePlayer2;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.dkwg.activity.ScreenTestSupport;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Video live room: the live tab (no room id) asks which room is on and forwards to an audio room; a video
 * room on air (dkwg://live?type=video&roomid=) plays its stream once the user accepts mobile data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveVideoActivity2Test {

    @Test
    public void liveTabForwardsToTheCurrentAudioRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // The tab reply names room 3 with type 2, the same type the audio room reply carries,
            // and here that room must open in LiveAudioActivity.
            server.answer("/live/liveroom/tab.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"roomid\":\"3\",\"type\":2,\"status\":1,\"needPay\":0,\"html\":\"about:blank\"}}");
            // A bare intent with no room id is the live tab case.
            LiveVideoActivity2 tab = Robolectric.buildActivity(LiveVideoActivity2.class, new Intent(app, LiveVideoActivity2.class)).setup().get();
            // Forwarding finishes the tab, so once isFinishing holds, the started room intent can
            // be read.
            waitFor(tab::isFinishing);
            Intent room = shadowOf(tab).getNextStartedActivity();
            assertEquals(LiveAudioActivity.class.getName(), room.getComponent().getClassName());
            // The room id from the tab reply must arrive under the ROOM_ID extra.
            assertEquals("3", room.getStringExtra(LiveAudioActivity.ROOM_ID));
        }
    }

    @Test
    public void videoRoomOnAirPlaysItsStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        String stream = "http://127.0.0.1:8080/live/room7.m3u8";
        // Registers the stream with duration -1 and no preparation delay so the shadow player
        // accepts it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(-1, 0));
        try (LocalServer server = new LocalServer()) {
            // type 0 and needPay 0 make this a free video room, so no ticket dialog is expected.
            server.answer("/live/liveroom/info.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"roomid\":\"7\",\"type\":0,\"status\":1,\"needPay\":0,\"url\":\"" + stream + "\",\"html\":\"about:blank\"}}");
            Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://live?type=video&roomid=7");
            // Confirms the router maps type=video links to this activity before the activity is
            // built from that intent.
            assertEquals(LiveVideoActivity2.class.getName(), intent.getComponent().getClassName());
            LiveVideoActivity2 room = Robolectric.buildActivity(LiveVideoActivity2.class, intent).setup().get();
            // The first dialog shown is the one whose OK button is tapped below.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/live/liveroom/info.do?") && r.contains("roomid=7")));
            // For a free room the cover is already gone while the dialog is up; in the ticket case
            // it stays visible.
            assertEquals(View.GONE, room.findViewById(R.id.live_cover).getVisibility());
            // The OK label comes from android.R.string.ok, so the search matches the platform
            // resource in the test locale. If no view matches, button returns null and the click
            // throws NullPointerException.
            button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
            // Idling runs the work posted by the click before the player state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LivePlayer2.STATE_PREPARING, ((LivePlayer2) room.findViewById(R.id.player)).getState());
            // The player (16:9) over the room's page; on air it carries the live mark.
            String drawn = ScreenTestSupport.draw(room, "live-video");
            assertTrue(drawn, drawn.contains(app.getString(R.string.live_watermark)));
            // At 360dp and xxhdpi (3x), the screen is 1080 px wide, so a 16:9 player is 1080 * 9 /
            // 16 = 9720 / 16 = 607 px high, with integer division dropping the .5.
            assertEquals(1080 * 9 / 16, room.findViewById(R.id.player_layout).getHeight());
        }
    }

    @Test
    public void videoRoomWithTicketPlaysOncePaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in through Screens, the path this ticket test uses instead of the reflective
        // reset.
        Screens.signIn("{\"userid\":\"5\",\"userName\":\"张三\"}");
        Screens.init();
        String stream = "http://127.0.0.1:8080/live/room8.m3u8";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(-1, 0));
        try (LocalServer server = new LocalServer()) {
            // needPay 1 with ticketInfo brings up the ticket dialog; order confirmation and
            // payticket both answer success.
            server.answer("/live/liveroom/info.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"roomid\":\"8\",\"type\":0,\"status\":1,\"needPay\":1,\"userid\":\"9\",\"url\":\"" + stream + "\",\"html\":\"about:blank\","
                    + "\"ticketInfo\":{\"payText\":\"金币支付\",\"payType\":\"coin\",\"priceDesc\":\"30金币\",\"expireDesc\":\"30天\"}}}")
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/live/liveroom/payticket.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            LiveVideoActivity2 room = (LiveVideoActivity2) Screens.open("dkwg://live?type=video&roomid=8");
            // Waits for a dialog that contains the pay button, so the test never acts on another
            // dialog.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay) != null);
            Dialog ticket = ShadowDialog.getLatestDialog();
            // While the ticket is unpaid, the cover stays over the player.
            assertEquals(View.VISIBLE, room.findViewById(R.id.live_cover).getVisibility());
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            ticket.findViewById(R.id.btn_pay).performClick();
            // Waits both for the payment request and for the ticket dialog to close; only then is
            // the latest dialog the one whose OK is tapped.
            waitFor(() -> Screens.sent(server, "/live/liveroom/payticket.do") != null && !ticket.isShowing());
            assertTrue(Screens.sent(server, "/live/liveroom/payticket.do").contains("roomid=8"));
            button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LivePlayer2.STATE_PREPARING, ((LivePlayer2) room.findViewById(R.id.player)).getState());
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. contentEquals
     * compares against the CharSequence directly, and the result is null when nothing matches.
     */
    private static View button(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks the condition first, then sleeps 50 ms and idles the main looper on each round. It
     * throws AssertionError after about 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
