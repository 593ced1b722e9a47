/*
 * Collects log lines per tag into files under the app's files directory and can upload one tag's
 * file zipped. The public static calls go through a lazily made singleton: logInternal formats on
 * the caller's thread and posts a pooled LogEntry, while handleMessage on a dedicated
 * HandlerThread batches entries per tag and appends them through flushPending and writeEntries.
 * The batching map, the counter, the date format and the line builder are used only on that
 * thread, while the entry pool is shared across threads. setContext must be called first, since
 * without a context no file path resolves and uploads are skipped.
 */
package com.velrodor.taf.logger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.util.Log;

import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.client.TafResponse;
import com.velrodor.taf.file.FileClient;
import com.velrodor.taf.file.UploadFileReq;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TafLogger implements Handler.Callback {
    private static final String TAG = "TAFLogger";

    static final int MSG_ADD_LOG = 1000;
    static final int MSG_FLUSH = MSG_ADD_LOG + 1;
    static final int MSG_UPLOAD = 2000;

    private static TafLogger instance;

    Context context;
    boolean debugEnabled = false;

    /**
     * Started in the constructor; every message for this logger is handled in order on its looper.
     */
    private HandlerThread handlerThread = new HandlerThread("TAFLoggerHandlerThread", 1);
    private Handler handler;

    /**
     * Holds up to 64 recycled entries; it is synchronized because entries are acquired on caller
     * threads and released on the handler thread.
     */
    private Pools.SynchronizedPool<LogEntry> entryPool;
    private SimpleDateFormat dateFormat;
    private StringBuilder lineBuilder;
    /**
     * Entries waiting to be written, keyed by tag, with pendingCount as their total across all
     * tags.
     */
    private Map<String, List<LogEntry>> pendingEntries;
    private int pendingCount;

    private TafLogger() {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);

        entryPool = new Pools.SynchronizedPool<>(64);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lineBuilder = new StringBuilder(256);
        pendingEntries = new HashMap<>(8);
        pendingCount = 0;
    }

    /**
     * Creates the single instance under a class lock; the first call also starts the handler
     * thread.
     */
    public static TafLogger getInstance() {
        if (instance == null) {
            synchronized (TafLogger.class) {
                if (instance == null) {
                    instance = new TafLogger();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        // File paths, uploads and the debuggable check all read the field set here.
        getInstance().context = DeviceUtils.getAppContext(context);
    }

    public static void setDebug(boolean enabled) {
        getInstance().debugEnabled = enabled;
    }

    /**
     * 上传日志
     *
     * @param tag 日志标签
     */
    public static void uploadLog(String tag) {
        // The request is queued behind log messages already posted, and the upload handler flushes
        // first, so earlier log calls end up in the uploaded file.
        getInstance().sendUploadMessage(tag);
    }

    /**
     * 保存日志
     *
     * @param tag     日志标签
     * @param message 日志内容，可含格式化参数
     * @param args    格式化参数
     */
    public static void log(String tag, String message, Object... args) {
        getInstance().logInternal(tag, message, false, args);
    }

    /**
     * 保存日志
     *
     * @param tag     日志标签
     * @param message 日志内容，可含格式化参数
     * @param args    格式化参数
     */
    public static void logAlways(String tag, String message, Object... args) {
        // Passes forceLog as true, so the line is written to file whatever the debug setting is.
        getInstance().logInternal(tag, message, true, args);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADD_LOG: {
                LogEntry entry = (LogEntry) msg.obj;
                List<LogEntry> entries = pendingEntries.get(entry.tag);
                if (entries == null) {
                    entries = new ArrayList<>(32);
                    pendingEntries.put(entry.tag, entries);
                }
                entries.add(entry);
                pendingCount++;
                // One tag reaching 32 entries, or 256 across all tags, writes every tag's list at
                // once; for example, the 32nd line for one tag also flushes the other tags.
                if (entries.size() >= 32 || pendingCount >= 256) {
                    flushPending();
                }
                // Every new entry pushes the timed flush back to 10000 ms from now, so ten quiet
                // seconds write out whatever is left.
                handler.removeMessages(MSG_FLUSH);
                handler.sendEmptyMessageDelayed(MSG_FLUSH, 1000 * 10);
                break;
            }
            case MSG_FLUSH: {
                flushPending();
                break;
            }
            case MSG_UPLOAD: {
                String tag = (String) msg.obj;
                Context context = this.context;
                // Without a context there is no directory, and an empty tag names no file, so the
                // request is dropped.
                if (context == null || TextUtils.isEmpty(tag)) {
                    break;
                }
                // Writing pending entries first puts lines logged before the upload request into
                // the file.
                flushPending();

                byte[] fileData = null;
                try {
                    String path = getLogFilePath(tag);
                    // A missing path or file, or a read failure, leaves fileData null and the
                    // upload is skipped.
                    fileData = IoUtils.readFileZipped(new File(path));
                } catch (Exception e) {
                    // ignore
                }
                if (fileData == null || fileData.length <= 0) {
                    break;
                }
                String guid = IdentityManager.getGuid(context);
                // The name has the form guid_tag_millis_uuid.zip; the random UUID keeps two
                // uploads in the same millisecond apart. The name is also placed in the md5 field.
                String fileName = String.format("%s_%s_%d_%s.zip", guid, tag, System.currentTimeMillis(), UUID.randomUUID().toString());
                UploadFileReq req = new UploadFileReq();
                req.bucket = "UPGPT";
                req.filePath = "upweb1";
                req.flags = 0;
                req.md5 = fileName;
                req.fileId = "app_upload_log";
                req.content = fileData;
                FileClient client = new FileClient(context, "fileupload");
                // Runs synchronously on the handler thread, so queued log messages wait until it
                // returns; a failed upload is neither logged nor retried.
                TafResponse rsp = client.uploadFile(req).execute();
                if (rsp.isSuccess() && ((FileClient.UploadResult) rsp.data).code == 0) {
                    Log.d(TAG, "Upload log file successful for: " + tag);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    private void logInternal(String tag, String message, boolean forceLog, Object... args) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }

        String realMsg = null;
        // The message is formatted only when it will be printed or stored and otherwise stays
        // null; a bad format string or bad arguments give a "Log format error" line instead of
        // throwing.
        if (debugEnabled || forceLog || DeviceUtils.isDebuggable(context)) {
            try {
                realMsg = String.format(message, args);
            } catch (Exception e) {
                realMsg = "Log format error: " + e.getMessage();
            }
        }
        // A debuggable build prints to logcat even when nothing is written to file.
        if (DeviceUtils.isDebuggable(context)) {
            Log.d(tag, realMsg);
        }

        if (debugEnabled || forceLog) {
            // acquire returns null when the pool is empty, and then a fresh entry is made;
            // writeEntries hands entries back to the pool.
            LogEntry entry = entryPool.acquire();
            if (entry == null) {
                entry = new LogEntry();
            }
            // The timestamp and thread are captured here on the caller's thread, not when the line
            // is written.
            entry.fill(tag, realMsg, new Date(), Thread.currentThread());
            Message msg = handler.obtainMessage(MSG_ADD_LOG, entry);
            msg.sendToTarget();
        }
    }

    private void sendUploadMessage(String tag) {
        Message msg = handler.obtainMessage(MSG_UPLOAD, tag);
        handler.sendMessage(msg);
    }

    /**
     * Returns filesDir/up_taf_logger/tag.log as a canonical path and creates the directory if
     * needed; returns null when there is no context or the directory can't be made.
     */
    private String getLogFilePath(String tag) throws IOException {
        Context context = this.context;
        if (context == null) {
            return null;
        }
        File appUpDir = new File(context.getFilesDir(), "up_taf_logger");
        if (!appUpDir.exists()) {
            appUpDir.mkdirs();
        }
        if (!appUpDir.exists()) {
            return null;
        }
        File file = new File(appUpDir, tag + ".log");
        return file.getCanonicalPath();
    }

    private void flushPending() {
        if (pendingEntries.isEmpty()) {
            return;
        }
        for (Map.Entry<String, List<LogEntry>> items : pendingEntries.entrySet()) {
            List<LogEntry> entries = items.getValue();
            if (!entries.isEmpty()) {
                writeEntries(items.getKey(), entries);
            }
            // Subtracting each list's size brings pendingCount back to 0 after a full flush.
            pendingCount -= entries.size();
            entries.clear();
        }
        // Empty lists are kept for reuse while at most 8 tags are known; beyond that the map is
        // emptied so that it does not grow with every tag.
        if (pendingEntries.size() > 8) {
            pendingEntries.clear();
        }
    }

    private void writeEntries(String tag, List<LogEntry> entries) {
        RandomAccessFile raf = null;
        try {
            String path = getLogFilePath(tag);
            Log.d(TAG, "Write log: " + tag + ", path: " + path);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            raf = new RandomAccessFile(path, "rw");
            // A file of 500 * 1024 = 512000 bytes or more is trimmed before the new lines are
            // appended.
            if (raf.length() >= 500 * 1024) {
                Log.d(TAG, "Trim log: " + tag);

                // keep only the newest third of the last lines
                int rollBackLines = 1000;
                raf.seek(0);
                List<String> lines = readLastLines(raf, rollBackLines);
                // With 1000 lines read, the sublist starts at index 666 and keeps 334 lines; with
                // 9 lines it starts at 6 and keeps 3.
                List<String> newLines = lines.subList(lines.size() * 2 / 3, lines.size());

                // The file is truncated and the kept lines are rewritten, ending with a newline so
                // the new entries start on a line of their own.
                raf.setLength(0);
                raf.write(TextUtils.join("\n", newLines).getBytes("UTF-8"));
                raf.write("\n".getBytes("UTF-8"));
            } else {
                raf.seek(raf.length());
            }

            lineBuilder.setLength(0);
            for (LogEntry entry : entries) {
                // Each line holds the time, [tag], [thread id:thread name] and the message; the
                // thread name is read now, at write time.
                lineBuilder.append(dateFormat.format(entry.time)).append(" [").append(entry.tag).append("]")
                        .append("[").append(entry.thread.getId()).append(":").append(entry.thread.getName()).append("] ")
                        .append(entry.message).append("\n");

                entryPool.release(entry);
            }
            // The whole batch goes out in one write; any exception drops the batch silently, and
            // the file is still closed.
            raf.write(lineBuilder.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            // ignore this exception
        } finally {
            IoUtils.closeQuietly(raf);
        }
    }

    /**
     * Reads at most count lines from the end; an empty line uses up a slot but is not kept, and
     * addFirst puts the kept lines back in file order.
     */
    private List<String> readLastLines(RandomAccessFile raf, int count) throws IOException {
        LinkedList<String> result = new LinkedList<>();
        ReverseLineReader lineReader = new ReverseLineReader(raf, 4096);
        for (int i = 0; i < count; i++) {
            String line = lineReader.readLine();
            if (line != null) {
                if (!line.isEmpty()) {
                    result.addFirst(line);
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * A mutable holder recycled through the entry pool; fill overwrites every field, so a reused
     * entry keeps nothing from its last use.
     */
    static class LogEntry {
        String tag;
        String message;
        Date time;
        Thread thread;

        public void fill(String tag, String message, Date time, Thread thread) {
            this.tag = tag;
            this.message = message;
            this.time = time;
            this.thread = thread;
        }
    }
}
