/*
 * Measures and clears the app's cache: the internal cache directory always, and the external cache
 * directory only while external storage is mounted. getCacheSize and clearCache each walk those
 * roots recursively through their private helpers. formatSize turns a byte total into a short text
 * with a unit. Errors during a walk are caught, so a size may be partial and a clear may be
 * incomplete without notice.
 */
package com.velrodor.common.theme2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    /**
     * 获取app的缓存大小
     *
     * @return 字节数
     */
    public static long getCacheSize(Context context) {
        long cacheSize = 0;
        // internal storage应用内部存储
        cacheSize += getDirSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getDirSize(context.getExternalCacheDir());
        }
        return cacheSize;
    }

    /**
     * Null gives 0, a plain file gives its own length, and a directory gives the sum over its
     * whole tree. If listing or reading throws, the trace is printed and the bytes counted so far
     * are returned.
     */
    private static long getDirSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }

        try {
            if (file.isDirectory()) {
                for (File item : file.listFiles()) {
                    if (item.isDirectory()) {
                        size += getDirSize(item);
                    } else if (item.isFile()) {
                        size += item.length();
                    }
                }
            } else if (file.isFile()) {
                return file.length();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return size;
    }

    /**
     * 格式化缓存大小
     */
    public static String formatSize(long size) {
        //先把字节换算成kb
        double kiloByte = (double) size / (double) 1024;
        // Picks the largest unit whose value is at least 1 by dividing by 1024 per step, then
        // rounds to two places half-up: 500 gives 500B, 1536 gives 1.50KB and 3145728 gives
        // 3.00MB.
        if (kiloByte < 1) {
            return size + "B";
        } else {
            //如果长度小于1MB
            double megaByte = kiloByte / (double) 1024;
            if (megaByte < 1) {
                //把单位基本单位换成KB
                return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                //把kB大小换算成MB
                double gigaByte = megaByte / (double) 1024;
                if (gigaByte < 1) {
                    return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double teraByte = gigaByte / (double) 1024;
                    if (teraByte < 1) {
                        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        return new BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
    }

    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * Only regular files are deleted, so directories, including the cache roots, stay in place
     * with their files removed. Failed deletes and exceptions are ignored.
     */
    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        try {
            if (file.isDirectory()) {
                for (File item : file.listFiles()) {
                    if (item.isFile()) {
                        item.delete();
                    } else if (item.isDirectory()) {
                        deleteRecursively(item);
                    }
                }
            } else if (file.isFile()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

}
