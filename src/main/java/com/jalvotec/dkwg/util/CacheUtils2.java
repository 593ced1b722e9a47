package com.jalvotec.dkwg.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Cache files on disk: folders under the external storage, folder sizes and their text, and
 * clearing the app's cache folders.
 */
public class CacheUtils2 {

    /** Makes the folder name at the root of the external storage; true when it is there. */
    public static boolean createDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs is tried only when the folder is missing. The result is false when it cannot be
        // made, including when a plain file has that name.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Total size in bytes of the files under file (or of file itself). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error; such a folder counts as
        // 0.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** bytes as "0.00B", "1.50KB", "2.00MB" or "1.20GB". */
    public static String formatFileSize(long bytes) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return df.format((double) bytes) + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Deletes what is in the app's internal and external cache folders. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null when the storage is unavailable; deleteContents then
        // does nothing. The cache folders themselves are kept.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first because File.delete removes only empty folders.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
