package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.initApp;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.server;
import static com.jalvotec.dkwg.activity.ScreenTestSupport.waitFor;

import android.os.Looper;
import android.widget.TextView;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J38: the up/down prediction game shows the round's bonus pool from /api/forecast/detail.do. */
@RunWith(RobolectricTestRunner.class)
public class StockPredictActivityTest {

    @Test
    public void showsBonusPoolOfTheRound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{"
                    + "\"id\":\"7\",\"status\":1,\"forecastDate\":1765526400000,\"serverTime\":1765522800000,"
                    + "\"bonusPool\":{\"totalBonus\":1000.6,\"upBonus\":300,\"downBonus\":700,\"upOdds\":3.3,\"downOdds\":1.4},"
                    + "\"configuration\":{\"remindText\":\"r\",\"rules\":\"[]\",\"minBetting\":10,\"maxBetting\":100}}}");
            initApp();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            TextView total = activity.findViewById(R.id.total_bonus);
            waitFor(() -> total.getText().length() > 0);
            assertEquals("1000牛币", total.getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.predict_up_percent)).getText().toString().contains("300"));
            assertTrue(s.requests.stream().anyMatch(r -> r.startsWith("/api/forecast/detail.do")));
        }
    }

    @Test
    public void serverRefusalShowsItsMessageInsteadOfTheRound() throws Exception {
        try (LocalServer s = server()) {
            s.answer("/api/forecast/detail.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"no round today\",\"data\":\"\"}");
            initApp();
            StockPredictActivity activity = Robolectric.buildActivity(StockPredictActivity.class).setup().get();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                TextView shown = activity.findViewById(R.id.failed_txt);
                return shown != null && shown.getText().length() > 0;
            });
            TextView failed = activity.findViewById(R.id.failed_txt);
            assertEquals("no round today", failed.getText().toString());
            assertEquals(0, ((TextView) activity.findViewById(R.id.total_bonus)).getText().length());
        }
    }
}
