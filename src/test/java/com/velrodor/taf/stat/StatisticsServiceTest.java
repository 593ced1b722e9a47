package com.velrodor.taf.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The event stream of the TAF statistics: each page event is kept under a session, which the upload sends with its events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatisticsServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The session state lives as long as the process; every test is a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        // With no session and no earlier event time, the next event has to open a session of its
        // own.
        reset("sessionId", 0);
        reset("lastEventTime", 0L);
    }

    /** The first event of a process started soon after boot opens a session of its own. */
    @Test
    public void firstEventOpensASession() throws Exception {
        StatisticsService service = new StatisticsService(context);
        ContentValues event = new ContentValues();
        event.put("type", 1);
        event.put("key", "HomeActivity");
        event.put("value", "enter");
        // Written like a ContentProvider insert; the row is stored off the calling thread, hence
        // the polling below.
        service.insert("statisticsEvent", event);

        SQLiteDatabase db = new StatisticsService.StatisticsDbHelper(context).getReadableDatabase();
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, then the assertion reports what was stored.
        while (count(db, "SELECT COUNT(*) FROM statistics_event") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, count(db, "SELECT COUNT(*) FROM statistics_event"));
        // The join finds the event only if its sid matches a stored session row.
        assertEquals("the event's session", 1, count(db, "SELECT COUNT(*) FROM statistics_event e JOIN statistics_session s ON e.sid = s.sid"));
        // A sid above 0 shows it is not the reset value.
        assertTrue(count(db, "SELECT sid FROM statistics_event") > 0);
    }

    private static long count(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            // An empty result counts as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private static void reset(String name, Object value) throws Exception {
        Field field = StatisticsService.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
