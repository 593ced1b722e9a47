package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.dkwg.account.UserManager;
import com.jalvotec.dkwg.activity.user.LoginActivity;
import com.jalvotec.dkwg.activity.setting.Screens;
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
import java.util.function.BooleanSupplier;

/**
 * Course series (dkwg://seriesCourse?id=): a paid series not bought yet offers its price and a free trial
 * lesson; the trial opens that lesson, paying asks a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class CourseSeriesActivityTest {

    @Test
    public void paidSeriesOffersTrialAndPrice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton field is cleared through reflection so getInstance builds a fresh
        // InitManager. Its init then runs again for this test's application.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        // A guest, so tapping the price must lead to login instead of payment.
        UserManager.getInstance().logout(app);
        try (LocalServer server = new LocalServer()) {
            // payType 2 with authority 0 and price 30 is the series this test expects to be
            // priced. Only item 42 has isTryPlay 1, so the trial button must open 42, not the
            // first item 41.
            server.answer("/api/course/series/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"id\":\"40\",\"title\":\"K线十二讲\",\"lesson\":12,\"authorName\":\"老王\",\"authorId\":\"9\",\"payType\":2,"
                    + "\"authority\":0,\"price\":30,\"authorNoticeNum\":120,\"items\":["
                    + "{\"id\":\"41\",\"title\":\"第一讲\",\"isTryPlay\":0},{\"id\":\"42\",\"title\":\"第二讲\",\"isTryPlay\":1}]}}");
            // resolveIntent turns the route URI into the activity intent carrying id 40. setup
            // takes the activity through create, start and resume.
            CourseSeriesActivity activity = Robolectric.buildActivity(CourseSeriesActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://seriesCourse?id=40")).setup().get();
            TextView price = activity.findViewById(R.id.menu_btn2);
            // The detail arrives asynchronously; the label combines price 30 with "牛币/系列".
            waitFor(() -> "30牛币/系列".contentEquals(price.getText()));
            assertEquals("免费试看", ((TextView) activity.findViewById(R.id.menu_btn1)).getText().toString());
            assertEquals("更新中", ((TextView) activity.findViewById(R.id.update_status)).getText().toString());
            String drawn = ScreenTestSupport.draw(activity, "course_series");
            for (String shown : new String[] {"K线十二讲", "共12课时", "课程简介", "课程目录", "第一讲", "第二讲", "免费试看", "30牛币/系列"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }

            // The trial button starts CourseDetailsActivity for the lesson marked for trial.
            activity.findViewById(R.id.menu_btn1).performClick();
            Intent trial = shadowOf(activity).getNextStartedActivity();
            assertEquals(CourseDetailsActivity.class.getName(), trial.getComponent().getClassName());
            assertEquals("42", trial.getStringExtra("id"));
            // As a guest, tapping the price starts LoginActivity.
            price.performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signedInUserBuysTheSeriesAndItUnlocks() throws Exception {
        // Signs in a user who has 100 coins, so tapping the price goes on to the order check
        // instead of login.
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"coin\":\"100\"}");
        try (LocalServer server = new LocalServer()) {
            // confirmingOrder answers status 0 and pay.do answers with empty data; these two let
            // the purchase go through.
            server.answer("/api/course/series/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"id\":\"40\",\"title\":\"K线十二讲\",\"lesson\":1,\"authorId\":\"9\",\"authorCertCode\":\"c9\",\"payType\":2,"
                    + "\"authority\":0,\"price\":30,\"items\":[{\"id\":\"41\",\"title\":\"第一讲\",\"isTryPlay\":0}]}}")
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/api/business/course/series/pay.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            CourseSeriesActivity activity = (CourseSeriesActivity) Screens.open("dkwg://seriesCourse?id=40");
            TextView price = activity.findViewById(R.id.menu_btn2);
            waitFor(() -> "30牛币/系列".contentEquals(price.getText()));
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            price.performClick();
            // The pay window is started for a result, so the wait checks the for-result queue.
            waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
            Intent window = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(PayChooseWindow.class.getName(), window.getComponent().getClassName());

            // Robolectric records started intents without launching them, so the pay window is
            // started here from its intent.
            PayChooseWindow pay = Screens.start(window);
            // Chooses the payment option, then confirms it; the window finishes once the pay call
            // returns.
            pay.findViewById(R.id.content).performClick();
            pay.findViewById(R.id.okey).performClick();
            waitFor(pay::isFinishing);
            assertTrue(Screens.sent(server, "/api/business/course/series/pay.do").contains("courseid=40"));
            // Hands the pay window's result code and intent back to the series screen. After that,
            // the bar holding the trial button is hidden because the series is now owned.
            shadowOf(activity).receiveResult(window, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
            assertEquals(View.GONE, ((View) activity.findViewById(R.id.menu_btn1).getParent()).getVisibility());
        }
    }

    @Test
    public void freeSeriesAsksForAShareBeforeALessonOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(app, (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            // payType 1 is the case where the button reads "分享后可观看". The item's authority 1 leads
            // to the share prompt when it is tapped.
            server.answer("/api/course/series/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
                    + "{\"id\":\"40\",\"title\":\"K线十二讲\",\"lesson\":1,\"authorId\":\"9\",\"payType\":1,"
                    + "\"items\":[{\"id\":\"41\",\"title\":\"第一讲\",\"authority\":1}]}}");
            CourseSeriesActivity activity = Robolectric.buildActivity(CourseSeriesActivity.class,
                    RouterFacade.getInstance().resolveIntent(app, "dkwg://seriesCourse?id=40")).setup().get();
            TextView share = activity.findViewById(R.id.menu_btn2);
            waitFor(() -> "分享后可观看".contentEquals(share.getText()));
            ListView list = activity.findViewById(R.id.listView);
            // Taps the first lesson, just after the header rows; this shows a dialog instead of
            // opening the lesson.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
            // The confirm button is found by its text "确定" in the dialog's view tree. Tapping it
            // starts SharePopupWindow.
            find(dialog.getWindow().getDecorView(), "确定").performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(SharePopupWindow.class.getName(), opened.getComponent().getClassName());
        }
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text equals the given one, or null if there is none.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks the condition and, while it is false, sleeps 50 ms then idles the main looper. This
     * lets posted callbacks such as delivered network results run. It gives up with an
     * AssertionError about 10 s after the first call. A condition that is already true returns at
     * once without idling.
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
