/*
 * Robolectric tests of the magazine screen against a LocalServer that answers the issue-detail
 * endpoint with canned JSON. Two tests store a user id so the screen counts as logged in. Those
 * tests then wait, through waitFor, until the answer has reached the views or a dialog. One test
 * reads an issue with authority 1, one an issue with authority 0 whose tips dialog is confirmed,
 * and one runs with no user, where the screen goes to login. textViews gathers a dialog's text
 * views in tree order so that the last one can be tapped.
 */
package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Internal magazine (dkwg://internalPublication?id=): for users logged in, the issue with its title and guide;
 * an issue the user may not read shows the server's tips and closes; a guest is sent to log in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class MagazineActivityTest {

    @Test
    public void issueShowsTitleAndGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A stored user id is what makes this run count as logged in; the guest test below logs
        // out instead.
        UserManager.getInstance().saveProperty(app, "userid", "5");
        // The InitManager singleton is cleared through reflection, so init below starts from a
        // fresh instance.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // The summary is sent with spaces around it, and the assertion below expects it
            // without them. The authority value 1 marks an issue the user may read.
            server.answer("/api/dailypoint/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"authority\":1,\"title\":\"早盘内参\",\"createTime\":1600000000000,\"summry\":\" 关注券商板块 \","
                    + "\"contentDeclare\":\"仅供参考\",\"content\":\"<p>正文</p>\"}}");
            // The screen is opened through the dkwg link, so id 31 reaches it from the link's
            // query.
            MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://internalPublication?id=31")).setup().get();
            // The detail answer comes back asynchronously, so the test polls until the title
            // shows.
            waitFor(() -> "早盘内参".contentEquals(activity.mTitle.getText()));
            assertEquals("关注券商板块", activity.mGuide.getText().toString());
            assertEquals("仅供参考", activity.mDeclare.getText().toString());
            // The issue's text stays under the loading view until its web page has loaded (no web engine on this host).
            assertTrue(ScreenTestSupport.draw(activity, "magazine").contains("早盘内参"));
            // Each request is recorded as path plus query, so a match needs the detail path
            // followed by "?" and id=31.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/dailypoint/detail.do?") && r.contains("id=31")));
        }
    }

    @Test
    public void issueWithoutPermissionShowsTipsAndClosesWhenConfirmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().saveProperty(app, "userid", "5");
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // Authority 0 with tips and no title or content is the answer for an issue the user
            // may not read.
            server.answer("/api/dailypoint/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"authority\":0,\"tips\":\"开通内参服务后可阅读\"}}");
            // Here the id goes in as a plain extra, without the router link.
            MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class,
                    new Intent(app, MagazineActivity.class).putExtra("id", "31")).setup().get();
            // Polls until the latest dialog holds a text view with the server's tips.
            waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                    .anyMatch(t -> "开通内参服务后可阅读".contentEquals(t.getText())));
            List<TextView> views = textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // The last text view in tree order is clicked as the dialog's confirm button.
            views.get(views.size() - 1).performClick();
            // Idles the main looper so the click's handlers run before the screen's state is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(View.GONE, activity.mChangeFontSizeView.getVisibility());
        }
    }

    /**
     * Collects text views depth-first: a view comes before its children, and children come in
     * index order. A view that is not a TextView or a ViewGroup adds nothing.
     */
    private static List<TextView> textViews(View view) {
        List<TextView> views = new ArrayList<TextView>();
        if (view instanceof TextView) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    @Test
    public void userNotLoggedInIsSentToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Logging out makes this run a guest. The login redirect is checked without starting any
        // server.
        UserManager.getInstance().logout(app);
        MagazineActivity activity = Robolectric.buildActivity(MagazineActivity.class,
                new Intent(app, MagazineActivity.class).putExtra("id", "31")).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks the condition first, so one that already holds returns at once. Otherwise it sleeps
     * 50 ms and idles the main looper, so posted callbacks run, before checking again. After 10
     * seconds it fails with an AssertionError.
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
