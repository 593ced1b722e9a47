/*
 * Produces a per-install device ID, stores it in two files (one internal, one on external storage)
 * and caches it in a static field for the process. getDeviceId first tries the stored value. Only
 * when none is found does it hash device properties together with random and timer values using
 * SHA-1. It then writes the 20-byte digest to both files and reads it back through readStoredId,
 * so a new ID is returned in the same encoded form as a stored one. Because of the UUID and
 * timers, losing both files leads to a new, different ID.
 */
package com.velrodor.taf.login;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.IoUtils;
import com.velrodor.taf.logger.StringEncoder;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * 设备Id提供
 */
public final class DeviceIdProvider {
    /**
     * Process-wide cache. It stays null if generation throws, so the next call tries again.
     */
    private static String cachedDeviceId;

    /**
     * 获取设备Id, 优先从缓存里面获取
     *
     * @param context 上下文
     * @return 设备Id
     */
    public static String getDeviceId(Context context) {
        if (cachedDeviceId == null) {
            String deviceId = null;
            try {
                // 优先从文件中读取
                deviceId = readStoredId(context);
            } catch (Exception ex) {
                // 允许读取异常发生
            }
            // Reached when both files were missing, empty or unreadable, or when reading threw.
            if (deviceId == null) {
                String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
                String device = Build.PRODUCT != null ? Build.PRODUCT : "";
                String model = Build.MODEL != null ? Build.MODEL : "";
                String serial = Build.SERIAL;
                // A missing or "unknown" serial is replaced with random hex built from 32 bits;
                // the other fallbacks below use 64 bits.
                if (TextUtils.isEmpty(serial) || serial.equals("unknown")) {
                    serial = new BigInteger(32, new SecureRandom()).toString(16);
                }
                String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                String androidId;
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    androidId = null;
                }

                // The listed fixed value, and any ID shorter than 16 characters, is treated as
                // absent and replaced with random hex.
                if (TextUtils.isEmpty(androidId) || androidId.equals("9774d56d682e549c") || androidId.length() < 16) {
                    androidId = new BigInteger(64, new SecureRandom()).toString(16);
                }

                String imei = DeviceUtils.getDeviceId3(context);
                if (TextUtils.isEmpty(imei)) {
                    imei = new BigInteger(64, new SecureRandom()).toString(16);
                }

                String macAddress = readMacAddress();
                if (TextUtils.isEmpty(macAddress)) {
                    macAddress = new BigInteger(64, new SecureRandom()).toString(16);
                }

                // The random UUID and the two timers make each generated ID differ even on
                // identical hardware. The hash cannot be recomputed later, so the stored files are
                // what keep it stable.
                String deviceName = UUID.randomUUID().toString();
                String elapsed = String.valueOf(SystemClock.elapsedRealtime());
                String uptime = String.valueOf(SystemClock.uptimeMillis());
                try {
                    // The order of the updates is part of the resulting ID; each getBytes call
                    // uses the default charset.
                    MessageDigest mdInst = MessageDigest.getInstance("SHA-1");
                    mdInst.update(manufacturer.getBytes());
                    mdInst.update(device.getBytes());
                    mdInst.update(model.getBytes());
                    mdInst.update(serial.getBytes());
                    mdInst.update(sdkVersion.getBytes());
                    mdInst.update(androidId.getBytes());
                    mdInst.update(imei.getBytes());
                    mdInst.update(macAddress.getBytes());
                    mdInst.update(deviceName.getBytes());
                    mdInst.update(elapsed.getBytes());
                    mdInst.update(uptime.getBytes());
                    byte[] newDeviceId = mdInst.digest();
                    // 写入到文件中
                    saveIds(context, newDeviceId);
                    // Read back from disk rather than encoded here, so the cached value takes the
                    // same form later reads will return.
                    cachedDeviceId = readStoredId(context);
                } catch (Exception ex) {
                    // 忽略异常
                }
            } else {
                cachedDeviceId = deviceId;
            }
        }
        return cachedDeviceId;
    }

    /**
     * 读取存储的设备Id
     *
     * @param context 上下文
     * @return 返回内部存储的设备id
     * @throws IOException 访问文件出错
     */
    private static String readStoredId(Context context) throws IOException {
        // The internal file is read first. The backup is read only when the internal file is
        // missing or empty, and the bytes found (possibly null) go through StringEncoder.
        byte[] b = null;
        File f = getLocalFile(context);
        if (f.exists()) {
            b = IoUtils.readFileLimited(f, 1024);
        }
        if (b == null || b.length == 0) {
            f = getBackupFile(context);
            if (f.exists()) {
                b = IoUtils.readFileLimited(f, 1024);
            }
        }
        return StringEncoder.encode(b);
    }

    /**
     * 写入设备id到配置文件
     *
     * @param context 上下文
     * @param ids 设备id
     * @throws IOException 文件访问出错
     */
    private static void saveIds(Context context, byte[] ids) throws IOException {
        // Both copies receive the same bytes, so either one can restore the ID if the other is
        // lost.
        IoUtils.writeFile(ids, getLocalFile(context));
        IoUtils.writeFile(ids, getBackupFile(context));
    }

    private static File getLocalFile(Context context) {
        File dir = new File(context.getFilesDir(), "com.velrodor.taf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "taf_local.dat");
    }

    private static File getBackupFile(Context context) {
        File dir = new File(DeviceUtils.getExternalStorageDir(), "com.velrodor.taf");
        if (DeviceUtils.isExternalStorageWritable(context) && !dir.exists()) {
            dir.mkdirs();
        }
        // The backup file name includes the package name, so each app keeps its own file in the
        // shared directory.
        return new File(dir, context.getPackageName() + ".local");
    }

    private static String readMacAddress() {
        // Tries wlan0 first and falls back to eth0. The content is used as read, including any
        // trailing newline. An empty result makes the caller substitute random hex.
        File addrFile = new File("/sys/class/net/wlan0/address");
        byte[] bytes = IoUtils.readFileLimited(addrFile, 1024);
        if (bytes == null || bytes.length == 0) {
            addrFile = new File("/sys/class/net/eth0/address");
            bytes = IoUtils.readFileLimited(addrFile, 1024);
        }
        return bytes != null && bytes.length > 0 ? new String(bytes) : "";
    }
}
