/*
 * Builds a single ampersand-separated key=value string describing the app package and version, the
 * device build and the distribution channel. The shorter overload delegates with safeMode false.
 * When safeMode is true, the device model, manufacturer, brand, build and SDK fields and the MN
 * field are left out. Each value that may contain delimiter characters goes through escapeValue
 * first. One scratch StringBuilder is shared across those escapeValue calls.
 */
package com.velrodor.taf.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class DeviceInfoFormatter {
    public static String buildDeviceInfo(Context context, String moduleName, String moduleVersion, String channelId, String channelName) {
        return buildDeviceInfo(context, moduleName, moduleVersion, channelId, channelName, false);
    }

    public static String buildDeviceInfo(Context context, String moduleName, String moduleVersion, String channelId, String channelName, boolean safeMode) {
        String versionName;
        int versionCode;
        PackageManager pakMgr = context.getPackageManager();
        try {
            // If the package lookup throws, versionCode becomes 0 and versionName becomes null,
            // and escapeValue turns null into an empty string.
            PackageInfo info = pakMgr.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = null;
            versionCode = 0;
        }
        StringBuilder builder = new StringBuilder(128);
        StringBuilder sub = new StringBuilder(64);
        // The VN value repeats versionCode on both sides of the version name. For example, code 7,
        // name "1.2" and module version "3" give "VN=7_1.2_7_3". moduleVersion is appended without
        // escaping.
        builder.append("SN=").append("ADR_").append(context.getPackageName()).append("&").append("VN=").append(versionCode).append("_").append(escapeValue(sub, versionName)).append("_").append(versionCode).append("_").append(moduleVersion);
        if (!safeMode) {
            // RV joins brand and incremental build with an underscore, and each side has its own
            // underscores escaped so they stay distinct.
            builder.append("&").append("MO=").append(escapeValue(sub, Build.MODEL)).append("&").append("VC=").append(escapeValue(sub, Build.MANUFACTURER)).append("&").append("RV=").append(escapeValue(sub, Build.BRAND)).append("_").append(escapeValue(sub, Build.VERSION.INCREMENTAL)).append("&").append("OS=").append(Build.VERSION.SDK_INT);
        }
        builder.append("&").append("CHID=").append(escapeValue(sub, channelId)).append("_").append(escapeValue(sub, channelName));
        if (!safeMode) {
            builder.append("&").append("MN=").append(moduleName);
        }
        return builder.toString();
    }

    private static String escapeValue(StringBuilder builder, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // The scratch builder is reused for every value in one buildDeviceInfo call, so any
        // earlier value must be cleared first. Each returned String is built before the next
        // reset.
        builder.setLength(0);
        String str = key.trim();
        boolean found = false;
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // Nothing is copied until the first delimiter is seen. At that point the untouched
            // prefix is copied in one pass, and every character after it is escaped or copied one
            // by one. For example, "a_b/c" becomes "a-b#10c".
            if (!found && (c == '/' || c == '&' || c == '|' || c == '=' || c == '_')) {
                for (int j = 0; j < i; j++) {
                    builder.append(str.charAt(j));
                }
                found = true;
            }
            if (found) {
                switch (c) {
                    case '&':
                        builder.append("#20");
                        break;
                    case '/':
                        builder.append("#10");
                        break;
                    case '=':
                        builder.append("#40");
                        break;
                    case '_':
                        builder.append("-");
                        break;
                    case '|':
                        builder.append("#30");
                        break;
                    default:
                        builder.append(c);
                        break;
                }
            }
            i++;
        }
        if (found) {
            return builder.toString();
        }
        // With no delimiter present, the trimmed input is returned as-is and the builder's
        // contents are ignored.
        return str;
    }
}
