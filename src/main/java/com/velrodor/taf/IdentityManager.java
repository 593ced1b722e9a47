/*
 * Keeps one process-wide instance that lazily reads and caches device and login identity values,
 * such as a GUID, token, device id, channel and server addresses, and hands them out through
 * static methods that take a Context. The first call builds the instance, registers a
 * ChangeReceiver on the application context for the three change actions and asks the "login"
 * provider service to run its "login" method. Each load method fills its cache field from the
 * CredentialStore or device helpers and returns it. A change broadcast nulls the matching fields,
 * so the next load reads them again.
 */
package com.velrodor.taf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.velrodor.taf.logger.DeviceUtils;
import com.velrodor.taf.logger.StringEncoder;
import com.velrodor.taf.login.AddressRecord;
import com.velrodor.taf.login.CredentialStore;
import com.velrodor.taf.login.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class IdentityManager {
    /**
     * ChangeReceiver compares against its own string literals, so these values and those literals
     * must stay equal for the receiver to react.
     */
    public static final String ACTION_GUID_CHANGED = "com.velrodor.taf.TAFManager.ACTION_GUID_CHANGED";
    public static final String ACTION_TOKEN_CHANGED = "com.velrodor.taf.TAFManager.ACTION_TOKEN_CHANGED";
    public static final String ACTION_ADDRESS_UPDATED = "com.velrodor.taf.TAFManager.ACTION_ADDRESS_UPDATED";

    private static IdentityManager instance;
    private final CredentialStore loginStore;
    private final Context appContext;
    private final BroadcastReceiver changeReceiver;
    /**
     * Package-private so that ChangeReceiver can null them; null means not yet loaded or
     * invalidated, and the byte arrays are only read or written while holding this instance's
     * monitor.
     */
    byte[] guidBytes;
    byte[] tokenBytes;
    String guid;
    String token;
    private String deviceId;
    private String serialNumber;
    private String macAddress;
    private String hostAddress;
    private String channel;
    /**
     * Cached records from the store; recordAddressUse changes these same objects, so use counts
     * added there steer later selections until the list is cleared.
     */
    List<AddressRecord> addressRecords;

    private IdentityManager(final Context context) {
        this.changeReceiver = new ChangeReceiver(this);
        this.appContext = DeviceUtils.getAppContext(context);
        this.loginStore = new CredentialStore(this.appContext);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(IdentityManager.ACTION_GUID_CHANGED);
        intentFilter.addAction(IdentityManager.ACTION_TOKEN_CHANGED);
        intentFilter.addAction(IdentityManager.ACTION_ADDRESS_UPDATED);
        // The receiver is never unregistered here, so it stays active for as long as the singleton
        // exists.
        this.appContext.registerReceiver(this.changeReceiver, intentFilter);
        // The result is discarded; errors from the resolver call are reported and swallowed by
        // callProvider, but getAuthorityUri can still throw if the provider is missing, exported
        // or multi-process.
        TafProviderClient.callProvider(this.appContext, "login", "login", null, null);
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later calls ignore
     * their context argument.
     */
    private static IdentityManager getInstance(final Context context) {
        if (IdentityManager.instance == null) {
            synchronized (IdentityManager.class) {
                if (IdentityManager.instance == null) {
                    IdentityManager.instance = new IdentityManager(context);
                }
            }
        }
        return IdentityManager.instance;
    }

    /**
     * Builds the instance early so the receiver is registered and the login call made before any
     * getter runs.
     */
    public static void initialize(final Context context) {
        getInstance(context);
    }

    public static byte[] getGuidBytes(final Context context) {
        return getInstance(context).loadGuidBytes();
    }

    public static String getGuid(final Context context) {
        return getInstance(context).loadGuid();
    }

    public static String getDeviceId(final Context context) {
        return getInstance(context).loadDeviceId();
    }

    public static String getSerialNumber(final Context context) {
        return getInstance(context).loadSerialNumber();
    }

    public static String getMacAddress(final Context context) {
        return getInstance(context).loadMacAddress();
    }

    public static String getHostAddress(final Context context) {
        return getInstance(context).loadHostAddress();
    }

    public static String getChannel(final Context context) {
        return getInstance(context).loadChannel();
    }

    public static byte[] getTokenBytes(final Context context) {
        return getInstance(context).loadTokenBytes();
    }

    public static String getToken(final Context context) {
        return getInstance(context).loadToken();
    }

    public static void setExtraId(final Context context, final String tag, final String extraId) {
        getInstance(context).storeExtraId(tag, extraId);
    }

    public static String getAddress(final Context context, final int type) {
        return pickAddress(context, type, null);
    }

    public static String pickAddress(final Context context, final int type, final String servant) {
        return getInstance(context).selectAddress(type, servant);
    }

    public static void recordAddressResult(final Context context, final int type, final String address) {
        getInstance(context).recordAddressUse(type, address);
    }

    public static void setDebugMode(final Context context, final boolean enabled) {
        getInstance(context).applyDebugMode(enabled);
    }

    public static boolean isDebugMode(final Context context) {
        return getInstance(context).isDebugEnabled();
    }

    /**
     * Returns a copy, so callers can change the array without touching the cache, and returns null
     * rather than an empty array when the store has no GUID.
     */
    byte[] loadGuidBytes() {
        synchronized (this) {
            if (this.guidBytes == null) {
                this.guidBytes = this.loginStore.getGuid();
            }
            return (this.guidBytes != null) ? Arrays.copyOf(this.guidBytes, this.guidBytes.length) : null;
        }
    }

    /**
     * Encodes the GUID bytes once and caches the string; calling loadGuidBytes while holding the
     * monitor works because Java monitors are re-entrant, and an absent GUID yields "" and is
     * retried on the next call.
     */
    String loadGuid() {
        if (this.guid == null) {
            synchronized (this) {
                if (this.guid == null) {
                    final byte[] bytes = this.loadGuidBytes();
                    if (bytes != null) {
                        this.guid = StringEncoder.encode(bytes);
                    }
                }
            }
        }
        return (this.guid != null) ? this.guid : "";
    }

    /**
     * Same lazy pattern as the other string loaders: a null from the source leaves the field null,
     * so the source is asked again on each call until it returns a value, and "" is returned
     * meanwhile.
     */
    String loadDeviceId() {
        if (this.deviceId == null) {
            synchronized (this) {
                if (this.deviceId == null) {
                    this.deviceId = this.loginStore.getDeviceInfo();
                }
            }
        }
        return (this.deviceId != null) ? this.deviceId : "";
    }

    String loadSerialNumber() {
        if (this.serialNumber == null) {
            synchronized (this) {
                if (this.serialNumber == null) {
                    this.serialNumber = DeviceIdProvider.getDeviceId(this.appContext);
                }
            }
        }
        return (this.serialNumber != null) ? this.serialNumber : "";
    }

    String loadMacAddress() {
        if (this.macAddress == null) {
            synchronized (this) {
                if (this.macAddress == null) {
                    this.macAddress = DeviceUtils.getMacAddress(this.appContext);
                }
            }
        }
        return (this.macAddress != null) ? this.macAddress : "";
    }

    byte[] loadTokenBytes() {
        synchronized (this) {
            if (this.tokenBytes == null) {
                this.tokenBytes = this.loginStore.readToken();
            }
            return (this.tokenBytes != null) ? Arrays.copyOf(this.tokenBytes, this.tokenBytes.length) : null;
        }
    }

    String loadToken() {
        if (this.token == null) {
            synchronized (this) {
                if (this.token == null) {
                    final byte[] bytes = this.loadTokenBytes();
                    if (bytes != null) {
                        this.token = StringEncoder.encode(bytes);
                    }
                }
            }
        }
        return (this.token != null) ? this.token : "";
    }

    /**
     * A null or empty tag or id is ignored; otherwise the id goes to the "login" service's
     * "set_extra_id" method with the tag as arg and the id under the "data" key.
     */
    void storeExtraId(final String tag, final String extraId) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(extraId)) {
            final Bundle extras = new Bundle();
            extras.putString("data", extraId);
            TafProviderClient.callProvider(this.appContext, "login", "set_extra_id", tag, extras);
        }
    }

    String loadHostAddress() {
        if (this.hostAddress == null) {
            synchronized (this) {
                if (this.hostAddress == null) {
                    this.hostAddress = DeviceUtils.getHostAddress();
                }
            }
        }
        return (this.hostAddress != null) ? this.hostAddress : "";
    }

    String loadChannel() {
        if (this.channel == null) {
            synchronized (this) {
                if (this.channel == null) {
                    this.channel = this.loginStore.getChannel();
                }
            }
        }
        return (this.channel != null) ? this.channel : "";
    }

    /**
     * Copies the cached list under the lock and scores the copy without holding it; returns null
     * when there are no records or no record scores above zero.
     */
    String selectAddress(final int type, final String servant) {
        List<AddressRecord> list = null;
        synchronized (this) {
            if (this.addressRecords == null) {
                this.addressRecords = this.loginStore.getAddresses();
            }
            if (this.addressRecords != null) {
                list = new ArrayList<>(this.addressRecords);
            }
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Highest score wins; on a tie the less used record is preferred
        AddressRecord bestRecord = null;
        int bestScore = 0;
        for (AddressRecord record : list) {
            final int matchScore = record.matchServant(type, servant);
            if (matchScore > 0) {
                // bestScore is 0 only before any record has matched, so the first positive score
                // always takes the slot.
                if (bestScore == 0 || matchScore > bestScore) {
                    bestScore = matchScore;
                    bestRecord = record;
                } else {
                    // Example: scores 2 (used 5), 3 (used 4), 3 (used 1) pick the first, then the
                    // second, then the third, since its score ties and its count is lower; with
                    // equal counts the earlier record stays.
                    if (matchScore != bestScore || record.useCount >= bestRecord.useCount) {
                        continue;
                    }
                    bestRecord = record;
                }
            }
        }
        return (bestRecord != null) ? bestRecord.address : null;
    }

    /**
     * Does nothing until selectAddress has loaded the list or after ChangeReceiver cleared it; the
     * copied list holds the same record objects, so incrementing useCount changes the cached
     * records and later tie-breaks.
     */
    void recordAddressUse(final int type, final String address) {
        List<AddressRecord> list = null;
        synchronized (this) {
            if (this.addressRecords != null) {
                list = new ArrayList<>(this.addressRecords);
            }
        }
        if (list != null && !list.isEmpty()) {
            for (final AddressRecord addressRecord : list) {
                if (addressRecord.type == type && TextUtils.equals(addressRecord.address, address)) {
                    ++addressRecord.useCount;
                }
            }
        }
    }

    /**
     * Debug mode is kept by CredentialStore as its test mode and is not cached here.
     */
    void applyDebugMode(final boolean enabled) {
        this.loginStore.setTestMode(enabled);
    }

    boolean isDebugEnabled() {
        return this.loginStore.isTestMode();
    }

    public static final int MODE_PRIMARY = 1;
    public static final int MODE_BACKUP = 2;
}
