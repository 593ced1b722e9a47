/*
 * Static helpers that read device and app state from Android system services: application context,
 * debug flag, manifest metadata, running processes, phone and WiFi identifiers, network type,
 * screen, storage and IP address. Identifier, network and storage checks first pass through
 * hasPermission. Most lookups catch any exception, so callers get null, false, UNKNOWN or a fixed
 * fallback instead of a throw. The debug flag is the only state kept: it is cached in a volatile
 * field after the first lookup with a non-null context.
 */
package com.velrodor.taf.logger;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * 设备信息处理接口
 */
public final class DeviceUtils {
    /**
     * These are the codes returned by getNetworkType; only WiFi and cellular connections map to
     * something other than UNKNOWN.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;

    /**
     * Cached debug flag: 0 not yet resolved, 1 not debuggable, 2 debuggable.
     */
    private static volatile int debugState;

    private DeviceUtils() {
    }

    /**
     * 安全的返回ApplicationContext
     *
     * @param context Activity或任何Context
     * @return 返回Context
     */
    public static Context getAppContext(Context context) {
        // Returns the Application itself, else its application context, falling back to the given
        // context when that is null; a null argument yields null.
        Context appContext = null;
        if (context instanceof Application) {
            appContext = context;
        } else if (context != null) {
            Context c = context.getApplicationContext();
            appContext = c != null ? c : context;
        }
        return appContext;
    }

    /**
     * 判断应用是否是DEBUG版本
     *
     * @return 有DEBUG标记返回true，否则返回false
     */
    public static boolean isDebuggable(Context context) {
        // The flag is resolved once, from the first call with a non-null context. Until then state
        // 0 makes the method return true, since only state 1 means not debuggable.
        if (debugState == 0 && context != null) {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debugState = 2;
            } else {
                debugState = 1;
            }
        }
        return debugState != 1;
    }

    public static String getMetaData(Context context, String key) {
        if (context != null) {
            try {
                // Reads the app's own manifest meta-data and returns the value's toString, or null
                // when there is no meta-data bundle, no such key, or any exception.
                ApplicationInfo ai = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData != null) {
                    Object value = ai.metaData.get(key);
                    return value != null ? value.toString() : null;
                }
            } catch (Exception e) {
                // Do nothing
            }
        }
        return null;
    }

    /**
     * 判断同一应用中第一个找到的其他进程是否处于前台
     *
     * @return 该进程处于前台，返回true；否则返回false
     */
    public static boolean isMainProcess(Context context) {
        // Looks only at the first running process with this app's uid and a different pid. It
        // returns true if that process is foreground, and false otherwise, when none is found,
        // when the list is empty or when a lookup throws.
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                if (processes != null && !processes.isEmpty()) {
                    int processesCount = processes.size();
                    // The current process is excluded by pid, while uid limits the search to this
                    // app.
                    int myuid = Process.myUid();
                    int mypid = Process.myPid();
                    for (int i = 0; i < processesCount; i++) {
                        RunningAppProcessInfo process = processes.get(i);
                        if (process.uid == myuid && process.pid != mypid) {
                            if (processes.get(i).importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                return true;
                            }
                            // Stop after the first matching process whatever its importance.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Do nothing.
            }
        }
        return false;
    }

    public static String getDeviceId3(Context context) {
        String deviceId = null;
        // Returns null without READ_PHONE_STATE, with a null context, or when the telephony call
        // throws.
        if (hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
            if (context != null) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = telephonyManager.getDeviceId();
                } catch (Exception e) {
                    // Do nothing.
                }
            }
        }
        return deviceId;
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        // Returns null without ACCESS_WIFI_STATE, when no connection info is available, or on any
        // exception.
        if (hasPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE)) {
            if (context != null) {
                try {
                    WifiManager wifiManager = (WifiManager) (context.getSystemService(Context.WIFI_SERVICE));
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (wifiInfo != null) {
                        macAddress = wifiInfo.getMacAddress();
                    }
                } catch (Exception e) {
                    // Do nothing.
                }
            }
        }
        return macAddress;
    }

    /**
     * 判断当前网络是否WiFi网络
     *
     * @return 监测到是WiFi网络，返回TRUE，否则返回FALSE
     */
    public static boolean isWifiNetwork(Context context) {
        // True only for a connected or connecting WiFi network with the permission granted, as
        // decided by getNetworkType.
        return getNetworkType(context) == NETWORK_TYPE_WIFI;
    }

    /**
     * 获取当前的网络连接类型
     *
     * @return 返回当前的网络连接类型
     */
    public static int getNetworkType(Context context) {
        int networkType = NETWORK_TYPE_UNKNOWN;
        // Without ACCESS_NETWORK_STATE, or with no active connected-or-connecting network, the
        // result stays UNKNOWN.
        if (hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            NetworkInfo ni = null;
            if (context != null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    ni = connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    // Nothing.
                }
            }

            if (ni != null && ni.isConnectedOrConnecting()) {
                // Connection types other than WiFi and mobile fall through the switch and stay
                // UNKNOWN.
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        networkType = NETWORK_TYPE_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (ni.getSubtype()) {
                            // LTE is the only subtype mapped to 4G.
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = NETWORK_TYPE_4G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // The default shares this branch, so any mobile subtype not listed
                            // counts as 3G; only GPRS, EDGE and CDMA give 2G.
                            default:
                                networkType = NETWORK_TYPE_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                                networkType = NETWORK_TYPE_2G;
                                break;
                        }
                        break;
                }
            }
        } else {
            networkType = NETWORK_TYPE_UNKNOWN;
        }
        return networkType;
    }

    /**
     * 判断当前网络是否连接
     *
     * @return 监测到已连接网络，返回TRUE，否则返回FALSE
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        // Unlike getNetworkType, a missing ACCESS_NETWORK_STATE permission is treated as connected
        // and returns true.
        if (hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)) {
            NetworkInfo ni = null;
            if (context != null) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    ni = connectivityManager.getActiveNetworkInfo();
                } catch (Exception e) {
                    // Do nothing.
                }
            }

            // With the permission granted, a null context or a throwing lookup leaves ni null and
            // gives false.
            isConnected = ni != null && ni.isConnectedOrConnecting();
        } else {
            isConnected = true;
        }
        return isConnected;
    }

    /**
     * 判断当前屏幕状态为熄屏状态
     *
     * @return 监测到熄屏后返回TRUE，否则返回FALSE
     */
    public static boolean isScreenOff(Context context) {
        // Starts as not on, so a null context or any exception makes the method report the screen
        // as off.
        boolean isScreenOn = false;
        if (context != null) {
            try {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn();
                }
            } catch (Exception ex) {
                // Do nothing.
            }
        }
        return !isScreenOn;
    }

    /**
     * 判断外部存储是否可写入，同时判断是否有相应的权限
     *
     * @return 可以进行写入，则返回TRUE，否则返回FALSE
     */
    public static boolean isExternalStorageWritable(Context context) {
        try {
            // Requires both the WRITE_EXTERNAL_STORAGE grant and a MEDIA_MOUNTED state; any
            // exception gives false.
            return hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 安全地获取外部存储路径
     *
     * @return 返回外部存储的路径，如果获取失败，则返回/sdcard
     */
    public static File getExternalStorageDir() {
        File storageDir = null;
        try {
            storageDir = Environment.getExternalStorageDirectory();
        } catch (Exception ex) {
            // The fixed /sdcard path is used only when the lookup throws, not when it returns
            // null.
            storageDir = new File("/sdcard");
        }
        return storageDir;
    }

    /**
     * The first IPv4 address of this device that is not a loopback address, or null.
     */
    public static String getHostAddress() {
        try {
            // Walks interfaces and their addresses in enumeration order and returns the first
            // non-loopback IPv4 one; IPv6 addresses are skipped and any exception gives null.
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Do nothing.
        }
        return null;
    }

    /**
     * 判断指定权限是否可用
     *
     * @param permission 权限名字，通过android.Manifest.permission中获取
     * @return 如果有权限，返回true，否则返回false
     */
    public static boolean hasPermission(Context context, String permission) {
        // Starts at -1, which is not PERMISSION_GRANTED, so a null context, an empty permission
        // name or a throwing check all give false.
        int result = -1;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(permission)) {
                    result = context.checkPermission(permission, Process.myPid(), Process.myUid());
                }
            } catch (Exception e) {
                // Do nothing.
            }
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }
}
