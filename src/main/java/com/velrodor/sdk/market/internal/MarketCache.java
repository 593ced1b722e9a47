/*
 * Keeps process-wide caches behind static methods. Quote snapshots sit in an LRU keyed by the
 * integer that resolveId builds from market and symbol. Session tables are kept by block key and
 * fall back to MarketConfig, and there are expiry deadlines per data type, per-market protocol
 * tables and the server address list. Each in-memory cache has its own lock, and the server list
 * uses the class lock. The server list is read from MarketDatabase on first lookup and written
 * back by saveServerList and reportServerFailure. A stored debug address with a non-empty ip
 * overrides getServerAddress.
 */
package com.velrodor.sdk.market.internal;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;

import com.velrodor.sdk.market.internal.cache.MarketDatabase;
import com.velrodor.sdk.market.internal.convert.DataConverter;
import com.velrodor.sdk.market.internal.model.QuoteSnapshot;
import com.velrodor.sdk.market.internal.model.ServerAddress;
import com.velrodor.taf.IdentityManager;
import com.velrodor.taf.util.IdLookup;
import com.velrodor.taf.protocol2.IntShortData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory and database-backed caches for quotes, session tables,
 * expiry times, and server addresses.
 */
public final class MarketCache {

    /** Max number of quote items to cache at once. */
    private static final int CACHE_CAPACITY = 500;

    /** Cached quote items keyed by packed symbol ID. */
    private static final LruCache<Integer, QuoteSnapshot> itemCache = new LruCache<>(CACHE_CAPACITY);

    /** Trading-session tables (2D short array per key). */
    private static final SparseArray<short[][]> blockCache = new SparseArray<>();

    /** Absolute expiry timestamps for each request type. */
    private static final SparseArray<Long> expiryCache = new SparseArray<>();

    /** Cached list of available server addresses, populated on first access. */
    private static List<ServerAddress> serverList = null;
    /** Developer-configured test server, if any. */
    private static ServerAddress debugServer = null;
    /** Builds the integer key for a market and symbol. */
    private static final IdLookup symbolTable = IdLookup.create();
    /** Per-market protocol tables. */
    private static final SparseArray<SparseArray<ProtocolEntry>> protocolTable = new SparseArray<>();

    /**
     * A null symbol maps to 0 without touching symbolTable. Otherwise the one shared symbolTable
     * is reset and refilled under its own lock, so concurrent callers can't mix one market's type
     * with another's key.
     */
    public static int resolveId(int market, String symbol) {
        if (symbol == null) {
            return 0;
        }

        synchronized (symbolTable) {
            symbolTable.reset();
            symbolTable.setType(market);
            symbolTable.setKey(symbol);
            return symbolTable.execute().getId();
        }
    }

    /**
     * Null items are dropped. The key comes from the item's own marketType and code, so getItem
     * finds it only with that same pair. A later put with the pair replaces it, and past 500 keys
     * the least recently used entry is evicted.
     */
    static void putItem(QuoteSnapshot item) {
        if (item == null) {
            return;
        }

        synchronized (itemCache) {
            itemCache.put(resolveId(item.marketType, item.code), item);
        }
    }

    static QuoteSnapshot getItem(int marketType, String symbol) {
        synchronized (itemCache) {
            return itemCache.get(resolveId(marketType, symbol));
        }
    }

    public static void putBlockTable(int blockKey, short[][] table) {
        if (table == null) {
            return;
        }

        synchronized (blockCache) {
            blockCache.put(blockKey, table);
        }
    }

    /**
     * Tries the country-and-category key first, then the country alone, and with category 0 both
     * lookups use the country key. Each lookup checks tables given to putBlockTable before
     * MarketConfig. A table found in MarketConfig isn't added to blockCache.
     */
    static short[][] getBlockTable(int country, int category) {
        synchronized (blockCache) {
            short[][] result = loadBlockTable(category != 0 ? DataConverter.makeKey(country, category) : country);
            if (result != null) {
                return result;
            }

            return loadBlockTable(country);
        }
    }

    private static short[][] loadBlockTable(int key) {
        short[][] result = blockCache.get(key);
        if (result != null) {
            return result;
        }

        return MarketConfig.getSessionTimes(key);
    }

    /**
     * Stores an absolute deadline on the elapsed-realtime clock, not the duration: putExpiry(5,
     * 3000) at elapsed 10000 stores 13000.
     */
    public static void putExpiry(int dataType, long remaining) {
        synchronized (expiryCache) {
            expiryCache.put(dataType, SystemClock.elapsedRealtime() + remaining);
        }
    }

    static long getExpiry(int dataType) {
        synchronized (expiryCache) {
            Long expiry = expiryCache.get(dataType);
            // Unknown types give 0. Known ones give the time left, which goes negative after the
            // deadline: with 13000 stored, a read at 11500 gives 1500 and at 14000 gives -1000.
            return (expiry != null ? expiry - SystemClock.elapsedRealtime() : 0);
        }
    }

    /**
     * The database is written first, and the cached list is replaced only when replaceAddresses
     * reports success, so a failed save leaves the old list in use. A null list saved with success
     * leaves an empty cached list.
     */
    public static boolean saveServerList(Context context, List<ServerAddress> list) {
        final MarketDatabase mdb = MarketDatabase.getInstance(context);
        boolean result = mdb.replaceAddresses(list, IdentityManager.isDebugMode(context));
        if (result) {
            synchronized (MarketCache.class) {
                if (serverList == null) {
                    serverList = new ArrayList<ServerAddress>();
                } else {
                    serverList.clear();
                }
                if (list != null) {
                    serverList.addAll(list);
                }
            }
        }
        return result;
    }

    /**
     * A debug server with a non-empty ip wins outright. Otherwise the cached list, loaded from the
     * database on first use, is scanned for entries whose isL2 matches, keeping the lowest
     * failedCount. On a tie the earlier entry stays, so counts 2, 0, 0 pick the second; with no
     * match the MarketConfig default is returned.
     */
    public static ServerAddress getServerAddress(Context context, boolean isL2) {
        ServerAddress debugServerAddress = loadDebugServer(context);
        if (!TextUtils.isEmpty(debugServerAddress.ip)) {
            return debugServerAddress;
        }

        ServerAddress defaultServerAddress = MarketConfig.getDefaultAddress(context, isL2);
        ServerAddress targetAddress = null;

        synchronized (MarketCache.class) {
            if (serverList == null) {
                serverList = MarketDatabase.getInstance(context).loadAddresses(IdentityManager.isDebugMode(context));
            }

            for (ServerAddress addr : serverList) {
                if (addr.isL2 == isL2) {
                    if (targetAddress == null || addr.failedCount < targetAddress.failedCount) {
                        targetAddress = addr;
                    }
                }
            }

            if (targetAddress != null) {
                return targetAddress;
            }
        }
        return defaultServerAddress;
    }

    /**
     * Raises the count on the cached entry equal to the given address, so later getServerAddress
     * calls rank it lower, then saves it outside the lock. If the list was never loaded or holds
     * no equal entry, nothing changes.
     */
    public static void reportServerFailure(Context context, ServerAddress serverAddress) {
        if (serverAddress == null) {
            return;
        }

        ServerAddress targetAddress = null;
        synchronized (MarketCache.class) {
            if (serverList != null) {
                for (ServerAddress addr : serverList) {
                    if (addr.equals(serverAddress)) {
                        addr.failedCount++;
                        targetAddress = addr;
                        break;
                    }
                }
            }
        }

        if (targetAddress != null) {
            final MarketDatabase mdb = MarketDatabase.getInstance(context);
            mdb.updateAddressFailedCount(targetAddress);
        }
    }

    /**
     * Replaces the market's whole table. Entries are keyed by count, and one whose offset is 1
     * starts a group whose count becomes parentType for every later entry until the next such one.
     * For example, (1,10), (2,11), (2,12) gives 10 with parent 0 and 11 and 12 with parent 10. A
     * repeated count keeps the last entry.
     */
    public static void putProtocolTable(short market, IntShortData[] types) {
        if (types == null) {
            return;
        }

        synchronized (protocolTable) {
            // Convert the incoming IntShortData[] array to SparseArray
            SparseArray<ProtocolEntry> marketTypes = new SparseArray<>();
            int parentType = 0;

            for (IntShortData type : types) {
                ProtocolEntry entry = new ProtocolEntry();
                entry.type = type.offset;
                if (entry.type == 1) {
                    parentType = type.count;
                } else {
                    entry.parentType = parentType;
                }
                marketTypes.put(type.count, entry);
            }

            protocolTable.put(market, marketTypes);
        }
    }

    /**
     * Returns null when the market has no table or its table lacks the type.
     */
    public static ProtocolEntry getProtocolEntry(int type, int market) {
        synchronized (protocolTable) {
            SparseArray<ProtocolEntry> marketTypes = protocolTable.get(market);
            if (marketTypes != null) {
                return marketTypes.get(type);
            }
            return null;
        }
    }

    /**
     * An empty address removes the stored setting and returns true. Otherwise the text is read as
     * host, colon, port, '@', then a third part passed to ServerAddress. A missing part or a
     * non-numeric port ends in the catch and gives false.
     */
    static boolean setDebugServer(Context context, String address) {
        if (TextUtils.isEmpty(address)) {
            MarketDatabase.getInstance(context).deleteConfig("debug_address");
            return true;
        } else {
            try {
                String[] parts = address.split("@");
                String[] addrParts = parts[0].split(":");
                debugServer = new ServerAddress(addrParts[0], Integer.valueOf(addrParts[1]), parts[1], false);
                return MarketDatabase.getInstance(context).saveConfig("debug_address", address);
            } catch (Exception e) {
                // Ignores
            }
            return false;
        }
    }

    /**
     * Reads the stored setting only while nothing is cached, and parses it as setDebugServer does.
     * With no stored value a no-argument ServerAddress is cached, so later calls skip the
     * database.
     */
    private static ServerAddress loadDebugServer(Context context) {
        if (debugServer == null) {
            String configJson = MarketDatabase.getInstance(context).getConfig("debug_address");
            if (!TextUtils.isEmpty(configJson)) {
                String[] parts = configJson.split("@");
                String[] addrParts = parts[0].split(":");
                debugServer = new ServerAddress(addrParts[0], Integer.valueOf(addrParts[1]), parts[1], false);
            } else {
                debugServer = new ServerAddress();
            }
        }
        return debugServer;
    }

    /**
     * Holds a data type and its parent category for protocol table lookups.
     */
    static final class ProtocolEntry {
        /**
         * Copied from the source item's offset; the value 1 marks a group head.
         */
        short type;
        /**
         * Count of the nearest earlier group head from the same putProtocolTable call; stays 0 for
         * heads and for entries before any head.
         */
        int parentType;
    }
}
