/*
 * Feeds push bodies to the app through receivePush, after appInFront has set how the
 * ActivityManager reports the process. Outcomes are read from three places: the shadowed
 * NotificationManager, a receiver listening for the AppPushReceiver action, and startedDialog,
 * which drains the application's queue of started activities. The background-message test also
 * starts MainActivity to let a kept message through. It then checks that the push_dialog_pool
 * preferences are left empty.
 */
package com.jalvotec.dkwg.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.jalvotec.dkwg.activity.MainActivity;
import com.jalvotec.dkwg.init.InitManager;
import com.jalvotec.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pushes as the push SDK hands them to the app: a notice (type 1) goes to the system tray; a pass-through message
 * (type 2) is shown at once as a dialog while the app is in front, and kept until the user comes back otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initApp() throws Exception {
        Field instance = InitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Discards the previous test's InitManager so init runs again here.
        InitManager.getInstance().init(app, (ok, entity) -> assertTrue(ok));
    }

    @Test
    public void noticeInBackgroundGoesToTrayAndTellsTheApp() throws Exception {
        appInFront(false);
        List<String> heard = new ArrayList<>();
        // Records every broadcast with the AppPushReceiver action, which the notice must send
        // besides posting to the tray.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("AppPushReceiver"));

        receivePush("{\"type\":\"1\",\"title\":\"Old Wang posted\",\"summary\":\"Banks look cheap\",\"action\":\"dkwg://note?id=31\"}");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification, carrying the title and summary from the push body.
        assertEquals(1, posted.size());
        assertEquals("Old Wang posted", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Banks look cheap", shadowOf(posted.get(0)).getContentText().toString());
        assertTrue("the home screen is not told to refresh", heard.contains("AppPushReceiver"));
        // No dialog screen is started for a notice.
        assertNull(startedDialog());
    }

    @Test
    public void messageInForegroundShowsDialogThatOkCloses() throws Exception {
        appInFront(true);
        receivePush("{\"type\":\"2\",\"title\":\"Market closes early\",\"content\":\"Trading ends at 12:00 today\"}");

        Intent shown = startedDialog();
        assertNotNull("no push dialog started", shown);
        // Building the dialog screen from the started intent shows the dialog, which
        // getLatestDialog then picks up.
        ShowPushDialogActivity activity = Robolectric.buildActivity(ShowPushDialogActivity.class, shown).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Market closes early", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Trading ends at 12:00 today", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        TextView ok = dialog.findViewById(R.id.negativeButton);
        assertEquals(app.getString(R.string.sure), ok.getText().toString());
        // Clicking the button labelled with the sure string finishes the dialog screen.
        ok.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageInBackgroundWaitsUntilAppIsOpened() throws Exception {
        appInFront(false);
        receivePush("{\"type\":\"2\",\"title\":\"Dividend paid\",\"content\":\"See your account\"}");
        // A type 2 message in the background starts nothing yet.
        assertNull("shown while the app is in the background", startedDialog());

        // The user opens the app: the first screen shown lets the kept message through.
        appInFront(true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work MainActivity posted to the main looper before the started activities are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent shown = startedDialog();
        assertNotNull("kept push dialog not shown", shown);
        assertEquals("Dividend paid", shown.getStringExtra(ShowPushDialogActivity.KEY_TITLE));
        assertEquals("See your account", shown.getStringExtra(ShowPushDialogActivity.KEY_CONTENT));
        // The kept message has been taken out of push_dialog_pool once shown.
        assertTrue(app.getSharedPreferences("push_dialog_pool", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /** The push SDK's broadcast to the app's receiver. */
    private void receivePush(String body) {
        // setPackage limits delivery to the app's own receivers; the id comes from the body's
        // hash, so different bodies get different ids unless their hashes collide.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("id", "msg-" + body.hashCode()).putExtra("body", body));
        // Delivers the broadcast, which Robolectric queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The process as the system reports it: the top (state 2) foreground process, or a cached one. */
    private void appInFront(boolean front) throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // IMPORTANCE_FOREGROUND against IMPORTANCE_CACHED; the processState field is also set,
        // through reflection, to match.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState").setInt(process, front ? 2 : 16);
        // Replaces the process list the ActivityManager reports with this single process.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    private Intent startedDialog() {
        Intent found = null;
        // Reads the queue to its end, so the next call sees only activities started after this
        // one; intents without a component are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && ShowPushDialogActivity.class.getName().equals(i.getComponent().getClassName())) found = i;
        }
        // The last matching intent, or null when none was started.
        return found;
    }
}
