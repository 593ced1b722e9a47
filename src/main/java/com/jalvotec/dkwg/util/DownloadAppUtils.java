/*
 * Runs an app update from download to installer. download() stores the URL and name and asks for
 * the storage permission, whose answer reaches permissionCallback. installApk either opens the
 * installer on a complete file or starts a download on the UI thread. startDownload shows a
 * percent dialog, registers ResumeReceiver for the network-enable broadcast and starts a
 * ProgressFileDownloader. Its listener posts progress to the UI thread and, when done, calls
 * finishDownload, which dismisses the dialog, unregisters the receiver, clears downloadTask and
 * opens the installer. A non-null downloadTask marks a running download, and downloadedBytes holds
 * the bytes kept from earlier runs.
 */
package com.jalvotec.dkwg.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.jalvotec.dkwg.http.NetworkReceiver;

import java.io.File;

/**
 * Downloads the new version's apk (showing its progress, resuming after the network comes back)
 * and hands it to the system installer. The storage permission is asked first; its answer comes
 * back through permissionCallback.
 */
public class DownloadAppUtils {

    /**
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with exactly
     * this authority is declared in the manifest.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.jalvotec.dkwg.fileProvider";

    final Activity activity;
    final Context context;
    String downloadUrl;
    /**
     * startDownload clears this flag. The progress runnables and ResumeReceiver read it on the
     * main thread and do nothing once it is set.
     */
    volatile boolean isCancelled;
    ProgressDialog downloadDialog;
    /**
     * Non-null only while a download runs. installApk and ResumeReceiver test it, and
     * finishDownload sets it back to null.
     */
    ProgressFileDownloader downloadTask;
    /**
     * Registered by startDownload and unregistered by finishDownload, so it only hears network
     * broadcasts during a download.
     */
    final BroadcastReceiver downloadReceiver = new ResumeReceiver();
    public final PermissionUtil.PermissionCallback permissionCallback = new DownloadPermissionCallback(this);

    private String fileName;
    private CancelListener cancelListener;
    /**
     * Bytes already on disk when the current transfer began: 0 for a fresh start, the file length
     * after a resume.
     */
    private long downloadedBytes;

    public interface CancelListener {
        void cancel();
    }

    public DownloadAppUtils(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Downloads url as name.apk: with the storage permission an older file of that name is
     * deleted first (request 1), then the download starts and installs when done.
     */
    public void download(String url, String name) {
        this.downloadUrl = url;
        this.fileName = name;
        // Request code 1 identifies this request. The grant or refusal arrives through
        // permissionCallback, not here.
        PermissionUtil.requestPermissions(activity, 1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCallback);
    }

    /**
     * Where the apk of url goes: the app's download folder from API level minApi on, else the
     * root of the external storage.
     */
    String getApkPath(String url, int minApi) {
        String name = fileName;
        // A null or blank name falls back to the URL's last path segment, then to the current time
        // in milliseconds. For example, with no name, a URL ending in /app-release gives
        // app-release.apk.
        if (name == null || name.trim().length() == 0) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (name == null || name.trim().length() == 0) {
            name = String.valueOf(System.currentTimeMillis());
        }
        // The installer opens files by their .apk extension, so it is added when missing; "new"
        // becomes "new.apk".
        if (!name.endsWith(".apk")) {
            name = name + ".apk";
        }
        // ResumeReceiver passes JELLY_BEAN_MR1 as minApi, so any caller must pass the same value
        // to get the path it writes to.
        File dir = Build.VERSION.SDK_INT >= minApi
                ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                : Environment.getExternalStorageDirectory();
        return new File(dir, name).getAbsolutePath();
    }

    /** Installs the apk at path, downloading it first when it is not there yet. */
    void installApk(final Activity activity, final String path) {
        final File file = new File(path);
        // An existing non-empty file is installed directly only when no download is running. A
        // file that a running download is still writing would otherwise be handed to the installer
        // half-written.
        if (file.isFile() && file.length() > 0 && downloadTask == null) {
            startInstaller(file);
            return;
        }
        // startDownload creates and shows a dialog, which must happen on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startDownload(path);
            }
        });
    }

    private void startDownload(final String path) {
        // Clears a cancel left from an earlier run; otherwise the new run's progress and
        // completion would be dropped.
        isCancelled = false;
        downloadDialog = new ProgressDialog(activity);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle("正在下载新版本");
        // The back key cannot close the dialog, so the negative button is the only way to stop
        // from the UI.
        downloadDialog.setCancelable(false);
        downloadDialog.setMax(100);
        downloadDialog.setOnDismissListener(new DownloadDismissListener(this));
        downloadDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Hands the cancel to DownloadCancelListener with the current URL, then tells the
                // outside listener, if one is set.
                new DownloadCancelListener(DownloadAppUtils.this, downloadUrl).onClick(null);
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            }
        });
        downloadDialog.show();
        IntentFilter filter = new IntentFilter(NetworkReceiver.ACTION_NETWORK_ENABLE);
        context.registerReceiver(downloadReceiver, filter);
        // A fresh download keeps nothing from before, so progress counts from zero.
        downloadedBytes = 0;
        downloadTask = new ProgressFileDownloader(downloadUrl, new File(path), new ProgressResponseBody.ProgressListener() {
            private long contentLength;

            @Override
            public void onPreExecute(long length) {
                // The reported length covers only the part still to fetch, so the bytes on disk
                // are added to get the whole size. Example: 400 bytes kept and 600 reported give
                // 1000.
                contentLength = length + downloadedBytes;
            }

            @Override
            public void update(final long totalBytes, final boolean done) {
                // Callbacks may arrive off the main thread, and the dialog may only be touched on
                // it, so each update is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isCancelled) {
                            return;
                        }
                        // An unknown or zero length skips the percentage to avoid dividing by
                        // zero. Example: 400 kept, 100 new and a total of 1000 give (500 * 100) /
                        // 1000 = 50%.
                        if (contentLength > 0) {
                            downloadDialog.setProgress((int) ((downloadedBytes + totalBytes) * 100 / contentLength));
                        }
                        if (done) {
                            finishDownload(new File(path));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(context, "下载失败，网络恢复后继续下载");
                    }
                });
            }
        });
        // The argument is the byte count already on disk. It is 0 here, and ResumeReceiver passes
        // the file's length.
        downloadTask.start(0);
    }

    private void finishDownload(File file) {
        // The dialog may already have been dismissed, so it is checked first.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is ignored so that a second finish does not crash.
            context.unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        // Clearing the task lets a later installApk use the finished file directly and makes
        // ResumeReceiver ignore further network broadcasts.
        downloadTask = null;
        startInstaller(file);
    }

    private void startInstaller(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // A new task is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Resumes the download from the bytes already on disk when the network comes back. */
    private class ResumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores the broadcast after a cancel, or when nothing is downloading.
            if (isCancelled || downloadTask == null) {
                return;
            }
            // The stalled transfer is stopped and restarted from the file's current length.
            // Example: with 2,000,000 bytes on disk, downloadedBytes becomes 2,000,000, and the
            // new run's reported length is added to it in onPreExecute.
            downloadTask.cancel();
            File file = new File(getApkPath(downloadUrl, Build.VERSION_CODES.JELLY_BEAN_MR1));
            downloadedBytes = file.length();
            downloadTask.start(downloadedBytes);
        }
    }
}
