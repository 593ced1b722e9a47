package com.velrodor.common.theme2;

import android.content.Context;
import android.text.TextUtils;

/**
 * 动作链接: "action://" 开头的链接, 转为应用内的 velrodor 路由
 * (e.g. "action://market/stock?setcode=1&code=600000" opens "velrodor://market/stock?setcode=1&code=600000").
 */
public final class ActionLinkResolver {
    private static final String ACTION_PREFIX = "action://";

    private ActionLinkResolver() {
    }

    public static boolean isActionLink(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(ACTION_PREFIX);
    }

    /**
     * Null, empty and non-action links come back unchanged. The context is not used.
     */
    public static String resolve(Context context, String url) {
        if (!isActionLink(url)) {
            return url;
        }
        // Only the prefix is swapped; path and query are kept as given.
        return "velrodor://" + url.substring(ACTION_PREFIX.length());
    }
}
