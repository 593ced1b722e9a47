/*
 * Keeps one shared manager that hands out the ORMLite DatabaseHelper and counts open() calls, so
 * DAOs bracket each database use with open() and close(). All three methods lock the same constant
 * string, so the instance, helper and count change under one lock. getHelper() is unlocked and
 * returns null until open() has run.
 */
package com.jalvotec.dkwg.account;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jalvotec.dkwg.sql.DatabaseHelper;

public class DatabaseManager {
    private static DatabaseManager instance;
    private static final String syncKey = "SYNC_KEY";
    private DatabaseHelper helper;
    private Context context;
    int openCount = 0;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static DatabaseManager getInstance(Context context) {
        synchronized (syncKey) {
            if (instance == null) {
                instance = new DatabaseManager(context);
            } else {
                // Each call replaces the stored context, so the next open() that needs a helper
                // uses the latest caller's context.
                instance.context = context;
            }
            return instance;
        }
    }

    public void open() {
        synchronized (syncKey) {
            if (openCount == 0 || helper == null) {
                helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            }
            openCount++;
        }
    }

    public void close() {
        synchronized (syncKey) {
            // Reaching zero does not release the helper; release happens only when close() is
            // called while the count is already zero, e.g. open then close keeps it held, and a
            // second close frees it.
            if (openCount > 0) {
                openCount--;
            } else if (openCount == 0) {
                if (helper != null) {
                    OpenHelperManager.releaseHelper();
                    helper = null;
                }
            }
        }
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

}
