/*
 * Sets up AndFix hot patching and provides a worker service. initPatch creates a PatchManager for
 * the current app version and loads stored patches. It then schedules StartPatchTask to start this
 * service one second later and requests the patch list, whose response PatchListCallback handles.
 * onHandleIntent only logs, so started intents do no further work here.
 */
package com.jalvotec.dkwg.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.alipay.euler.andfix.patch.PatchManager;
import com.jalvotec.notes.R;
import com.jalvotec.dkwg.http.RequestProvider;
import com.jalvotec.dkwg.util.CacheUtils;
import com.jalvotec.dkwg.util.Preconditions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PatchService extends IntentService {
    private static final String LOG_TAG = "PatchService";
    private ExecutorService executor;
    private static final String WORKER_NAME = "patch_service";

    /**
     * Only the no-argument constructor creates the executor; the named constructor leaves it null.
     */
    public PatchService() {
        this(WORKER_NAME);
        this.executor = Executors.newCachedThreadPool();
    }

    public PatchService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(LOG_TAG, "onHandleIntent");
    }

    /**
     * Has to run on a thread with a Looper because it creates a Handler. Any exception, including
     * a null context, sets "has_patch_crash" in the config cache and returns null instead of a
     * manager.
     */
    public static PatchManager initPatch(Context context) {
        PatchManager fixManager = null;
        try {
            Preconditions.checkNotNull(context, "context can not be null");
            //创建PatchManager对象
            fixManager = new PatchManager(context);
            //应用版本号
            fixManager.init(getAppVersion(context));
            fixManager.loadPatch();
            new Handler().postDelayed(new StartPatchTask(context), 1000);
            requestPatchDiff(context, fixManager);
        } catch (Exception e) {
            CacheUtils.putConfigBoolean(context, "has_patch_crash", true);
            return null;
        }

        return fixManager;
    }

    private static void requestPatchDiff(Context context, PatchManager fixManager) {
        RequestProvider.getInstance().post(context, null, context.getString(R.string.patch_diff_url), new PatchListCallback(String.class, context, fixManager));
    }

    /**
     * Example: the name "p1" maps to p1.apatch at the root of external storage.
     */
    static String patchFilePath(String patchName) {
        return Environment.getExternalStorageDirectory() + File.separator + patchName + ".apatch";
    }


    @Deprecated
    static boolean hasPatchFile(Context context, String filePath) {
        final File parentFile = new File(context.getFilesDir(), "apatch");
        if (!parentFile.exists()) {
            return false;
        }
        final File[] patchs = parentFile.listFiles(new FileNameFilter(filePath + ".apatch"));
        return patchs.length != 0;
    }

    /**
     * Falls back to "1.0" when the package info cannot be read.
     */
    private static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "1.0";
    }
}
