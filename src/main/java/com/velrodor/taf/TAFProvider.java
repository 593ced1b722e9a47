/*
 * Routes content provider requests to named service handlers: the first path segment of a URI, or
 * the "_NAME_" extra of a call, selects "login" or "statistics", and the "p" query parameter is
 * passed on as the handler's path. The handler map is built lazily on first lookup rather than in
 * onCreate, from the application context. Unknown or empty names give null or 0, and call falls
 * back to the base implementation.
 */
package com.velrodor.taf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.login.LoginService;
import com.velrodor.taf.stat.StatisticsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TAFProvider extends ContentProvider
{
    /**
     * Volatile flag written after the map is fully filled, so a reader that sees true outside the
     * lock also sees both handlers.
     */
    private static volatile boolean initialized;
    private static Map<String, TafProviderClient> providers;
    
    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final TafProviderClient provider = this.findProvider(uri);
        return (provider != null) ? provider.query(uri.getQueryParameter("p"), projection, selection, selectionArgs, sortOrder) : null;
    }
    
    @Override
    public Uri insert(final Uri uri, final ContentValues contentValues) {
        final TafProviderClient provider = this.findProvider(uri);
        return (provider != null) ? provider.insert(uri.getQueryParameter("p"), contentValues) : null;
    }
    
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        final TafProviderClient provider = this.findProvider(uri);
        return (provider != null) ? provider.delete(uri.getQueryParameter("p"), selection, selectionArgs) : 0;
    }
    
    @Override
    public int update(final Uri uri, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        final TafProviderClient provider = this.findProvider(uri);
        return (provider != null) ? provider.update(uri.getQueryParameter("p"), contentValues, selection, selectionArgs) : 0;
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }
    
    @Override
    public Bundle call(final String method, final String arg, final Bundle bundle) {
        // The target service name travels in the extras under "_NAME_"
        String name = "";
        // Removing the name key keeps it out of the bundle the handler sees; with a null bundle
        // the name stays empty, no handler matches and the base call runs, which returns null.
        if (bundle != null) {
            name = bundle.getString("_NAME_");
            bundle.remove("_NAME_");
        }
        final TafProviderClient providerByName = this.findProviderByName(name);
        return (providerByName != null) ? providerByName.call(method, arg, bundle) : super.call(method, arg, bundle);
    }
    
    private TafProviderClient findProvider(final Uri uri) {
        final List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return null;
        }
        return this.findProviderByName(pathSegments.get(0));
    }
    
    private TafProviderClient findProviderByName(final String name) {
        this.ensureInitialized();
        if (!TextUtils.isEmpty(name)) {
            return TAFProvider.providers.get(name);
        }
        return null;
    }
    
    /**
     * Creating the handlers here defers their construction until the first request instead of
     * provider startup.
     */
    private void ensureInitialized() {
        if (!TAFProvider.initialized) {
            synchronized (TAFProvider.class) {
                if (!TAFProvider.initialized) {
                    final Context appContext = DeviceUtils.getAppContext(this.getContext());
                    (TAFProvider.providers = new HashMap<String, TafProviderClient>()).put("login", new LoginService(appContext));
                    TAFProvider.providers.put("statistics", new StatisticsService(appContext));
                    TAFProvider.initialized = true;
                }
            }
        }
    }
}
