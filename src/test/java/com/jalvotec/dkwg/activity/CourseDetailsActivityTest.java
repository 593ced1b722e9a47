package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.dkwg.router.RouterFacade;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Course player (dkwg://course?id=): loads the course by its id and shows its header; a course not bought shows the pay bar. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    private static final String COURSE = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":"
            + "{\"noteid\":\"12\",\"note_title\":\"均线入门\",\"note_summry\":\"五日线与十日线\",\"note_author_name\":\"老王\","
            + "\"note_time\":\"1600000000000\",\"noticer_nums\":25000,\"authority\":0,\"payText\":\"9.9元解锁\",\"ppts\":[]}}";

    @Test
    public void coursePaidForLaterShowsHeaderAndPayBar() throws Exception {
        Field initData = InitManager.class.getDeclaredField("instance");
        initData.setAccessible(true);
        initData.set(null, null);
        InitManager.getInstance().init(RuntimeEnvironment.getApplication(), (ok, entity) -> { });
        try (LocalServer server = new LocalServer()) {
            server.answer("/api/course/contentDetail.do", COURSE);
            Intent intent = RouterFacade.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), "dkwg://course?id=12");
            CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup().get();
            TextView title = activity.findViewById(R.id.title);
            waitFor(() -> title != null && "均线入门".contentEquals(title.getText()));
            assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/course/contentDetail.do?") && r.contains("id=12")));
            assertEquals("老王", ((TextView) activity.findViewById(R.id.name)).getText().toString());
            assertEquals("2.5万人关注", ((TextView) activity.findViewById(R.id.focusNum)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pay_layout).getVisibility());
            assertEquals("9.9元解锁", ((TextView) activity.findViewById(R.id.pay_text)).getText().toString());
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
