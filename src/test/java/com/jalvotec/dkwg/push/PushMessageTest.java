/*
 * Drives the message centre from both ends. In one test a tapped subscription notification is
 * routed by SystemPushActivity; in the other the screen is started directly on the system tab.
 * Each is backed by a LocalServer that returns one stored message. Screens are built through
 * start, which records their controllers so closeScreens can tear them down after each test.
 * Success is judged on the text that is actually visible, gathered by texts and collect, and on
 * the requests the server recorded; waitFor advances the main looper's clock until the list shows
 * the expected text.
 */
package com.jalvotec.dkwg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.MessageActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.notes.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A tapped push notification as the push SDK hands it to the app: the subscription message opens the
 * message centre on its subscription tab, which lists the messages the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every controller started in a test; closeScreens walks it in start order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as Android does; it is closed after the test, which stops its refresh timers. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        // setup runs the screen through create, start and resume to a visible state.
        return controller.setup().get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) controller.pause().stop().destroy();
    }

    @Before
    public void initApp() throws Exception {
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Drops the InitManager a previous test left, so init runs afresh for this application.
        instance.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void subscriptionNoticeOpensSubscriptionMessages() throws Exception {
        UserManager users = UserManager.getInstance();
        try (LocalServer s = new LocalServer()) {
            // Saving a user id makes isLogin true, which the read receipt checked below needs.
            users.saveProperty(app, UserManager.UserKeys.KEY_USER_ID, "42");
            // The stored title has spaces around it; a check below expects the trailing one gone.
            s.answer("/api/user/queryMsgCenter.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"title\":\" New note from Old Wang \",\"content\":\"Banks look cheap\",\"createTime\":1700000000000,\"action\":\"dkwg://note?id=31\"}]}");
            Intent tap = new Intent(app, SystemPushActivity.class)
                    .putExtra("title", "Old Wang posted")
                    .putExtra("summary", "Banks look cheap")
                    .putExtra("extraMap", "{\"push_type\":\"1\",\"action\":\"dkwg://subscribe\",\"category\":\"SUBSCRIBE\"}");
            Activity push = start(SystemPushActivity.class, tap);
            assertTrue("the notification screen only routes", push.isFinishing());

            Intent opened = null;
            // Drains every activity the routing screen started and keeps the last MessageActivity
            // intent, so other starts in between do not matter.
            for (Intent i; (i = shadowOf(push).getNextStartedActivity()) != null; ) {
                if (MessageActivity.class.getName().equals(i.getComponent().getClassName())) opened = i;
            }
            assertNotNull("message centre not opened", opened);
            // Index 1 is the subscription tab, as message_tab_1 being selected confirms below.
            assertEquals(1, opened.getIntExtra("message_index", -1));

            Activity messages = start(MessageActivity.class, opened);
            waitFor(() -> texts(messages).contains("New note from Old Wang"));

            assertTrue(messages.findViewById(R.id.message_tab_1).isSelected());
            String shown = texts(messages);
            // collect ends each text with a newline, so this match proves the title is shown
            // without its trailing space.
            assertTrue(shown, shown.contains("New note from Old Wang\n"));
            // The recorded line carries queryMsgCenter's parameters after '?', and type names the
            // tab's category.
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/user/queryMsgCenter.do?") && r.contains("type=SUBSCRIBE")));
            // The signed-in user's tap is reported as a read receipt for the message's category.
            assertTrue(s.requests.toString(), s.requests.stream().anyMatch(r -> r.startsWith("/api/user/isRead.do?") && r.contains("category=SUBSCRIBE") && r.contains("type=2")));
        } finally {
            users.clearCache();
        }
    }

    /** A system notice the server keeps without a title is listed by its content. */
    @Test
    public void systemNoticeWithoutTitleIsListed() throws Exception {
        UserManager users = UserManager.getInstance();
        try (LocalServer s = new LocalServer()) {
            users.saveProperty(app, UserManager.UserKeys.KEY_USER_ID, "42");
            s.answer("/api/user/queryMsgCenter.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
                    + "{\"content\":\"Your coupon expires tomorrow\",\"createTime\":1700000000000,\"action\":\"\"}]}");
            // Index 3 selects the system tab, which queries type=SYSTEM.
            Activity messages = start(MessageActivity.class, new Intent(app, MessageActivity.class).putExtra("message_index", 3));
            waitFor(() -> texts(messages).contains("Your coupon expires tomorrow"));

            assertTrue(messages.findViewById(R.id.message_tab_3).isSelected());
            assertTrue(texts(messages), texts(messages).contains("Your coupon expires tomorrow\n"));
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/user/queryMsgCenter.do?") && r.contains("type=SYSTEM")));
        } finally {
            // Clears the saved user so the next test starts signed out.
            users.clearCache();
        }
    }

    private static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view prunes its whole subtree, so only what the user could see is collected.
        if (!view.isShown()) return;
        // Depth-first, each visible TextView adds its text and a newline.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Lists are filled on the next frame: let the looper's clock run on.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The sleep gives the server thread time to answer; after 10 s the loop gives up
            // without failing, and the caller's assertions report the result.
            Thread.sleep(20);
        }
    }
}
