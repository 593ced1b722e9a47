/*
 * Drives the audio live room through a ticket purchase against local server stubs for room info,
 * order confirmation and ticket payment. Each test stores user id 5, opens room 3, waits for the
 * ticket dialog built from the room's ticketInfo and taps pay. If the server refuses with errcode
 * 501, a new dialog must show the balance-lack tip, and the payticket request must carry the room
 * id and pay type. If payment succeeds, the dialog must close, a toast must appear and the player
 * must be preparing the stream. The waitFor and texts helpers poll the main looper and gather
 * dialog texts for these checks.
 */
package com.jalvotec.dkwg.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Audio live room (dkwg://live?type=audio&roomid=): a room that needs a ticket shows the ticket dialog;
 * paying with too few coins is refused by the server and the app offers to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAudioActivityTest {

    /**
     * Room reply shared by both tests. needPay 1 with ticketInfo leads to the ticket dialog, whose
     * texts include priceDesc and expireDesc. The url must equal the stream registered with
     * ShadowMediaPlayer in the success test so the player can take it as a data source.
     */
    private static final String ROOM = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"roomid\":\"3\",\"type\":2,\"status\":1,\"needPay\":1,\"userid\":\"9\",\"cert_code\":\"c9\",\"html\":\"about:blank\","
            + "\"url\":\"http://127.0.0.1:8080/live.m3u8\",\"ticketdescribe\":\"每晚八点开播\","
            + "\"ticketInfo\":{\"payText\":\"金币支付\",\"payType\":\"coin\",\"price\":\"30\",\"priceDesc\":\"30金币\",\"expireDesc\":\"30天\"}}}";

    @Test
    public void ticketRoomAsksForTicketAndRefusedPaymentOffersRecharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveProperty(app, "userid", "5");
        // Clears the InitManager singleton through reflection so init runs again against this
        // test's application instead of reusing a previous test's instance; the init callback
        // ignores its result.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/live/liveroom/info.do", ROOM)
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/live/liveroom/payticket.do", "{\"errcode\":\"501\",\"status\":\"0\",\"errmessage\":\"余额不足\",\"data\":\"\"}");
            // The intent comes from the router for the dkwg link, so the room id and type reach
            // the activity the way the router puts them.
            Robolectric.buildActivity(LiveAudioActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://live?type=audio&roomid=3")).setup();
            waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("入场券:30金币"));
            Dialog ticket = ShadowDialog.getLatestDialog();
            assertTrue(texts(ticket).toString(), texts(ticket).contains("入场券有效期:30天"));
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            ticket.findViewById(R.id.btn_pay).performClick();
            // Requires a dialog other than the ticket one, so the ticket dialog's own texts can
            // never satisfy the wait.
            waitFor(() -> ShadowDialog.getLatestDialog() != ticket
                    && texts(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.balances_lack_tips)));
            // findFirst().get() throws if no payticket request was sent, failing the test at this
            // point.
            String pay = server.requests.stream().filter(r -> r.startsWith("/live/liveroom/payticket.do")).findFirst().get();
            assertTrue(pay, pay.contains("roomid=3") && pay.contains("payType=coin"));
        }
    }

    @Test
    public void paidTicketClosesTheDialogAndPlaysTheRoom() throws Exception {
        UserManager.getInstance().saveProperty(RuntimeEnvironment.getApplication(), "userid", "5");
        // Registers the ROOM stream address with ShadowMediaPlayer, with duration -1 and
        // preparation delay 0, so setting it as a data source is accepted.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/live.m3u8"), new ShadowMediaPlayer.MediaInfo(-1, 0));
        // This test uses Screens.init in place of the reflective InitManager reset used in the
        // first test.
        Screens.init();
        try (LocalServer server = new LocalServer()) {
            server.answer("/live/liveroom/info.do", ROOM)
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/live/liveroom/payticket.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            LiveAudioActivity room = (LiveAudioActivity) Screens.open("dkwg://live?type=audio&roomid=3");
            waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("入场券:30金币"));
            Dialog ticket = ShadowDialog.getLatestDialog();
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            ticket.findViewById(R.id.btn_pay).performClick();
            // The success toast is the signal that payment finished; the dialog and the player are
            // checked only after it.
            waitFor(() -> ShadowToast.showedToast("支付成功"));
            assertFalse(ticket.isShowing());
            assertEquals(View.VISIBLE, room.findViewById(R.id.player).getVisibility());
            assertEquals(LivePlayer2.STATE_PREPARING, ((LivePlayer2) room.findViewById(R.id.player)).getState());
        }
    }

    /**
     * Checks the condition first, so a condition that is already true returns without idling.
     * Otherwise it sleeps 50 ms, then idles the main looper so posted callbacks and results handed
     * to the main thread run. It throws AssertionError once roughly 10 s have passed.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the text of every TextView in the dialog's window, depth first. A null dialog or
     * window gives an empty list, so waitFor can call this before any dialog exists.
     */
    static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        if (dialog != null && dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * A view that is both a TextView and a ViewGroup adds its own text and then its children's.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
