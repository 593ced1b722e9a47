/*
 * Recovers from a corrupt code database by deleting its files and restoring the copy bundled in
 * the app's assets. SQLite calls onCorruption through the handler that MarketCodeCache passes to
 * CodeDatabaseHelper. deleteDatabaseFile and the final asset copy both go through the owning
 * cache's context.
 */
package com.velrodor.sdk.market.internal.cache;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Iterator;
import java.util.List;

class CodeDatabaseErrorHandler implements DatabaseErrorHandler {
    final MarketCodeCache owner;

    CodeDatabaseErrorHandler(MarketCodeCache cache) {
        owner = cache;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
        // Stays null if the database is closed or the attached list cannot be read; the finally
        // block then falls back to deleting only the main path.
        List<Pair<String, String>> attachedDbs = null;
        if (!dbObj.isOpen()) {
            deleteDatabaseFile(dbObj.getPath());
        } else {
            try {
                try {
                    attachedDbs = dbObj.getAttachedDbs();
                } catch (Exception ignored) {
                }
                try {
                    // Closed before any file is deleted, so no open handle remains on the files
                    // being removed.
                    dbObj.close();
                } catch (Exception ignored) {
                }
            } finally {
                if (attachedDbs != null) {
                    Iterator it = attachedDbs.iterator();
                    while (it.hasNext()) {
                        deleteDatabaseFile((String) ((Pair) it.next()).second);
                    }
                } else {
                    deleteDatabaseFile(dbObj.getPath());
                }
            }
        }

        // Runs on every path, and copies only once the file is gone, so the bundled database
        // replaces the corrupt one.
        owner.copyDatabaseFromAssets(owner.context);
    }

    private void deleteDatabaseFile(String filePath) {
        // Empty or null paths, such as an in-memory database, are skipped; delete failures are
        // swallowed so recovery continues.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                owner.context.deleteDatabase(filePath);
            } catch (Exception ignored) {
            }
        }
    }
}
