package com.jalvotec.dkwg.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The dkwg:// hosts the server allows (whiteActionList of the init data: {"whiteList":
 * "host1,host2,..."}), kept in the preferences so the router can check them on every open.
 */
public class WhiteListManager {

    private static final String PREFS_NAME = "com.jalvotec.dkwg.router.whitelist";
    private static final String KEY_WHITE_LIST = "white_list";

    private final Context context;

    public WhiteListManager(Context context) {
        // Holds the application context so that a kept manager does not hold an activity; falls
        // back when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The hosts of the raw init value, or null when it cannot be read. */
    public String[] parseWhiteList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A linked set keeps first-seen order and drops repeats.
            Set<String> hosts = new LinkedHashSet<String>();
            String trimmed = json.trim();
            // A bare JSON array of hosts is read too, besides the object form.
            if (trimmed.startsWith("[")) {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    addHost(hosts, array.optString(i));
                }
            } else {
                // A missing whiteList key throws and gives null; " a.com, b.com,,a.com" yields
                // [a.com, b.com].
                for (String host : new JSONObject(trimmed).getString("whiteList").split(",")) {
                    addHost(hosts, host);
                }
            }
            return hosts.toArray(new String[hosts.size()]);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void addHost(Set<String> hosts, String host) {
        // Blank entries are skipped and hosts are stored trimmed.
        if (host != null && host.trim().length() > 0) {
            hosts.add(host.trim());
        }
    }

    /** Adds the hosts of the raw init value to the stored ones. */
    public void addToWhiteList(String json) {
        String[] added = parseWhiteList(json);
        // An unreadable value leaves the stored list untouched; an empty parsed list rewrites it
        // unchanged.
        if (added == null) {
            return;
        }
        Set<String> hosts = new LinkedHashSet<String>();
        String[] stored = getWhiteList();
        if (stored != null) {
            for (String host : stored) {
                hosts.add(host);
            }
        }
        for (String host : added) {
            hosts.add(host);
        }
        // commit writes synchronously, so the list is stored before this returns.
        prefs().edit().putString(KEY_WHITE_LIST, TextUtils.join(",", hosts)).commit();
    }

    /** The stored hosts; an empty array when none were stored yet. */
    public String[] getWhiteList() {
        String joined = prefs().getString(KEY_WHITE_LIST, "");
        if (TextUtils.isEmpty(joined)) {
            return new String[0];
        }
        // Hosts are stored joined by commas, so splitting restores them.
        return joined.split(",");
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
