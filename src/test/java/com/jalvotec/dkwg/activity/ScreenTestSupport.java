package com.jalvotec.dkwg.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.dkwg.init.InitDataSupport;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.function.BooleanSupplier;

/** Test support for screens reached past the splash: the app's init data applied, and waiting for answers. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Applies the init data (server prefixes and route white list from res/raw/initdata) as the splash does before any screen. */
    public static void initApp() {
        InitDataSupport.apply(RuntimeEnvironment.getApplication());
    }

    /** The test server on port 8080; other test runs on this machine may hold the port for a while, so this waits for it. */
    public static LocalServer server() throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return new LocalServer();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(200);
            }
        }
    }

    /** Runs the main looper until the condition holds (answers come from worker threads) or 10 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
