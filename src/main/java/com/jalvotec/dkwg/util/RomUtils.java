package com.jalvotec.dkwg.util;

import android.os.Build;

/**
 * What the Android version asks of windows drawn over other apps: from 6.0 (API 23) the overlay
 * permission; from 8.0 (API 26) the application-overlay window type, before that the phone type
 * (with the permission) or the toast type (without it, below 6.0).
 */
public class RomUtils {

    public static boolean isOverlayPermissionRequired() {
        // Below 23 the overlay permission is granted at install, with no runtime check.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean useOverlayType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean usePhoneType() {
        // True only on API 23 to 25; from 26 useOverlayType takes over.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !useOverlayType();
    }
}
