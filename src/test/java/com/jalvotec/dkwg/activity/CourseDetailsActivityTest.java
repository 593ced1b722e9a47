package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.setting.Screens;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Course player (dkwg://course?id=): loads the course by its id and shows its header; a course not bought shows the pay bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class CourseDetailsActivityTest {

    /**
     * Base detail answer: authority 0 is the state in which the pay bar is expected to be visible.
     * noticer_nums 25000 is expected as "2.5万人关注", since 25000 / 10000 = 2.5.
     */
    private static final String COURSE = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"noteid\":\"12\",\"note_title\":\"均线入门\",\"note_summry\":\"五日线与十日线\",\"note_author_name\":\"老王\","
            + "\"note_time\":\"1600000000000\",\"noticer_nums\":25000,\"authority\":0,\"payText\":\"9.9元解锁\",\"ppts\":[]}}";

    @Test
    public void coursePaidForLaterShowsHeaderAndPayBar() throws Exception {
        // Same reset as in CourseActivityTest: a fresh InitManager is built and initialised, with
        // its callback ignored.
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/course/contentDetail.do", COURSE);
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://course?id=12");
            CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> name != null && "老王".contentEquals(name.getText()));
            // The detail request must carry the course id from the link, 12.
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/course/contentDetail.do?") && r.contains("id=12")));
            assertEquals("老王", ((TextView) activity.findViewById(R.id.name)).getText().toString());
            assertEquals("2.5万人关注", ((TextView) activity.findViewById(R.id.focusNum)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_layout).getVisibility());
            assertEquals("9.9元解锁", ((TextView) activity.findViewById(R.id.pay_text)).getText().toString());
            String drawn = ScreenTestSupport.draw(activity, "course_details");
            // Every label, whether from the data or from the screen's own buttons, must appear in
            // the drawn text.
            for (String shown : new String[] {"课程详情", "均线入门", "五日线与十日线", "老王", "2.5万人关注", "9.9元解锁", "购买", "收藏", "分享"}) {
                assertTrue(shown + " in " + drawn, drawn.contains(shown));
            }
        }
    }

    @Test
    public void loggedOutUserCollectingIsSentToLogin() throws Exception {
        Screens.signOut();
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/course/contentDetail.do", COURSE);
            CourseDetailsActivity activity = (CourseDetailsActivity) Screens.open("dkwg://course?id=12");
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "老王".contentEquals(name.getText()));
            ((View) activity.findViewById(R.id.collect).getParent()).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The redirect to login must happen without any collect request reaching the server.
            assertNull(Screens.sent(server, "/api/noteInterface/collect.do"));
        }
    }

    @Test
    public void rewardWithEnoughCoinsIsGivenToTheAuthor() throws Exception {
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        // course=1 is committed to the reward_config preferences before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("reward_config", Context.MODE_PRIVATE).edit().putInt("course", 1).commit();
        try (LocalServer server = new LocalServer()) {
            // The detail gains author id 77 and an empty reward list. The coin query answers 20,
            // more than the 10 given later, and confirmingOrder and give.do simply succeed.
            server.answer("/api/course/contentDetail.do", COURSE.replace("\"ppts\"", "\"note_authorid\":\"77\",\"rewardInfo\":{\"count\":\"0\",\"list\":[]},\"ppts\""))
                    .answer("/api/business/pay/confirmingOrder.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"status\":0}}")
                    .answer("/api/user/queryCoin.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"20\"}")
                    .answer("/api/user/reward/give.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":\"\"}");
            CourseDetailsActivity activity = (CourseDetailsActivity) Screens.open("dkwg://course?id=12");
            TextView name = activity.findViewById(R.id.name);
            waitFor(() -> "老王".contentEquals(name.getText()));
            Thread.sleep(1000); // the order check ignores a second tap within one second of the last
            activity.findViewById(R.id.btn_award).performClick();
            // The award screen starts only after these server calls, so it is awaited with peek,
            // which leaves it in place for getNextStartedActivity to take.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent award = shadowOf(activity).getNextStartedActivity();
            assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
            // Returns RESULT_OK with price_key "10" to the activity as the award screen's result.
            // The give.do request must then carry coinNum=10, contentId=12 from the link and
            // bignameId=77 from the detail.
            shadowOf(activity).receiveResult(award, Activity.RESULT_OK, new Intent().putExtra("price_key", "10"));
            waitFor(() -> Screens.sent(server, "/api/user/reward/give.do") != null);
            String give = Screens.sent(server, "/api/user/reward/give.do");
            assertTrue(give, give.contains("coinNum=10") && give.contains("contentId=12") && give.contains("bignameId=77"));
            waitFor(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void passwordCourseOpensOnlyWithTheRightPassword() throws Exception {
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        try (LocalServer server = new LocalServer()) {
            // password_course 1 makes the screen ask for a password in a dialog, and the first
            // check is answered with failure and the message "密码错误".
            server.answer("/api/course/contentDetail.do", COURSE.replace("\"authority\":0", "\"authority\":0,\"password_course\":1"))
                    .answer("/api/noteInterface/checkPassword.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"success\":false,\"msg\":\"密码错误\"}}");
            CourseDetailsActivity activity = (CourseDetailsActivity) Screens.open("dkwg://course?id=12");
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView password = dialog.findViewById(R.id.checkView);
            TextView error = dialog.findViewById(R.id.error);
            // Only the text is set and no button is pressed. The check request with password=1234
            // must follow, and its message must appear in the dialog's error view.
            password.setText("1234");
            waitFor(() -> "密码错误".contentEquals(error.getText()));
            assertTrue(Screens.sent(server, "/api/noteInterface/checkPassword.do").contains("password=1234"));

            // New answers for the same paths: the check now succeeds and the detail is answered
            // with authority 1.
            server.answer("/api/noteInterface/checkPassword.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"success\":true}}")
                    .answer("/api/course/contentDetail.do", COURSE.replace("\"authority\":0", "\"authority\":1,\"password_course\":1"));
            password.setText("5678");
            // After the right password the dialog must close and the pay bar must go GONE, the
            // state expected with authority 1.
            waitFor(() -> !dialog.isShowing() && activity.findViewById(R.id.pay_layout).getVisibility() == View.GONE);
        }
    }

    /**
     * Same polling as in CourseActivityTest: 50 ms steps, a 10-second limit, and the main looper
     * idled between checks.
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
