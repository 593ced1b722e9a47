/*
 * Downloads an update APK over HTTP into the app's external files directory while a non-cancelable
 * progress dialog is shown, and can then launch the system installer on the result. startDownload
 * builds the dialog and hands the URL to a DownloadThread. downloadFile performs the transfer and
 * reports start, length, progress, finish and failure as messages to a DownloadHandler built
 * around this object. downloadedBytes and totalLength persist between downloadFile calls, so a
 * later call resumes with an HTTP Range request from the last written byte. The network receiver
 * starts a ResumeDownloadThread when connectivity returns, and the cancelled flag stops the read
 * loop before the next chunk.
 */
package com.jalvotec.note.util;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.Toast;

import com.jalvotec.note.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * app 更新工具类
 */
public class DownloadAppUtils {

    // 标题
    String title;

    Context context = null;

    String fileName = null;


    /**
     * Message codes the download loop posts to the handler. MSG_FINISHED also selects the final
     * file name in buildApkPath.
     */
    public static final int MSG_START = 17;
    public static final int MSG_CONNECTING = 16;
    public static final int MSG_LENGTH = 18;
    public static final int MSG_PROGRESS = 19;
    public static final int MSG_FINISHED = 20;
    public static final int MSG_RETRY = 21;
    public static final int MSG_FAILED = 22;

    /**
     * Bytes already written to the file. When this is non-zero, the next downloadFile call skips
     * MSG_START and asks only for the remaining range.
     */
    int downloadedBytes = 0;
    /**
     * Content length taken from the first connection. Resumed connections keep this value, because
     * a Range response reports only the remaining part.
     */
    long totalLength = 0;
    int progressPercent;
    private int bytesReadTotal = 0;
    String downloadUrl;
    /**
     * Checked by the read loop before every chunk. The loop resets it to false when it stops, so
     * the next download starts uncancelled.
     */
    boolean cancelled = false;
    private final Handler handler = new DownloadHandler(this);
    CancelListener cancelListener;
    Dialog progressDialog = null;

    public DownloadAppUtils(Context context) {
        this.context = context;
        // The receiver is registered on the passed context for four app-defined network actions,
        // of which onReceive acts only on enable and disable.
        networkReceiver = new AppDownloadNetWorkChangeReceiver();

        // 网络状态监听；
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.network.enable");
        filter.addAction("com.network.disable");
        filter.addAction("com.network.wifi.enable");
        filter.addAction("com.network.mobile.enable");
        context.registerReceiver(networkReceiver, filter);
    }

    final AppDownloadNetWorkChangeReceiver networkReceiver;

    public class AppDownloadNetWorkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.network.enable".equals(intent.getAction())) {
                Toast.makeText(context, "网络重新连接，继续更新", Toast.LENGTH_SHORT).show();

                // Starts a ResumeDownloadThread. Any later downloadFile call with downloadedBytes
                // above zero continues with a Range request.
                new ResumeDownloadThread(this).start();
            }
            if ("com.network.disable".equals(intent.getAction())) {
                Toast.makeText(context, "网络连接断开,暂停更新", Toast.LENGTH_SHORT).show();
            }
        }
    }


    final void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // 下载进度条
    public void startDownload(final String downloadUrl, final String appName) {
        this.downloadUrl = downloadUrl;


        try {

            // Name fallback: an already set fileName is kept, then appName is tried, then the
            // current time in milliseconds, so fileName never ends up blank.
            if (fileName == null || fileName.trim().length() == 0) {
                fileName = appName;
            }

            if (fileName == null || fileName.trim().length() == 0) {
                fileName = System.currentTimeMillis() + "";
            }


            // The dialog cannot be dismissed by back or outside taps. The doback_btn button, if
            // the layout has it, is the only cancel path wired here.
            progressDialog = new Dialog(context, R.style.dialog_Translucent_NoTitle);
            progressDialog.setContentView(R.layout.dialog_app_download);
            progressDialog.setCancelable(false);
            progressDialog.setOnDismissListener(new DownloadDismissListener(this));
            Button dialogBtn = (Button) progressDialog.findViewById(R.id.doback_btn);
            if (dialogBtn != null) {
                dialogBtn.setOnClickListener(new CancelDownloadClickListener(this));
            }
            progressDialog.show();

            // 开启独立下载线程
            NetworkUtil.setNetworkState(context, false);
            new DownloadThread(this, downloadUrl, appName).start();

        } catch (Exception e) {
            // Failures while building the dialog or starting the thread are only printed, and no
            // failure message is sent.
            e.printStackTrace();
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    private String getDownloadDir() {
        // The app-specific external files directory with a trailing slash, so names can be
        // appended directly.
        return context.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    /**
     * Null, blank or literally "null" names are replaced by the current millisecond time. With
     * appNam "note", MSG_FINISHED gives <dir>note.apk and any other opt gives <dir>task_note.apk.
     */
    private String buildApkPath(String appNam, final int opt) {

        String date = null;
        if (appNam != null && appNam.trim().length() > 0) {
            date = appNam.trim();
            if (date.equals("null")) {
                date = System.currentTimeMillis() + "";
            }
        } else {
            date = System.currentTimeMillis() + "";
        }

        if (opt == MSG_FINISHED) {
            return getDownloadDir() + date + ".apk";
        } else {
            return getDownloadDir() + "task_" + date + ".apk";
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 安装apk
    final void installApk(String appName) {
        try {

            String path = buildApkPath(appName, MSG_FINISHED);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 对于 N 及以上的版本
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                //内容提供者 android:authorities="com.jalvotec.dkwg.fileProvider"
                Uri contentUri = FileProvider.getUriForFile(context, "com.jalvotec.dkwg.fileProvider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
            // Ends the process right after handing the APK to the installer.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            // If launching the installer throws, the finished APK at the same path is deleted when
            // it exists as a file.
            try {
                String path = buildApkPath(appName, MSG_FINISHED);
                File file = new File(path);
                if (file != null && file.isFile()) {
                    file.delete();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void downloadFile(String downloadUrl, String path) throws Exception {
        // MSG_START is sent only for a fresh download, never for a resume.
        if (downloadedBytes == 0) {
            handler.sendEmptyMessage(MSG_START);
        }
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            downloadUrl = "http://" + downloadUrl;
        }
        URL u = new URL(downloadUrl);
        URLConnection c = u.openConnection();
        c.setUseCaches(false);

        // A resume asks the server for bytes from downloadedBytes onward. For example, after 40960
        // bytes the header is Range: bytes=40960-.
        if (downloadedBytes > 0) {
            c.setRequestProperty("Range", "bytes=" + downloadedBytes
                    + "-");
            c.connect();
        } else {
            c.connect();
            totalLength = c.getContentLength();
        }
        InputStream inputStream = c.getInputStream();
        // A length of zero or less, including the -1 for an unknown length, aborts with a
        // RuntimeException before the file is opened.
        if (totalLength <= 0) {
            throw new RuntimeException("无法获知文件大小 ");
        }
        if (inputStream == null) {
            handler.sendEmptyMessage(MSG_FAILED);
            return;
        }

        // Opened in append mode so resumed bytes land after those already written.
        FileOutputStream fileOutputStream = new FileOutputStream(
                path, true);
        byte buffer[] = new byte[1024];
        int readSize = 0;
        if (totalLength > 0) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_LENGTH;
            msg.sendToTarget();
        }
        while (true) {
            // Cancel is checked before each 1024-byte read. Breaking here sends neither
            // MSG_FINISHED nor MSG_FAILED.
            if (cancelled) {
                cancelled = false;
                break;
            }
            readSize = inputStream.read(buffer);
            bytesReadTotal += readSize;
            if (readSize == -1) {
                // end of file
                Message msg = handler.obtainMessage();
                msg.what = MSG_FINISHED;
                msg.sendToTarget();
                break;
            }
            fileOutputStream.write(buffer, 0, readSize);
            downloadedBytes += readSize;
            Message msg = handler.obtainMessage();
            // The percentage is a float ratio truncated to int. For example, 51200 of 102400 bytes
            // gives 50.
            this.progressPercent = (int) (this.bytesReadTotal / (float) totalLength * 100);
            msg.what = MSG_PROGRESS;
            msg.sendToTarget();
        }
        // The streams are closed after the loop ends by end of file or by cancel. Close errors are
        // only printed.
        try {
            // 关闭流
            inputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CancelListener {
        void cancel();
    }

}
