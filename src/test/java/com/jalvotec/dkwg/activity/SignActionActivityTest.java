package com.jalvotec.dkwg.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalvotec.dkwg.activity.setting.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

/** The one-tap check-in (SignActionActivity): sends the check-in under a loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignActionActivityTest {

    @Test
    public void backAfterTheLoadingDialogIsClosedLeaves() throws Exception {
        Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
        Screens.init();
        // The app's server address takes the connection but never answers, so the check-in stays pending.
        try (ServerSocket silent = silentServer()) {
            SignActionActivity activity = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SignActionActivity.class));
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            loading.cancel();
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }

    /** Several runs on this machine share the port: waits until it is free. */
    private static ServerSocket silentServer() throws Exception {
        long giveUp = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException e) {
                if (System.currentTimeMillis() > giveUp) throw e;
                Thread.sleep(200);
            }
        }
    }
}
