/*
 * Checks that a text live link routes to LiveWordActivity2, which requests an entry token and
 * loads the url named in the reply into its WebView. The test resets InitManager, stores a user id
 * and stubs the getToken reply. It then finds the first WebView in the window and polls until the
 * shadow records a load of the stubbed page.
 */
package com.jalvotec.dkwg.activity.living;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Text live room (dkwg://live?type=word): asks the server for an entry token and opens the room page it names. */
@RunWith(RobolectricTestRunner.class)
public class LiveWordActivity2Test {

    @Test
    public void roomPageOpensWithTheServersAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        // The user id is stored after init and before the activity is built, so it is present when
        // the room starts.
        UserManager.getInstance().saveProperty(app, "userid", "5");
        try (LocalServer server = new LocalServer()) {
            // A reply with result 1 and a url is the shape this test expects to lead to a page
            // load.
            server.answer("/api/zbToken/getToken", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"result\":1,\"url\":\"http://127.0.0.1:8080/word/room5.html\"}}");
            Intent intent = RouterFacade.getInstance().resolveIntent(app, "dkwg://live?type=word&roomid=5");
            assertEquals(LiveWordActivity2.class.getName(), intent.getComponent().getClassName());
            LiveWordActivity2 room = Robolectric.buildActivity(LiveWordActivity2.class, intent).setup().get();
            // The WebView is looked up once, right after setup, and waitFor only rechecks its last
            // loaded url, so the page must load into this same WebView.
            WebView page = webIn(room.getWindow().getDecorView());
            // String.valueOf turns a null url into the text "null", so the check stays false
            // instead of throwing before any load.
            waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/word/room5.html"));
        }
    }

    /**
     * Depth-first search where the first WebView found wins. It returns null if the window holds
     * none, and the wait above then throws NullPointerException.
     */
    private static WebView webIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webIn(((ViewGroup) view).getChildAt(i));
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
