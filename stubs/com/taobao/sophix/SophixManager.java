/*
 * Stand-in for com.taobao.sophix.SophixManager of the Alibaba Sophix hot-fix SDK (not served): a
 * plain stand-in written from the app's callers. No patch is ever loaded here, so there is never
 * a patched process to restart and killProcessSafely only logs.
 */
package com.taobao.sophix;

import android.util.Log;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void killProcessSafely() {
        Log.i("SophixManager", "no patch loaded; process kept");
    }
}
