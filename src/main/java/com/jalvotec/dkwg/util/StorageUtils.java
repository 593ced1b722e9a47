/*
 * Reports free, used and total bytes of the data partition, external storage and arbitrary paths
 * using StatFs. It formats byte counts as short strings with B, KB, MB or GB units. Each byte
 * count is block count times block size. Failures and unmounted storage give UNAVAILABLE (-1),
 * which the format methods print as "-1B". getCacheDir picks a download cache directory on
 * external storage when it is mounted. Otherwise it falls back to the app's external cache dir, or
 * to its internal cache dir.
 */
package com.jalvotec.dkwg.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    private static final String TAG = "MemoryStatus";
    /**
     * Sentinel byte count; the used-size methods subtract two results, so two UNAVAILABLE values
     * give 0.
     */
    static final int UNAVAILABLE = -1;

    public static String getCacheDir(Context context) {
        // When mounted, the path sits under the shared external storage root; otherwise it sits
        // under an app-owned cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return Environment.getExternalStorageDirectory().toString()
                    + "/lzkj/cache/download";
        else
            return (context.getExternalCacheDir() != null ? context.getExternalCacheDir()
                    : context.getCacheDir()) + "/lzkj/cache/download";

    }

    // default to external storage directory
    public static String pathOrDefault(String path) {
        // A null or blank path falls back to the external storage root, so the path-based queries
        // always have a directory to stat.
        return (path == null || path.trim().length() == 0) ? Environment
                .getExternalStorageDirectory().toString() : path;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /************ for data space **************/
    public static String formatAvailableDataSize() {
        return formatSize(getAvailableDataBytes());
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableDataBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The deprecated getters return int, but they are stored in long, so the product is
        // computed in long; 1,000,000 blocks of 4096 bytes gives 4,096,000,000 without int
        // overflow.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static String formatTotalDataSize() {
        return formatSize(getTotalDataBytes());
    }

    @SuppressWarnings("deprecation")
    public static long getTotalDataBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /************ for sdcard **************/
    public static String formatAvailableSdSize() {
        return formatSize(getAvailableSdBytes());
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableSdBytes() {
        // Any exception from StatFs is mapped to UNAVAILABLE, as is an unmounted card.
        try {
            if (isSdCardMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            }
            return UNAVAILABLE;
        } catch (Exception e) {
            return UNAVAILABLE;
        }
    }

    public static String formatUsedSdSize() {
        return formatSize(getUsedSdBytes());
    }

    public static long getUsedSdBytes() {
        // Total minus free, so the result includes both used and reserved blocks.
        return getTotalSdBytes() - getAvailableSdBytes();
    }

    public static String formatTotalSdSize() {
        return formatSize(getTotalSdBytes());
    }

    @SuppressWarnings("deprecation")
    public static long getTotalSdBytes() {
        // Unlike the free-space query, exceptions from StatFs propagate here.
        if (isSdCardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        }
        return UNAVAILABLE;
    }

    /************ for specific directory **************/
    public static String formatAvailablePathSize(String directoryPath) {
        return formatSize(getAvailablePathBytes(directoryPath));
    }

    @SuppressWarnings({"deprecation", "UnusedCatchParameter"})
    public static long getAvailablePathBytes(String directoryPath) {
        try {
            // StatFs throws for a path it cannot stat; the empty catch turns that into UNAVAILABLE
            // below.
            StatFs stat = new StatFs(pathOrDefault(directoryPath));
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {

        }
        return UNAVAILABLE;
    }

    public static String formatUsedPathSize(String directoryPath) {
        return formatSize(getUsedPathBytes(directoryPath));
    }

    public static long getUsedPathBytes(String directoryPath) {
        return getTotalPathBytes(directoryPath)
                - getAvailablePathBytes(directoryPath);
    }

    public static String formatTotalPathSize(String directoryPath) {
        return formatSize(getTotalPathBytes(directoryPath));
    }

    @SuppressWarnings({"deprecation", "UnusedCatchParameter"})
    public static long getTotalPathBytes(String directoryPath) {
        try {
            StatFs stat = new StatFs(pathOrDefault(directoryPath));
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } catch (Exception e) {

        }
        return UNAVAILABLE;
    }

    /************ for format size **************/
    public static String formatSize(long size) {
        // Set to 1 only in the GB case, where it selects decimal formatting of the MB count.
        int divisor = 0;
        String unit = "B";

        if (size >= 1024) {
            unit = "KB";
            // Integer division truncates, so 1536 bytes shows as "1KB".
            size /= 1024;

            if (size >= 1024) {
                unit = "MB";
                size /= 1024;

                if (size >= 1024) {
                    // GB is shown from the MB count with one decimal place
                    divisor = 1;
                    unit = "GB";
                }
            }
        }

        // For GB the MB count is printed with a point three digits from the right and cut after
        // one decimal. For example 2048 becomes "2.048", then "2.0GB", and 15360 becomes "15.3GB".
        // The point is placed by digit position, so each GB step here is 1000 MB.
        StringBuilder formatter = new StringBuilder(Long.toString(size));

        String result;
        if (divisor != 0) {
            int index = formatter.length() - 3;
            formatter.insert(index, '.');
            result = formatter.substring(0, index + 2);
        } else {
            result = formatter.toString();
        }
        return result + unit;
    }

    /************ for format size with 1 decimal place **************/
    public static String formatSizeWithDecimal(long size) {
        String unit = "B";
        // Scaled by floating-point division, so fractions survive; 1536 bytes becomes 1.5 before
        // the KB unit is appended.
        Double formatter = 0.0;

        if (size >= 1024) {
            unit = "KB";
            formatter = new Double(size / 1024.0);
            try {
                if (formatter.doubleValue() >= 1024) {
                    unit = "MB";
                    formatter = new Double(formatter.doubleValue() / 1024.0);
                    if (formatter.doubleValue() >= 1024) {
                        unit = "GB";
                        formatter = new Double(formatter.doubleValue() / 1024.0);
                        unit = "GB";
                    }
                }
            } catch (Exception e) {
                return "0" + unit;
            }
        }
        try {
            // The value is rounded through NumberUtils.round with one place; a trailing ".0" is
            // then stripped, so 2.0 MB prints as "2MB".
            formatter = NumberUtils.round(formatter.doubleValue(), 1);
            return formatter.toString().endsWith(".0") ? (formatter.toString()
                    .substring(0, formatter.toString().indexOf(".0")) + unit)
                    : (formatter.toString() + unit);
        } catch (Exception e) {
            return "0" + unit;
        }
    }
}
