/*
 * Base class for the named handlers behind TAFProvider, plus static helpers that send requests to
 * it through the ContentResolver. Each default method returns null or 0, so a subclass overrides
 * only what it handles. The helpers build URIs from the provider's authority, which is looked up
 * once from the package manager and cached after checks that the provider is neither exported nor
 * multi-process.
 */
package com.velrodor.taf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.velrodor.taf.logger.BuglyHelper;

public abstract class TafProviderClient
{
    protected Context context;
    private static Uri authorityUri;
    
    public TafProviderClient(final Context context) {
        this.context = context;
    }
    
    public Cursor query(final String path, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }
    
    public Uri insert(final String path, final ContentValues contentValues) {
        return null;
    }
    
    public int delete(final String path, final String selection, final String[] selectionArgs) {
        return 0;
    }
    
    public int update(final String path, final ContentValues contentValues, final String selection, final String[] selectionArgs) {
        return 0;
    }
    
    public Bundle call(final String method, final String arg, final Bundle bundle) {
        return null;
    }
    
    public static Uri insertRecord(final Context context, final String name, final String path, final ContentValues contentValues) {
        final Uri uri = getAuthorityUri(context).buildUpon().appendPath(name).appendQueryParameter("p", path).build();
        Uri result = null;
        try {
            result = context.getContentResolver().insert(uri, contentValues);
        }
        catch (Throwable t) {}
        return result;
    }
    
    /**
     * Passes the handler name under "_NAME_", which TAFProvider.call removes, and a caller's
     * bundle is changed in place; exceptions from the resolver call are reported through
     * BuglyHelper and turned into null.
     */
    public static Bundle callProvider(final Context context, final String name, final String method, final String arg, Bundle extras) {
        final Uri uri = getAuthorityUri(context);
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("_NAME_", name);
        Bundle result;
        try {
            result = context.getContentResolver().call(uri, method, arg, extras);
        }
        catch (Throwable t) {
            BuglyHelper.reportException(t);
            result = null;
        }
        return result;
    }
    
    /**
     * Locks on IdentityManager.class, the same lock used for the IdentityManager singleton, and
     * takes the first authority when several are declared separated by ';'.
     */
    private static Uri getAuthorityUri(final Context context) {
        if (TafProviderClient.authorityUri == null) {
            synchronized (IdentityManager.class) {
                if (TafProviderClient.authorityUri == null) {
                    final ProviderInfo providerInfo;
                    final Uri uri;
                    try {
                        providerInfo = context.getPackageManager().getProviderInfo(new ComponentName(context.getPackageName(), TAFProvider.class.getName()), 0);
                        uri = Uri.parse("content://" + providerInfo.authority.split(";")[0]);
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        throw new RuntimeException("TAFProvider not found");
                    }
                    catch (Exception ex2) {
                        // Any other failure returns a URI built from the package name without
                        // caching it, so the lookup is tried again on the next call.
                        return Uri.parse("content://" + context.getPackageName() + ".TAFProvider");
                    }
                    // These checks run only after a successful lookup and throw before caching, so
                    // a misconfigured provider fails on every call.
                    if (providerInfo.exported) {
                        throw new RuntimeException("TAFProvider MUST NOT be exported");
                    }
                    if (providerInfo.multiprocess) {
                        throw new RuntimeException("TAFProvider MUST NOT be multi-processed");
                    }
                    TafProviderClient.authorityUri = uri;
                }
            }
        }
        return TafProviderClient.authorityUri;
    }
}
